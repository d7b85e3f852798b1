package com.calvalin.skyfood.ui.fragments.sub_categories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.models.home.CategoriesModel;
import com.calvalin.skyfood.ui.fragments.suCat.CatsPagerNewAdapter;
import com.calvalin.skyfood.ui.fragments.suCat.SubCategoriesNew;

import java.util.Collections;

/**
 * A tapped sub-category: SubCategoriesNew's toolbar (title, back, cart badge) over one
 * SingleSubCategoryNew page with that sub-category's products and price filter. It is a
 * SubCategoriesNew because the page casts its parent to one.
 */
public class SubCategories extends SubCategoriesNew {

    private ViewPager vpProducts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_sub_category_products, container, false);
        vpProducts = root.findViewById(R.id.vp_products);
        View header = super.onCreateView(inflater, root, savedInstanceState);
        // Only the toolbar of SubCategoriesNew's screen is shown; its grid stays empty.
        header.findViewById(R.id.rv_categories).setVisibility(View.GONE);
        root.addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Called from SubCategoriesNew.onCreateView: one page, the tapped sub-category's products,
     * instead of that sub-category's own sub-categories.
     */
    @Override
    protected void setTabs() {
        CategoriesModel subCategory = new CategoriesModel();
        subCategory.setId(getArguments().getInt("catId", 0));
        CatsPagerNewAdapter pagerAdapter = new CatsPagerNewAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setCategories(Collections.singletonList(subCategory));
        vpProducts.setAdapter(pagerAdapter);
    }
}
