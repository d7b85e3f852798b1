/*
 * Shows one product's details screen. It reads the product id from the fragment arguments and gets
 * both the product details and the cart contents from ProductDetailsViewModel. The cart stream
 * rebuilds the view model's added-items map and the badge. The details stream fills the header and
 * turns each unit into its own ProductModel row for UnitsAdapter. Row taps come back through the
 * AddToCartInterface field, which checks the added-items map before opening the add-to-cart dialog
 * and sends favourite results to favouriteChanged. Header buttons handle back, cart, share, image
 * preview, rating and the top favourite heart.
 */
package com.calvalin.skyfood.ui.fragments.product_details;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.ShimmerAdapter;
import com.calvalin.skyfood.adapters.UnitsAdapter;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.models.ItemsUnitModel;
import com.calvalin.skyfood.models.ProductDetailsResponse;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.ImagePreviewFragment;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.AddToCartDialog;
import com.calvalin.skyfood.utils.AddToCartInterface;
import com.calvalin.skyfood.utils.CustomMethods;
import com.bhargavms.dotloader.DotLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails extends Fragment {
private static final String TAG = "ProductDetails";
    /**
     * Read once from the arguments in onCreateView. It is used for favourite and rating requests,
     * for the share link and as the id on every unit row.
     */
    private int productId;
    /**
     * Cast from getActivity(); the screen depends on MainActivity for fragment navigation and as
     * its context.
     */
    private MainActivity parentActivity;
    private UnitsAdapter offersAdapter;
    /**
     * Placeholder adapter with four shimmer rows. It is shown in rvUnits until the details arrive
     * and offersAdapter replaces it.
     */
    private ShimmerAdapter shimmerOffers;
    private ProductDetailsViewModel viewModel;
    /**
     * Null until a successful details response arrives; until then the header favourite button
     * does nothing.
     */
    private ProductModel product;
    /**
     * Empty until details load, so an image tap before then passes an empty url to the preview.
     */
    private String productImage = "";
    // the unit rows; the first is the unit shown at the top of the screen
    private List<ProductModel> unitRows;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_cart_badge)
    TextView tvCartBadge;
    @BindView(R.id.itemImage)
    ImageView itemImage;
    @BindView(R.id.tvItemName)
    TextView tvItemName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tv_product_offer)
    TextView tvProductOffer;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvItemDetails)
    TextView tvItemDetails;
    @BindView(R.id.rv_units)
    RecyclerView rvUnits;
    @BindView(R.id.detailsView)
    ScrollView detailsView;
    @BindView(R.id.loadingView)
    DotLoader loadingView;
    @BindView(R.id.itemImage2)
    ImageView itemImage2;
    @BindView(R.id.btnAddToCart)
    Button btnAddToCart;
    @BindView(R.id.imgFavourite)
    ImageView imgFavourite;
    @BindView(R.id.imgShare)
    ImageView imgShare;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        ivCart.setVisibility(View.VISIBLE);
        tvCartBadge.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        // Defaults to 0 when the key is absent; getArguments() must return a bundle, as
        // showProduct sets one with this key.
        productId = bundle.getInt("productId", 0);
        // Scoped to this fragment, so the view model and its added-items map last as long as the
        // fragment. The three setters below must run before allProduct and productDetails, which
        // read the cart repo, product id and user token they set.
        viewModel = new ViewModelProvider(this).get(ProductDetailsViewModel.class);
        viewModel.setProductId(productId);
        viewModel.initCartRepo(parentActivity);
        viewModel.setRequestModel(UserData.userAuth(parentActivity));
        viewModel.allProduct().observe(this, productModels -> {
            if (productModels != null) {
                // The map is rebuilt from scratch on every cart emission, so removed items also
                // drop out. Keys are the rows' unit id and product id, as in addToCart, and values
                // are each item's edit flag.
                viewModel.getAddedItems().clear();
                for (int i = 0; i < productModels.size(); i++) {
                    String id = productModels.get(i).getSelectedUnitId() + "_" + productModels.get(i).getId();
                    viewModel.getAddedItems().put(id, productModels.get(i).isIs_edite());
                }
                // The badge counts distinct cart keys in the map.
                tvCartBadge.setText(String.valueOf(viewModel.getAddedItems().size()));
            }
        });
        shimmerOffers = new ShimmerAdapter(R.layout.shimmer_item_order, 4);
        // LiveData delivers only once the fragment is started, after onCreateView has returned, so
        // offersAdapter from prepareOffersRecyclerView exists before this observer runs.
        viewModel.productDetails().observe(this, new Observer<ProductDetailsResponse>() {
            @Override
            public void onChanged(ProductDetailsResponse productDetailsResponse) {
                // The loader is hidden on every outcome. On an error or a false status the details
                // view stays hidden and nothing else is shown.
                loadingView.setVisibility(View.GONE);
                if (productDetailsResponse.getThrowable() == null) {
                    if (productDetailsResponse.isStatus()) {
                        loadingView.setVisibility(View.GONE);
                        detailsView.setVisibility(View.VISIBLE);
                        product = productDetailsResponse.getProductModel();
                        // The first unit drives the header price and discount, so a successful
                        // response must carry at least one unit or get(0) throws.
                        ItemsUnitModel currentUnit = product.getNew_arr_units().get(0);
                        tvPrice.setText(CustomMethods.srPrice(parentActivity,currentUnit.getNew_price()));
                        tvItemDetails.setText(product.getDetails());
                        ratingBar.setRating((float) product.getRate());
                        tvItemName.setText(product.getItemName());
                        productImage = product.getImg();
                        Glide.with(parentActivity).load(productImage).into(itemImage);
                        Glide.with(parentActivity).load(productImage).into(itemImage2);
                        parentActivity.getFragmentsReplacer().setFragmentTitle(view, productDetailsResponse.getProductModel().getItemName());
                        isFav(product.getFav());
                        List<ItemsUnitModel> units = productDetailsResponse.getProductModel().getNew_arr_units();
                        List<ProductModel> myList = new ArrayList<>();
                        // Each unit of the product becomes its own cart-able product entry
                        for (int i = 0; i < units.size(); i++) {
                            ProductModel productModel = new ProductModel();
                            ItemsUnitModel itemsUnitModel = units.get(i);
                            String name = itemsUnitModel.getUnit_name();
                            String price = itemsUnitModel.getPrice();
                            String discount = itemsUnitModel.getDiscount();
                            String vat = itemsUnitModel.getVat_name();
                            int quantity = itemsUnitModel.getQuantity();
                            String basicPrice = itemsUnitModel.getBasic_price();
                            String newPrice = itemsUnitModel.getNew_price();
                            int unitId = itemsUnitModel.getUnit_id();
                            String salePrice = itemsUnitModel.getSale_price();
                            // Writes into the response's own unit object, which the row then holds
                            // through its one-element unit list.
                            itemsUnitModel.setMain_quantity(""+quantity);
                            productModel.setBasicPrice(basicPrice);
                            productModel.setDiscount(discount);
                            productModel.setItemName(name);
                            productModel.setNameEn(productDetailsResponse.getProductModel().getItemName());
                            productModel.setNewOrderID(productDetailsResponse.getProductModel().getId());
                            // The row keeps the product id. addToCart looks it up in getAddedItems()
                            // with the unit id, "120_4" for product 120 with unit 4, as the lists do.
                            productModel.setId(productId);
                            productModel.setNewPrice(newPrice);
                            productModel.setSalePrice(salePrice);
                            productModel.setUnitId(String.valueOf(unitId));
                            productModel.setQuantity(quantity);
                            productModel.setVat(vat);
                            productModel.setImg(productDetailsResponse.getProductModel().getImg());
                            productModel.setVatState(productDetailsResponse.getProductModel().getVatState());
                            productModel.setFav(false);
                            // Wrapping the unit as the row's only unit lets addToCart read get(0)
                            // for the unit id.
                            List<ItemsUnitModel> list = new ArrayList<>();
                            list.add(units.get(i));
                            productModel.setNew_arr_units(list);
                            myList.add(productModel);
                        }
                        // Swaps out the shimmer placeholder for the real rows; unitRows keeps the
                        // same list for the header add-to-cart button.
                        offersAdapter.setProducts(myList);
                        unitRows = myList;
                        rvUnits.setAdapter(offersAdapter);
                        // Discount is compared as text. Null or exactly "0.00" hides the old
                        // price. Any other text, such as "5.00", strikes through and shows the
                        // sale price and sets the percentage label.
                        if (currentUnit.getDiscount() != null && !currentUnit.getDiscount().equals("0.00")) {
                            tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            tvOldPrice.setVisibility(View.VISIBLE);
                            tvProductOffer.setText(CustomMethods.percentage(currentUnit.getDiscount()));
                            tvOldPrice.setText(CustomMethods.srPrice(parentActivity,product.getSalePrice()));
                            tvOldPrice.setVisibility(View.VISIBLE);
                        }else {
                            tvOldPrice.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
        prepareOffersRecyclerView();
        return view;
    }

    private void prepareOffersRecyclerView() {
        // setHasFixedSize tells RecyclerView that content changes do not alter the list's own
        // size.
        rvUnits.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.VERTICAL, false));
        rvUnits.setHasFixedSize(true);
        offersAdapter = new UnitsAdapter(parentActivity);
        offersAdapter.setAddToCartInterface(itemClick);
        // The shimmer adapter is shown first; offersAdapter is built and wired here but attached
        // only when the details arrive.
        rvUnits.setAdapter(shimmerOffers);
    }

    /**
     * Callbacks from UnitsAdapter rows. The favourite callbacks send the fragment's productId, not
     * the row's, and pass the row to favouriteChanged so the row and the header heart stay in
     * step.
     */
    private AddToCartInterface itemClick = new AddToCartInterface() {
        @Override
        public void addToFavourite(int position, ProductModel productModel, RecyclerView.Adapter adapter) {
            viewModel.addFavourite(ProductDetails.this.productId).observe(ProductDetails.this,
                    response -> favouriteChanged(response, true, position, productModel, adapter));
        }

        @Override
        public void removeFromFavourites(int position, ProductModel productModel, RecyclerView.Adapter adapter) {
            viewModel.removeFavourite(ProductDetails.this.productId).observe(ProductDetails.this,
                    response -> favouriteChanged(response, false, position, productModel, adapter));
        }

        @Override
        public void addToCart(ImageView productImage, ProductModel product) {
            // The key is the row's first unit id plus its product id, matching the keys the cart
            // observer builds. An existing entry blocks the dialog only when its stored edit flag
            // equals this product's; Boolean.TRUE.equals reads a missing value as false. With
            // "120_4" stored as false, a product whose edit flag is false gets the toast, while
            // one flagged true opens the dialog.
            String id = product.getNew_arr_units().get(0).getUnit_id() + "_" + product.getId();
            boolean isEdite = product.isIs_edite();
            if (viewModel.getAddedItems().containsKey(id) && (Boolean.TRUE.equals(viewModel.getAddedItems().get(id)) == isEdite)) {
                // The toast names the product and says it is already in the cart; nothing is
                // added.
                Toast.makeText(parentActivity, product.getItemName() + " مضاف الى السلة من قبل", Toast.LENGTH_SHORT).show();
                return;
            }
            // Hands the row, its image view, the cart repo and the cart icon to the shared
            // add-to-cart dialog.
            AddToCartDialog.addToCartDialog(product, productImage, parentActivity,viewModel.getCartRepo(),ivCart, true);
        }

        @Override
        public void showProduct(int productId) {
            // Opens another product on top of this one by adding a new instance with its own
            // arguments bundle.
            ProductDetails productDetails = new ProductDetails();
            Bundle bundle = new Bundle();
            bundle.putInt("productId", productId);
            productDetails.setArguments(bundle);
            parentActivity.getFragmentsReplacer().addFragment(productDetails);
        }

    };

    @OnClick({R.id.imgFavourite, R.id.imgShare, R.id.btnAddToCart, R.id.itemImage, R.id.iv_cart, R.id.btnRate, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                parentActivity.onBackPressed();
                break;
            case R.id.iv_cart:
                parentActivity.getFragmentsReplacer().addFragment(new CartFragment());
                break;
            case R.id.btnAddToCart:
                // The header button adds the first unit row, the unit shown at the top. Before the
                // details load, unitRows is null and the tap is ignored.
                if (unitRows != null) itemClick.addToCart(itemImage, unitRows.get(0));
                break;
            case R.id.imgFavourite:
                if (product != null) {
                    // Toggles on the product's current favourite flag. The flag and the heart tint
                    // change only after a successful response, so a failed request leaves both as
                    // they were.
                    if (product.getFav()) {
                        viewModel.removeFavourite(productId).observe(this, baseResponse -> {
                            if (baseResponse.getThrowable() == null) {
                                if (baseResponse.getStatus()) {
                                    Toast.makeText(parentActivity, "تم حذف " + product.getItemName() + " من المفضلة", Toast.LENGTH_SHORT).show();
                                    isFav(false);
                                    product.setFav(false);
                                }
                            }
                        });
                    } else {
                        viewModel.addFavourite(productId).observe(this, baseResponse -> {
                            if (baseResponse.getThrowable() == null) {
                                if (baseResponse.getStatus()) {
                                    Toast.makeText(parentActivity, "تم اضافة " + product.getItemName() + " الى المفضلة", Toast.LENGTH_SHORT).show();
                                    isFav(true);
                                    product.setFav(true);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.imgShare:
                // Shares a plain-text link built from productId through the system chooser, with
                // the app name as subject.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://store.example/29985/item/" + productId);
                startActivity(Intent.createChooser(sendIntent, ""));
                break;
            case R.id.itemImage:
                ImagePreviewFragment imagePreviewFragment = new ImagePreviewFragment();
                Bundle bundle = new Bundle();
                // Passes the image url loaded into the header, or an empty string if the details
                // have not arrived.
                bundle.putString("imageUrl", productImage);
                imagePreviewFragment.setArguments(bundle);
                parentActivity.getFragmentsReplacer().addFragment(imagePreviewFragment);
                break;
            case R.id.btnRate:
                // Rating needs a logged-in user; anyone else gets the login dialog instead.
                if (UserData.isLoggedIn(parentActivity)) {
                    rateDialog();
                } else {
                    CustomMethods.loginDialog(parentActivity);
                }
                break;
        }
    }

    /**
     * A unit row's heart: on success the product, the row and the top heart take the new state;
     * the row is redrawn either way, which ends its spinner.
     */
    private void favouriteChanged(BaseResponse response, boolean fav, int position, ProductModel row, RecyclerView.Adapter adapter) {
        if (response.getThrowable() == null && response.getStatus()) {
            row.setFav(fav);
            product.setFav(fav);
            isFav(fav);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Tints the heart with MULTIPLY: the primary colour when it is a favourite, dark gray
     * otherwise. It only sets the tint; the favourite flag itself lives on product.
     */
    private void isFav(boolean b) {
        if (b) {
            imgFavourite.setColorFilter(ContextCompat.getColor(parentActivity, R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            imgFavourite.setColorFilter(ContextCompat.getColor(parentActivity, R.color.colorGrayDark), android.graphics.PorterDuff.Mode.MULTIPLY);

        }
    }
    /**
     * Builds a cancelable dialog from dialog_rate_product with a transparent window background.
     */
    private void rateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        View view = parentActivity.getLayoutInflater().inflate(R.layout.dialog_rate_product,null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RatingBar rate = view.findViewById(R.id.ratingBar2);
        Button btnRate = view.findViewById(R.id.btnRate);
        btnRate.setOnClickListener(v -> {
            // A zero rating is ignored. Hiding the button blocks repeat submits while the request
            // is pending. The dialog closes only on a successful response; a failed one shows the
            // button again.
            if (rate.getRating() != 0){
                btnRate.setVisibility(View.INVISIBLE);
                // The observer is tied to the fragment's lifecycle, not the dialog's, and each
                // submit observes a fresh LiveData from rateProduct.
                viewModel.rateProduct(rate.getRating()).observe(this,response->{
                    if (response.getThrowable() == null && response.getStatus()){
                        dialog.cancel();
                        Toast.makeText(parentActivity, "تم التقييم بنجاح", Toast.LENGTH_SHORT).show();
                    } else {
                        btnRate.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        dialog.show();
    }
}
