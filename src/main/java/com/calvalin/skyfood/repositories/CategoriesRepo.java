/*
 * Runs sub-category requests off the main thread and hands each answer to a new LiveData on the
 * main thread. A single lazily created instance serves all callers, so it keeps no per-caller
 * state; each request is tied instead to the CompositeDisposable the caller passes. Failures
 * arrive as a BaseResponse holding the Throwable, so observers check getThrowable before reading
 * data.
 */
package com.calvalin.skyfood.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calvalin.skyfood.models.home.CategoriesModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Category requests. The caller's disposable holds each request, so its view model cancels them.
 */
public class CategoriesRepo {
    private static CategoriesRepo categoriesRepo;

    public static CategoriesRepo getCategoriesRepo() {
        if (categoriesRepo == null) {
            categoriesRepo = new CategoriesRepo();
        }
        return categoriesRepo;
    }

    /**
     * The children of catId; a fresh LiveData that receives one value.
     */
    public LiveData<BaseResponse<List<CategoriesModel>>> subCategories(int catId, CompositeDisposable disposable) {
        MutableLiveData<BaseResponse<List<CategoriesModel>>> data = new MutableLiveData<>();
        // The network work runs on the io scheduler, and observeOn moves the result to the main
        // thread, where setValue must be called.
        RetrofitClass.getNetworkInstance().subCategories(catId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<CategoriesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Clearing the caller's disposable cancels the request, and then no value
                        // is ever set.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<CategoriesModel>> response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseResponse<>(e));
                    }
                });
        return data;
    }
}
