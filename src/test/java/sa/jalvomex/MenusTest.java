/*
 * Robolectric tests for OurWay and BankDetails in their two roles: as steps of the order path when
 * the intent carries Delivery=1, and as info screens with a row of menus otherwise. The order-path
 * test walks OurWay's next into BankDetails and its next into a posted order. Another test checks
 * both menus, and the last points HTTP at a closed port to see a failed post.
 */
package sa.jalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** OurWay and BankDetails: the delivery path that confirms an order, and their menus. */
public class MenusTest extends ShopTestBase {

    /** OurWay as the delivery path opens it: Delivery=1 and the order with the customer's details. */
    static Intent ourWayWithOrder() throws Exception {
        // Built from the intent OrderPage starts for Delivery, so it carries the Large lamb, qty 2
        // order; json_data and qq copy the Values and q extras.
        Intent order = OrderFlowTest.orderForDelivery();
        return new Intent().putExtras(order).putExtra("Delivery", 1).putExtra("json_data", order.getStringExtra("Values"))
                .putExtra("name", "Sara Ahmed").putExtra("address", "Olaya Street 4").putExtra("mobile", "0557654321")
                .putExtra("qq", order.getStringExtra("q"));
    }

    @Test
    public void nextThenConfirmPostsTheOrderAndOpensOrderSucess() throws Exception {
        OurWay ourWay = start(OurWay.class, ourWayWithOrder());
        // On the order path the menus are hidden and next is shown; the menus test checks the
        // reverse.
        assertEquals(View.GONE, ourWay.findViewById(R.id.menus).getVisibility());
        click(ourWay, R.id.next);
        Intent bankIntent = shadowOf(ourWay).getNextStartedActivity();
        // OurWay forwards the order to BankDetails with from 1.
        assertEquals(1, bankIntent.getIntExtra("from", 0));
        BankDetails bank = start(BankDetails.class, bankIntent);
        assertEquals(View.GONE, bank.findViewById(R.id.menus).getVisibility());
        click(bank, R.id.next);
        Intent success = opened(bank);
        assertEquals(OrderSucess.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("order_id", 0));
        JSONObject kept = api.orders().get(0);
        assertEquals("Sara Ahmed", kept.getString("customer_name"));
        assertEquals("0557654321", kept.getString("customer_phone"));
        // order_qty is the 2 chosen on OrderPage.
        assertEquals("2", kept.getString("order_qty"));
        // The customer's name, address and phone must not appear in log output during the post.
        assertNotLogged("Sara Ahmed", "Olaya Street 4", "0557654321");
        OrderSucess shown = start(OrderSucess.class, success);
        assertEquals("#1", text(shown, R.id.order_id));
        // The grand total is the 3500 subtotal (2 × 1750) plus 15% VAT of 525, giving 4025.00.
        assertEquals("4025.00", text(shown, R.id.grand_total));
    }

    @Test
    public void menusCallAndOpenTheirScreens() {
        Activity[] screens = {start(OurWay.class, new Intent().putExtra("from", 2)),
                start(BankDetails.class, new Intent().putExtra("Delivery", 2))};
        // Each screen dials its own number; the + of the international form is percent-encoded as
        // %2B in the tel URI.
        String[] numbers = {"tel:%2B34000000000", "tel:%2B34600000000"};
        for (int i = 0; i < 2; i++) {
            Activity screen = screens[i];
            // from=2 on OurWay and Delivery=2 on BankDetails both count as outside the order path,
            // so next is hidden and the menus are shown.
            assertEquals(View.GONE, screen.findViewById(R.id.next).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.menus).getVisibility());
            click(screen, R.id.call_us);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
            Intent dial = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getData().toString());
            click(screen, R.id.bank_details);
            assertEquals(BankDetails.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            click(screen, R.id.our_way);
            assertEquals(OurWay.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void confirmWhosePostFailsShowsThePanelAndStays() throws Exception {
        Intent intent = ourWayWithOrder().putExtra("from", 1);
        // Binding port 0 gets a free port, which is released when the try block closes the socket,
        // so HTTP sent through that proxy port is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        BankDetails bank = start(BankDetails.class, intent);
        click(bank, R.id.next);
        // The failure shows up after the click returns, so the test polls for the panel instead of
        // checking at once.
        waitFor(() -> bank.findViewById(R.id.nonetwork).getVisibility() == View.VISIBLE);
        assertEquals(bank.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bank).getNextStartedActivity());
    }
}
