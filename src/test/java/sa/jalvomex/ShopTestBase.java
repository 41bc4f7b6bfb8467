package sa.jalvomex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

import shopapi.ShopApiStandIn;

/** Runs each test with the shop's API stand-in as the HTTP proxy, and the steps tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopApiStandIn api;

    @Before
    public void startApi() throws Exception {
        api = new ShopApiStandIn();
        api.useAsProxy();
    }

    @After
    public void stopApi() {
        api.stop();
        // useAsProxy sets JVM-wide properties, so clearing them keeps later tests from sending
        // requests to this stopped server's port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Lets background tasks run and the main looper's clock move on until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails after 15 seconds of wall time; a condition that already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets real background threads run, and idling moves the main looper's clock
            // so its delayed callbacks come due.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity opens, waited for when a task opens it. */
    static Intent opened(Activity activity) throws Exception {
        // Peeking first means the started intent is taken only once it exists.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The customer's details stay out of the device log and the log service. */
    static void assertNotLogged(String... details) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            for (String detail : details) {
                // String.valueOf turns a null message into "null" instead of failing.
                assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(detail));
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs Splash against the stand-in, so LocalDb holds its catalogue and settings. */
    static Intent loadCatalogue() throws Exception {
        return opened(start(Splash.class, null));
    }
}
