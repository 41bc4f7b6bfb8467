package sa.jalvomex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks shared by the screens that talk to the server.
 */
public class CommonFunctions {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the reply is one the app can take as an answer: a JSON object. An error page or any
     * other text gives false.
     */
    public static boolean checkLogin(String reply) {
        try {
            // Parsed only to test the shape, then discarded. A JSON array or an HTML page throws
            // and gives false.
            new JSONObject(reply);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
