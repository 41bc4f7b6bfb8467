/*
 * Stand-in for the old support library's AppCompatActivity, which no registry here serves: a plain
 * Activity whose support action bar is the framework's own.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
