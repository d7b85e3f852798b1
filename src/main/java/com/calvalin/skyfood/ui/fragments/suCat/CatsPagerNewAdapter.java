/*
 * Feeds a fragment pager with one SingleSubCategoryNew page per category; each page is created
 * from the id of the category at the same position.
 */
package com.calvalin.skyfood.ui.fragments.suCat;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvalin.skyfood.models.home.CategoriesModel;

import java.util.List;

public class CatsPagerNewAdapter extends FragmentPagerAdapter {

    private List<CategoriesModel> categories;

    public void setCategories(List<CategoriesModel> categories) {
        this.categories = categories;
    }

    public CatsPagerNewAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SingleSubCategoryNew.newInstance(categories.get(position).getId());
    }

    @Override
    public int getCount() {
        // The list starts null, so setCategories must run before the pager asks for the count or
        // for any page.
        return categories.size();
    }
}
