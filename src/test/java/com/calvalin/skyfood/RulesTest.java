/*
 * Plain Robolectric tests check CustomMethods' phone, email, price, percent, time, date and
 * distance helpers, and drive EndlessRecyclerViewScrollListener with scripted scroll positions. A
 * Pager subclass records each onLoadMore call as a page/total string in loads. Its scroll helper
 * sets the last and count fields that the test's anonymous layout managers return.
 */
package com.calvalin.skyfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.CustomMethods;
import com.calvalin.skyfood.utils.EndlessRecyclerViewScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** CustomMethods' validators and formats, and EndlessRecyclerViewScrollListener's paging. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Read by the overridden layout manager methods, so each scroll sees the position and item
     * count the test set.
     */
    private int last, count;
    private final List<String> loads = new ArrayList<>();

    @Test
    public void validators() {
        // Eleven digits beginning with 01 pass. A 02 prefix, ten digits or twelve digits fail.
        assertTrue(CustomMethods.isValidMobile("01234567890"));
        assertFalse(CustomMethods.isValidMobile("02234567890"));
        assertFalse(CustomMethods.isValidMobile("0123456789"));
        assertFalse(CustomMethods.isValidMobile("012345678901"));
        assertTrue(CustomMethods.isEmailValid("ahmed@example.com"));
        assertFalse(CustomMethods.isEmailValid("ahmed.example.com"));
    }

    @Test
    public void formatsUseLatinDigitsUnderTheArabicLocale() {
        // Under an Arabic default locale, each formatted number must still use Latin digits.
        assertEquals("ar", Locale.getDefault().getLanguage());
        UserData.saveCurrency(context, "ر.س");
        // Prices get two decimals, followed by the saved currency after a space.
        assertEquals("5.00 ر.س", CustomMethods.srPrice(context, "5"));
        assertEquals("7.46 %", CustomMethods.twoDicPercent(7.456));
        // The hour loses its leading zero, and a string with no time part gives an empty time.
        assertEquals("9:05", CustomMethods.time("2024-03-05 09:05:00"));
        assertEquals("2024-03-05", CustomMethods.date("2024-03-05 09:05:00"));
        assertEquals("", CustomMethods.time("2024-03-05"));
        // Riyadh to Jeddah; at 0.31° the cosine of a zero angle rounds just above 1
        assertEquals(845, CustomMethods.distanceKM(24.7136, 46.6753, 21.4858, 39.1925), 5);
        // Identical points must give exactly 0.0, not the NaN that Math.acos returns for an
        // argument above 1.
        assertEquals(0.0, CustomMethods.distanceKM(0.31, 32.53, 0.31, 32.53), 0.0);
    }

    /** Pages into loads as "page/total"; the layout manager answers last and count. */
    private class Pager extends EndlessRecyclerViewScrollListener {
        Pager(LinearLayoutManager manager) {
            super(manager);
        }

        Pager(GridLayoutManager manager) {
            super(manager);
        }

        @Override
        public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            loads.add(page + "/" + totalItemsCount);
        }

        void scroll(int lastVisible, int total) {
            last = lastVisible;
            count = total;
            // A dy of 1 reports a downward scroll. The RecyclerView argument is null, and
            // onLoadMore receives it as view.
            onScrolled(null, 0, 1);
        }
    }

    @Test
    public void listPagesNearTheEndOnceAndRestartsWhenTheListShrinks() {
        Pager pager = new Pager(new LinearLayoutManager(context) {
            @Override public int findLastVisibleItemPosition() { return last; }
            @Override public int getItemCount() { return count; }
        });
        // Loading starts at 18 of 20 but not at 17, a margin of three items. Position 18 asks for
        // page 1 at 20 items, and 19 adds nothing while that load is pending. Growth to 30 lets 28
        // ask for page 2. The drop to 10 restarts the page count without loading, and growth back
        // to 20 asks for page 1 again.
        pager.scroll(17, 20);
        pager.scroll(18, 20);
        pager.scroll(19, 20);
        pager.scroll(28, 30);
        pager.scroll(9, 10);
        pager.scroll(18, 20);
        assertEquals(Arrays.asList("1/20", "2/30", "1/20"), loads);
    }

    @Test
    public void gridThresholdCountsRows() {
        Pager pager = new Pager(new GridLayoutManager(context, 2) {
            @Override public int findLastVisibleItemPosition() { return last; }
            @Override public int getItemCount() { return count; }
        });
        // With two columns, 14 of 20 stays quiet and 15 loads. That is a margin of six items,
        // twice the plain list's three.
        pager.scroll(14, 20);
        pager.scroll(15, 20);
        assertEquals(Arrays.asList("1/20"), loads);
    }
}
