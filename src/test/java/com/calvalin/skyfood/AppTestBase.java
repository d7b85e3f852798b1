package com.calvalin.skyfood;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.auth.LoginResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.stubserver.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the job tests: a fresh stub API server per test, RetrofitClass pointed at it,
 * an empty cart, and helpers that idle the main looper until the app's answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected StubApiServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() {
        server = StubApiServer.start(0);
        System.setProperty("skyfood.api.url", server.baseUrl());
        emptyCart();
    }

    /**
     * Empties the cart before the screens start: waits for the delete to run, then for the shared
     * cart LiveData to drop the rows an earlier test left in it.
     */
    private static void emptyCart() {
        CartRepo cart = CartRepo.initCartRepo(RuntimeEnvironment.getApplication());
        cart.deleteAllTasks();
        FutureTask<Void> deleted = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(deleted);
        try {
            deleted.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Observer<Object> active = value -> { };
        cart.allTasks().observeForever(active);
        cart.cartItemsCount().observeForever(active);
        waitFor("an empty cart", () -> cart.allTasks().getValue() != null && cart.allTasks().getValue().isEmpty()
                && Integer.valueOf(0).equals(cart.cartItemsCount().getValue()));
        cart.allTasks().removeObserver(active);
        cart.cartItemsCount().removeObserver(active);
    }

    /**
     * Screens left alive would keep observing the shared cart in the next test. The cart's shared
     * LiveData posts its values through the main looper; one still queued when the test ends is
     * dropped with the queue, and that LiveData would post nothing again, so the looper is run
     * until it stays quiet.
     */
    @After
    public void stopServer() throws InterruptedException {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        server.stop();
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            idle();
            Thread.sleep(50);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    protected MainActivity startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Logs the seed customer in through the API and saves it as AuthActivity does. */
    protected void login(String phone) {
        LoginResponse response = RetrofitClass.getNetworkInstance().login(phone, "123456").blockingGet();
        response.setPassword("123456");
        UserData.saveUserData(RuntimeEnvironment.getApplication(), response);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network and Room answer on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The drawer item with the title (those HomeFragment adds all have id 0). */
    protected static MenuItem item(MainActivity activity, String title) {
        Menu menu = activity.getNavigationView().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) return menu.getItem(i);
        }
        return null;
    }

    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown by visible TextViews under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    protected static boolean shows(View root, String text) {
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }
}
