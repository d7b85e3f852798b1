/*
 * Shows the signed-in user's favourites in a two-column grid and handles the delete and open
 * actions that FavouritesAdapter passes back. onCreateView gives the view model the user's auth
 * model before any request is made, then observes a single load result that either fills the
 * adapter or shows the empty message. A delete first waits for the server's reply, then finds the
 * row by equality in the kept list and removes that index from the adapter. Opening a row pushes
 * ProductDetails through the activity's fragment replacer.
 */
package com.calvalin.skyfood.ui.fragments.favourites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvalin.skyfood.adapters.FavouritesAdapter;
import com.calvalin.skyfood.models.favourites.FavouritesModel;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.ui.fragments.product_details.ProductDetails;
import com.calvalin.skyfood.user_data.UserData;
import com.bhargavms.dotloader.DotLoader;

import java.util.List;

/**
 * The logged-in client's favourites. A row's delete removes it on the server and then from the
 * list; a row's tap opens its product.
 */
public class FavouritesFragment extends Fragment {
    private static final String TAG = "FavouritesFragment";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_favourites)
    RecyclerView rvFavourites;
    @BindView(R.id.tv_no_favourites)
    TextView tvNoFavourites;
    @BindView(R.id.loadingView)
    DotLoader loadingView;

    private MainActivity parentActivity;
    private FavouritesViewModel viewModel;
    private FavouritesAdapter favouritesAdapter;
    /**
     * Stays null until a successful, non-empty load arrives; removals look rows up in this list.
     */
    private List<FavouritesModel> favourites;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        ButterKnife.bind(this, view);
        parentActivity = (MainActivity) getActivity();
        tvTitle.setText(getString(R.string.favourites_title));
        viewModel = new ViewModelProvider(this).get(FavouritesViewModel.class);
        // This must come before favourites() and removeFavourite, since the first reads the token
        // from this model and the second uses the repo created here.
        viewModel.setRequestModel(UserData.userAuth(parentActivity));

        favouritesAdapter = new FavouritesAdapter(this);
        rvFavourites.setLayoutManager(new GridLayoutManager(parentActivity, 2));
        rvFavourites.setAdapter(favouritesAdapter);

        // A new load starts each time the view is created, and its LiveData gets exactly one
        // value; the loader is hidden whatever that value is.
        viewModel.favourites().observe(getViewLifecycleOwner(), response -> {
            loadingView.setVisibility(View.GONE);
            // A thrown error, a false status, a null list and an empty list all lead to the empty
            // message; for example, a successful response with [] leaves the grid empty and shows
            // "no favourites".
            if (response.getThrowable() == null && response.getStatus()
                    && response.getData() != null && !response.getData().isEmpty()) {
                favourites = response.getData();
                favouritesAdapter.setFavouritesModels(favourites);
            } else {
                tvNoFavourites.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Called by FavouritesAdapter. The row is looked up again when the server answers, because
     * the position bound earlier is stale once another row has been removed.
     */
    public void removeFromFav(FavouritesModel model, int position) {
        // Each delete observes its own LiveData tied to the view lifecycle, so a reply that comes
        // after the view is destroyed is never delivered to this callback.
        viewModel.removeFavourite(model.getItemId()).observe(getViewLifecycleOwner(), response -> {
            if (response.getThrowable() == null && response.getStatus()) {
                // indexOf relies on the model's equals and returns -1 if the row is already gone,
                // in which case the adapter is left unchanged.
                int index = favourites.indexOf(model);
                // The empty message is shown only when removeItems returns true for the removed
                // index.
                if (index != -1 && favouritesAdapter.removeItems(index)) {
                    tvNoFavourites.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The product id travels as an int argument under "productId", and the details screen is added
     * through MainActivity's fragment replacer.
     */
    public void showItemDetails(int itemId) {
        ProductDetails productDetails = new ProductDetails();
        Bundle bundle = new Bundle();
        bundle.putInt("productId", itemId);
        productDetails.setArguments(bundle);
        parentActivity.getFragmentsReplacer().addFragment(productDetails);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            parentActivity.onBackPressed();
        }
    }
}
