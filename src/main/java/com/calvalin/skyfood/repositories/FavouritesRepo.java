/*
 * Sends favourite add and remove requests and gives each answer through its own new LiveData. The
 * user's token is read from the request model at call time, so the model is used as it stands when
 * each call is made. Both calls share one observer factory: the request runs on the io scheduler,
 * the answer comes back on the main thread, and an error becomes a BaseResponse carrying the
 * Throwable.
 */
package com.calvalin.skyfood.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds and removes favourites with the user's token. Requests are added to the caller's
 * disposable, so the caller's onCleared cancels them.
 */
public class FavouritesRepo {
    private CompositeDisposable disposable;
    private FavouriteRequestModel requestModel;

    private FavouritesRepo(CompositeDisposable disposable, FavouriteRequestModel requestModel) {
        this.disposable = disposable;
        this.requestModel = requestModel;
    }

    /**
     * Each caller gets its own repo holding its own disposable and request model.
     */
    public static FavouritesRepo getFavouritesRepo(CompositeDisposable disposable, FavouriteRequestModel requestModel) {
        return new FavouritesRepo(disposable, requestModel);
    }

    public LiveData<BaseResponse> addToFavourite(int id) {
        MutableLiveData<BaseResponse> data = new MutableLiveData<>();
        // Add and remove differ only in which API method they call.
        RetrofitClass.getNetworkInstance().addFavourite(id, requestModel.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer(data));
        return data;
    }

    public LiveData<BaseResponse> removeFromFavourite(int id) {
        MutableLiveData<BaseResponse> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().removeFavourite(id, requestModel.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer(data));
        return data;
    }

    /**
     * Makes one observer per request, bound to that request's LiveData; the repo's disposable
     * holds its subscription.
     */
    private SingleObserver<BaseResponse> observer(MutableLiveData<BaseResponse> data) {
        return new SingleObserver<BaseResponse>() {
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
                // A raw BaseResponse, matching the untyped answers of both favourite calls;
                // observers tell a failure by its non-null Throwable.
                data.setValue(new BaseResponse(e));
            }
        };
    }
}
