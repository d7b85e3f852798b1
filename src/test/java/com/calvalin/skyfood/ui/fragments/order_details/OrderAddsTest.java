package com.calvalin.skyfood.ui.fragments.order_details;

import static org.junit.Assert.assertEquals;

import com.calvalin.skyfood.models.order_details_response.AddsResponeModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** OrderDetailsViewModel.totalAdds sums every addition, in Latin digits under the app's Arabic locale. */
@RunWith(RobolectricTestRunner.class)
public class OrderAddsTest {

    @Test
    public void totalAddsSumsEveryAddition() {
        OrderDetailsViewModel vm = new OrderDetailsViewModel();
        Gson gson = new Gson();
        assertEquals("3.50", vm.totalAdds(Arrays.asList(
                gson.fromJson("{\"addition_value\":\"1.5\"}", AddsResponeModel.class),
                gson.fromJson("{\"addition_value\":\"2\"}", AddsResponeModel.class))));
    }
}
