/*
 * Drives the order flow through MainActivity against the seeded server: filling the cart from the
 * home lists and checking its totals, stock limits and deletes, completing an order with a coupon
 * and an address picked on the map, handing an online payment to PayTabActivity and taking its
 * result, and reading orders back in my orders and order details. Helpers add items through the
 * home add-to-cart dialog, open the cart and the order form, and place orders straight through the
 * API, either for a second client or to set up an order before the app starts. Checks read both
 * what the screens show and what the server or the cart database holds afterwards.
 */
package com.calvalin.skyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.create_order.OrderArray;
import com.calvalin.skyfood.models.create_order.OrderDetails;
import com.calvalin.skyfood.models.order_details_response.OrderDetailsResponse;
import com.calvalin.skyfood.models.order_details_response.OrderProductModel;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.ui.fragments.complete_order.CompleteOrderFragment;
import com.calvalin.skyfood.ui.fragments.complete_order.LocationFragment;
import com.calvalin.skyfood.ui.fragments.my_orders.MyOrdersFragment;
import com.calvalin.skyfood.ui.fragments.order_details.OrderDetailsFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.paytabs.paytabs_sdk.payment.ui.activities.PayTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Cart, completing an order and its location, e-payment, my orders and order details. */
public class OrderTest extends AppTestBase {

    private static final String CASH_CLIENT = "01000000000";
    /**
     * This client's form turns on e-payment, so ordering brings up the payment dialog; it also
     * serves as the other buyer who takes the cheddar's stock.
     */
    private static final String ONLINE_CLIENT = "01111111111";
    /**
     * Amounts are shown with a space and the currency from the settings answer, so expected texts
     * are the number plus this suffix.
     */
    private static final String SR = " ر.س";

    @Test
    public void cartShowsRowsAndTotalsKeepsStockLimitsAndEmptiesOnRemove() {
        MainActivity a = startMain();
        addFromHome(a, R.id.rv_offers, "لبن زبادي", 0);   // 2.40 + VAT 0.36
        addFromHome(a, R.id.rv_offers, "جبنة شيدر", 0);   // 16.20 + VAT 2.43, stock 2
        View cart = openCart(a);
        // Items 2.40 + 16.20 = 18.60, tax 0.36 + 2.43 = 2.79 (15 % of each price), flat fee 15.00,
        // bill 18.60 + 2.79 + 15.00 = 36.39.
        assertEquals("18.60" + SR, text(cart, R.id.tvOrderTotal));
        assertEquals("2.79" + SR, text(cart, R.id.tv_total_tax));
        assertEquals("15.00" + SR, text(cart, R.id.tvTotalFee));
        assertEquals("36.39" + SR, text(cart, R.id.tv_bill_total));

        View cheddar = cartRow(cart, "جبنة شيدر");
        cheddar.findViewById(R.id.iv_decrease_quantity).performClick();   // the plus icon
        // The change shows in the row's line price, 2 × 16.20 = 32.40; the row is looked up again
        // each time because rebinding may move it to another view.
        waitFor("2 pieces", () -> shows(cartRow(cart, "جبنة شيدر"), "32.40"));
        cartRow(cart, "جبنة شيدر").findViewById(R.id.iv_decrease_quantity).performClick();
        idle();
        // The stock is 2, so a third piece is refused with a toast and the quantity stays 2.
        assertEquals("الكمية المتاحة 2 قطعة", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(cartRow(cart, "جبنة شيدر"), R.id.tv_product_quantity));
        cartRow(cart, "جبنة شيدر").findViewById(R.id.iv_increase_quantity).performClick();   // minus
        waitFor("1 piece", () -> shows(cartRow(cart, "جبنة شيدر"), "16.20"));

        click(cart, R.id.btnOrder);
        // Logged out, ordering opens the login dialog rather than the order form.
        assertNotNull("login asked", ShadowDialog.getLatestDialog().findViewById(R.id.btn_login));

        cartRow(cart, "جبنة شيدر").findViewById(R.id.iv_delete).performClick();
        // Yogurt alone: 2.40 + 0.36 tax + 15.00 fee = 17.76.
        waitFor("bill of the yogurt alone", () -> text(cart, R.id.tv_bill_total).equals("17.76" + SR));
        login(CASH_CLIENT);
        click(cart, R.id.btnOrder);
        // Logged in now, the order is refused because the 2.40 subtotal is under the 20.00 minimum
        // from settings, and the cart stays on top.
        assertEquals("لابد من الوصول للحد الادنى للطلب 20.00" + SR, latestMessage());
        assertTrue(top(a) instanceof CartFragment);

        cartRow(cart, "لبن زبادي").findViewById(R.id.iv_delete).performClick();
        // Removing the last row shows the empty view in place of the list.
        waitFor("empty view", () -> cart.findViewById(R.id.emptyCartView).getVisibility() == View.VISIBLE);

        // deleting a row above a row on its second unit leaves that row as it was
        a.onBackPressed();
        addFromHome(a, R.id.rv_offers, "خيار", 0);
        // Unit index 1 of the apples is the carton, which the row must keep after the row above it
        // goes.
        addFromHome(a, R.id.rv_most_ordered, "تفاح أحمر", 1);
        View again = openCart(a);
        cartRow(again, "خيار").findViewById(R.id.iv_delete).performClick();
        // Waits both for the database to hold one row and for the list to show one child, so the
        // row checked next is the rebound one.
        waitFor("apples alone", () -> cartRows().size() == 1 && again.findViewById(R.id.rv_products) != null
                && ((RecyclerView) again.findViewById(R.id.rv_products)).getChildCount() == 1);
        assertEquals(1, cartRows().get(0).getSelectedUnitPosition());
        assertTrue(shows(cartRow(again, "تفاح أحمر"), "كرتون"));
    }

    @Test
    public void orderSendsTheChosenUnitsWithTheCouponThenEmptiesTheCartAndOpensMyOrders() {
        login(CASH_CLIENT);
        MainActivity a = startMain();
        addFromHome(a, R.id.rv_most_ordered, "طماطم", 1);            // unit 102
        addFromHome(a, R.id.rv_recently_added, "جبنة بيضاء", 0);     // unit 701
        View form = openCompleteOrder(a);
        // The form is prefilled from the logged-in client's saved data.
        assertEquals("أحمد محمد", text(form, R.id.et_username));
        assertEquals(CASH_CLIENT, text(form, R.id.et_phone_number));
        assertEquals("ahmed@example.com", text(form, R.id.et_email));

        type(form, R.id.etCoupon, "SAVE10");
        click(form, R.id.checkCouponBtn);
        // The coupon answer is shown as a percentage at the end of the label, so only the end is
        // compared.
        waitFor("coupon", () -> text(form, R.id.tvInvalidCoupon).endsWith("10.00 %"));
        type(form, R.id.etAddress, "الرياض، حي النخيل");
        click(form, R.id.btnOrder);

        // A successful order replaces the form with my orders, and the cart rows are removed from
        // the database.
        waitFor("my orders", () -> top(a) instanceof MyOrdersFragment);
        // 1001 is the order number shown to the user; id 1, which getOrderDetails takes, is the
        // same order on the server.
        assertEquals("تم إرسال طلبك بنجاح، رقم الطلب 1001", latestMessage());
        waitFor("cart emptied", () -> cartRows().isEmpty());
        OrderDetailsResponse stored = RetrofitClass.getNetworkInstance().getOrderDetails(1).blockingGet();
        List<String> lines = new ArrayList<>();
        for (OrderProductModel p : stored.getOrderProducts()) lines.add(p.getItemId() + " " + p.getUnitName());
        // Each line is item id and unit name in cart order, showing the unit picked in the dialog
        // was sent rather than the first one.
        assertEquals(Arrays.asList("1 صندوق", "7 علبة"), lines);
        assertEquals("4.10", stored.getRequest().getDiscount());   // 10 % of 27.00 + 14.00
        assertEquals("15.00", stored.getRequest().getFee());       // the flat fee the cart showed
    }

    @Test
    public void completeOrderFlagsAnEmptyFieldAnUnknownCouponAndAnItemShortOfStock() {
        login(CASH_CLIENT);
        MainActivity a = startMain();
        addFromHome(a, R.id.rv_recently_added, "جبنة شيدر", 0);
        View form = openCompleteOrder(a);
        click(form, R.id.btnOrder);
        // With the address empty the form sets an error on the field and stays open.
        assertEquals(a.getString(R.string.addressRequired), ((EditText) form.findViewById(R.id.etAddress)).getError());
        assertTrue(top(a) instanceof CompleteOrderFragment);

        type(form, R.id.etCoupon, "NOPE");
        click(form, R.id.checkCouponBtn);
        // An unknown code puts the refusal text in the same label that shows the percentage.
        waitFor("coupon refused", () -> text(form, R.id.tvInvalidCoupon).equals("كود الخصم غير صحيح"));

        // another client buys both pieces of cheddar first
        String other = RetrofitClass.getNetworkInstance().login(ONLINE_CLIENT, "123456").blockingGet().getToken();
        // Item 8, unit 801, quantity 2 takes the whole stock before this client orders.
        assertTrue(placeOrder(other, line(8, 801, 2)).isStatus());
        type(form, R.id.etAddress, "الرياض، حي النخيل");
        click(form, R.id.btnOrder);
        // The server refuses the order for lack of stock; the app returns to the cart and marks
        // the stored row through isHasQuantity.
        waitFor("back in the cart", () -> top(a) instanceof CartFragment);
        waitFor("row flagged", () -> cartRows().get(0).isHasQuantity());
    }

    @Test
    public void aTapOnTheMapFillsThePickedAddressBack() {
        // Granted up front so the location picker can use location without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login(CASH_CLIENT);
        MainActivity a = startMain();
        addFromHome(a, R.id.rv_recently_added, "جبنة بيضاء", 0);
        View form = openCompleteOrder(a);
        click(form, R.id.locationBtn);
        LocationFragment picker = (LocationFragment) top(a);

        // Robolectric's Geocoder answers nothing unless told; the tap's point is kept without an address
        View map = picker.getChildFragmentManager().findFragmentById(R.id.map).requireView();
        // The first tap, near the corner, comes before the Geocoder has any answer; the point is
        // still kept in wayLatitude.
        tap(map, 30, 30);
        assertTrue((double) field(picker, "wayLatitude") != 0);
        Address address = new Address(new Locale("ar"));
        address.setAddressLine(0, "جدة، حي الروضة");
        // From now on each lookup by location returns this one address.
        shadowOf((Geocoder) field(picker, "geocoder")).setFromLocation(Collections.singletonList(address));
        // A second tap at another point triggers a lookup that now finds it, and the label shows
        // its first address line.
        tap(map, map.getWidth() / 2f + 40, map.getHeight() / 2f - 30);
        assertEquals("جدة، حي الروضة", text(picker.requireView(), R.id.tvAddress));

        // Saving returns to the order form with the picked address filled in.
        click(picker.requireView(), R.id.btnSave);
        waitFor("order form again", () -> top(a) instanceof CompleteOrderFragment
                && text(top(a).requireView(), R.id.etAddress).equals("جدة، حي الروضة"));
    }

    @Test
    public void anOnlinePayerWhoDoesNotPayGetsTheOrderSavedWithoutPayment() {
        MainActivity a = orderAsOnlinePayer();
        Intent sent = pay(a);
        // The merchant email in the payment intent comes from the server's merchant data.
        assertEquals("merchant@shop.example", sent.getStringExtra("pt_merchant_email"));
        waitFor("my orders", () -> top(a) instanceof MyOrdersFragment);
        // The order is still saved, and the user is told the bill was kept without payment.
        assertEquals(a.getString(R.string.billSavedWithoutPayment), latestMessage());
        waitFor("cart emptied", () -> cartRows().isEmpty());
    }

    @Test
    public void aPaidPaymentSavesTheBillOnTheServer() {
        MainActivity a = orderAsOnlinePayer();
        // the stand-in always answers unpaid: this test alone hands back a paid answer
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Intent paid = new Intent().putExtra("pt_response_code", "100").putExtra("pt_transaction_id", "TX-77");
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, paid);
        idle();
        waitFor("bill saved", () -> top(a) instanceof MyOrdersFragment);
        assertEquals(a.getString(R.string.billSaved), latestMessage());
        // The stored order's payment type becomes "1" once the paid result is reported.
        assertEquals("1", RetrofitClass.getNetworkInstance().getOrderDetails(1).blockingGet().getRequest().getPaymentType());
    }

    @Test
    public void myOrdersListsTheOrdersAndATapShowsTheirDetails() {
        MainActivity a = startWithAnOrder();
        View details = openOrderDetails(a);
        assertEquals("جديد", text(details, R.id.tvOrderStatus));
        assertEquals(a.getString(R.string.cashOnDelivery), text(details, R.id.tvPaymentType));
        // Items 127.10, tax 19.06, fee 15.00; bill 127.10 + 19.06 + 15.00 = 161.16.
        assertEquals("127.10" + SR, text(details, R.id.tvOrderTotal));
        assertEquals("19.06" + SR, text(details, R.id.tvTotalAdds));
        assertEquals("15.00" + SR, text(details, R.id.tvFee));
        assertEquals("161.16" + SR, text(details, R.id.tvBillTotal));
        RecyclerView products = details.findViewById(R.id.rvDetails);
        // Each product row names its unit: the carton for the apples, the litre for the juice.
        assertTrue(shows(products, "تفاح أحمر") && shows(products, "كرتون"));
        assertTrue(shows(products, "عصير برتقال") && shows(products, "لتر"));
    }

    @Test
    public void editingAnOrderAsksAboutTheCartThenFillsItWithTheOrdersItems() {
        MainActivity a = startWithAnOrder();
        addFromHome(a, R.id.rv_recently_added, "جبنة بيضاء", 0);
        View details = openOrderDetails(a);
        click(details, R.id.btnEdit);
        // The cart already holds the cheese, so editing first asks whether to replace it.
        assertEquals(a.getString(R.string.cartNotEmpty), latestMessage());
        // the order's items may still be on their way: continue, and edit again until the cart opens
        waitFor("cart", () -> {
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            if (ask.isShowing()) ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            else click(details, R.id.btnEdit);
            return top(a) instanceof CartFragment;
        });
        View cart = top(a).requireView();
        waitFor("order items", () -> cartRows().size() == 2);
        // Rows loaded from an order are marked as edits and take the order's quantities: one
        // carton, two litres.
        for (ProductModel row : cartRows()) assertTrue(row.isIs_edite());
        assertEquals(a.getString(R.string.quantity) + ": 1", text(cartRow(cart, "كرتون"), R.id.tv_product_quantity));
        assertEquals(a.getString(R.string.quantity) + ": 2", text(cartRow(cart, "لتر"), R.id.tv_product_quantity));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btnDelete).getVisibility());
        // The order being edited is remembered by its id, 1.
        assertEquals(1, UserData.getCurrentOrderId(a));
        // a row holder that showed an edited order's row shows a plain row's notes and buttons
        RecyclerView rows = cart.findViewById(R.id.rv_products);
        // Inserts product 7 straight through the repository as a plain, unedited row.
        CartRepo.initCartRepo(a).insertTask(RetrofitClass.getNetworkInstance().productDetails(7, "").blockingGet().getProductModel());
        waitFor("plain row", () -> rows.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // One holder bound first to the edited apples row and then to the plain cheese row shows
        // whether binding restores what the edited row turned off.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, 0);   // rows by product id: apples (edited), cheese, juice (edited)
        adapter.bindViewHolder(holder, 1);
        assertTrue(holder.itemView.findViewById(R.id.etNotes).isEnabled());
        assertEquals(View.VISIBLE, ((View) holder.itemView.findViewById(R.id.iv_delete).getParent()).getVisibility());

        // Kept so a different instance later proves home rebuilt its drawer pages.
        MenuItem page = item(a, "سياسة الخصوصية");
        a.onBackPressed();
        assertTrue(top(a) instanceof OrderDetailsFragment);
        // home, made again under the order, puts its drawer pages back once
        waitFor("drawer pages again", () -> item(a, "سياسة الخصوصية") != page);
        // Counting titles over the whole menu confirms the page was not added on top of the old
        // one.
        int pages = 0;
        for (int i = 0; i < a.getNavigationView().getMenu().size(); i++) {
            if ("سياسة الخصوصية".contentEquals(a.getNavigationView().getMenu().getItem(i).getTitle())) pages++;
        }
        assertEquals(1, pages);
    }

    @Test
    public void payingOnlineFromOrderDetailsSendsTheMerchantData() {
        MainActivity a = startWithAnOrder();
        View details = openOrderDetails(a);
        Fragment screen = top(a);
        // the merchant data comes in its own request; a user taps once the screen has settled
        waitFor("merchant data", () -> !"".equals(field(screen, "merchantEmail")));
        click(details, R.id.ePayment);
        Intent sent = pay(a);
        assertEquals("merchant@shop.example", sent.getStringExtra("pt_merchant_email"));
        assertEquals("stub-secret-key", sent.getStringExtra("pt_secret_key"));
        // The amount sent is the order's bill total, 161.16.
        assertEquals(161.16, sent.getDoubleExtra("pt_amount", 0), 0.001);
        assertEquals(a.getString(R.string.billSavedWithoutPayment), latestMessage());
    }

    // ---------------------------------------------------------------- helpers

    /** The online payer orders one item; the payment dialog comes and its e-payment is tapped. */
    private MainActivity orderAsOnlinePayer() {
        login(ONLINE_CLIENT);
        MainActivity a = startMain();
        addFromHome(a, R.id.rv_recently_added, "جبنة بيضاء", 0);
        View form = openCompleteOrder(a);
        Fragment screen = top(a);
        // the client's payment kind comes in its own request; a user taps once the form has settled
        waitFor("payment kind", () -> (boolean) field(screen, "ePay"));
        type(form, R.id.etAddress, "جدة، حي الروضة");
        click(form, R.id.btnOrder);
        waitFor("payment dialog", () -> {
            // Advances the paused looper's clock by 100 ms each pass, so messages posted with a
            // delay are delivered; idle() alone runs only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.ePayment) != null;
        });
        // Tapping e-payment starts PayTabActivity for a result, which pay() or the caller then
        // picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.ePayment).performClick();
        idle();
        return a;
    }

    /** Runs the payment stand-in on the intent the app started and hands its answer back. */
    private static Intent pay(MainActivity a) {
        // Consumes the next activity started for a result, which must be the payment screen.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PayTabActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only create runs; the result code and intent are read from what the payment screen set
        // by then.
        PayTabActivity payment = Robolectric.buildActivity(PayTabActivity.class, started.intent).create().get();
        // The result reaches the main activity as onActivityResult with that code and intent.
        shadowOf(a).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        idle();
        return started.intent;
    }

    /** Order 1001 of the cash client (1 carton of apples, 2 litres of juice), then the app. */
    private MainActivity startWithAnOrder() {
        login(CASH_CLIENT);
        // Placed through the API before the app starts, so my orders finds it on first load: item
        // 3 unit 302 once, item 9 unit 901 twice.
        assertTrue(placeOrder(UserData.getUserToken(RuntimeEnvironment.getApplication()),
                line(3, 302, 1), line(9, 901, 2)).isStatus());
        return startMain();
    }

    private static View openOrderDetails(MainActivity a) {
        // Selects my orders as a drawer tap would, without opening the drawer.
        a.getNavigationView().getMenu().performIdentifierAction(R.id.nav_my_orders, 0);
        waitFor("my orders", () -> top(a) instanceof MyOrdersFragment);
        RecyclerView orders = top(a).requireView().findViewById(R.id.rv_orders);
        // Exactly one row must show, with its number, status and bill.
        waitFor("order row", () -> orders.getChildCount() == 1);
        assertTrue(shows(orders, "1001") && shows(orders, "جديد") && shows(orders, "161.16"));
        orders.getChildAt(0).performClick();
        waitFor("details", () -> top(a) instanceof OrderDetailsFragment
                && text(top(a).requireView(), R.id.tvOrderNo).equals("1001"));
        return top(a).requireView();
    }

    private static OrderDetails placeOrder(String token, OrderArray... lines) {
        OrderDetails order = new OrderDetails();
        order.setOrderDetails(Arrays.asList(lines));
        // Sent synchronously on the test thread; isStatus on the answer tells whether the server
        // accepted it.
        return RetrofitClass.getNetworkInstance().requestNewOrder(token, 0, order).blockingGet();
    }

    private static OrderArray line(int item, int unit, int quantity) {
        OrderArray line = new OrderArray();
        line.setItem_id(item);
        line.setUnit_id(unit);
        line.setQuantity(String.valueOf(quantity));
        return line;
    }

    /** Taps "add to cart" on the home row showing name, picks the unit and adds it. */
    private static void addFromHome(MainActivity a, int listId, String name, int unit) {
        RecyclerView list = a.findViewById(listId);
        View[] row = new View[1];
        // The one-element array lets the lambda hand the found row out; the search repeats until
        // the list has bound that product.
        waitFor(name, () -> (row[0] = rowShowing(list, name)) != null);
        // Reading the badge first lets the wait succeed on any change, whatever the count was
        // before.
        String before = text(a.findViewById(android.R.id.content), R.id.tv_cart_badge);
        row[0].findViewById(R.id.ib_add_to_cart).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.unitsSpinner)).setSelection(unit);
        idle();
        dialog.findViewById(R.id.btn_order).performClick();
        waitFor("badge", () -> !text(a.findViewById(android.R.id.content), R.id.tv_cart_badge).equals(before));
    }

    private static View rowShowing(RecyclerView list, String text) {
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling each position into view and idling lays it out, so rows below the screen
            // get a holder too; the first row showing the text wins.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && shows(holder.itemView, text)) return holder.itemView;
        }
        return null;
    }

    private static View openCart(MainActivity a) {
        click(a.findViewById(android.R.id.content), R.id.iv_cart);
        assertTrue(top(a) instanceof CartFragment);
        View cart = top(a).requireView();
        // The totals fill after the rows load; an empty bill total means they have not arrived.
        waitFor("cart totals", () -> !text(cart, R.id.tv_bill_total).isEmpty());
        return cart;
    }

    private static View openCompleteOrder(MainActivity a) {
        // The caller must be logged in and over the minimum, or the form does not open and the
        // assertion fails.
        click(openCart(a), R.id.btnOrder);
        assertTrue(top(a) instanceof CompleteOrderFragment);
        return top(a).requireView();
    }

    private static View cartRow(View cart, String name) {
        View row = rowShowing(cart.findViewById(R.id.rv_products), name);
        if (row == null) throw new AssertionError("no cart row " + name);
        return row;
    }

    private static List<ProductModel> cartRows() {
        LiveData<List<ProductModel>> rows = CartRepo.initCartRepo(RuntimeEnvironment.getApplication()).allTasks();
        // The repository's LiveData fills only while observed; one observer is added the first
        // time and kept, so later calls read fresh values without stacking observers.
        if (!rows.hasActiveObservers()) rows.observeForever(r -> { });
        idle();
        // Before the first value arrives the rows read as an empty list, not null.
        return rows.getValue() == null ? Collections.emptyList() : rows.getValue();
    }

    private static Fragment top(MainActivity a) {
        // Idling first commits pending fragment transactions, so the answer reflects the latest
        // navigation.
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart read as a tap, not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String latestMessage() {
        // String.valueOf turns a missing message into "null" instead of throwing, so the assert
        // reports the mismatch.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
