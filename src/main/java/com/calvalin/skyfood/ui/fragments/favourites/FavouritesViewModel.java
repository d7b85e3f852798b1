/*
 * Runs the favourites screen's requests: the list is fetched straight from the network instance,
 * and removal goes through a FavouritesRepo that shares this model's CompositeDisposable. Every
 * subscription runs on the IO scheduler and delivers on the main thread, and all of them are
 * cancelled together when the ViewModel is cleared.
 */
package com.calvalin.skyfood.ui.fragments.favourites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.models.favourites.FavouriteRequestModel;
import com.calvalin.skyfood.models.favourites.FavouritesModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;
import com.calvalin.skyfood.repositories.FavouritesRepo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the user's favourites and removes one through FavouritesRepo. setRequestModel must run
 * first.
 */
public class FavouritesViewModel extends ViewModel {
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Null until setRequestModel runs; favourites() reads the user token from it.
     */
    private FavouriteRequestModel requestModel;
    private FavouritesRepo favouritesRepo;

    void setRequestModel(FavouriteRequestModel requestModel) {
        this.requestModel = requestModel;
        // The repo receives this model's disposable, so its requests are cancelled in onCleared as
        // well.
        favouritesRepo = FavouritesRepo.getFavouritesRepo(disposable, requestModel);
    }

    /**
     * Each call returns a new LiveData that is set once on the main thread, with either the server
     * response or a BaseResponse that wraps the error.
     */
    LiveData<BaseResponse<List<FavouritesModel>>> favourites() {
        MutableLiveData<BaseResponse<List<FavouritesModel>>> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().favourites(requestModel.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<FavouritesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onCleared cancel a request that is
                        // still running, so no value is set after the screen is gone.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<FavouritesModel>> response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseResponse<>(e));
                    }
                });
        return data;
    }

    LiveData<BaseResponse> removeFavourite(int id) {
        return favouritesRepo.removeFromFavourite(id);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every registered subscription and keeps the container usable; dispose
        // would make it reject later subscriptions.
        disposable.clear();
    }
}
