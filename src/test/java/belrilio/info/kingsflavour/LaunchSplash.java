package belrilio.info.kingsflavour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/* The app's start in its host, Robolectric (surefire's default pattern leaves it out of the tests):
   mvn test -Dtest=LaunchSplash -Dserver=http://127.0.0.1:8080 [-Doffline=true] */
@RunWith(RobolectricTestRunner.class)
public class LaunchSplash {

    @Test
    public void launch() throws InterruptedException {
        Constant.IP = System.getProperty("server", "http://127.0.0.1:8080");
        System.out.println(shown(start(Boolean.getBoolean("offline"))));
    }

    /* Builds and resumes SplashActivity, then runs the main looper until its checks have answered (at most 10 s). */
    static SplashActivity start(boolean offline) throws InterruptedException {
        if (offline) {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int wait = 0, settle = 0; wait < 200 && settle < 10; wait++) {   /* 0.5 s more once shown, for any later answer */
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (shown(activity) != null) {
                settle++;
            }
        }
        return activity;
    }

    /* What a user sees: the activity started, the alert, or the toast; null while only the progress shows. */
    static String shown(SplashActivity activity) {
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            return "Started " + started.getComponent().getClassName();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            TextView title = alert.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = alert.findViewById(android.R.id.message);
            return "Dialog \"" + title.getText() + "\": " + message.getText()
                    + " [" + alert.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]";
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        return toast == null ? null : "Toast: " + toast;
    }
}
