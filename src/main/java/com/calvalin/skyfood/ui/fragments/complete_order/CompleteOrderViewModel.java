/*
 * Runs the data calls behind the order-completion screen. Cart reads and writes go through
 * CartRepo. Each server call (order, bill, coupon, payment data, regions, cities, distance fee)
 * builds a fresh MutableLiveData, runs the request on the io scheduler, delivers on the main
 * thread and returns that LiveData at once. A finished request yields one value either way: on
 * failure, a response object wrapping the throwable, so the observer handles success and error in
 * one place. initCartRepo must run before the cart methods, setUserToken before the token-based
 * calls, and setOrderDetails before newOrder.
 */
package com.calvalin.skyfood.ui.fragments.complete_order;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvalin.skyfood.database.CartRepo;
import com.calvalin.skyfood.models.ClientPaymentDataModel;
import com.calvalin.skyfood.models.CouponResponse;
import com.calvalin.skyfood.models.EPaymentDataResponse;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.create_order.OrderDetails;
import com.calvalin.skyfood.models.regions.RegionCitiesModel;
import com.calvalin.skyfood.models.regions.RegionModel;
import com.calvalin.skyfood.network.BaseResponse;
import com.calvalin.skyfood.network.RetrofitClass;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CompleteOrderViewModel extends ViewModel {
    /**
     * Null until initCartRepo runs; deleteAll, updateData and getDataList use it without a check.
     */
    private CartRepo cartRepo;
    /**
     * Shared by every request below; clearing it disposes calls still in flight, so their results
     * are never delivered.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Sent as the body of newOrder; stays null until setOrderDetails is called.
     */
    private OrderDetails orderDetails;
    /**
     * Read when requestNewOrder, clientPaymentData or ePaymentData is called, so each call sends
     * whatever value is set at that moment, null included.
     */
    private String userToken;
    /**
     * Lives as long as this ViewModel, unlike the per-call LiveData objects, so the location
     * posted by LocationFragment is still delivered to an observer that subscribes later.
     */
    private MutableLiveData<Location> locationMutableLiveData = new MutableLiveData<>();

    void initCartRepo(Context context) {
        cartRepo = CartRepo.initCartRepo(context);
    }

    void deleteAll() {
        cartRepo.deleteAllTasks();
    }

    void updateData(ProductModel model) {
        cartRepo.updateTask(model);
    }

    LiveData<List<ProductModel>> getDataList() {
        return cartRepo.allTasks();
    }

    void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * onCleared clears only the composite held at that moment, so subscriptions added to a
     * replaced one are no longer cleared by it.
     */
    public void setDisposable(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Sends orderDetails with the order id (0 for a new order). Emits the server's OrderDetails on
     * success, or a new OrderDetails that carries only the throwable.
     */
    LiveData<OrderDetails> newOrder(int orderId) {
        // A new LiveData per call: each call sends its own request, and an observer of an earlier
        // result sees none of the later ones.
        MutableLiveData<OrderDetails> orderDetailsMutableLiveData = new MutableLiveData<>();
        RetrofitClass
                .getNetworkInstance()
                .requestNewOrder(userToken, orderId, orderDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<OrderDetails>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here, before any result arrives, lets onCleared cancel the
                        // request while it is still running.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(OrderDetails orderDetails) {
                        orderDetailsMutableLiveData.setValue(orderDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error travels in a fresh OrderDetails, so the observer must check
                        // the throwable before reading any order field.
                        OrderDetails orderDetails = new OrderDetails();
                        orderDetails.setThrowable(e);
                        orderDetailsMutableLiveData.setValue(orderDetails);
                    }
                });


        return orderDetailsMutableLiveData;
    }

    /**
     * Uses the saveBillUrl() client rather than getNetworkInstance(). orderId is sent as its
     * decimal string, e.g. 150 becomes "150".
     */
    LiveData<BaseResponse> saveBillRequest(String bill_number, int orderId) {
        MutableLiveData<BaseResponse> billResponse = new MutableLiveData<>();

        RetrofitClass
                .saveBillUrl()
                .saveBill(bill_number, "YOUR_MERCHANT_NUMBER", String.valueOf(orderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        billResponse.setValue(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseResponse(e) wraps the error so the same observer receives it in
                        // place of a server reply.
                        BaseResponse baseResponse = new BaseResponse(e);
                        billResponse.setValue(baseResponse);
                    }
                });
        return billResponse;
    }



    /**
     * The coupon text is sent as given, with no trimming or empty check; the reply, or a
     * CouponResponse holding the throwable, arrives on the main thread.
     */
    LiveData<CouponResponse> checkCoupon(String coupon) {
        MutableLiveData<CouponResponse> couponResponse = new MutableLiveData<>();

        RetrofitClass
                .getNetworkInstance()
                .checkCoupon(coupon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CouponResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(CouponResponse couponResponse1) {
                        couponResponse.setValue(couponResponse1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CouponResponse couponResponse1 = new CouponResponse();
                        couponResponse1.setThrowable(e);
                        couponResponse.setValue(couponResponse1);
                    }
                });


        return couponResponse;
    }

    /**
     * Observers of this LiveData receive the Location that LocationFragment posts through
     * getLocation.
     */
    LiveData<Location> getLocationMutableLiveData() {
        return locationMutableLiveData;
    }

    /**
     * Despite its name this posts a value. setValue must run on the main thread, which its caller,
     * LocationFragment's save click, satisfies. The Location's provider field carries the address
     * text.
     */
    void getLocation(Location location) {
        locationMutableLiveData.setValue(location);
    }

    /**
     * Sends userToken; a failure becomes a ClientPaymentDataModel built from the throwable.
     */
    LiveData<ClientPaymentDataModel> clientPaymentData(){
        MutableLiveData<ClientPaymentDataModel> clientPaymentDataModelMutableLiveData = new MutableLiveData<>();
        RetrofitClass
                .getNetworkInstance()
                .clientPaymentData(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ClientPaymentDataModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(ClientPaymentDataModel clientPaymentDataModel) {
                        clientPaymentDataModelMutableLiveData.setValue(clientPaymentDataModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ClientPaymentDataModel clientPaymentDataModel = new ClientPaymentDataModel(e);
                        clientPaymentDataModelMutableLiveData.setValue(clientPaymentDataModel);
                    }
                });

        return clientPaymentDataModelMutableLiveData;
    }

    /**
     * Same pattern as clientPaymentData, against the ePaymentData endpoint, with
     * EPaymentDataResponse wrapping an error.
     */
    LiveData<EPaymentDataResponse> paymentData(){
        MutableLiveData<EPaymentDataResponse> ePaymentDataResponseMutableLiveData = new MutableLiveData<>();
        RetrofitClass
                .getNetworkInstance()
                .ePaymentData(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EPaymentDataResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(EPaymentDataResponse ePaymentDataResponse1) {
                        ePaymentDataResponseMutableLiveData.setValue(ePaymentDataResponse1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        EPaymentDataResponse ePaymentDataResponse1 = new EPaymentDataResponse(e);
                        ePaymentDataResponseMutableLiveData.setValue(ePaymentDataResponse1);
                    }
                });

        return ePaymentDataResponseMutableLiveData;
    }

    /**
     * Sends no token; the region list, or the throwable, comes back inside a BaseResponse.
     */
    LiveData<BaseResponse<List<RegionModel>>> getRegions() {
        MutableLiveData<BaseResponse<List<RegionModel>>> baseResponseMutableLiveData = new MutableLiveData<>();
        RetrofitClass
                .getNetworkInstance()
                .regions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<RegionModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RegionModel>> listBaseResponse) {
                        baseResponseMutableLiveData.setValue(listBaseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseResponse<List<RegionModel>> listBaseResponse = new BaseResponse<>(e);
                        baseResponseMutableLiveData.setValue(listBaseResponse);
                    }
                });

        return baseResponseMutableLiveData;
    }

    /**
     * regionId is passed to the request unchanged; as with getRegions, the reply or the error
     * arrives wrapped in a BaseResponse.
     */
    LiveData<BaseResponse<List<RegionCitiesModel>>> getCities(int regionId) {
        MutableLiveData<BaseResponse<List<RegionCitiesModel>>> citiesModelResponse = new MutableLiveData<>();
        RetrofitClass
                .getNetworkInstance()
                .regionCities(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<List<RegionCitiesModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<RegionCitiesModel>> listBaseResponse) {
                        citiesModelResponse.setValue(listBaseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseResponse<List<RegionCitiesModel>> listBaseResponse = new BaseResponse<>(e);
                        citiesModelResponse.setValue(listBaseResponse);
                    }
                });

        return citiesModelResponse;

    }

    /**
     * The distance is sent without conversion or rounding; the raw BaseResponse type leaves the
     * fee payload untyped for the observer.
     */
    LiveData<BaseResponse> calculateDistanceFee(double distance) {
        MutableLiveData<BaseResponse> baseResponseMutableLiveData = new MutableLiveData<>();
        RetrofitClass.getNetworkInstance()
                .calculateDistance(distance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        baseResponseMutableLiveData.setValue(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseResponse baseResponse = new BaseResponse(e);
                        baseResponseMutableLiveData.setValue(baseResponse);
                    }
                });
        return baseResponseMutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every pending request so no callback sets a value after the ViewModel
        // is gone, and unlike dispose() it leaves the composite usable.
        disposable.clear();
    }
}
