package cn.privavik;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import cn.privavik.ui.activity.LoginActivity;
import cn.privavik.wuxiu.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in on the address the app's setting names, started once for the test run,
 * and the server's log, where it writes the SMS codes it sends.
 */
public final class TestBackend {

    /**
     * Everything printed since start(), including the server's lines. It is written and read only
     * while holding its own monitor.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Runs once per class loader: the first call installs the tee and the server, and later calls
     * return at once.
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        final PrintStream out = System.out;
        // A tee: each byte goes to the previous stdout and to LOG. Autoflush keeps the console in
        // step.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (LOG) {
                    LOG.write(b);
                }
            }
        }, true));
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_server)).getPort();
        try {
            server = BackendServer.start(port);
        } catch (BindException e) {
            // Already serving for this run, started from another Robolectric sandbox.
        }
    }

    public static String log() {
        synchronized (LOG) {
            // Decoded with the platform's default charset.
            return new String(LOG.toByteArray());
        }
    }

    /** The last SMS code the server wrote to its log for this mobile. */
    public static String smsCode(String mobile) {
        // The mobile goes into the pattern as it stands. All matches are scanned and the last one
        // kept, so a newer code replaces an older one; the result is null until one is logged.
        Matcher matcher = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(log());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /**
     * Logs in through the app's login screen, as a member does, and waits until it hands on to the
     * home screen; the app then holds its API and IM authorization.
     */
    public static void login(String mobile, String password) {
        // Uses the real login screen rather than an SDK call, so the app stores its authorization
        // as it would for a member.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_activity_login).performClick();
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        });
        // The home screen it hands on to and its toast are the login's; tests open their own screens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Later toast checks then see only the toasts the test itself caused.
        ShadowToast.reset();
    }

    /** A member's tap; the looper then runs, as it does between taps, re-enabling the clicks. */
    public static void click(View view) {
        view.performClick();
        // idle() runs only tasks that are due now; delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as the app waits for a reply. */
    public static void idleUntil(Condition condition) {
        idleUntil(condition, false);
    }

    /**
     * The device's part while the app waits for its position: its GPS receiver reports a fix in
     * the seeded city (by Century Avenue, Shanghai) to the host's LocationManager once a second,
     * the host's clock moving on with it, until the condition holds.
     */
    public static void locateUntil(Condition condition) {
        idleUntil(condition, true);
    }

    private static void idleUntil(Condition condition, boolean located) {
        // Ten seconds of wall-clock time per wait. A condition already true on entry returns
        // without running the looper at all.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            if (located) {
                LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.LOCATION_SERVICE);
                // One fix per round, then the main looper's clock moves on one second, so the app
                // sees one fix per second of device time.
                shadowOf(locationManager).simulateLocation(gpsFix());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short real sleep lets the network threads deliver replies between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A fix as a phone's GPS receiver gives it: with its satellites, height and time. */
    private static Location gpsFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2397);
        fix.setLongitude(121.4998);
        fix.setAltitude(8);
        fix.setAccuracy(10);
        // Both times are taken fresh on each call, so each fix carries the current wall-clock time
        // and host elapsed time.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        fix.setExtras(extras);
        return fix;
    }

    public interface Condition {
        boolean holds();
    }
}
