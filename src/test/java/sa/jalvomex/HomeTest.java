/*
 * Checks that Home opens with its country picker on Saudi Arabia and three entries in the location
 * picker, and that next starts MainActivity without any choice being changed.
 */
package sa.jalvomex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import org.junit.Test;

public class HomeTest extends ShopTestBase {

    @Test
    public void homePickersAreFilledAndNextOpensProducts() {
        Home home = start(Home.class, null);
        Spinner country = home.findViewById(R.id.country);
        Spinner location = home.findViewById(R.id.location);
        assertEquals("Saudi Arabia", country.getSelectedItem());
        assertEquals(3, location.getCount());
        click(home, R.id.next);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
