/*
 * Gives each Robolectric test a fresh stub server and points the app at it through services.url.
 * Its helpers set a session, build an activity through create, start and resume, and run the main
 * looper until Volley's reply shows.
 */
package com.jalrenix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.services.StubServer;
import com.jalrenix.android.Utils.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Runs each test against a new stand-in server on a free port, which the app reaches through the
 * services.url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    protected StubServer stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port, which getPort then reads back.
        stub = new StubServer(0);
        System.setProperty("services.url", "http://127.0.0.1:" + stub.getPort());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    protected void signIn(String loginName, String password, String codeNo) {
        AppPreference appPreference = new AppPreference(RuntimeEnvironment.getApplication());
        appPreference.setUserName(loginName);
        // A wrong password gives a null session id, and that null is stored.
        appPreference.setUserSessionId(stub.signIn(loginName, password));
        appPreference.setCodeNoId(codeNo);
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, where Volley delivers, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of idling plus a 20 ms sleep, about five seconds, give Volley's
        // worker thread time to post its reply to the main looper.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Asserting after the loop makes a timeout fail the test.
        assertTrue(condition.getAsBoolean());
    }

    protected static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent awaitStarted(Activity activity, Class<?> started) throws InterruptedException {
        await(() -> {
            // peek leaves the intent queued while waiting; getNext then takes it, so a later
            // awaitStarted on the same activity looks at the next started one.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(started.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}
