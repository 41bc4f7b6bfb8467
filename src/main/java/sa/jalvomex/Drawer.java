package sa.jalvomex;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base screen with the side menu: drawerview fills the drawer panel with the app's destinations.
 */
public class Drawer extends AppCompatActivity {

    /**
     * Products opens MainActivity; the others open Call_us with "from" 1 to 4 (call, bank, our way,
     * about). A tap closes the drawer first.
     */
    public void drawerview(LinearLayout drawerview, final DrawerLayout drawerLayout, final Activity activity) {
        // Position in this array is the "from" value handed to Call_us. Reordering it changes
        // which block each item opens. CallUsTest expects bank at index 2.
        int[] labels = {R.string.products, R.string.contactt, R.string.bank, R.string.our_way, R.string.aboutus};
        // Clears the old items so that calling this again does not stack a second set of five.
        drawerview.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            // The listener captures this per-item copy of the index.
            final int from = i;
            // The drawer is passed as parent only for layout params. Since attachToRoot is false,
            // addView below adds the item once.
            TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.text, drawerview, false);
            item.setText(labels[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawer(Gravity.END);
                    Intent intent = new Intent(activity, from == 0 ? MainActivity.class : Call_us.class);
                    // Products gets no "from" extra at all.
                    if (from > 0) {
                        intent.putExtra("from", from);
                    }
                    activity.startActivity(intent);
                }
            });
            drawerview.addView(item);
        }
    }
}
