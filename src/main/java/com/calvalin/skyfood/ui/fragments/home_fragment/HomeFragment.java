/*
 * Builds the home screen: a slider, a category strip, offer, most-ordered and recently-added
 * product lists, a cart badge, and drawer entries for static pages and logout. onCreateView
 * inflates and binds the views, creates the HomeViewModel and observes cart contents, cart count
 * and static pages. onViewCreated then builds the list adapters before it observes the feeds that
 * fill them, because those observers write into the adapters. Categories and offers show shimmer
 * placeholders until their first successful response. Product taps go through one shared
 * AddToCartInterface, which checks the cart lookup kept in the view model before it opens the
 * add-to-cart dialog, and the screens it opens are added through the activity's fragment replacer.
 */
package com.calvalin.skyfood.ui.fragments.home_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.adapters.CategoriesAdapter;
import com.calvalin.skyfood.adapters.ProductsAdapter;
import com.calvalin.skyfood.adapters.ShimmerAdapter;
import com.calvalin.skyfood.adapters.SliderAdapter;
import com.calvalin.skyfood.adapters.VerticalProductsAdapter;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.cart_fragment.CartFragment;
import com.calvalin.skyfood.ui.fragments.product_details.ProductDetails;
import com.calvalin.skyfood.ui.fragments.products_fragment.ProductsFragment;
import com.calvalin.skyfood.ui.fragments.search_fragment.SearchFragment;
import com.calvalin.skyfood.ui.fragments.static_pages.StaticPageDetailsFragment;
import com.calvalin.skyfood.ui.fragments.suCat.SubCategoriesNew;
import com.calvalin.skyfood.user_data.UserData;
import com.calvalin.skyfood.utils.AddToCartDialog;
import com.calvalin.skyfood.utils.AddToCartInterface;
import com.calvalin.skyfood.utils.CustomMethods;
import com.google.firebase.iid.FirebaseInstanceId;
import com.smarteist.autoimageslider.SliderView;

import java.util.List;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";
    /** Menu group of the drawer items added at run time: the static pages and logout. */
    private static final int ADDED_ITEMS_GROUP = 1;
    /**
     * The fields below are filled by HomeFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and its unbind sets them back to null.
     */
    @BindView(R.id.rv_categories)
    RecyclerView rvCategories;
    @BindView(R.id.rv_offers)
    RecyclerView rvOffers;
    @BindView(R.id.rv_most_ordered)
    RecyclerView rvMostOrdered;
    @BindView(R.id.rv_recently_added)
    RecyclerView rvRecentlyAdded;
    @BindView(R.id.sliderView_serviceDetails)
    SliderView sliderViewServiceDetails;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_cart_badge)
    TextView tvCartBadge;
    @BindView(R.id.ll_more_offers)
    LinearLayout moreOffers;
    @BindView(R.id.offersLayout)
    LinearLayout offersLayout;


    /**
     * Host activity, cast once in onCreateView; if the fragment is not hosted by MainActivity,
     * that cast throws ClassCastException.
     */
    private MainActivity parentActivity;


    private HomeViewModel viewModel;
    private ShimmerAdapter shimmerCats, shimmerOffers;
    private CategoriesAdapter categoriesAdapter;
    private ProductsAdapter offersAdapter, mostOrderedAdapter;
    private VerticalProductsAdapter recentlyAddedAdapter;
    /**
     * Firebase instance-id token, empty until the token request in onViewCreated succeeds; it is
     * sent with the offers request.
     */
    private String playerId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before anything below touches a bound view field.
        ButterKnife.bind(this, root);
        parentActivity = (MainActivity) getActivity();
        // ViewModelProvider(this) scopes the view model to this fragment, so every observer here
        // and in onViewCreated shares one instance.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.setFavouriteRequestModel(UserData.userAuth(parentActivity));
        viewModel.initCartRepo(parentActivity);

        // Four placeholder rows each, shown in categories and offers until the real adapter
        // replaces them.
        shimmerCats = new ShimmerAdapter(R.layout.shimmer_item_category, 4);
        shimmerOffers = new ShimmerAdapter(R.layout.shimmer_item_offer, 4);
        // Rebuilds the cart lookup used by addToCart. Each key must be built the same way as
        // primaryKeyId there (selected unit id, "_", product id), or items already in the cart
        // will not be found.
        viewModel.getDataList().observe(this, list -> {
            viewModel.getAddedItems().clear();
            for (int i = 0; i < list.size(); i++) {
                viewModel.getAddedItems().put(list.get(i).getSelectedUnitId() + "_" + list.get(i).getId(), list.get(i).isIs_edite());
            }
        });
        viewModel.cartItemsCount().observe(this, new androidx.lifecycle.Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                tvCartBadge.setText(String.valueOf(integer));
            }
        });
        viewModel.getStaticPages().observe(this, response -> {
            // A failed request leaves the drawer as it was, so earlier page and logout items stay.
            // A response with status false still clears them and re-adds only logout.
            if (response.getThrowable() == null) {
                // A view made again (back to home) adds them again, so the ones added before go.
                parentActivity.getNavigationView().getMenu().removeGroup(ADDED_ITEMS_GROUP);
                if (response.getStatus()) {
                    Menu menu = parentActivity.getNavigationView().getMenu();
                    for (int i = 0; i < response.getData().size(); i++) {

                        // Every page item has no id and no order (Menu.NONE), so items can't be
                        // told apart by id. Each click listener carries its own page id and title.
                        MenuItem item = menu.add(ADDED_ITEMS_GROUP, Menu.NONE, Menu.NONE, response.getData().get(i).getTitle());
                        item.setIcon(getResources().getDrawable(R.drawable.ic_paper));
                        int id = response.getData().get(i).getId();
                        String title = response.getData().get(i).getTitle();
                        item.setOnMenuItemClickListener(item1 -> {
                            parentActivity.getDrawer().closeDrawers();
                            StaticPageDetailsFragment frag = new StaticPageDetailsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", id);
                            bundle.putString("title", title);
                            frag.setArguments(bundle);
                            parentActivity.getFragmentsReplacer().addFragment(frag);
                            // Returning false leaves the click unconsumed, so the menu's normal
                            // item handling still runs.
                            return false;
                        });

                    }
                }
                // Logout goes after the pages and is added only for a logged-in user.
                if (UserData.isLoggedIn(parentActivity)) {
                    MenuItem item = parentActivity.getNavigationView().getMenu().
                            add(ADDED_ITEMS_GROUP, Menu.NONE, Menu.NONE, getResources().getString(R.string.logout));
                    item.setIcon(getResources().getDrawable(R.drawable.ic_logout));
                    item.setOnMenuItemClickListener(item1 -> {
                        parentActivity.getDrawer().closeDrawers();
                        UserData.clearUserData(parentActivity);
                        // Finishing and then starting the activity's own intent rebuilds it from
                        // scratch after the user data is cleared.
                        parentActivity.finish();
                        startActivity(parentActivity.getIntent());
                        return false;
                    });
                }
            }

        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapters must exist before the observers below fire, since those observers write into
        // categoriesAdapter, offersAdapter, mostOrderedAdapter and recentlyAddedAdapter.
        prepareCategoriesRecyclerView();
        prepareOffersRecyclerView();
        prepareMostOrderedRecyclerView();
        prepareRecentlyAddedRecyclerView();

        viewModel.sliders().observe(this, response -> {
            if (response.getThrowable() == null && (response.getStatus())) {
                List sliders = response.getData();

                // A new SliderAdapter is built on every successful emission. Tapping a slide opens
                // that product's details under the key "productId", the same key showProduct uses.
                SliderAdapter sliderAdapter = new SliderAdapter(parentActivity, sliders, productId -> {
                    ProductDetails details = new ProductDetails();
                    Bundle args = new Bundle();
                    args.putInt("productId", productId);
                    details.setArguments(args);
                    parentActivity.getFragmentsReplacer().addFragment(details);
                });

                sliderViewServiceDetails.setAutoCycle(true);
                sliderViewServiceDetails.setSliderAdapter(sliderAdapter);
            }
        });
        viewModel.categories().observe(this, response -> {
            // The real adapter replaces the shimmer only on success; a failure keeps the
            // placeholder rows.
            if (response.getThrowable() == null && response.getStatus()) {
                categoriesAdapter.setCategories(response.getData());
                rvCategories.setAdapter(categoriesAdapter);
            }
        });
        // Offers need the Firebase token, so they are requested only after the token arrives. If
        // it never does, the offers list keeps its shimmer rows. The listener is tied to the
        // activity and stops with it.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(parentActivity, instanceIdResult -> {
            playerId = instanceIdResult.getToken();
            viewModel.homeOffers(playerId).observe(this, response -> {
                if (response.getThrowable() == null) {
                    // Status false hides the whole offers section, while a failed request
                    // (throwable set) leaves the section as it was.
                    if (response.getStatus().equals(true)) {
                        offersLayout.setVisibility(View.VISIBLE);
                        offersAdapter.setProducts(response.getItems().getData());
                        rvOffers.setAdapter(offersAdapter);
                    }else{
                        offersLayout.setVisibility(View.GONE);

                    }

                }


            });
        });
        viewModel.mostOrderedItems().observe(this, response -> {
            if (response.getThrowable() == null && response.getStatus()) {
                mostOrderedAdapter.setProducts(response.getItems().getData());
            }
            // Settings are requested only after most-ordered responds, whether or not that
            // response succeeded.
            viewModel.getSettings().observe(this, response1 -> {
                if (response1.getThrowable() == null && response1.getStatus()) {
                    UserData.saveFee(parentActivity, response1.getData().getFee(), response1.getData().getFeeType());
                    UserData.saveMinPurchase(parentActivity, response1.getData().getMinPurchase());
                    UserData.saveCurrency(parentActivity, response1.getData().getCurrency());
                    UserData.saveLocation(parentActivity, response1.getData().getLat(), response1.getData().getLon());

                    // Max charge arrives as text: "12.5" is saved as 12.5f, while a missing or
                    // non-numeric value is skipped and nothing is saved for it.
                    try {
                        float maxCharge = Float.parseFloat(response1.getData().getMaxCharge());
                        UserData.saveMaxCharge(parentActivity, maxCharge);
                    } catch (NumberFormatException | NullPointerException ignored) {
                    }
                    // rows drawn before the settings came show the currency saved now
                    offersAdapter.notifyDataSetChanged();
                    mostOrderedAdapter.notifyDataSetChanged();
                    recentlyAddedAdapter.notifyDataSetChanged();

                }
            });
        });
        viewModel.latestItems().observe(this, response -> {
            if (response.getThrowable() == null && response.getStatus()) {
                // Recently added takes the whole items object, while the other product lists take
                // getItems().getData().
                recentlyAddedAdapter.setLatestItems(response.getItems());
            }
        });
    }

    private void prepareCategoriesRecyclerView() {
        // setHasFixedSize tells RecyclerView that adapter changes don't alter the list view's own
        // size, so it can skip relayout of the list itself.
        rvCategories.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false));
        rvCategories.setHasFixedSize(true);
        categoriesAdapter = new CategoriesAdapter(parentActivity);

        categoriesAdapter.setCategoryClick((categoryId, position, catName, img) -> {
            SubCategoriesNew fragment = new SubCategoriesNew();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("catId", categoryId);
            bundle.putString("catName", catName);
            bundle.putString("img", img);
            fragment.setArguments(bundle);
            parentActivity.getFragmentsReplacer().addFragment(fragment);
        });

        // The categories observer in onViewCreated swaps in categoriesAdapter once data arrives.
        rvCategories.setAdapter(shimmerCats);
    }

    private void prepareOffersRecyclerView() {
        rvOffers.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false));
        rvOffers.setHasFixedSize(true);
        offersAdapter = new ProductsAdapter(parentActivity);
        // All three product lists share itemClick, so cart and favourite handling is the same for
        // each.
        offersAdapter.setAddToCartInterface(itemClick);
        rvOffers.setAdapter(shimmerOffers);
    }

    private void prepareMostOrderedRecyclerView() {
        rvMostOrdered.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false));
        rvMostOrdered.setHasFixedSize(true);
        mostOrderedAdapter = new ProductsAdapter(parentActivity);
        mostOrderedAdapter.setAddToCartInterface(itemClick);
        // Most ordered gets its real adapter at once, empty until data arrives, so it has no
        // shimmer stage.
        rvMostOrdered.setAdapter(mostOrderedAdapter);
    }

    private void prepareRecentlyAddedRecyclerView() {
        // Recently added is the only vertical list, using VerticalProductsAdapter.
        rvRecentlyAdded.setLayoutManager(new LinearLayoutManager(parentActivity, RecyclerView.VERTICAL, false));
        rvRecentlyAdded.setHasFixedSize(true);
        recentlyAddedAdapter = new VerticalProductsAdapter(parentActivity);
        recentlyAddedAdapter.setAddToCartInterface(itemClick);
        rvRecentlyAdded.setAdapter(recentlyAddedAdapter);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Unlocking on every resume lets the drawer be swiped open here, whatever lock mode was
        // set before.
        parentActivity.getDrawer().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    /**
     * One handler serves all six bound clicks. iv_menu, ll_most_ordered and ll_recently_added have
     * no fields and are wired only for this method.
     */
    @OnClick({R.id.iv_cart, R.id.iv_menu, R.id.iv_search, R.id.ll_more_offers, R.id.ll_most_ordered, R.id.ll_recently_added})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cart:
                parentActivity.getFragmentsReplacer().addFragment(new CartFragment());
                break;
            case R.id.iv_menu:
                parentActivity.getDrawer().openDrawer(GravityCompat.START);
                break;
            case R.id.iv_search:
                parentActivity.getFragmentsReplacer().addFragment(new SearchFragment());
                break;
            // The three "more" links open the same ProductsFragment, told apart only by the
            // productsType string: "offers", "mostOrdered" or "recentAdded".
            case R.id.ll_more_offers: {
                ProductsFragment fragment = new ProductsFragment();
                Bundle args = new Bundle();
                args.putString("productsType", "offers");
                fragment.setArguments(args);
                parentActivity.getFragmentsReplacer().addFragment(fragment);
                break;
            }
            case R.id.ll_most_ordered: {
                ProductsFragment fragment = new ProductsFragment();
                Bundle args = new Bundle();
                args.putString("productsType", "mostOrdered");
                fragment.setArguments(args);
                parentActivity.getFragmentsReplacer().addFragment(fragment);
                break;
            }
            case R.id.ll_recently_added: {
                ProductsFragment fragment = new ProductsFragment();
                Bundle args = new Bundle();
                args.putString("productsType", "recentAdded");
                fragment.setArguments(args);
                parentActivity.getFragmentsReplacer().addFragment(fragment);
                break;
            }
        }
    }

    /**
     * Each call reads viewModel and parentActivity when it runs, so it works only after
     * onCreateView has set them.
     */
    private AddToCartInterface itemClick = new AddToCartInterface() {
        @Override
        public void showProduct(int id) {
            ProductDetails details = new ProductDetails();
            Bundle args = new Bundle();
            args.putInt("productId", id);
            details.setArguments(args);
            parentActivity.getFragmentsReplacer().addFragment(details);
        }

        @Override
        public void addToCart(ImageView imageView, ProductModel productsModel) {
            // cart key: id of the first unit, "_", then the product id
            String primaryKeyId = productsModel.getNew_arr_units().get(0).getUnit_id() + "_" + productsModel.getId();
            boolean isEdite = productsModel.isIs_edite();
            // Boolean.TRUE.equals turns a null stored flag into false. Example: stored true and
            // isEdite false gives true == false, so the dialog opens. Stored false and isEdite
            // false shows the toast instead.
            if (
                    viewModel.getAddedItems().containsKey(primaryKeyId) && Boolean.TRUE.equals(viewModel.getAddedItems().get(primaryKeyId)) == isEdite
            ) {
                Toast.makeText(parentActivity, productsModel.getItemName() + " مضاف الى السلة من قبل", Toast.LENGTH_SHORT).show();
            } else {
                AddToCartDialog.addToCartDialog(productsModel,
                        imageView, parentActivity, viewModel.getCartRepo(), ivCart, true);
            }
        }

        @Override
        public void addToFavourite(int position, ProductModel productModel, RecyclerView.Adapter adapter) {

            // A logged-out user gets a login message, and no request is sent.
            if (UserData.isLoggedIn(parentActivity)){
                viewModel.addFavourite(productModel.getId()).observe(HomeFragment.this,
                        response -> {
                            // On success the model is marked favourite and the whole adapter
                            // redraws; a failed request leaves the flag as it was.
                            if (response.getThrowable()==null&&response.getStatus()){
                                productModel.setFav(true);
                                adapter.notifyDataSetChanged();
                            }
                        });
            }else{
                CustomMethods.messageDialog(parentActivity,getString(R.string.loginFav));
            }
        }

        @Override
        public void removeFromFavourites(int position, ProductModel productModel, RecyclerView.Adapter adapter) {
            viewModel.removeFavourite(productModel.getId()).observe(
                    HomeFragment.this,
                    response -> {
                        // The flag is cleared only when the request succeeds, then the whole
                        // adapter redraws.
                        if (response.getThrowable()==null &&response.getStatus()){
                            productModel.setFav(false);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    };
}
