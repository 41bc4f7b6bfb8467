/*
 * Robolectric tests for the cart screen over two rows stored through DBController. They cover the
 * list, the per-row plus, minus and cancel buttons, the grand total, the empty state, and checkout
 * through Delivery to a posted order and the success screen. fillCart stores the same two rows
 * before every test: product 1, two at 1450.0, and product 3, one at 95.0. The grand total
 * therefore starts at 2900 + 95 = 2995.
 */
package sa.jalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sa.jalvomex.common.DBController;
import sa.jalvomex.common.LocalDb;

public class CartTest extends ShopTestBase {

    private DBController cart;

    @Before
    public void fillCart() {
        // As in the app, Splash's LocalDb is opened before the cart's store.
        new LocalDb(RuntimeEnvironment.getApplication()).product_list();
        // insertCart takes product id, name, qty, unit price, line total, sku, image url and
        // description, then the size, cut and packing labels; prices go in as strings.
        cart = new DBController(RuntimeEnvironment.getApplication());
        String img = "http://images.example/meatapp/";
        cart.insertCart("1", "Naemi lamb", 2, "1450.0", "2900.0", "LAMB-NAEMI", img + "naemi.jpg", "Whole lamb",
                "Small-8-10kg", "Halves", "Cleaning");
        cart.insertCart("3", "Veal", 1, "95.0", "95.0", "VEAL-KG", img + "veal.jpg", "Veal", "Kilo-1kg", "Whole", "");
    }

    /**
     * Reads a TextView inside the given row of the list, where each cart row is a child view
     * holding its own copy of the same ids.
     */
    private static String rowText(CartActivity activity, int row, int id) {
        LinearLayout list = activity.findViewById(R.id.list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void clickRow(CartActivity activity, int row, int id) {
        ((LinearLayout) activity.findViewById(R.id.list)).getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void listsRowsWithTheirChoicesAndTotals() {
        CartActivity activity = start(CartActivity.class, null);
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.list)).getChildCount());
        assertEquals("Naemi lamb", rowText(activity, 0, R.id.from_name));
        assertEquals("Small-8-10kg", rowText(activity, 0, R.id.size));
        assertEquals("Halves", rowText(activity, 0, R.id.cut));
        assertEquals("Cleaning", rowText(activity, 0, R.id.pack));
        // The unit price carries the SAR prefix, and both amounts use two decimals.
        assertEquals("SAR 1450.00", rowText(activity, 0, R.id.price));
        assertEquals("2900.00", rowText(activity, 0, R.id.tamt));
        assertEquals("2995.00", text(activity, R.id.grandtotal));
        // success holds the filled cart and emplay the empty-cart view; exactly one of them is
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.success).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emplay).getVisibility());
    }

    @Test
    public void plusMinusAndCancelKeepRowStoreAndTotalInStep() {
        CartActivity activity = start(CartActivity.class, null);
        clickRow(activity, 0, R.id.plus);
        // Plus on row 0 raises qty 2 to 3, so the line becomes 3 × 1450 = 4350 and the grand total
        // 4350 + 95 = 4445; the stored row changes too, not only the view.
        assertEquals("3", rowText(activity, 0, R.id.addqty));
        assertEquals("4350.00", rowText(activity, 0, R.id.tamt));
        assertEquals(3, cart.getCartList().get(0).getQty());
        assertEquals("4445.00", text(activity, R.id.grandtotal));
        clickRow(activity, 0, R.id.minus);
        assertEquals(2, cart.getCartList().get(0).getQty());
        assertEquals("2995.00", text(activity, R.id.grandtotal));

        // Minus at qty 1 deletes the veal row instead of going to 0, leaving 2900 as the grand
        // total.
        clickRow(activity, 1, R.id.minus);
        assertEquals(1, cart.getCartList().size());
        assertEquals("2900.00", text(activity, R.id.grandtotal));
        // Cancel removes a row whatever its qty; with the last row gone the screen swaps to the
        // empty view, whose startshop button leads back to the products.
        clickRow(activity, 0, R.id.cancel);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.list)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.success).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emplay).getVisibility());
        click(activity, R.id.startshop);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutLeadsThroughDeliveryToTheOrder() throws Exception {
        CartActivity activity = start(CartActivity.class, null);
        click(activity, R.id.checkout);
        // Delivery is started by hand from the intent the cart produced, since Robolectric does
        // not launch the next activity itself.
        Delivery delivery = start(Delivery.class, shadowOf(activity).getNextStartedActivity());
        OrderFlowTest.fillDelivery(delivery, "Ahmed Ali", "0551234567", "King Fahd Road 12");
        click(delivery, R.id.next);
        Intent success = opened(delivery);
        assertEquals(1, success.getIntExtra("order_id", 0));
        JSONObject order = api.orders().get(0);
        // The posted order sums both rows: amount 2995.0 and order_qty 3, which is the two lambs
        // plus one veal.
        assertEquals("2995.0", order.getString("total_amount"));
        assertEquals("3", order.getString("order_qty"));
        JSONArray items = order.getJSONArray("item");
        assertEquals(2, items.length());
        // Items keep the cart's insert order, so the veal row is index 1.
        assertEquals("3", items.getJSONObject(1).getString("product_id"));
        JSONArray attributes = items.getJSONObject(0).getJSONArray("customattribute");
        // In customattribute, index 1 holds the cut and index 2 the packing chosen for the row.
        assertEquals("Halves", attributes.getJSONObject(1).getString("value"));
        assertEquals("Cleaning", attributes.getJSONObject(2).getString("value"));
        assertEquals("2995.00", text(start(OrderSucess.class, success), R.id.sub_total));
    }
}
