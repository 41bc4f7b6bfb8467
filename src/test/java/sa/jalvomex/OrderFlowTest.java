/*
 * Robolectric tests for the buying path, from Splash through MainActivity's grid, OrderPage and
 * Delivery to OrderSucess, plus the Validation rules. CartTest and MenusTest share the static
 * helpers. orderForDelivery loads the catalogue through Splash, sets choices on OrderPage for
 * product 1 and returns the intent its next starts, which carries the order as JSON in Values.
 * Server replies come from the api object, except in the Splash failure test, which serves its own
 * bodies from a local HttpServer set through reply.
 */
package sa.jalvomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import sa.jalvomex.common.LocalDb;
import sa.jalvomex.common.Validation;
import sa.jalvomex.pojo.DetailsPo;

/** Splash to OrderSucess through the API stand-in, and the rules those screens rest on. */
public class OrderFlowTest extends ShopTestBase {

    /**
     * Ticks each given radio button with setChecked directly instead of a click.
     */
    static void check(Activity activity, int... ids) {
        for (int id : ids) {
            ((RadioButton) activity.findViewById(id)).setChecked(true);
        }
    }

    static OrderPage orderPage(String productId, int size) {
        // product_id goes in as a String; the size index is applied after start, and idle lets the
        // spinner's selection callback update the page before the caller reads it.
        OrderPage page = start(OrderPage.class, new Intent().putExtra("product_id", productId));
        ((Spinner) page.findViewById(R.id.size_spinner)).setSelection(size);
        idle();
        return page;
    }

    /** Chooses Large, qty 2, cleaning and freezing on product 1; next's intent for Delivery. */
    static Intent orderForDelivery() throws Exception {
        loadCatalogue();
        // Size index 1 is Large-14-16kg at 1750, and qty index 1 means 2, giving a subtotal of
        // 3500.
        OrderPage page = orderPage("1", 1);
        ((Spinner) page.findViewById(R.id.qty)).setSelection(1);
        check(page, R.id.pack2, R.id.pack3, R.id.pack6);
        click(page, R.id.next);
        return shadowOf(page).getNextStartedActivity();
    }

    static void fillDelivery(Activity delivery, String name, String mobile, String address) {
        ((EditText) delivery.findViewById(R.id.name)).setText(name);
        ((EditText) delivery.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) delivery.findViewById(R.id.address)).setText(address);
    }

    @Test
    public void splashStoresCatalogueAndSettingsThenOpensCallUs() throws Exception {
        // The intent Splash ends with opens Call_us with from 4, the about block.
        Intent next = loadCatalogue();
        assertEquals(Call_us.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("from", 0));
        LocalDb localDb = new LocalDb(RuntimeEnvironment.getApplication());
        // The stored catalogue holds three products, and index 2 in product 1's price list is
        // marked sold out.
        assertEquals(3, localDb.product_list().size());
        DetailsPo lamb = localDb.singleproduct("1").get(0);
        assertEquals("Naemi lamb", lamb.getName());
        assertEquals("http://images.example/meatapp/naemi.jpg", lamb.getIma_url());
        assertEquals(1, localDb.getPricelist("1").get(2).getSold_out());
        // Settings are stored as strings by key; vat is 15, which OrderSucess later uses for tax.
        assertEquals("15", localDb.getTax("vat"));
    }

    /**
     * The body the local server sends for every request; it is set before each Splash start.
     */
    private String reply;

    @Test
    public void splashFailuresShowThePanelAndRetryStartsAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network Splash shows the panel at once, with the no message and the
        // nonetwork toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        Splash splash = start(Splash.class, null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.nonetwork).getVisibility());
        assertEquals(splash.getString(R.string.no), text(splash, R.id.error_msg));
        assertEquals(splash.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
        // Restores the network so the next starts get past the connectivity check.
        shadowOf(manager).setActiveNetworkInfo(connected);

        // Port 0 picks a free loopback port; pointing http.proxyPort at it makes the app's
        // requests reach this server instead of api.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Three bad replies: JSON with success false, a success reply whose one product has only
        // id and name, and an HTML page that is not JSON at all. Each must end on the
        // something_error panel with no next screen.
        String[] replies = {"{\"success\":false}", "{\"success\":true,\"list\":[{\"id\":1,\"name\":\"x\"}]}",
                "<html><body>502 Bad Gateway</body></html>"};
        for (String failure : replies) {
            reply = failure;
            splash = start(Splash.class, null);
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            // Clears the toasts so the next round waits for its own toast, not this one.
            ShadowToast.reset();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.nonetwork).getVisibility());
            assertEquals(splash.getString(R.string.something_error), text(splash, R.id.error_msg));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
        server.stop(0);
        // None of the bad replies leaves products behind in the local store.
        assertEquals(0, new LocalDb(splash).product_list().size());

        api.useAsProxy();
        // retry restarts loading in the same Splash, which now reaches api, opens Call_us and
        // hides the panel.
        click(splash, R.id.retry);
        assertEquals(Call_us.class.getName(), opened(splash).getComponent().getClassName());
        assertEquals(View.GONE, splash.findViewById(R.id.nonetwork).getVisibility());
    }

    @Test
    public void productGridShowsStoredProductsAndOpensThem() throws Exception {
        loadCatalogue();
        MainActivity main = start(MainActivity.class, null);
        GridView grid = main.findViewById(R.id.products);
        // The grid's adapter is set after the products are read, so the test waits for it before
        // counting.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Tais goat", ((DetailsPo) grid.getAdapter().getItem(1)).getName());
        for (int i = 0; i < 3; i++) {
            View card = grid.getAdapter().getView(i, null, grid);
            // Only the third product shows the sold-out badge.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, card.findViewById(R.id.sold_out).getVisibility());
        }
        // Clicking position 1, the goat, opens OrderPage with that product's id as the String 2.
        grid.performItemClick(null, 1, 1);
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderPage.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("product_id"));
        int[] tabs = {R.id.call_us, R.id.bank_details, R.id.our_way, R.id.about_us};
        // The four tabs start screens with from 1 to 4, in tab order.
        for (int i = 0; i < 4; i++) {
            click(main, tabs[i]);
            assertEquals(i + 1, shadowOf(main).getNextStartedActivity().getIntExtra("from", 0));
        }

        // With the product table dropped, a fresh grid still gets an adapter, just with no items.
        new LocalDb(main).dropTable();
        GridView empty = start(MainActivity.class, null).findViewById(R.id.products);
        waitFor(() -> empty.getAdapter() != null);
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    public void orderPageShowsSizesAndPriceAndNextHandsOnTheOrder() throws Exception {
        Intent delivery = orderForDelivery();
        OrderPage page = orderPage("1", 1);
        assertEquals("Naemi lamb", text(page, R.id.meat_title));
        Spinner sizes = page.findViewById(R.id.size_spinner);
        // The size spinner lists labels, first Small-8-10kg; the shown price 1750 is that of the
        // selected Large size, printed without decimals.
        assertEquals("Small-8-10kg", sizes.getItemAtPosition(0));
        assertEquals("1750", text(page, R.id.meat_price));

        assertEquals(Delivery.class.getName(), delivery.getComponent().getClassName());
        JSONObject order = new JSONObject(delivery.getStringExtra("Values"));
        // Values holds the order JSON: subtotal 3500.0 is 1750 × 2, and its one item carries
        // product 1 and qty 2.
        assertEquals("3500.0", order.getString("subtotal"));
        JSONObject item = order.getJSONArray("item").getJSONObject(0);
        assertEquals("1", item.getString("product_id"));
        assertEquals("2", item.getString("qty"));
        assertEquals("Whole", item.getJSONArray("customattribute").getJSONObject(1).getString("value"));
        // Packing choices travel as one comma-joined string, and size and total ride along as
        // separate extras.
        assertEquals("Cleaning,Freezing", delivery.getStringExtra("packing"));
        assertEquals("Large-14-16kg", delivery.getStringExtra("size"));
        assertEquals("3500.0", delivery.getStringExtra("total"));
    }

    @Test
    public void orderPageBlocksNextOnSoldOutSizeOrMissingChoice() throws Exception {
        loadCatalogue();
        OrderPage page = orderPage("1", 2);
        // Size index 2 of product 1 is the sold-out one, so the badge shows and next is refused
        // with sold_out_stock even with choices ticked.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sold_out).getVisibility());
        check(page, R.id.pack1, R.id.pack3, R.id.pack5);
        click(page, R.id.next);
        assertEquals(page.getString(R.string.sold_out_stock), ShadowToast.getTextOfLatestToast());

        page = orderPage("2", 1);
        // Product 2 has its own size labels, with Half at index 1; ticking only pack1 and pack4
        // leaves a required choice open, so next shows the pk toast and starts nothing.
        assertEquals("Half", ((Spinner) page.findViewById(R.id.size_spinner)).getSelectedItem());
        check(page, R.id.pack1, R.id.pack4);
        click(page, R.id.next);
        assertEquals(page.getString(R.string.pk), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void deliveryPostsTheOrderAndOpensOrderSucess() throws Exception {
        Delivery delivery = start(Delivery.class, orderForDelivery());
        fillDelivery(delivery, "Ahmed Ali", "0551234567", "King Fahd Road 12");
        ((Spinner) delivery.findViewById(R.id.city_list)).setSelection(1);
        // City index 1, set above, is Jeddah, and op2 picks WhatsApp as the contact option; both
        // reach the posted order.
        click(delivery, R.id.op2);
        click(delivery, R.id.next);
        Intent success = opened(delivery);
        assertEquals(OrderSucess.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("order_id", 0));
        JSONObject kept = api.orders().get(0);
        assertEquals("Ahmed Ali", kept.getString("customer_name"));
        assertEquals("0551234567", kept.getString("customer_phone"));
        assertEquals("King Fahd Road 12", kept.getString("customer_address"));
        assertEquals("Jeddah", kept.getString("city"));
        assertEquals("WhatsApp", kept.getString("contact_option"));
        // The posted total is the 3500.0 subtotal, with no VAT added.
        assertEquals("3500.0", kept.getString("total_amount"));
        assertNotLogged("Ahmed Ali", "0551234567", "King Fahd Road 12");
    }

    @Test
    public void deliveryChecksFieldsInOrderAndReportsFailures() throws Exception {
        Intent order = orderForDelivery();
        Delivery delivery = start(Delivery.class, order);
        fillDelivery(delivery, "Ahmed 1", "abc", "");
        click(delivery, R.id.next);
        // Fields are checked in the order name, mobile, address, and checking stops at the first
        // failure, so a name with a digit leaves mobile without an error even though abc is not a
        // number.
        assertTrue(((EditText) delivery.findViewById(R.id.name)).getError() != null);
        assertNull(((EditText) delivery.findViewById(R.id.mobile)).getError());
        fillDelivery(delivery, "Ahmed", "abc", "");
        click(delivery, R.id.next);
        assertTrue(((EditText) delivery.findViewById(R.id.mobile)).getError() != null);
        assertNull(((EditText) delivery.findViewById(R.id.address)).getError());
        fillDelivery(delivery, "Ahmed", "0551234567", "");
        click(delivery, R.id.next);
        assertTrue(((EditText) delivery.findViewById(R.id.address)).getError() != null);
        // With every field valid, unchecking option1 next shows the type toast instead of posting.
        fillDelivery(delivery, "Ahmed", "0551234567", "Riyadh");
        ((RadioButton) delivery.findViewById(R.id.option1)).setChecked(false);
        click(delivery, R.id.next);
        assertEquals(delivery.getString(R.string.type), ShadowToast.getTextOfLatestToast());
        // None of the rejected attempts posted an order.
        assertTrue(api.orders().isEmpty());

        // The same intent with an empty item list passes the field checks but ends in the
        // fail_order toast and no next screen.
        Delivery noItems = start(Delivery.class, order.putExtra("Values", "{\"item\":[]}"));
        fillDelivery(noItems, "Ahmed", "0551234567", "Riyadh");
        ShadowToast.reset();
        click(noItems, R.id.next);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(noItems.getString(R.string.fail_order), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(noItems).getNextStartedActivity());
    }

    @Test
    public void orderSucessShowsTotalsWithStoredVat() throws Exception {
        loadCatalogue();
        // Here the intent carries the total as the String 200.
        OrderSucess success = start(OrderSucess.class, new Intent().putExtra("order_id", 7).putExtra("total", "200")
                .putExtra("name", "Veal").putExtra("size", "Kilo-1kg").putExtra("packing", "Cleaning,Bagging"));
        assertEquals("#7", text(success, R.id.order_id));
        assertEquals("200.00", text(success, R.id.sub_total));
        // Tax is 15% of 200 from the stored vat, which is 30.00, so the grand total is 230.00.
        assertEquals("30.00", text(success, R.id.tax));
        assertEquals("230.00", text(success, R.id.grand_total));
        // The comma-joined packing is shown one choice per line.
        assertEquals("Cleaning\nBagging", text(success, R.id.pack));
        click(success, R.id.next);
        // next goes to the about block with from 4, while back opens MainActivity.
        assertEquals(4, shadowOf(success).getNextStartedActivity().getIntExtra("from", 0));
        success.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void validationRules() {
        assertTrue(Validation.isValidMobile("0551234567"));
        // Accepted mobiles include a 10-digit local number and the +966 form; letters, 8 digits
        // and 14 digits fail.
        assertTrue(Validation.isValidMobile("+966551234567"));
        assertFalse(Validation.isValidMobile("abcdefghij"));
        assertFalse(Validation.isValidMobile("05512345"));
        assertFalse(Validation.isValidMobile("05512345678901"));
        // Names may hold Arabic letters, spaces, apostrophes, hyphens and a period; a digit or an
        // empty string fails.
        assertTrue(Validation.isvalidname("محمد O'Neil-Smith Jr."));
        assertFalse(Validation.isvalidname("Ahmed2"));
        assertFalse(Validation.isvalidname(""));
    }
}
