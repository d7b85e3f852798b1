package com.calvalin.skyfood.ui.fragments.products_fragment;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.PagedItems;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;
import com.calvalin.skyfood.network.BaseItemsResponse;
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

/**
 * Pages of one product list (offers, most ordered or recently added) and product search, plus
 * the cart repo and favourites repo that the add-to-cart and hearts of ProductsFragment and
 * SearchFragment use.
 */
public class ProductsViewModel extends ViewModel {
    private CompositeDisposable disposable = new CompositeDisposable();
    private FavouriteRequestModel requestModel;
    private FavouritesRepo favouritesRepo;
    private CartRepo cartRepo;
    /**
     * Cart key (selected unit id + product id) to the row's is_edite flag, rebuilt on every cart
     * change.
     */
    private Map<String, Boolean> addedItems = new HashMap<>();

    /**
     * Must be called before any request: the token is read from this model.
     */
    public void setRequestModel(FavouriteRequestModel requestModel) {
        this.requestModel = requestModel;
        favouritesRepo = FavouritesRepo.getFavouritesRepo(disposable, requestModel);
    }

    public void initCartRepo(Context context) {
        cartRepo = CartRepo.initCartRepo(context);
    }

    public CartRepo getCartRepo() {
        return cartRepo;
    }

    public LiveData<List<ProductModel>> getDataList() {
        return cartRepo.allTasks();
    }

    LiveData<Integer> cartItemsCount() {
        return cartRepo.cartItemsCount();
    }

    public Map<String, Boolean> getAddedItems() {
        return addedItems;
    }

    public LiveData<BaseResponse> addFavourite(int id) {
        return favouritesRepo.addToFavourite(id);
    }

    public LiveData<BaseResponse> removeFavourite(int id) {
        return favouritesRepo.removeFromFavourite(id);
    }

    /**
     * One page (from 1) of the list named by type; a fresh LiveData that receives one value.
     */
    LiveData<BaseItemsResponse<PagedItems<List<ProductModel>>>> products(String type, int page) {
        MutableLiveData<BaseItemsResponse<PagedItems<List<ProductModel>>>> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().productsByType(type, requestModel.getUserToken(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseItemsResponse<PagedItems<List<ProductModel>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseItemsResponse<PagedItems<List<ProductModel>>> response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseItemsResponse<>(e));
                    }
                });
        return data;
    }

    /**
     * The products whose name contains text; a fresh LiveData that receives one value.
     */
    public LiveData<BaseItemsResponse<List<ProductModel>>> search(String text) {
        MutableLiveData<BaseItemsResponse<List<ProductModel>>> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().search(text, requestModel.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseItemsResponse<List<ProductModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseItemsResponse<List<ProductModel>> response) {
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
        disposable.clear();
    }
}
