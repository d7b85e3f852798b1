/*
 * Drives MainActivity's home screen and the screens it leads to against the seeded server: the
 * home lists and the settings the app stores in UserData, the cart badge, the slider, the "more"
 * links with paging, category to sub-category to price-filtered products, search, and the
 * favourite heart. The helpers look up the fragment in the fragment container anew on each call,
 * because every navigation replaces it and a view held from an earlier screen would be detached.
 * Most checks go through waitFor, since network and database answers reach the main looper only
 * when it is idled.
 */
package com.calvalin.skyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalin.skyfood.adapters.ProductsAdapter;
import com.calvalin.skyfood.models.favourites.FavouritesModel;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.product_details.ProductDetails;
import com.calvalin.skyfood.ui.fragments.products_fragment.ProductsFragment;
import com.calvalin.skyfood.ui.fragments.suCat.SubCategoriesNew;
import com.calvalin.skyfood.ui.fragments.sub_categories.SubCategories;
import com.calvalin.skyfood.user_data.UserData;
import com.smarteist.autoimageslider.SliderView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Home, category browsing, product lists, search, and hearts on the lists. */
public class HomeTest extends AppTestBase {

    /**
     * Each test sets this with startMain, and the heart test replaces it with a second activity
     * after logging in, so the helpers always read the newest one.
     */
    private MainActivity activity;

    /**
     * Returns whichever fragment currently fills the container, or null before the first
     * transaction commits.
     */
    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The same id resolves to a different RecyclerView after navigation; the top fragment must
     * already have its view.
     */
    private RecyclerView list(int id) {
        return top().getView().findViewById(id);
    }

    /**
     * Answers -1 for a missing list or one without an adapter yet, so waitFor conditions stay
     * false instead of throwing while the screen loads; an empty adapter answers 0.
     */
    private static int count(RecyclerView rv) {
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * Only laid-out positions have a holder, so a row off screen makes this throw; callers use low
     * positions after the list has filled.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling after the click lets fragment transactions and work the click posted run before the
     * caller checks the result.
     */
    private void click(int id) {
        top().getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void homeShowsItsSectionsSavesSettingsAndCountsTheCart() {
        // The seed holds 4 offers, 3 categories, 4 most ordered and 4 recently added products, and
        // a max charge of 200; waiting for all of them means both the lists and the settings
        // answer have arrived.
        activity = startMain();
        waitFor("home lists", () -> list(R.id.rv_offers).getAdapter() instanceof ProductsAdapter
                && count(list(R.id.rv_offers)) == 4 && count(list(R.id.rv_categories)) == 3
                && count(list(R.id.rv_most_ordered)) == 4 && count(list(R.id.rv_recently_added)) == 4
                && UserData.getMaxCharge(activity) == 200.0);
        View root = activity.findViewById(android.R.id.content);
        assertTrue(shows(root, "حليب طازج"));   // most ordered first
        assertTrue(shows(root, "مياه معدنية")); // newest first
        // One more pass runs what the last pass queued before the row prices are read.
        idle();
        assertTrue(shows(list(R.id.rv_most_ordered), " ر.س") && !shows(root, "جنيه"));   // shop currency
        assertEquals("15.00", UserData.getFee(activity));
        assertEquals("1", UserData.getFeeType(activity));
        assertEquals("20.00", UserData.getMinPurchase(activity));
        assertEquals("ر.س", UserData.getCurrency(activity));
        assertEquals(24.7136, UserData.getHomeLocation(activity).getLatitude(), 1e-6);
        assertEquals(46.6753, UserData.getHomeLocation(activity).getLongitude(), 1e-6);

        // The recently-added list's cart button opens the add-to-cart dialog; adding counts on the badge.
        row(list(R.id.rv_recently_added), 1).findViewById(R.id.ib_add_to_cart).performClick();
        idle();
        // The newest dialog shown is taken, so it must be the one this click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("add-to-cart dialog", dialog);
        assertTrue(shows(dialog.getWindow().getDecorView(), "عصير برتقال"));
        dialog.findViewById(R.id.btn_order).performClick();
        // AppTestBase empties the cart before each test, so one add makes the badge read "1".
        waitFor("badge", () -> "1".equals(((TextView) activity.findViewById(R.id.tv_cart_badge)).getText().toString()));

        // A tap on the slide opens that slide's product.
        ((SliderView) activity.findViewById(R.id.sliderView_serviceDetails)).getChildAt(0).performClick();
        idle();
        assertTrue(top() instanceof ProductDetails);
        // The slide's product id, 4, reaches ProductDetails through its arguments.
        assertEquals(4, top().getArguments().getInt("productId"));
    }

    @Test
    public void settingsWithoutAMaxChargeKeepTheRest() throws Exception {
        // Reaches into the running server's seed through three private fields; field() only finds
        // fields declared on each object's own class, not inherited ones.
        Object settings = field(field(field(server, "shop"), "seed"), "settings");
        Field maxCharge = settings.getClass().getDeclaredField("maxCharge");
        maxCharge.setAccessible(true);
        // Clearing it before startMain means the first settings answer the app gets already lacks
        // the max charge.
        maxCharge.set(settings, null);
        // an error thrown in the answer's observer ends up here, and on a device ends the app
        List<Throwable> crashes = new ArrayList<>();
        // Installed before the app starts so errors raised while handling the settings answer are
        // collected instead of thrown, and the test can assert there were none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            activity = startMain();
            waitFor("settings", () -> "ر.س".equals(UserData.getCurrency(activity)));
            idle();
        } finally {
            // Resetting in finally restores the default handler even when waitFor times out, so
            // later tests do not share this list.
            RxJavaPlugins.reset();
        }
        assertTrue(crashes.isEmpty());
        // A missing max charge reads back as 0.0 while the currency and the rest are still saved.
        assertEquals(0.0, UserData.getMaxCharge(activity), 0.0);
    }

    @Test
    public void moreLinksOpenTheirListsAndOffersPageOnScrolling() {
        activity = startMain();
        String[] types = {"mostOrdered", "recentAdded", "offers"};
        int[] links = {R.id.ll_most_ordered, R.id.ll_recently_added, R.id.ll_more_offers};
        for (int i = 0; i < links.length; i++) {
            // From the second link on, back returns to home first, since the previous link left a
            // products list on top.
            if (i > 0) {
                activity.onBackPressed();
                idle();
            }
            click(links[i]);
            assertTrue(top() instanceof ProductsFragment);
            // Each link passes its list kind in the productsType argument, in the same order as
            // types.
            assertEquals(types[i], top().getArguments().getString("productsType"));
        }
        // Offers: 5 in the seed, 4 a page.
        waitFor("first page", () -> count(list(R.id.rv_products)) >= 4);
        // Scrolling to the fourth row, the last of the first page, makes the list ask for the next
        // page, which brings the fifth offer.
        list(R.id.rv_products).scrollToPosition(3);
        waitFor("second page", () -> count(list(R.id.rv_products)) == 5);
        // The fifth row is scrolled into view so its text is laid out and visible to shows.
        list(R.id.rv_products).scrollToPosition(4);
        idle();
        assertTrue(shows(list(R.id.rv_products), "عصير برتقال"));
    }

    @Test
    public void categoryOpensSubCategoriesThenFilteredProducts() {
        activity = startMain();
        waitFor("categories", () -> count(list(R.id.rv_categories)) == 3);
        row(list(R.id.rv_categories), 0).performClick();
        idle();
        assertTrue(top() instanceof SubCategoriesNew);
        waitFor("sub-categories", () -> count(list(R.id.rv_categories)) == 2);
        assertTrue(shows(list(R.id.rv_categories), "فواكه"));
        row(list(R.id.rv_categories), 0).performClick(); // vegetables: tomato 6.00, cucumber 4.50
        idle();
        assertTrue(top() instanceof SubCategories);
        // Two vegetables before filtering; with the lower bound at 5, only the tomato at 6.00
        // stays and the cucumber at 4.50 drops.
        waitFor("products", () -> list(R.id.rvItems).getAdapter() instanceof ProductsAdapter
                && count(list(R.id.rvItems)) == 2);

        // Drag the range's start thumb to 5, then filter.
        View picker = activity.findViewById(R.id.rangeBar);
        // The thumbs are taken as 10 dp in radius, turned into pixels by density, and the track as
        // running from left padding plus radius to width minus right padding minus radius; 5 lies
        // 5/5000 along it. With density 1, no padding and width 1010, left is 10, the track 990 px
        // and x 10.99.
        float r = 10 * picker.getResources().getDisplayMetrics().density;
        float left = picker.getPaddingLeft() + r;
        float x = left + (picker.getWidth() - picker.getPaddingRight() - r - left) * 5 / 5000f;
        // Down on the start thumb's resting point grabs that thumb; the move and up at x drop it
        // at 5, which the from-label then shows.
        touch(picker, MotionEvent.ACTION_DOWN, left);
        touch(picker, MotionEvent.ACTION_MOVE, x);
        touch(picker, MotionEvent.ACTION_UP, x);
        assertEquals("5", ((TextView) activity.findViewById(R.id.tvPriceFrom)).getText().toString());
        click(R.id.btnFilter);
        waitFor("filtered", () -> list(R.id.rvItems).getAdapter() instanceof ProductsAdapter
                && count(list(R.id.rvItems)) == 1);
        assertTrue(shows(list(R.id.rvItems), "طماطم"));
    }

    private static void touch(View view, int action, float x) {
        long t = SystemClock.uptimeMillis();
        // y is half the view's height so the touch lands on the thumbs' row; the event is recycled
        // once the synchronous dispatch returns.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void searchShowsMatchesOrNoData() {
        activity = startMain();
        click(R.id.iv_search);
        EditText field = activity.findViewById(R.id.et_search);
        View noData = activity.findViewById(R.id.tv_no_data);
        // A query matching no product makes the no-data view visible.
        field.setText("zzz");
        waitFor("no data", () -> noData.getVisibility() == View.VISIBLE);
        // Water has no stock: its cart button refuses with a toast instead of the dialog.
        field.setText("مياه");
        waitFor("water", () -> count(list(R.id.rv_products)) == 1);
        row(list(R.id.rv_products), 0).findViewById(R.id.ib_add_to_cart).performClick();
        idle();
        // The toast text is compared exactly, and no dialog may have opened in this test.
        assertEquals("المنتج غير متوفر الآن.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        field.setText("جبنة");
        // Two cheeses match; the no-data view goes away once results come back.
        waitFor("matches", () -> count(list(R.id.rv_products)) == 2);
        assertEquals(View.GONE, noData.getVisibility());
        assertTrue(shows(list(R.id.rv_products), "جبنة شيدر"));
        row(list(R.id.rv_products), 0).performClick();
        idle();
        assertTrue(top() instanceof ProductDetails);
        // The first match is product 7, passed to the details screen as its productId argument.
        assertEquals(7, top().getArguments().getInt("productId"));
    }

    @Test
    public void heartNeedsLoginThenAddsTheFavouriteOnTheServer() {
        activity = startMain();
        waitFor("offers", () -> count(list(R.id.rv_offers)) == 4);
        // Logged out, the heart shows an alert with a login button instead of calling the server.
        row(list(R.id.rv_offers), 0).findViewById(R.id.ib_add_to_favourites).performClick();
        idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_login));

        login("01000000000");
        // A second activity started after saving the user reads the logged-in state from the
        // start; the first stays until teardown stops it.
        activity = startMain();
        waitFor("offers", () -> count(list(R.id.rv_offers)) == 4);
        row(list(R.id.rv_offers), 0).findViewById(R.id.ib_add_to_favourites).performClick();
        // The first offer is item 2; the condition asks the server on each pass, so it holds only
        // once the app's request has been stored there.
        waitFor("favourite on the server", () -> favourites().contains(2));
    }

    private static List<Integer> favourites() {
        // Uses the token login saved, calls the API synchronously on the test thread and collects
        // the item ids of the user's favourites.
        String token = UserData.getUserToken(RuntimeEnvironment.getApplication());
        List<Integer> ids = new ArrayList<>();
        for (FavouritesModel f : RetrofitClass.getNetworkInstance().favourites(token).blockingGet().getData()) {
            ids.add(f.getItemId());
        }
        return ids;
    }
}
