/*
 * Holds the state and requests for the product details screen: the product id, the user's
 * favourite request model, the cart repo and a map of items already in the cart. Its setters must
 * run first. allProduct needs the cart repo, favourites need the repo built in setRequestModel,
 * and productDetails and rateProduct read the product id and user token. Network calls run on the
 * IO scheduler and deliver on the main thread into a new LiveData. Each registers in one
 * CompositeDisposable that onCleared clears.
 */
package com.calvalin.skyfood.ui.fragments.product_details;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ProductDetailsResponse;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.repositories.FavouritesRepo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailsViewModel extends ViewModel {
    private int productId;
    private FavouriteRequestModel requestModel;
    private CartRepo cartRepo;
    private FavouritesRepo favouritesRepo;
    /**
     * Keys are the unit id and product id joined by "_", and values are each item's edit flag. The
     * fragment rebuilds the map from the cart and reads it in addToCart.
     */
    private Map<String, Boolean> addedItems = new HashMap<>();

    public void setProductId(int productId) {
        this.productId = productId;
    }

    Map<String, Boolean> getAddedItems() {
        return addedItems;
    }

    public void initCartRepo(Context context) {
        cartRepo = CartRepo.initCartRepo(context);
    }

    CartRepo getCartRepo() {
        return cartRepo;
    }

    void setRequestModel(FavouriteRequestModel requestModel) {
        this.requestModel = requestModel;
        // The repo receives this view model's CompositeDisposable. addFavourite and
        // removeFavourite throw NullPointerException until this has run.
        favouritesRepo = FavouritesRepo.getFavouritesRepo(disposable, requestModel);
    }

    LiveData<BaseResponse> addFavourite(int id) {
        return favouritesRepo.addToFavourite(id);
    }

    LiveData<BaseResponse> removeFavourite(int id) {
        return favouritesRepo.removeFromFavourite(id);
    }

    /**
     * Created in the constructor, so it exists before setRequestModel hands it to the favourites
     * repo.
     */
    private CompositeDisposable disposable;

    public ProductDetailsViewModel() {
        disposable = new CompositeDisposable();
    }

    LiveData<List<ProductModel>> allProduct() {
        // Returns the repo's LiveData of cart rows; initCartRepo must have run first.
        return cartRepo.allTasks();
    }

    LiveData<ProductDetailsResponse> productDetails() {
        final MutableLiveData<ProductDetailsResponse> data = new MutableLiveData<>();
        // productId and the user token are read at call time, so setProductId and setRequestModel
        // must come first; each call starts a new request.
        RetrofitClass.getNetworkInstance().productDetails(productId, requestModel.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ProductDetailsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(ProductDetailsResponse productDetailsResponse) {
                        data.setValue(productDetailsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A blank response holding the error replaces the result, so the fragment
                        // checks getThrowable before using it.
                        ProductDetailsResponse detailsResponse = new ProductDetailsResponse();
                        detailsResponse.setThrowable(e);
                        data.setValue(detailsResponse);
                    }
                });
        return data;
    }

    LiveData<BaseResponse> rateProduct(float rate) {
        final MutableLiveData<BaseResponse> data = new MutableLiveData<>();
        // Sends the rating with the user's token, the client id and a fixed numeric id; failures
        // come back as a BaseResponse holding the error.
        RetrofitClass.getNetworkInstance().rateItem(productId, rate, requestModel.getUserToken(), requestModel.getClientId(), 29985)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseResponse(e));
                    }
                });
        return data;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposable.clear();
    }
}
