/*
 * Holds the category screens' state and requests: the cart repo's LiveData, a map of items already
 * in the cart, the favourites repo built from the user's request model, sub-category lookups, and
 * a product request made directly through the network client. Network calls run on the io
 * scheduler and deliver on the main thread. Their subscriptions go into one CompositeDisposable
 * that is cleared when the view model is. initCartRepo must run before getCartRepo or getDataList,
 * and setRequestModel must run before the favourite calls and products.
 */
package com.calvalin.skyfood.ui.fragments.suCat;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;
import com.calvalin.skyfood.models.home.CategoriesModel;
import com.calvalin.skyfood.network.BaseItemsResponse;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.repositories.CategoriesRepo;
import com.calvalin.skyfood.repositories.FavouritesRepo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCategoriesNewViewModel extends ViewModel {

    private FavouritesRepo favouritesRepo;
    /**
     * Shared by the favourites repo, the category repo and products, so onCleared can stop every
     * pending request at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private FavouriteRequestModel requestModel;
    private CartRepo cartRepo;
    /**
     * Maps the key built from unit id and product id (joined by "_") to the is_edite flag. It is
     * rebuilt from the cart on every change.
     */
    private Map<String, Boolean> itemsIds = new HashMap<>();

    public CartRepo getCartRepo() {
        return cartRepo;
    }

    void initCartRepo(Context context) {
        cartRepo = CartRepo.initCartRepo(context);
    }

    LiveData<List<ProductModel>> getDataList() {
        return cartRepo.allTasks();
    }

    Map<String, Boolean> getAddedItems() {
        return itemsIds;
    }

    /**
     * Rebuilds the favourites repo with the new model; products also reads the user token from it.
     */
    void setRequestModel(FavouriteRequestModel requestModel) {
        this.requestModel = requestModel;
        favouritesRepo = FavouritesRepo.getFavouritesRepo(disposable, requestModel);
    }

    LiveData<BaseResponse> addFavourite(int id) {
        return favouritesRepo.addToFavourite(id);
    }

    LiveData<BaseResponse> removeFavourite(int id) {
        return favouritesRepo.removeFromFavourite(id);
    }

    LiveData<BaseResponse<List<CategoriesModel>>> subCategories(int catId) {
        return CategoriesRepo.getCategoriesRepo().subCategories(catId, disposable);
    }

    /**
     * Returns a new LiveData for each call, filled once with either the response or a response
     * wrapping the error, so observers check getThrowable first. setValue is allowed here because
     * results are observed on the main thread.
     */
    LiveData<BaseItemsResponse<List<ProductModel>>> products(int catId, int priceFrom, int priceTo) {
        MutableLiveData<BaseItemsResponse<List<ProductModel>>> baseResponseLiveData = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().products(catId, requestModel.getUserToken(), priceFrom, priceTo).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseItemsResponse<List<ProductModel>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onSuccess(BaseItemsResponse<List<ProductModel>> listBaseItemsResponse) {
                baseResponseLiveData.setValue(listBaseItemsResponse);
            }

            @Override
            public void onError(Throwable e) {
                baseResponseLiveData.setValue(new BaseItemsResponse<>(e));
            }
        });
        return baseResponseLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes the pending subscriptions but leaves the container usable.
        disposable.clear();
    }
}
