/*
 * Two static network helpers: one asks ConnectivityManager whether the active network is
 * connected, and the other shows an AlertDialog saying there is none.
 */
package belrilio.info.kingsflavour.Constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

public class CheckNetwork {

    public static boolean isInternetAvailable(Context context) {          /* true when the device has a connected network */
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, which counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void NoInternetAlert(Context context) {                 /* alert telling the user there is no Internet connection */
        // The AppCompat builder needs a context with an AppCompat theme, so pass an Activity
        // rather than the application.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("No Internet");
        alertDialog.setMessage("No Internet connection. Please connect and try again.");
        // A null listener means OK only dismisses the dialog.
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }
}
