/*
 * Gathers the home screen's data sources: server requests for static pages, sliders, categories,
 * settings, offers, most-ordered and latest products, plus the local cart repo and the favourites
 * repo. Both generic helpers, request and requestItems, subscribe on the IO scheduler, deliver on
 * the main thread and register each subscription in one CompositeDisposable, which onCleared
 * clears. setFavouriteRequestModel and initCartRepo set up the state that the other calls read, so
 * the screen has to call them first.
 */
package com.calvalin.skyfood.ui.fragments.home_fragment;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.PagedItems;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.StaticPageModel;
import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;
import com.calvalin.skyfood.models.home.CategoriesModel;
import com.calvalin.skyfood.models.home.SettingsModel;
import com.calvalin.skyfood.models.home.SliderModel;
import com.calvalin.skyfood.network.BaseItemsResponse;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.repositories.FavouritesRepo;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the home screen, the cart repo behind its badge and add-to-cart check, and the
 * favourites repo. Each request returns a fresh LiveData that receives one value; a failure
 * arrives as a response carrying the Throwable. ProductsViewModel adds the paged lists and search.
 */
public class HomeViewModel extends ViewModel {
    /**
     * One container for every subscription made by this model, its subclasses and the favourites
     * repo.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Protected so a subclass can read the user token for its own requests.
     */
    protected FavouriteRequestModel requestModel;
    private FavouritesRepo favouritesRepo;
    private CartRepo cartRepo;
    /**
     * Cart key (selected unit id, "_", product id) to the row's is_edite flag, rebuilt by
     * HomeFragment on every cart change.
     */
    private Map<String, Boolean> addedItems = new HashMap<>();

    /**
     * Must be called before any request: the token is read from this model.
     */
    public void setFavouriteRequestModel(FavouriteRequestModel requestModel) {
        this.requestModel = requestModel;
        favouritesRepo = FavouritesRepo.getFavouritesRepo(disposable, requestModel);
    }

    /**
     * initCartRepo must run before getCartRepo, getDataList or cartItemsCount, all of which use
     * cartRepo without a null check.
     */
    public void initCartRepo(Context context) {
        cartRepo = CartRepo.initCartRepo(context);
    }

    public CartRepo getCartRepo() {
        return cartRepo;
    }

    public LiveData<List<ProductModel>> getDataList() {
        return cartRepo.allTasks();
    }

    public LiveData<Integer> cartItemsCount() {
        return cartRepo.cartItemsCount();
    }

    /**
     * The field itself is returned, not a copy, so when the caller rebuilds it, the map this model
     * holds changes too.
     */
    public Map<String, Boolean> getAddedItems() {
        return addedItems;
    }

    /**
     * Uses the repo built in setFavouriteRequestModel, which must have run before this call.
     */
    public LiveData<BaseResponse> addFavourite(int id) {
        return favouritesRepo.addToFavourite(id);
    }

    public LiveData<BaseResponse> removeFavourite(int id) {
        return favouritesRepo.removeFromFavourite(id);
    }

    LiveData<BaseResponse<List<StaticPageModel>>> getStaticPages() {
        return request(RetrofitClass.getNetworkInstance().staticPages());
    }

    LiveData<BaseResponse<List<SliderModel>>> sliders() {
        return request(RetrofitClass.getNetworkInstance().sliders());
    }

    LiveData<BaseResponse<List<CategoriesModel>>> categories() {
        return request(RetrofitClass.getNetworkInstance().categories());
    }

    LiveData<BaseResponse<SettingsModel>> getSettings() {
        return request(RetrofitClass.getNetworkInstance().settings());
    }

    /**
     * The first page of offers; playerId is the instance-id token.
     */
    LiveData<BaseItemsResponse<PagedItems<List<ProductModel>>>> homeOffers(String playerId) {
        // The final argument 1 requests only the first page of offers.
        return requestItems(RetrofitClass.getNetworkInstance().homeOffers(playerId, requestModel.getUserToken(), 1));
    }

    LiveData<BaseItemsResponse<PagedItems<List<ProductModel>>>> mostOrderedItems() {
        // As with offers, only page 1 of the most-ordered list is fetched.
        return requestItems(RetrofitClass.getNetworkInstance().mostOrdered(requestModel.getUserToken(), 1));
    }

    /**
     * This endpoint takes no page number and returns a plain list, not PagedItems.
     */
    LiveData<BaseItemsResponse<List<ProductModel>>> latestItems() {
        return requestItems(RetrofitClass.getNetworkInstance().latestItems(requestModel.getUserToken()));
    }

    /**
     * Turns a Single into a LiveData that gets one value, converting an error into a BaseResponse
     * that wraps the Throwable, so observers check getThrowable instead of handling the error
     * themselves.
     */
    private <T> LiveData<BaseResponse<T>> request(Single<BaseResponse<T>> single) {
        MutableLiveData<BaseResponse<T>> data = new MutableLiveData<>();
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<T> response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseResponse<>(e));
                    }
                });
        return data;
    }

    /**
     * The same as request but for endpoints answering with BaseItemsResponse; it is protected so a
     * subclass can reuse it for paged requests.
     */
    protected <T> LiveData<BaseItemsResponse<T>> requestItems(Single<BaseItemsResponse<T>> single) {
        MutableLiveData<BaseItemsResponse<T>> data = new MutableLiveData<>();
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseItemsResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseItemsResponse<T> response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseItemsResponse<>(e));
                    }
                });
        return data;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels requests still running, including the repo's, so no result arrives for a cleared
        // screen.
        disposable.clear();
    }
}
