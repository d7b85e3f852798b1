/*
 * Robolectric tests drive MainActivity through product details, the add-to-cart dialog and the
 * favourites list, and check both the screen and what ends up in the cart repository or on the
 * test server. Each test starts the activity through startMain, which keeps it in the activity
 * field. The homeCard and row helpers then scroll a position into view before reading its holder.
 * The cart field mirrors the repository's live list through an observer that is attached before
 * every test and removed after it, so cart checks wait on that list. Server state is read back
 * with blocking Retrofit calls.
 */
package com.calvalin.skyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.favourites.FavouritesModel;
import com.calvalin.skyfood.network.ApiInterface;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.ImagePreviewFragment;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.ui.fragments.favourites.FavouritesFragment;
import com.calvalin.skyfood.ui.fragments.product_details.ProductDetails;
import com.calvalin.skyfood.user_data.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Product details, the add-to-cart dialog and favourites. */
public class ProductTest extends AppTestBase {

    /**
     * Last list the repository emitted. It stays null until the first emission, which is why
     * watchCart waits for it to be non-null and empty before any test runs.
     */
    private List<ProductModel> cart;
    /**
     * Only stores each emitted list, so every wait on cart sees the newest repository contents.
     */
    private final Observer<List<ProductModel>> cartObserver = list -> cart = list;
    private MainActivity activity;

    @Before
    public void watchCart() {
        // observeForever has no lifecycle owner, so the observer stays attached until unwatch
        // removes it.
        CartRepo.initCartRepo(RuntimeEnvironment.getApplication()).allTasks().observeForever(cartObserver);
        waitFor("empty cart", () -> cart != null && cart.isEmpty());
    }

    @After
    public void unwatch() {
        // Must pass the same observer instance that watchCart attached, or nothing is removed.
        CartRepo.initCartRepo(RuntimeEnvironment.getApplication()).allTasks().removeObserver(cartObserver);
    }

    @Test
    public void detailsFromHomeShowProductShareImageAndAskLoginToRate() {
        View d = openDetailsFromHome("عصير برتقال");
        assertEquals("عصير برتقال", text(d, R.id.tvItemName));
        // 9.00 less the 5.00% offer gives 8.55, the price shown beside the struck-through old one.
        assertEquals("8.55 ر.س", text(d, R.id.tvPrice));
        TextView old = d.findViewById(R.id.tvOldPrice);
        assertEquals("9.00 ر.س", old.getText().toString());
        // The old price must be visible and must also be drawn with the strike-through paint flag.
        assertTrue(old.getVisibility() == View.VISIBLE && (old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("5.00%", text(d, R.id.tv_product_offer));
        assertEquals("عصير برتقال طبيعي", text(d, R.id.tvItemDetails));
        assertEquals(5f, ((RatingBar) d.findViewById(R.id.ratingBar)).getRating(), 0.01);
        RecyclerView units = d.findViewById(R.id.rv_units);
        assertEquals(2, units.getAdapter().getItemCount());
        // a row holder that showed the second unit shows the first one's layout again
        RecyclerView.Adapter adapter = units.getAdapter();
        // Binding position 1 and then 0 on one holder checks that rebinding resets the price-unit
        // label to GONE rather than keeping the second unit's state.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(units, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_product_price_unit).getVisibility());

        d.findViewById(R.id.imgShare).performClick();
        // The share click starts a chooser. The real send intent is its EXTRA_INTENT, and that
        // intent's text ends with the item path for product 9.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/item/9"));

        idle();
        d.findViewById(R.id.btnRate).performClick();
        // When logged out, the rate button shows a dialog holding a login button. It is dismissed
        // so that the next latest dialog is a fresh one.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_login));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        idle();
        d.findViewById(R.id.itemImage).performClick();
        idle();
        // Tapping the image shows ImagePreviewFragment, which carries the image address in its
        // imageUrl argument.
        Fragment preview = current();
        assertTrue(preview instanceof ImagePreviewFragment);
        assertTrue(preview.getArguments().getString("imageUrl").endsWith("/img/p9.png"));
    }

    @Test
    public void loggedInDetailsToggleFavouriteAndRateOnTheServer() {
        // Logging in first lets the favourite and rate buttons reach the server with the saved
        // token.
        login("01000000000");
        String token = UserData.getUserToken(RuntimeEnvironment.getApplication());
        View d = openDetailsFromHome("عصير برتقال");
        d.findViewById(R.id.imgFavourite).performClick();
        waitFor("favourite added", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("تم اضافة"));
        // The server's first favourite is item 9, the same id the share link used.
        assertEquals(9, serverFavourites(token).get(0).getItemId());
        d.findViewById(R.id.imgFavourite).performClick();
        waitFor("favourite removed", () -> serverFavourites(token).isEmpty());
        // a unit row's heart adds and removes the product as well, and its spinner ends
        RecyclerView units = d.findViewById(R.id.rv_units);
        // Row 1 is the second unit. Its own heart changes the same server list, and each wait also
        // requires that row's favProgress to be hidden again.
        row(units, 1).findViewById(R.id.ib_add_to_favourites).performClick();
        waitFor("added from a unit", () -> serverFavourites(token).size() == 1
                && row(units, 1).findViewById(R.id.favProgress).getVisibility() == View.GONE);
        row(units, 1).findViewById(R.id.ib_add_to_favourites).performClick();
        waitFor("removed from a unit", () -> serverFavourites(token).isEmpty()
                && row(units, 1).findViewById(R.id.favProgress).getVisibility() == View.GONE);

        idle();
        d.findViewById(R.id.btnRate).performClick();
        // When logged in, the rate button opens the rating form instead of the login prompt.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar2)).setRating(2f);
        rate.findViewById(R.id.btnRate).performClick();
        // the seed's one rating of 5 and this client's 2
        waitFor("rating stored", () -> api().productDetails(9, token).blockingGet().getProductModel().getRate() == 3.5);
        waitFor("rate dialog closed", () -> !rate.isShowing());
    }

    @Test
    public void addFromHomeStopsAtStockStoresTheRowFliesAndRefusesASecondAdd() {
        startMain();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View card = homeCard(R.id.rv_offers, "جبنة شيدر");
        card.findViewById(R.id.ib_add_to_cart).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The quantity starts at 1, so one increase shows 2.
        dialog.findViewById(R.id.iv_increase_quantity).performClick();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_product_quantity)).getText().toString());
        dialog.findViewById(R.id.iv_increase_quantity).performClick();
        // A further increase past the stock of 2 opens a message dialog and leaves the quantity at
        // 2.
        assertEquals("الكمية المتاحة 2 وحدات", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tv_product_quantity)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editText)).setText("  مقطعة ");
        // Counting the decor's children before and after ordering detects the temporary view added
        // for the flying animation.
        int children = decor.getChildCount();
        dialog.findViewById(R.id.btn_order).performClick();
        assertEquals(children + 1, decor.getChildCount());
        // Advancing the main looper 600 ms lets that animation end and remove its view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(children, decor.getChildCount());

        waitFor("cart row", () -> cart.size() == 1);
        ProductModel row = cart.get(0);
        assertEquals(801, row.getSelectedUnitId());
        assertEquals(2, row.getCartQuantity());
        // Notes are stored trimmed of surrounding spaces.
        assertEquals("مقطعة", row.getNotes());
        assertEquals("36.0", row.getTotalPrice());
        assertEquals("4.86", row.getTotalVat());
        assertTrue(row.getUnitsList().contains("801"));

        // Adding the same card again is refused with a toast ending in the already-in-cart phrase.
        card.findViewById(R.id.ib_add_to_cart).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("مضاف الى السلة من قبل"));
    }

    @Test
    public void unitPickedAfterRaisingQuantityIsRefusedThenAddAndOpenCartStoresIt() {
        startMain();
        homeCard(R.id.rv_most_ordered, "عصير برتقال").findViewById(R.id.ib_add_to_cart).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Six increases from 1 raise the quantity to 7 before the second unit is picked.
        for (int i = 0; i < 6; i++) dialog.findViewById(R.id.iv_increase_quantity).performClick();
        ((Spinner) dialog.findViewById(R.id.unitsSpinner)).setSelection(1);
        // Idling lets the spinner's selection take effect before ordering.
        idle();
        dialog.findViewById(R.id.btn_order).performClick();
        // With unit 902 a quantity of 7 is refused. After one decrease to 6, the complete-purchase
        // button stores the row and also opens the cart.
        assertEquals("الكمية لا تكفي", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_decrease_quantity).performClick();
        dialog.findViewById(R.id.btn_order_and_complete_purchase).performClick();
        idle();
        assertTrue(current() instanceof CartFragment);
        waitFor("cart row", () -> cart.size() == 1);
        assertEquals(902, cart.get(0).getSelectedUnitId());
        assertEquals(6, cart.get(0).getCartQuantity());
    }

    @Test
    public void addAUnitFromDetailsThenItIsAlreadyInTheCart() {
        View d = openDetailsFromHome("طماطم");
        RecyclerView units = d.findViewById(R.id.rv_units);
        View unit = row(units, 1);
        unit.findViewById(R.id.ib_add_to_cart).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // When opened from a unit row, the dialog keeps its frameLayout hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.frameLayout).getVisibility());
        dialog.findViewById(R.id.btn_order).performClick();
        waitFor("cart row", () -> cart.size() == 1);
        assertEquals(102, cart.get(0).getSelectedUnitId());
        assertEquals("27.0", cart.get(0).getTotalPrice());
        // The details screen's cart badge follows the cart and shows 1.
        waitFor("badge", () -> "1".equals(text(d, R.id.tv_cart_badge)));
        unit.findViewById(R.id.ib_add_to_cart).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("مضاف الى السلة من قبل"));
        d.findViewById(R.id.btnAddToCart).performClick();   // the first unit, shown at the top
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_order).performClick();
        // The top button adds unit 101 as a separate row, so the cart grows to two.
        waitFor("first unit", () -> cart.size() == 2 && cart.stream().anyMatch(row -> row.getSelectedUnitId() == 101));

        // cucumber (2) with its unit 100 sums to the same 102 as tomato (1) with its kilo (101)
        ProductDetails cucumber = new ProductDetails();
        // The fragment is built by hand with the same productId argument that details opened from
        // a list carry.
        Bundle args = new Bundle();
        args.putInt("productId", 2);
        cucumber.setArguments(args);
        activity.getFragmentsReplacer().addFragment(cucumber);
        idle();
        View c = cucumber.requireView();
        waitFor("details", () -> c.findViewById(R.id.detailsView).getVisibility() == View.VISIBLE);
        row(c.findViewById(R.id.rv_units), 0).findViewById(R.id.ib_add_to_cart).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_order).performClick();
        // Three rows are required, so the cucumber's row is kept apart from both tomato rows
        // despite the equal sums.
        waitFor("cucumber row", () -> cart.size() == 3 && cart.stream().anyMatch(row -> row.getSelectedUnitId() == 100));
    }

    @Test
    public void favouritesFromDrawerListOpenAndRemoveUntilEmpty() {
        login("01000000000");
        String token = UserData.getUserToken(RuntimeEnvironment.getApplication());
        // Both favourites are seeded on the server before the activity starts, so the list shows
        // them on first load.
        api().addFavourite(9, token).blockingGet();
        api().addFavourite(4, token).blockingGet();
        startMain();
        // Opening and closing the drawer without animation around the menu action mirrors a tap
        // from the open drawer.
        activity.getDrawer().openDrawer(GravityCompat.START, false);
        activity.getNavigationView().getMenu().performIdentifierAction(R.id.nav_favourites, 0);
        activity.getDrawer().closeDrawer(GravityCompat.START, false);
        idle();
        assertTrue(current() instanceof FavouritesFragment);
        // Row 1 holds product 4, the second one added, and tapping it opens that product's
        // details.
        row(waitForList(2), 1).performClick();
        idle();
        assertTrue(current() instanceof ProductDetails);
        assertEquals(4, current().getArguments().getInt("productId"));
        // After back, the list is fetched again through waitForList before it is used.
        activity.onBackPressed();
        idle();

        RecyclerView list = waitForList(2);
        // Removing row 0, product 9, leaves only product 4, both on the server and in the list.
        row(list, 0).findViewById(R.id.ib_add_to_favourites).performClick();
        waitFor("removed on server", () -> serverFavourites(token).size() == 1);
        waitFor("removed from list", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(4, serverFavourites(token).get(0).getItemId());
        row(list, 0).findViewById(R.id.ib_add_to_favourites).performClick();
        // Removing the last favourite shows the empty-list message.
        waitFor("empty view", () -> current().getView().findViewById(R.id.tv_no_favourites).getVisibility() == View.VISIBLE);
        assertTrue(serverFavourites(token).isEmpty());
    }

    @Override
    protected MainActivity startMain() {
        // Keeps the started activity so that current, homeCard and the tests can reach it.
        return activity = super.startMain();
    }

    /**
     * Taps the named most-ordered card and returns the details root only after its detailsView is
     * visible.
     */
    private View openDetailsFromHome(String name) {
        startMain();
        homeCard(R.id.rv_most_ordered, name).performClick();
        idle();
        assertTrue(current() instanceof ProductDetails);
        View d = current().getView();
        waitFor("details", () -> d.findViewById(R.id.detailsView).getVisibility() == View.VISIBLE);
        return d;
    }

    private View homeCard(int listId, String name) {
        RecyclerView rv = activity.findViewById(listId);
        // Also waiting for the saved currency keeps price texts from being read before the
        // currency is stored.
        waitFor("home list", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0
                && UserData.getCurrency(activity).equals("ر.س"));
        // Rows are matched on tv_product_name. A name that is not listed fails the test with an
        // AssertionError.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(rv, i);
            if (name.equals(text(v, R.id.tv_product_name))) return v;
        }
        throw new AssertionError(name + " not listed");
    }

    private RecyclerView waitForList(int size) {
        RecyclerView list = current().getView().findViewById(R.id.rv_favourites);
        // Polls until the favourites adapter reports exactly size rows.
        waitFor("favourites", () -> list.getAdapter().getItemCount() == size);
        return list;
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolling and then idling lays the row out. findViewHolderForAdapterPosition returns
        // null for a position with no laid-out holder.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ApiInterface api() {
        return RetrofitClass.getNetworkInstance();
    }

    private static List<FavouritesModel> serverFavourites(String token) {
        List<FavouritesModel> data = api().favourites(token).blockingGet().getData();
        // A missing data list becomes an empty list, so callers can test its size or emptiness.
        return data == null ? new ArrayList<>() : data;
    }
}
