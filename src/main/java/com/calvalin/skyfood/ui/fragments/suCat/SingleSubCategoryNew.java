/*
 * Shows the products of one category in a two-column grid, with a shimmer placeholder until the
 * first successful response and a price range picker that filters the request. The view model is
 * taken from the host activity, so it is shared with the parent SubCategoriesNew and with sibling
 * pages, including the map of items already in the cart that this fragment rebuilds from the cart
 * LiveData. Add-to-cart taps check that map before opening the add dialog. Favourite taps call the
 * view model and flip the model's flag on success, and the filter button reloads products with the
 * range the picker last reported.
 */
package com.calvalin.skyfood.ui.fragments.suCat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.ProductsAdapter;
import com.calvalin.skyfood.adapters.ShimmerAdapter;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.product_details.ProductDetails;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.AddToCartDialog;
import com.calvalin.skyfood.utils.AddToCartInterface;
import com.jem.rubberpicker.RubberRangePicker;

public class SingleSubCategoryNew extends Fragment {

    private static final String TAG = "SingleSubCategory";
    private SubCategoriesNewViewModel viewModel;
    private ShimmerAdapter shimmerAdapter;
    private ProductsAdapter productsAdapter;
    private MainActivity parentActivity;
    private ImageView ivCart;
    private SubCategoriesNew parentFragment;
    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    private int cat_id;
    private RubberRangePicker rubberRangePicker;
    @BindView(R.id.noDataView)
    LinearLayout noDataView;
    @BindView(R.id.tvPriceFrom)
    TextView tvPriceFrom;
    @BindView(R.id.tvPriceTo)
    TextView tvPriceTo;
    /**
     * Price bounds sent with every product request; they start at 0 and 5000 and change only when
     * the range picker moves, not when a request is made.
     */
    private int priceFrom = 0;
    private int priceTo = 5000;

    /**
     * Stores the category id under "cat_id" in the arguments, which onCreateView reads back with 0
     * as the default.
     */
    static SingleSubCategoryNew newInstance(int catId) {
        SingleSubCategoryNew fragment = new SingleSubCategoryNew();
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_sub_category, container, false);
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        // The cast fails unless this page is hosted inside SubCategoriesNew; the parent's cart
        // icon is kept for the add-to-cart dialog.
        parentFragment = (SubCategoriesNew) getParentFragment();
        ivCart = parentFragment.getIvCart();
        shimmerAdapter = new ShimmerAdapter(R.layout.shimmer_item_offer, 10);
        cat_id = getArguments().getInt("cat_id", 0);
        // Scoped to the activity, so every page and the parent get the same view model instance
        // and share its cart map. The cart repo and request model must be set before getDataList,
        // getProducts and the favourite calls, because those read them.
        viewModel = new ViewModelProvider(parentActivity).get(SubCategoriesNewViewModel.class);
        viewModel.initCartRepo(parentActivity);
        viewModel.setRequestModel(UserData.userAuth(parentActivity));
        // Clearing first drops the keys of rows removed from the cart; a row with selected unit 3
        // and id 17 is stored as "3_17".
        viewModel.getDataList().observe(this, list -> {
            viewModel.getAddedItems().clear();
            for (int i = 0; i < list.size(); i++) {
                viewModel.getAddedItems().put(
                    list.get(i).getSelectedUnitId() + "_" + list.get(i).getId(),
                    list.get(i).isIs_edite());
            }
        });
        // The grid starts on the shimmer adapter; getProducts swaps in the products adapter only
        // after a successful non-empty response.
        setRecyclerView();
        getProducts();
        rubberRangePicker = view.findViewById(R.id.rangeBar);
        rubberRangePicker.setOnRubberRangePickerChangeListener(new RubberRangePicker.OnRubberRangePickerChangeListener() {
            @Override
            public void onProgressChanged(RubberRangePicker rangePicker, int leftPinIndex, int rightPinIndex, boolean fromUser) {
                tvPriceTo.setText(String.valueOf(rangePicker.getCurrentEndValue()));
                tvPriceFrom.setText(String.valueOf(rangePicker.getCurrentStartValue()));
                priceFrom = rangePicker.getCurrentStartValue();
                priceTo = rangePicker.getCurrentEndValue();
            }

            @Override
            public void onStartTrackingTouch(RubberRangePicker rangePicker, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(RubberRangePicker rangePicker, boolean fromUser) {

            }
        });
        return view;
    }

    private void setRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 2);
        productsAdapter = new ProductsAdapter(parentActivity);
        productsAdapter.setAddToCartInterface(new AddToCartInterface() {
            @Override
            public void showProduct(int id) {
                ProductDetails productDetails = new ProductDetails();
                Bundle bundle = new Bundle();
                bundle.putInt("productId", id);
                productDetails.setArguments(bundle);
                parentActivity.getFragmentsReplacer().addFragment(productDetails);
            }

            @Override
            public void addToCart(ImageView imageView, ProductModel model) {
                // Builds the key from the model's first unit, so it matches a cart row only when
                // that row's selected unit is the first unit.
                String compareString = model.getNew_arr_units().get(0).getUnit_id() + "_" + model.getId();
                boolean compareBool = model.isIs_edite();
                // Counts as already added only when the key exists and its stored flag equals the
                // model's is_edite flag. For example, "3_17" stored as false with is_edite false
                // gives the toast, while stored true with is_edite false opens the dialog.
                if (viewModel.getAddedItems().containsKey(compareString) && Boolean.TRUE.equals(viewModel.getAddedItems().get(compareString)) == compareBool)
                    Toast.makeText(parentActivity, model.getItemName() + " " + "مضاف الى السلة من قبل", Toast.LENGTH_SHORT).show();
                else
                    AddToCartDialog.addToCartDialog(model, imageView, parentActivity, viewModel.getCartRepo(), ivCart, true);
            }

            @Override
            public void addToFavourite(int position, ProductModel model, RecyclerView.Adapter adapter) {
                // The model's fav flag changes only when there is no throwable and the status is
                // true, and then the whole list is redrawn; on failure the flag stays as it was.
                viewModel.addFavourite(model.getId()).observe(SingleSubCategoryNew.this, response -> {
                    if (response.getThrowable() == null && response.getStatus()) {
                        model.setFav(true);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void removeFromFavourites(int position, ProductModel model, RecyclerView.Adapter adapter) {
                // Mirrors addToFavourite: clears the flag only on a successful response and leaves
                // it unchanged on error.
                viewModel.removeFavourite(model.getId()).observe(SingleSubCategoryNew.this, response -> {
                    if (response.getThrowable() == null && response.getStatus()) {
                        model.setFav(false);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(shimmerAdapter);
    }

    /**
     * Requests the products for cat_id with the current price bounds. On a throwable nothing
     * changes, so the shimmer stays. On a false status or an empty list the no-data view is shown
     * and the picker stays visible so the range can be changed. Otherwise the products adapter
     * replaces the shimmer.
     */
    private void getProducts() {
        viewModel.products(cat_id, priceFrom, priceTo).observe(this, response -> {
            if (response.getThrowable() == null) {
                if (response.getStatus() && response.getItems().size() != 0) {
                    rubberRangePicker.setVisibility(View.VISIBLE);
                    productsAdapter.setProducts(response.getItems());
                    rvItems.setAdapter(productsAdapter);
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    rubberRangePicker.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the shimmer and empties the products adapter before reloading, so old results are not
     * visible while the filtered request is pending.
     */
    @OnClick(R.id.btnFilter)
    public void onViewClicked() {
        rvItems.setAdapter(shimmerAdapter);
        productsAdapter.clearData();
        getProducts();
    }
}
