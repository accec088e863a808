/*
 * Base for the Robolectric tests: before each test a new ApiServer starts and ApiUrls.BASE_URL
 * takes its address, and after each test the server stops. Helpers run requests and UI steps to
 * completion by idling the main looper until a condition holds. Others make an account through the
 * controller, drag a wheel view, and read toasts and texts.
 */
package com.talveria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talveria.model.User;
import com.talveria.net.AccountController;
import com.talveria.net.AccountController.RequestType;
import com.talveria.net.ResultCallback;
import com.talveria.network.ApiUrls;
import com.talveria.network.HttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.ApiServer;

/**
 * Each test gets a fresh API stand-in on a loopback port, and the app's singletons that keep a
 * session are dropped, so every test starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed to start; the address in use is read back through url().
        server = ApiServer.start(0);
        // Set before signOut and before any request, so the test's calls go to this test's server.
        ApiUrls.BASE_URL = server.url();
        // Clears whatever an earlier test left in the static singletons.
        signOut();
    }

    /** Drops the session that the app keeps. */
    protected static void signOut() throws Exception {
        // Both classes are expected to keep their instance in a static field named instance. After
        // clearing, AccountController's getInstance builds one with no token; HttpManager's
        // instance is cleared too, because signIn gave the token header to it.
        for (Class<?> type : new Class<?>[] {HttpManager.class, AccountController.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            // AccountController's field is private, so access is forced; a class with no such
            // field makes getDeclaredField throw, and the test fails.
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread's tasks until the condition holds; replies arrive from other threads. */
    protected static void await(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, such as callbacks, before the
            // condition is checked, so even a condition already true costs one idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep gives other threads time to deliver replies between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Runs one request of the app's controllers and gives its result; a refusal fails. */
    protected static <T> T call(Consumer<ResultCallback<T>> request) {
        // An AtomicReference is used because the callback may fire on another thread. A refusal is
        // stored as an AssertionError, so success and failure share one slot.
        AtomicReference<Object> outcome = new AtomicReference<Object>();
        request.accept(new ResultCallback<T>() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onTaskSucess(T result) {
                outcome.set(result);
            }

            @Override
            public void onTaskFilad(int errorNo, String errorMessage) {
                outcome.set(new AssertionError(errorMessage));
            }

            @Override
            public void onTaskFinish() {
            }
        });
        // Completion is tested as non-null, so a request that succeeds with a null result never
        // counts as done and times out after ten seconds.
        await(() -> outcome.get() != null);
        if (outcome.get() instanceof AssertionError) {
            throw (AssertionError) outcome.get();
        }
        @SuppressWarnings("unchecked")
        T result = (T) outcome.get();
        return result;
    }

    /** Makes an account through the app's sign-up, which leaves it signed in. */
    protected static void signUp(String phone, String password) {
        AccountController accounts = AccountController.getInstance();
        // The code the server returns for the phone is passed straight into registration,
        // bypassing the screens.
        String code = call(callback -> accounts.sendCaptcha(phone, RequestType.Register, callback));
        AppTestCase.<User>call(callback -> accounts.registerUser(phone, password, code, callback));
    }

    /** Drags the wheel by the given number of rows; a positive count brings later items. */
    protected static void drag(View wheel, int rows) {
        // A row is 36 density-independent pixels truncated to whole pixels: at density 2.625, 94.5
        // becomes 94.
        float rowHeight = (int) (36 * wheel.getResources().getDisplayMetrics().density);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 5000 and moves up by rows times rowHeight: 2 rows of 94 px end
        // at 4812, and a negative count moves it down. The three events are 10 ms apart and keep
        // the same x.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 5000 - rows * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 5000 - rows * rowHeight, 0));
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared, so a toast replaced before the check is missed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
