/*
 * Hosts a category screen: a toolbar titled from the arguments, a cart icon with a badge counting
 * cart rows, and a three-column grid of the sub-categories of the given category. The arguments
 * catId, catName and img are read in onCreateView, and the grid shows a shimmer until the
 * sub-category request returns. The view model comes from the activity, so child
 * SingleSubCategoryNew pages share it and reach the cart icon through getIvCart. Tapping a
 * sub-category opens a SubCategories fragment with its position, id, name and image. The drawer is
 * disabled while this fragment is resumed and re-enabled when it stops.
 */
package com.calvalin.skyfood.ui.fragments.suCat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.CategoriesAdapter;
import com.calvalin.skyfood.adapters.ShimmerAdapter;
import com.calvalin.skyfood.models.home.CategoriesModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.ui.fragments.sub_categories.SubCategories;

import java.util.List;

public class SubCategoriesNew extends Fragment {

    private static final String TAG = "SubCategories";
    private Unbinder binder;
    private SubCategoriesNewViewModel categoriesViewModel;
    private CategoriesAdapter categoriesAdapter;
    private ShimmerAdapter shimmerAdapter;
    private MainActivity parentActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cart_badge)
    TextView tvCartBadge;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    private String img = "";
    private int catId;

    /**
     * Child pages pass this icon to the add-to-cart dialog; it is null before onCreateView binds
     * the views and after onDestroy unbinds them.
     */
    ImageView getIvCart() {
        return ivCart;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sub_categories_new, container, false);
        binder = ButterKnife.bind(this, v);
        parentActivity = (MainActivity) getActivity();
        ivCart.setVisibility(View.VISIBLE);
        tvCartBadge.setVisibility(View.VISIBLE);
        categoriesViewModel = new ViewModelProvider(parentActivity).get(SubCategoriesNewViewModel.class);
        // Missing arguments fall back to 0 for the id, "Error" for the title and an empty string
        // for the image.
        catId = getArguments().getInt("catId", 0);
        String catName = getArguments().getString("catName", "Error");
        img = getArguments().getString("img", "");
        tvTitle.setText(catName);
        shimmerAdapter = new ShimmerAdapter(R.layout.shimmer_item_category, 4);
        // Must run before getDataList, which reads the cart repo; the badge shows the cart row
        // count and ignores a null list.
        categoriesViewModel.initCartRepo(parentActivity);
        categoriesViewModel.getDataList().observe(this, list -> {
            if (list != null)
                tvCartBadge.setText(String.valueOf(list.size()));
        });
        prepareCategoriesRecyclerView();
        setTabs();
        return v;
    }

    private void prepareCategoriesRecyclerView() {
        rvCategories.setLayoutManager(new GridLayoutManager(parentActivity, 3));
        rvCategories.setHasFixedSize(true);
        categoriesAdapter = new CategoriesAdapter(parentActivity);
        categoriesAdapter.setCategoryClick((id, position, text, image) -> {
            SubCategories subCategories = new SubCategories();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("catId", id);
            bundle.putString("catName", text);
            bundle.putString("img", image);
            subCategories.setArguments(bundle);
            parentActivity.getFragmentsReplacer().addFragment(subCategories);
        });
        rvCategories.setAdapter(shimmerAdapter);
    }

    protected void setTabs() {
        // The else pairs with the status check, so a response carrying a throwable changes nothing
        // and the shimmer stays. A false status shows the toast. A true status shows the list and
        // still shows the same toast when the list is empty.
        categoriesViewModel.subCategories(catId).observe(this, response -> {
            if (response.getThrowable() == null)
                if (response.getStatus()) {
                    List<CategoriesModel> list = response.getData();
                    categoriesAdapter.setCategories(list);
                    rvCategories.setAdapter(categoriesAdapter);
                    if (list.isEmpty())
                        Toast.makeText(parentActivity, "لا يوجد اقسام", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(parentActivity, "لا يوجد اقسام", Toast.LENGTH_SHORT).show();
                }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_cart})
    public void onViewClicked(View view) {
        // Both icons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                parentActivity.onBackPressed();
                break;
            case R.id.iv_cart:
                parentActivity.getFragmentsReplacer().addFragment(new CartFragment());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views and their click listeners; a second call would throw.
        binder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        parentActivity.disableDrawer();
    }

    @Override
    public void onStop() {
        super.onStop();
        parentActivity.enableDrawer();
    }
}
