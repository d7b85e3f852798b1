/*
 * Robolectric tests cover MainActivity's start, drawer navigation, login-gated items, logout,
 * static pages and chat, plus AuthActivity's login form, all against the test server. Navigation
 * goes through the two tap helpers, which fire a drawer item and idle the looper before current
 * reads the fragment in fragment_container. When the app starts an activity itself, follow checks
 * the recorded intent and builds the target through build. Every controller built that way is kept
 * in mine and torn down after the test.
 */
package com.calvalin.skyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.calvalin.skyfood.ui.AuthActivity;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.chat.ChatFragment;
import com.calvalin.skyfood.ui.fragments.home_fragment.HomeFragment;
import com.calvalin.skyfood.ui.fragments.static_pages.StaticPageDetailsFragment;
import com.calvalin.skyfood.ui.fragments.terms_and_about.OtherPagesFragment;
import com.calvalin.skyfood.user_data.UserData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Start, the drawer, login, static pages and chat. */
public class ShellTest extends AppTestBase {

    /**
     * Label of the drawer item that shows only when logged in. It is found by title, since runtime
     * items share an id.
     */
    private static final String LOGOUT = "تسجيل الخروج";
    /**
     * Title of a static page added to the drawer. Its presence shows the server's page list has
     * arrived.
     */
    private static final String PRIVACY_PAGE = "سياسة الخصوصية";
    /**
     * Controllers built here rather than by startMain, kept so destroyMine can end them.
     */
    private final List<ActivityController<?>> mine = new ArrayList<>();

    @After
    public void destroyMine() {
        // Each controller is paused, stopped and then destroyed, in lifecycle order.
        for (ActivityController<?> controller : mine) controller.pause().stop().destroy();
    }

    @Test
    public void startShowsHomeInsideTheDrawer() {
        MainActivity activity = startMain();
        View root = activity.findViewById(android.R.id.content);
        // Waits until home shows a seeded product name.
        waitFor("home data", () -> shows(root, "خيار"));
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void drawerFixedItemsOpenTheirPagesAndAskForLoginWhenLoggedOut() {
        MainActivity activity = startMain();
        // When logged out, the login item is visible and logout is absent.
        waitFor("static pages in the drawer", () -> item(activity, PRIVACY_PAGE) != null);
        assertTrue(activity.getNavigationView().getMenu().findItem(R.id.nav_login).isVisible());
        assertNull(item(activity, LOGOUT));

        tap(activity, R.id.nav_about_us);
        assertTrue(current(activity) instanceof OtherPagesFragment);
        // The about text comes from the server, so the test waits for it.
        waitFor("about text", () -> shows(current(activity).getView(), "متجر لبيع الخضروات"));
        tap(activity, R.id.nav_home);
        assertTrue(current(activity) instanceof HomeFragment);

        tap(activity, R.id.nav_terms);
        waitFor("terms text", () -> shows(current(activity).getView(), "تُسلَّم الطلبات خلال يومين"));
        // back closes an open drawer before it leaves the page
        activity.getDrawer().openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        idle();
        assertTrue(current(activity) instanceof OtherPagesFragment);
        current(activity).getView().findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);

        // Both items need a login: the screen stays on Home, a dialog opens, and its login button
        // starts AuthActivity.
        for (int id : new int[]{R.id.nav_my_orders, R.id.nav_favourites}) {
            tap(activity, id);
            assertTrue(current(activity) instanceof HomeFragment);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.btn_login).performClick();
            idle();
            assertEquals(AuthActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // a page that can't be fetched stops loading and says so
        server.stop();
        tap(activity, R.id.nav_about_us);
        View about = current(activity).getView();
        waitFor("load failure", () -> shows(about, activity.getString(R.string.page_not_loaded)));
        // After the failure, the loading view is hidden.
        assertEquals(View.GONE, about.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void logoutClearsTheUserAndRestartsLoggedOut() {
        login("01000000000");
        MainActivity activity = startMain();
        waitFor("logout in the drawer", () -> item(activity, LOGOUT) != null);
        // When logged in, the login item is hidden.
        assertFalse(activity.getNavigationView().getMenu().findItem(R.id.nav_login).isVisible());

        tap(activity, item(activity, LOGOUT));
        // Logout clears the saved user and finishes the activity, which has started a fresh
        // MainActivity.
        assertFalse(UserData.isLoggedIn(activity));
        assertTrue(activity.isFinishing());
        MainActivity restarted = follow(activity, MainActivity.class);
        waitFor("static pages in the drawer", () -> item(restarted, PRIVACY_PAGE) != null);
        assertTrue(restarted.getNavigationView().getMenu().findItem(R.id.nav_login).isVisible());
        assertNull(item(restarted, LOGOUT));
    }

    @Test
    public void loginChecksTheFormShowsTheServerRefusalAndSavesTheUser() {
        AuthActivity auth = build(AuthActivity.class, null);
        EditText phone = auth.findViewById(R.id.et_phone_number);
        EditText password = auth.findViewById(R.id.et_password);
        View button = auth.findViewById(R.id.btn_login);

        // An empty form is stopped with an error set on the phone field.
        button.performClick();
        idle();
        assertEquals(auth.getString(R.string.insetPhoneNo), String.valueOf(phone.getError()));

        phone.setText("01000000000");
        password.setText("wrong");
        button.performClick();
        waitFor("refusal message", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        // The server's refusal text is shown in an alert, and no user is saved.
        assertEquals("رقم الجوال أو كلمة المرور غير صحيحة", String.valueOf(shadowOf(refusal).getMessage()));
        assertFalse(UserData.isLoggedIn(auth));
        refusal.dismiss();

        password.setText("123456");
        button.performClick();
        // A correct password finishes AuthActivity once the server has answered.
        waitFor("login", auth::isFinishing);
        assertTrue(UserData.isLoggedIn(auth));
        assertEquals("أحمد محمد", UserData.getUserName(auth));
        // only a digest of the password is kept
        assertEquals(64, UserData.getUserPassword(auth).length());
        assertFalse(auth.getSharedPreferences("sharedName", 0).getAll().containsValue("123456"));
        // AuthActivity then opens MainActivity, whose drawer lists logout.
        MainActivity main = follow(auth, MainActivity.class);
        waitFor("logout in the drawer", () -> item(main, LOGOUT) != null);
        assertFalse(main.getNavigationView().getMenu().findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void staticPageFromTheDrawerShowsItsTextAndBackReturns() {
        MainActivity activity = startMain();
        waitFor("static pages in the drawer", () -> item(activity, PRIVACY_PAGE) != null);
        tap(activity, item(activity, PRIVACY_PAGE));
        assertTrue(current(activity) instanceof StaticPageDetailsFragment);
        View page = current(activity).getView();
        waitFor("page text", () -> shows(page, "نحفظ بياناتك لتوصيل طلباتك فقط"));
        // The title shows the page name, and another page's text is absent.
        assertTrue(shows(page.findViewById(R.id.tv_title), PRIVACY_PAGE));
        assertFalse(shows(page, "طرق الدفع"));

        page.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void chatFromTheDrawerLoadsTheServerChatPageAndBackReturns() {
        MainActivity activity = startMain();
        tap(activity, R.id.nav_chat);
        assertTrue(current(activity) instanceof ChatFragment);
        View chat = current(activity).getView();
        WebView webView = chat.findViewById(R.id.mWebView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The chat page address must start with the test server's base URL.
        assertTrue(url, url.startsWith(server.baseUrl()));

        View progress = chat.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The shadow WebView does not load pages, so the test calls the registered client's
        // onPageFinished itself to hide the progress bar.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, progress.getVisibility());

        chat.findViewById(R.id.iv_back).performClick();
        idle();
        assertTrue(current(activity) instanceof HomeFragment);
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void tap(MainActivity activity, int id) {
        // performIdentifierAction finds the item by its id and runs its action. Idling lets the
        // resulting fragment change finish.
        activity.getNavigationView().getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** As NavigationView does on a tap (the items HomeFragment adds all have id 0). */
    private static void tap(MainActivity activity, MenuItem item) {
        ((MenuBuilder) activity.getNavigationView().getMenu()).performItemAction(item, 0);
        // Passing the MenuItem itself skips the id lookup, which cannot tell apart items that
        // share an id.
        idle();
    }

    /** Starts the activity the given one asked for, with its intent. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the intent the activity recorded. Null means it started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return build(type, next);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the activity visible. The controller goes
        // into mine so destroyMine tears it down.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mine.add(controller);
        idle();
        return controller.get();
    }
}
