/*
 * Searches products by name while the user types and shows the matches in a two-column grid. Each
 * edit trims the text and sends a new search through ProductsViewModel. An answer is applied only
 * if the field still holds the text it was sent for, so an answer that arrives late cannot
 * overwrite a newer one. Cart and favourite taps go to ProductsFragment.ItemClicks, with the
 * addedItems map kept in step with the cart as on the product list screen.
 */
package com.calvalin.skyfood.ui.fragments.search_fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.ProductsAdapter;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.ui.fragments.products_fragment.ProductsFragment;
import com.calvalin.skyfood.ui.fragments.products_fragment.ProductsViewModel;
import com.calvalin.skyfood.user_data.UserData;

/**
 * Searches the products by name as the text is typed; shows the matches, or a no-data text when
 * nothing matches.
 */
public class SearchFragment extends Fragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_cart)
    ImageView ivCart;

    private MainActivity parentActivity;
    /**
     * Scoped to this fragment; the same instance backs ItemClicks and every search call.
     */
    private ProductsViewModel viewModel;
    private ProductsAdapter productsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        viewModel = new ViewModelProvider(this).get(ProductsViewModel.class);
        viewModel.setFavouriteRequestModel(UserData.userAuth(parentActivity));
        viewModel.initCartRepo(parentActivity);
        // Same cart key as in addToCart: selected unit id, "_", product id.
        viewModel.getDataList().observe(getViewLifecycleOwner(), list -> {
            // Rebuilt from scratch on each list, so removed items drop out of the map.
            viewModel.getAddedItems().clear();
            for (int i = 0; i < list.size(); i++) {
                viewModel.getAddedItems().put(list.get(i).getSelectedUnitId() + "_" + list.get(i).getId(), list.get(i).isIs_edite());
            }
        });

        rvProducts.setLayoutManager(new GridLayoutManager(parentActivity, 2));
        productsAdapter = new ProductsAdapter(parentActivity);
        // Reuses the product list's click handling. It must be built here, after attach, because
        // it reads the activity at construction.
        productsAdapter.setAddToCartInterface(new ProductsFragment.ItemClicks(this, viewModel, ivCart));
        rvProducts.setAdapter(productsAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so spaces alone count as empty, and "tea " and "tea" search
                // the same.
                search(s.toString().trim());
            }
        });
        return view;
    }

    private void search(String text) {
        // Empty text sends no request. The grid is emptied and the no-data text is hidden, since
        // nothing was searched.
        if (text.isEmpty()) {
            productsAdapter.clearData();
            tvNoData.setVisibility(View.GONE);
            return;
        }
        // Each keystroke starts its own request and observer, so several may be pending at once.
        viewModel.search(text).observe(getViewLifecycleOwner(), response -> {
            // An answer for text that has since changed is dropped; an error leaves the list as it is.
            if (!text.equals(etSearch.getText().toString().trim()) || response.getThrowable() != null) {
                return;
            }
            // A false status and an empty result are both shown as no data.
            if (response.getStatus() && !response.getItems().isEmpty()) {
                productsAdapter.setProducts(response.getItems());
                tvNoData.setVisibility(View.GONE);
            } else {
                productsAdapter.clearData();
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                parentActivity.onBackPressed();
                break;
            case R.id.iv_cart:
                // The cart opens on top of the search, which keeps its text and results for when
                // back is pressed.
                parentActivity.getFragmentsReplacer().addFragment(new CartFragment());
                break;
        }
    }
}
