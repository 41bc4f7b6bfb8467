/*
 * Reads the default display size in pixels for the given context, using Display.getSize on API
 * levels above HONEYCOMB_MR1 and the older getWidth and getHeight calls on earlier ones.
 */
package sa.jalvomex.common;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * Height class used to get the screen height of any devices
 */
public class Height {
    public static int getWidth(Context c) {
        int width;
        WindowManager wm = (WindowManager) c.getSystemService(c.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The check is strictly greater than, so HONEYCOMB_MR1 itself takes the older branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();  // Deprecated
        }
        return width;
    }


    public static int getHeight(Context c) {

        // Branches the same way as getWidth but returns the y extent, which follows the current
        // orientation.
        int height;
        WindowManager wm = (WindowManager) c.getSystemService(c.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
            height = display.getHeight();  // Deprecated
        }
        return height;
    }
}
