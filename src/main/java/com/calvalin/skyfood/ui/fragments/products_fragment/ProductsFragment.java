/*
 * Shows one product list in a two-column grid. The list is fetched from ProductsViewModel a page
 * at a time, and each page is appended to one growing list. onCreateView sets the title from the
 * productsType argument, wires the view model's cart data and badge, builds the grid and its
 * scroll listener, then asks for page 1. The scroll listener requests further pages as long as
 * they do not pass lastPage, which each loaded page updates. Taps on a product, its add-to-cart
 * button or its heart go to the shared ItemClicks, which reads the addedItems map that is kept in
 * step with the cart here.
 */
package com.calvalin.skyfood.ui.fragments.products_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.ui.fragments.product_details.ProductDetails;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.AddToCartDialog;
import com.calvalin.skyfood.utils.AddToCartInterface;
import com.calvalin.skyfood.utils.Constants;
import com.calvalin.skyfood.utils.CustomMethods;
import com.calvalin.skyfood.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The full list of offers, most-ordered or recently-added products (the "productsType" argument),
 * loaded a page at a time as the list scrolls.
 */
public class ProductsFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_cart_badge)
    TextView tvCartBadge;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;

    /**
     * Set in onCreateView before anything uses it. Navigation here and in ItemClicks needs
     * MainActivity, so the host must be one or the cast throws.
     */
    private MainActivity parentActivity;
    private ProductsViewModel viewModel;
    private ProductsAdapter productsAdapter;
    /**
     * Every page loaded so far, in order. loadPage appends to it and hands the whole list to the
     * adapter again.
     */
    private List<ProductModel> products;
    private String productsType;
    /**
     * The last page number the server reported. It starts at 1, so no second page is asked for
     * until page 1 has answered with the real count.
     */
    private int lastPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        // A missing productsType falls back to offers, which matches the default title below.
        productsType = getArguments().getString(Constants.PRODUCTS_TYPE, Constants.OFFERS_PRODUCTS);
        switch (productsType) {
            case Constants.MOST_ORDERED_PRODUCTS:
                tvTitle.setText(R.string.lbl_most_ordered);
                break;
            case Constants.RECENT_ADDED_PRODUCTS:
                tvTitle.setText(R.string.lbl_recently_added);
                break;
            default:
                tvTitle.setText(R.string.lbl_offers);
        }

        // Scoped to this fragment, so ItemClicks and the observers below share one view model
        // instance.
        viewModel = new ViewModelProvider(this).get(ProductsViewModel.class);
        viewModel.setFavouriteRequestModel(UserData.userAuth(parentActivity));
        viewModel.initCartRepo(parentActivity);
        // Same cart key as in addToCart: selected unit id, "_", product id.
        viewModel.getDataList().observe(getViewLifecycleOwner(), list -> {
            // Cleared first so that entries for items no longer in the list do not linger.
            viewModel.getAddedItems().clear();
            for (int i = 0; i < list.size(); i++) {
                viewModel.getAddedItems().put(list.get(i).getSelectedUnitId() + "_" + list.get(i).getId(), list.get(i).isIs_edite());
            }
        });
        // Keeps the badge equal to the count. The observer is tied to the view lifecycle, so it
        // stops when the view is destroyed.
        viewModel.cartItemsCount().observe(getViewLifecycleOwner(), count -> tvCartBadge.setText(String.valueOf(count)));

        // The adapter and the products list must exist before loadPage(1), because its observer
        // writes to both.
        setRecyclerView();
        loadPage(1);
        return view;
    }

    private void setRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 2);
        rvProducts.setLayoutManager(layoutManager);
        products = new ArrayList<>();
        productsAdapter = new ProductsAdapter(parentActivity);
        // ItemClicks gets this fragment's view model, so its already-added check sees the
        // addedItems map filled above.
        productsAdapter.setAddToCartInterface(new ItemClicks(this, viewModel, ivCart));
        rvProducts.setAdapter(productsAdapter);
        rvProducts.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page counts the loads after the first page, so the next page is page + 1.
                if (page + 1 <= lastPage) {
                    // Example: with lastPage 3, page 1 loads page 2 and page 2 loads page 3; page
                    // 3 would ask for page 4, so it is skipped.
                    loadPage(page + 1);
                }
            }
        });
    }

    /**
     * Appends the page's products to the list.
     */
    private void loadPage(int page) {
        // Each call makes a new LiveData and observer, so each page's answer is handled once. A
        // failed page adds nothing and leaves lastPage as it was.
        viewModel.products(productsType, page).observe(getViewLifecycleOwner(), response -> {
            if (response.getThrowable() == null && response.getStatus()) {
                lastPage = response.getItems().getLastPage();
                products.addAll(response.getItems().getData());
                productsAdapter.setProducts(products);
            }
        });
    }

    /**
     * ButterKnife wires these ids through ProductsFragment_ViewBinding. Back defers to the
     * activity's own back handling.
     */
    @OnClick({R.id.iv_back, R.id.iv_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                parentActivity.onBackPressed();
                break;
            case R.id.iv_cart:
                // Added on top with a back stack entry, so back returns here with the list as it
                // was.
                parentActivity.getFragmentsReplacer().addFragment(new CartFragment());
                break;
        }
    }

    /**
     * The same handling as the home lists; SearchFragment uses it too.
     */
    public static class ItemClicks implements AddToCartInterface {
        /**
         * Needed for its view lifecycle owner and its strings in the favourite calls.
         */
        private final Fragment fragment;
        private final MainActivity parentActivity;
        private final ProductsViewModel viewModel;
        private final ImageView ivCart;

        public ItemClicks(Fragment fragment, ProductsViewModel viewModel, ImageView ivCart) {
            this.fragment = fragment;
            // Read at construction, so ItemClicks must be built after the fragment is attached to
            // its activity.
            this.parentActivity = (MainActivity) fragment.getActivity();
            this.viewModel = viewModel;
            this.ivCart = ivCart;
        }

        @Override
        public void showProduct(int id) {
            ProductDetails details = new ProductDetails();
            Bundle args = new Bundle();
            args.putInt("productId", id);
            details.setArguments(args);
            // The details open on top of the list with a back stack entry.
            parentActivity.getFragmentsReplacer().addFragment(details);
        }

        @Override
        public void addToCart(ImageView imageView, ProductModel productsModel) {
            // Builds the key from the first unit in new_arr_units, in the same unit id, "_",
            // product id form as the map, so at least one unit is expected. Example: unit 7 and
            // product 42 give "7_42".
            String primaryKeyId = productsModel.getNew_arr_units().get(0).getUnit_id() + "_" + productsModel.getId();
            // A product counts as already added only when its key is in the map with the same
            // is_edite flag; a missing key or a different flag opens the dialog. Example: "7_42"
            // stored as false, with a product whose is_edite is false, shows the toast.
            if (viewModel.getAddedItems().containsKey(primaryKeyId) && Boolean.TRUE.equals(viewModel.getAddedItems().get(primaryKeyId)) == productsModel.isIs_edite()) {
                Toast.makeText(parentActivity, productsModel.getItemName() + " مضاف الى السلة من قبل", Toast.LENGTH_SHORT).show();
            } else {
                AddToCartDialog.addToCartDialog(productsModel, imageView, parentActivity, viewModel.getCartRepo(), ivCart, true);
            }
        }

        @Override
        public void addToFavourite(int position, ProductModel productModel, RecyclerView.Adapter adapter) {
            // Adding a favourite needs a login. A guest gets a message dialog and no request is
            // sent.
            if (UserData.isLoggedIn(parentActivity)) {
                // Observed with the fragment's view lifecycle, so an answer that arrives after the
                // view is gone is not delivered.
                viewModel.addFavourite(productModel.getId()).observe(fragment.getViewLifecycleOwner(), response -> {
                    if (response.getThrowable() == null && response.getStatus()) {
                        // The model is changed in place and the whole adapter is redrawn; position
                        // is not used.
                        productModel.setFav(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                CustomMethods.messageDialog(parentActivity, fragment.getString(R.string.loginFav));
            }
        }

        @Override
        public void removeFromFavourites(int position, ProductModel productModel, RecyclerView.Adapter adapter) {
            // There is no login check here, unlike adding. A failed request leaves the heart as it
            // was.
            viewModel.removeFavourite(productModel.getId()).observe(fragment.getViewLifecycleOwner(), response -> {
                if (response.getThrowable() == null && response.getStatus()) {
                    productModel.setFav(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
