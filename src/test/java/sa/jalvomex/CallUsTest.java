/*
 * Robolectric tests for the Call_us screen. The int extra from selects one of four blocks, the
 * matching tab colour and the heading. The tabs, side menu, phone popup, home button and back
 * button are driven by clicks and checked through the intents the activity starts. The three
 * arrays are parallel, indexed 0 call, 1 bank, 2 our way, 3 about, which is from minus one.
 */
package sa.jalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CallUsTest extends ShopTestBase {

    private static final int[] BLOCKS = {R.id.call_block, R.id.bank_block, R.id.our_way_block, R.id.about_block};
    private static final int[] TABS = {R.id.call_us, R.id.bank_details, R.id.our_way, R.id.about_us};
    private static final int[] HEADINGS = {R.string.contactt, R.string.bank, R.string.our_way, R.string.aboutus};

    /**
     * A null argument leaves the extra out entirely, so the screen's default is tested instead of
     * a from of 0.
     */
    private static Call_us open(Integer from) {
        Intent intent = new Intent();
        if (from != null) {
            intent.putExtra("from", from);
        }
        return start(Call_us.class, intent);
    }

    /** Only block `shown` (0 call .. 3 about) is visible, its tab orange, its heading set. */
    private static void assertShows(Call_us activity, int shown) {
        for (int i = 0; i < 4; i++) {
            assertEquals(i == shown ? View.VISIBLE : View.GONE, activity.findViewById(BLOCKS[i]).getVisibility());
            int colour = ((ColorDrawable) activity.findViewById(TABS[i]).getBackground()).getColor();
            assertEquals(activity.getColor(i == shown ? R.color.orange : R.color.green), colour);
        }
        assertEquals(activity.getString(HEADINGS[shown]), text(activity, R.id.heading));
        // The menu toggle exists only on the about block, so it must be gone for the other three.
        assertEquals(shown == 3 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.slidemenu).getVisibility());
    }

    @Test
    public void fromPicksTheBlockTabAndHeading() {
        for (int from = 1; from <= 4; from++) {
            assertShows(open(from), from - 1);
        }
        // With no extra the screen falls back to about, the same block as from 4.
        assertShows(open(null), 3);
    }

    @Test
    public void tabsSwitchBlockAndTheDrawerOpensOnlyOnAbout() {
        Call_us activity = open(4);
        View drawer = activity.findViewById(R.id.drawerview);
        for (int i = 0; i < 4; i++) {
            click(activity, TABS[i]);
            assertShows(activity, i);
            // callOnClick runs the toggle's listener even while the view is gone, so this proves
            // the click opens nothing on blocks 0 to 2.
            activity.findViewById(R.id.slidemenu).callOnClick();
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, drawer.getVisibility());
        }
        // Leaving about for another tab must also close the open drawer.
        click(activity, R.id.call_us);
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void drawerMenuOpensItsDestinations() {
        Call_us activity = open(4);
        click(activity, R.id.slidemenu);
        LinearLayout menu = activity.findViewById(R.id.drawerview);
        // Five entries, as Drawer.drawerview builds them: products, call, bank, our way, about, so
        // index 2 is bank.
        assertEquals(5, menu.getChildCount());
        assertEquals(activity.getString(R.string.bank), ((TextView) menu.getChildAt(2)).getText().toString());
        menu.getChildAt(0).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // getNextStartedActivity removes the intent it returns, so the next call sees only the one
        // started by the bank entry.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.getChildAt(2).performClick();
        Intent bank = shadowOf(activity).getNextStartedActivity();
        assertEquals(Call_us.class.getName(), bank.getComponent().getClassName());
        assertEquals(2, bank.getIntExtra("from", 0));
    }

    @Test
    public void numberOpensCallPopupAndYesDials() {
        Call_us activity = open(1);
        click(activity, R.id.num1);
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.findViewById(R.id.yes).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // num1 on block 1 dials this fixed number; yes starts ACTION_DIAL, which opens the dialer
        // without placing the call.
        assertEquals("tel:0500000001", dial.getData().toString());
        popup.findViewById(R.id.no).performClick();
        // idle runs pending main-thread work so the dismissal triggered by no has finished before
        // isShowing is read.
        idle();
        assertEquals(false, popup.isShowing());
    }

    @Test
    public void homeOpensProductsAndBackTwiceLeavesForTheHomeScreen() {
        Call_us activity = open(4);
        click(activity, R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // The first back only shows the exit toast and starts nothing; the second starts the
        // home-category intent that leaves the app.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertEquals(true, shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
