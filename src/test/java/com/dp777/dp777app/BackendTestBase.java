/*
 * Gives each Robolectric test a fresh BackendServer, started before the test and stopped after it.
 * The server's URL goes into the backend.url system property. Helpers then prepare data on that
 * server, such as a signed-in user or fixed answers for chosen paths. Other helpers drive the main
 * looper until the replies have been handled, since Retrofit delivers them there.
 */
package com.dp777.dp777app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import backend.Accounts;
import backend.BackendServer;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import prefs.PrefsHelper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the backend stand-in on a free loopback port and points the app at it. */
public abstract class BackendTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, so test runs do not clash; url() reports the
        // port that was chosen.
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Registers a user with 1000 points on the stand-in and stores the session that a login
     * leaves in the app's prefs, as if the user had signed in with MPIN 1234.
     */
    protected Accounts.User signIn() {
        Accounts.User user = server.accounts.register("9876543210", "Test User", "1234");
        server.accounts.move(user, 1000, "Opening balance");
        // Copies the user's server-side token, refresh token and MPIN into the prefs, so that the
        // app's session matches the server's records.
        Context app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, "appKey", server.appKey);
        PrefsHelper.putString(app, "usermobile", user.mobile);
        PrefsHelper.putString(app, "userName", user.name);
        PrefsHelper.putString(app, "uniqueToken", user.uniqueToken);
        PrefsHelper.putString(app, "jwt_token", user.token);
        PrefsHelper.putString(app, "refresh_token", user.refreshToken);
        PrefsHelper.putString(app, "mPin", user.mpin);
        return user;
    }

    /**
     * Makes each path answer with HTTP {@code code} and {@code reply}; {@code answered} counts the
     * answers.
     */
    protected void answer(int code, JsonObject reply, AtomicInteger answered, String... paths) {
        for (String path : paths) {
            server.on(path, body -> {
                answered.incrementAndGet();
                // deepCopy keeps the shared reply unchanged, because the HTTP code is added to
                // each answer and the same handler can run many times.
                JsonObject answer = reply.deepCopy();
                // BackendServer.HTTP_CODE carries the status that the server is to send.
                answer.addProperty(BackendServer.HTTP_CODE, code);
                return answer;
            });
        }
    }

    /** Makes each path answer HTTP 500, with no reply the app can read. */
    protected AtomicInteger answerServerError(String... paths) {
        AtomicInteger answered = new AtomicInteger();
        answer(500, BackendServer.reply("false", "Server error"), answered, paths);
        return answered;
    }

    /** Waits for {@code count} answers, then runs the main looper long enough for the app to handle them. */
    protected static void handled(AtomicInteger answered, int count) {
        // First waits until the server has answered count times, then runs about one more second
        // of looper turns so the callbacks run.
        waitFor(() -> answered.get() >= count);
        long end = System.currentTimeMillis() + 1000;
        // waitFor runs the looper in 100 ms steps until the wall clock passes end.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, where Retrofit delivers replies, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds of real time bound the wait. Each pass also advances the looper by 100 ms,
        // so delayed posts of up to that length fire.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short real sleep gives the server and HTTP threads time between looper
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reaching this point means the condition never held, and the test fails.
        fail("timed out");
    }
}
