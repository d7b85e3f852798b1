/*
 * Loads an order's details, its editable items, the client's payment data and e-payment data, and
 * saves a bill number. Each is a network Single that runs on the IO scheduler, delivers on the
 * main thread and fills a new LiveData returned to the caller. Failures never reach observers as
 * exceptions: each onError puts a response of the same type carrying the throwable into the
 * LiveData, so observers tell success from failure by checking it. Every subscription joins one
 * CompositeDisposable that onCleared clears, which drops results of requests still pending. It
 * also sums add-on values and empties the local cart.
 */
package com.calvalin.skyfood.ui.fragments.order_details;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ClientPaymentDataModel;
import com.calvalin.skyfood.models.EPaymentDataResponse;
import com.calvalin.skyfood.models.EditOrderItems;
import com.calvalin.skyfood.models.order_details_response.AddsResponeModel;
import com.calvalin.skyfood.models.order_details_response.OrderDetailsResponse;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

public class OrderDetailsViewModel extends ViewModel {

    /**
     * Shared by every request below, so one clear in onCleared ends all in-flight calls at once.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Each call starts a fresh request and returns a new LiveData, so observers of an earlier call
     * never see this result; callers must observe the object returned here.
     */
    LiveData<OrderDetailsResponse> orderDetails(int orderId) {
        final MutableLiveData<OrderDetailsResponse> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().getOrderDetails(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OrderDetailsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(OrderDetailsResponse orderDetailsResponse) {
                        // setValue needs the main thread, which the observeOn above provides.
                        data.setValue(orderDetailsResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A blank response holding the error takes the result's place, so the
                        // observer gets exactly one value either way.
                        OrderDetailsResponse detailsResponse = new OrderDetailsResponse();
                        detailsResponse.setThrowable(e);
                        data.setValue(detailsResponse);
                    }
                });
        return data;

    }

    LiveData<EditOrderItems> getEditOrder(int orderId) {
        final MutableLiveData<EditOrderItems> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().getEditOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EditOrderItems>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(EditOrderItems editOrderItems) {
                        data.setValue(editOrderItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        EditOrderItems items = new EditOrderItems();
                        items.setThrowable(e);
                        data.setValue(items);
                    }
                });
        return data;
    }

    /**
     * Takes the order id as a string, unlike the int ids above; an error is wrapped through the
     * model's throwable constructor.
     */
    LiveData<ClientPaymentDataModel> clientPaymentData(String orderID) {
        final MutableLiveData<ClientPaymentDataModel> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().clientPaymentData(orderID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientPaymentDataModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(ClientPaymentDataModel clientPaymentDataModel) {
                        data.setValue(clientPaymentDataModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new ClientPaymentDataModel(e));
                    }
                });
        return data;
    }

    LiveData<BaseResponse> saveBillRequest(String billNumber, int orderID) {
        final MutableLiveData<BaseResponse> data = new MutableLiveData<>();
        // Goes through the separate saveBillUrl client rather than the general network instance,
        // and sends the order id as a string next to a fixed id string.
        RetrofitClass.saveBillUrl().saveBill(billNumber, String.valueOf(29985), String.valueOf(orderID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        data.setValue(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new BaseResponse(e));
                    }
                });
        return data;
    }

    LiveData<EPaymentDataResponse> paymentData(String token) {
        final MutableLiveData<EPaymentDataResponse> data = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance().ePaymentData(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EPaymentDataResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(EPaymentDataResponse paymentDataResponse) {
                        data.setValue(paymentDataResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        data.setValue(new EPaymentDataResponse(e));
                    }
                });
        return data;
    }

    /**
     * Parses each add-on's addition value as a double, sums them and formats the total to two
     * decimals. For values "2.5" and "3" it returns "5.50", and an empty list gives "0.00". A
     * value that is not a number makes parseDouble throw NumberFormatException out of this method.
     * Locale.ENGLISH keeps the dot as the separator whatever the device locale.
     */
    String totalAdds(List<AddsResponeModel> adds) {
        double sum = 0;
        for (int i = 0; i < adds.size(); i++) {
            sum += Double.parseDouble(adds.get(i).getAddition_value());
        }
        return String.format(Locale.ENGLISH, "%.2f", sum);
    }

    /**
     * Builds the cart repo from the given context and deletes all of its rows through
     * deleteAllTasks.
     */
    void clearCart(Context mContext) {
        CartRepo cartRepo = CartRepo.initCartRepo(mContext);
        cartRepo.deleteAllTasks();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes the current subscriptions but leaves the container usable, unlike
        // dispose().
        disposable.clear();
    }
}
