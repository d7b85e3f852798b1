/*
 * Turns one RxJava request to the orders endpoint into LiveData: the call runs on the IO
 * scheduler, its outcome is set on the main thread, and its subscription joins a
 * CompositeDisposable that is cleared with the ViewModel.
 */
package com.calvalin.skyfood.ui.fragments.my_orders;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.models.orders.OrderModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the orders of the user with the given token. Each call returns a fresh LiveData that
 * receives one value; a failure arrives as a BaseResponse carrying the Throwable.
 */
public class MyOrdersViewModel extends ViewModel {
    /**
     * Holds every order request made by this model, so all of them can be cancelled at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    LiveData<BaseResponse<List<OrderModel>>> myOrders(String token) {
        MutableLiveData<BaseResponse<List<OrderModel>>> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().myOrders(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<OrderModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onCleared cancel a request still in flight.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<OrderModel>> response) {
                        data.setValue(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is wrapped instead of rethrown, so the fragment's single
                        // observer handles both success and failure.
                        data.setValue(new BaseResponse<>(e));
                    }
                });
        return data;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear cancels pending requests and leaves the container usable.
        disposable.clear();
    }
}
