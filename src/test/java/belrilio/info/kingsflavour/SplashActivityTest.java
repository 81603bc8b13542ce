/*
 * Robolectric tests that launch SplashActivity through LaunchSplash.start and compare
 * LaunchSplash.shown with what a user should see. A local VersionServer publishes a chosen version
 * or none, a closed port gives an unreachable server, and a cleared network gives no connection.
 * Each test sets the static Constant.IP first. The server field links startAgainst to stopServer.
 */
package belrilio.info.kingsflavour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import stubs.VersionServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // The field is null in the tests that start no VersionServer. stop(0) closes at once, so
        // the port is free before the next test.
        if (server != null) {
            server.stop(0);
        }
    }

    private SplashActivity startAgainst(String publishedVersion) throws Exception {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address, so tests never clash on a fixed port.
        server = VersionServer.start(0, publishedVersion);
        Constant.IP = "http://127.0.0.1:" + server.getAddress().getPort();
        return LaunchSplash.start(false);
    }

    @Test
    public void sameVersionOpensMainActivity() throws Exception {
        // The installed versionName is the one published, so the server's version equals the app's
        // own.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        SplashActivity activity = startAgainst(version);
        assertEquals("Started " + MainActivity.class.getName(), LaunchSplash.shown(activity));
        // getNextStartedActivity removes the intent it returns, so the next call can only see a
        // second start.
        shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());    /* one check on launch starts it once */
        assertTrue(activity.isFinishing());                          /* and no return to the splash starts it again */
    }

    @Test
    public void otherVersionAsksForUpdateOnPlaystore() throws Exception {
        SplashActivity activity = startAgainst("0.0.1");
        assertEquals("Dialog \"Update\": A New Update of the App is Available. Please Update to Continue! [Playstore]",
                LaunchSplash.shown(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void noPublishedVersionToastsServerMessage() throws Exception {
        // With null, the server answers HTTP 200 but with response_code 404 and a text Message,
        // which the toast shows unchanged.
        assertEquals("Toast: No version is published", LaunchSplash.shown(startAgainst(null)));
    }

    @Test
    public void noServerToastsErrorInResponse() throws Exception {
        // The socket only reserves a free port. Once it is closed nothing listens there, so the
        // request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Constant.IP = "http://127.0.0.1:" + closed.getLocalPort();
        }
        assertEquals("Toast: Error in Response", LaunchSplash.shown(LaunchSplash.start(false)));
    }

    @Test
    public void noNetworkShowsAlertAndSendsNothing() throws Exception {
        try (ServerSocket listening = new ServerSocket(0)) {
            // Here the socket stays open, so any request that was sent would wait in its queue for
            // accept.
            Constant.IP = "http://127.0.0.1:" + listening.getLocalPort();
            assertEquals("Dialog \"No Internet\": No Internet connection. Please connect and try again. [OK]",
                    LaunchSplash.shown(LaunchSplash.start(true)));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            listening.setSoTimeout(200);
            // With no connection waiting, accept gives up after 200 ms, which shows the activity
            // sent nothing.
            assertThrows(SocketTimeoutException.class, listening::accept);
        }
    }
}
