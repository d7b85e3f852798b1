/*
 * Checks the cart's money rules at two levels. CartViewModel's totals and percentage fee are
 * computed directly from hand-built ProductModel rows. Through MainActivity started by
 * AppTestBase, CartFragment shows a zero fee while the bill is above the settings' max charge and
 * brings the flat fee back when it drops under.
 */
package com.calvalin.skyfood.ui.fragments.cart_fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calvalin.skyfood.AppTestBase;
import com.calvalin.skyfood.R;
import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.user_data.UserData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** CartViewModel's totals and percentage fee, and CartFragment's max-charge waiver. */
public class CartRulesTest extends AppTestBase {

    /**
     * Builds one cart line: unit is an index into the units JSON, and the totals below count that
     * unit's price and VAT times the quantity.
     */
    private static ProductModel row(String vatState, String units, int unit, int quantity) {
        ProductModel p = new ProductModel();
        p.setVatState(vatState);
        p.setSelectedUnitPosition(unit);
        p.setCartQuantity(quantity);
        p.setUnitsList(units);
        return p;
    }

    @Test
    public void totalsOfACartMixingVatStates() {
        CartViewModel vm = new CartViewModel();
        // 2 x the second unit (40 + VAT 6), then 3 x 10 with VAT state "0"
        List<ProductModel> cart = Arrays.asList(
                row("1", "[{new_price:'10.00',vat:'1.50'},{new_price:'40.00',vat:'6.00'}]", 1, 2),
                row("0", "[{new_price:'10.00',vat:'0.00'}]", 0, 3));
        // 80.00 (2 x 40.00) plus 30.00 (3 x 10.00).
        assertEquals("110.00", vm.totalItemsPrice(cart));
        // Only the first line adds VAT, 2 x 6.00; the second line's unit carries 0.00.
        assertEquals("12.00", vm.totalAdds(cart));
        // Items plus adds, 110.00 + 12.00.
        assertEquals("122.00", vm.totalSalePrices(cart));
    }

    @Test
    public void feeIsAPercentForType0() {
        CartViewModel vm = new CartViewModel();
        vm.setFee("5");
        // 5 percent of 250.00.
        assertEquals("12.50", vm.totalFees("250.00"));
        // 250.00 plus the 12.50 fee.
        assertEquals("262.50", vm.totalPrice("0.00", "250.00"));
    }

    @Test
    public void cartWaivesTheFeeAboveTheMaxChargeAndRestoresIt() {
        MainActivity activity = startMain();
        // The waiver needs the max charge of 200 in UserData before the cart opens.
        waitFor("settings", () -> UserData.getMaxCharge(activity) == 200);
        // one carton of apples (110.00 + 16.50 VAT); the seed's flat fee is 15.00
        ProductModel apples = RetrofitClass.getNetworkInstance().productDetails(3, "").blockingGet().getProductModel();
        apples.setSelectedUnitPosition(1);
        apples.setSelectedUnitId(302);
        apples.setCartQuantity(1);
        CartRepo.initCartRepo(RuntimeEnvironment.getApplication()).insertTask(apples);
        activity.findViewById(R.id.iv_cart).performClick();
        idle();
        View cart = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        TextView fee = cart.findViewById(R.id.tvTotalFee);
        TextView bill = cart.findViewById(R.id.tv_bill_total);
        // 126.50 for the carton plus the 15.00 fee; this is waited for because the bill is filled
        // in after the cart loads.
        waitFor("bill", () -> bill.getText().toString().startsWith("141.50"));
        assertEquals("15.00 ر.س", fee.getText().toString());

        // the row's "+" is iv_decrease_quantity (the adapter crosses the ids), its "-" iv_increase_quantity
        cart.findViewById(R.id.iv_decrease_quantity).performClick();
        // Two cartons, 220.00 + 33.00 VAT = 253.00, are over 200, so no fee is added.
        waitFor("bill above the max", () -> bill.getText().toString().startsWith("253.00"));
        assertEquals("0.00 ر.س", fee.getText().toString());

        cart.findViewById(R.id.iv_increase_quantity).performClick();
        // Back to one carton, under 200, so the 15.00 fee returns.
        waitFor("bill under the max", () -> bill.getText().toString().startsWith("141.50"));
        assertEquals("15.00 ر.س", fee.getText().toString());
    }
}
