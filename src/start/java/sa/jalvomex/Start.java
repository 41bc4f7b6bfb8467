package sa.jalvomex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import sa.jalvomex.common.LocalDb;
import sa.jalvomex.pojo.DetailsPo;

/**
 * The app's start (README): with the shop's API stand-in running, launches Splash, the launcher,
 * follows it to the screen it opens, prints what it loaded, and writes a picture of each screen
 * under target/. Not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Splash splash = start(Splash.class, null);
        // The intent Splash started is kept so the screen it leads to can be built from it below.
        Intent next = opened(splash);
        picture(splash, "target/splash.png");
        // Built on the splash context, so it reads what Splash stored.
        LocalDb localDb = new LocalDb(splash);
        for (DetailsPo product : localDb.product_list()) {
            System.out.println("Loaded product " + product.getId() + " " + product.getName() + ": "
                    + localDb.getPricelist(product.getId()).size() + " sizes");
        }
        System.out.println("Loaded setting vat = " + localDb.getTax("vat"));
        // The named class is built with the same intent, so extras such as "from" reach it.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // "from" prints 0 when the extra is absent.
        System.out.println("Reached " + screen.getClass().getSimpleName() + " (from=" + next.getIntExtra("from", 0)
                + "), heading: " + text(screen, R.id.heading));
        picture(screen, "target/call_us.png");
    }

    private static void picture(Activity activity, String file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
