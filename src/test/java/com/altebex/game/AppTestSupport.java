package com.altebex.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garrario.template.gj.entity.UserInfoEntity;
import com.garrario.template.gj.utils.MMkvUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubs.server.StandInServer;

/**
 * Points the app at the stand-in server (one for the whole run, back to its seed before each
 * test) and lets a test wait for what the app does on the main thread.
 */
public abstract class AppTestSupport {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
        // The server is shared by every test, so its seed data and request log are reset here;
        // otherwise one test's writes and request counts would leak into the next.
        server.reset();
    }

    /** Logs in as the seed's user number n, kept as the login screen keeps it. */
    protected void logIn(int n) {
        // n indexes the seed's "users" array; an index past its end throws.
        MMkvUtils.saveUserInfo(new Gson().fromJson(server.db().getAsJsonArray("users").get(n), UserInfoEntity.class));
    }

    /** Runs the main thread until the supplier gives a value, as replies come in. */
    protected static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Null or Boolean.FALSE both mean not yet, so a test can wait on a boolean condition
            // as well as on a value.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, which ends the loop; the limit is ten seconds of wall time.
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The next screen that the activity started, past the system's permission dialog. */
    protected static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
