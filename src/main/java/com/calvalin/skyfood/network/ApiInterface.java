/*
 * Retrofit builds the client from these annotated methods: @Query values are appended to the URL,
 * @FormUrlEncoded methods send their @Field values as a form body, and requestNewOrder sends its
 * @Body as JSON through the Gson converter. The paths have no leading slash, so they resolve under
 * the base URL's own path. Each method returns a Single that does nothing until it is subscribed;
 * subscribing sends one request and yields either one decoded answer or one error.
 */
package com.calvalin.skyfood.network;

import com.calvalin.skyfood.models.ClientPaymentDataModel;
import com.calvalin.skyfood.models.CouponResponse;
import com.calvalin.skyfood.models.EPaymentDataResponse;
import com.calvalin.skyfood.models.EditOrderItems;
import com.calvalin.skyfood.models.PagedItems;
import com.calvalin.skyfood.models.ProductDetailsResponse;
import com.calvalin.skyfood.models.ProductModel;
import com.calvalin.skyfood.models.SingleStaticPageModel;
import com.calvalin.skyfood.models.StaticPageModel;
import com.calvalin.skyfood.models.auth.LoginResponse;
import com.calvalin.skyfood.models.create_order.OrderDetails;
import com.calvalin.skyfood.models.favourites.FavouritesModel;
import com.calvalin.skyfood.models.home.CategoriesModel;
import com.calvalin.skyfood.models.home.SettingsModel;
import com.calvalin.skyfood.models.home.SliderModel;
import com.calvalin.skyfood.models.order_details_response.OrderDetailsResponse;
import com.calvalin.skyfood.models.orders.OrderModel;
import com.calvalin.skyfood.models.regions.RegionCitiesModel;
import com.calvalin.skyfood.models.regions.RegionModel;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shop API. Every call answers once, as a Single; failures arrive through onError.
 */
public interface ApiInterface {

    // account

    @FormUrlEncoded
    @POST("api/login")
    Single<LoginResponse> login(@Field("phone") String phone, @Field("password") String password);

    // home

    @GET("api/sliders")
    Single<BaseResponse<List<SliderModel>>> sliders();

    /**
     * Top-level categories; subCategories takes one of their ids as cat_id.
     */
    @GET("api/categories")
    Single<BaseResponse<List<CategoriesModel>>> categories();

    @GET("api/sub-categories")
    Single<BaseResponse<List<CategoriesModel>>> subCategories(@Query("cat_id") int catId);

    /**
     * Returns one page of products wrapped as items; page selects which page, and the token and
     * player_id go along as query values.
     */
    @GET("api/offers")
    Single<BaseItemsResponse<PagedItems<List<ProductModel>>>> homeOffers(@Query("player_id") String playerId,
                                                                       @Query("token") String token,
                                                                       @Query("page") int page);

    @GET("api/most-ordered")
    Single<BaseItemsResponse<PagedItems<List<ProductModel>>>> mostOrdered(@Query("token") String token,
                                                                        @Query("page") int page);

    /**
     * Unlike the offers and most-ordered calls, items here is a plain list with no paging.
     */
    @GET("api/latest")
    Single<BaseItemsResponse<List<ProductModel>>> latestItems(@Query("token") String token);

    /**
     * The shop settings that SettingsModel describes, including the fee type used when pricing
     * delivery.
     */
    @GET("api/settings")
    Single<BaseResponse<SettingsModel>> settings();

    // products

    /**
     * type is Constants.OFFERS_PRODUCTS, MOST_ORDERED_PRODUCTS or RECENT_ADDED_PRODUCTS.
     */
    @GET("api/products/type")
    Single<BaseItemsResponse<PagedItems<List<ProductModel>>>> productsByType(@Query("type") String type,
                                                                           @Query("token") String token,
                                                                           @Query("page") int page);

    /**
     * Products of one category within a price range; both bounds are whole numbers.
     */
    @GET("api/products")
    Single<BaseItemsResponse<List<ProductModel>>> products(@Query("cat_id") int catId,
                                                           @Query("token") String token,
                                                           @Query("price_from") int priceFrom,
                                                           @Query("price_to") int priceTo);

    /**
     * Free-text search; Retrofit URL-encodes the text as a query value.
     */
    @GET("api/search")
    Single<BaseItemsResponse<List<ProductModel>>> search(@Query("text") String text,
                                                         @Query("token") String token);

    @GET("api/product")
    Single<ProductDetailsResponse> productDetails(@Query("id") int productId, @Query("token") String token);

    /**
     * A form POST; the rating goes as a float and the shop id as an int, while saveBill sends its
     * shop id as text.
     */
    @FormUrlEncoded
    @POST("api/rate")
    Single<BaseResponse> rateItem(@Field("item_id") int itemId,
                                  @Field("rate") float rate,
                                  @Field("token") String token,
                                  @Field("client_id") int clientId,
                                  @Field("shop_id") int shopId);

    // favourites

    @GET("api/favourites")
    Single<BaseResponse<List<FavouritesModel>>> favourites(@Query("token") String token);

    /**
     * Add and remove take the same fields and answer a raw BaseResponse, whose data is not typed.
     */
    @FormUrlEncoded
    @POST("api/favourites/add")
    Single<BaseResponse> addFavourite(@Field("item_id") int itemId, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/favourites/remove")
    Single<BaseResponse> removeFavourite(@Field("item_id") int itemId, @Field("token") String token);

    // ordering

    @GET("api/coupon")
    Single<CouponResponse> checkCoupon(@Query("code") String code);

    /**
     * A region's id is what regionCities takes as region_id.
     */
    @GET("api/regions")
    Single<BaseResponse<List<RegionModel>>> regions();

    @GET("api/cities")
    Single<BaseResponse<List<RegionCitiesModel>>> regionCities(@Query("region_id") int regionId);

    /**
     * The fee comes back in BaseResponse's distance_price, not in data.
     */
    @GET("api/distance-fee")
    Single<BaseResponse> calculateDistance(@Query("distance") double distance);

    /**
     * orderId 0 places a new order; another id replaces the lines of that order.
     */
    @POST("api/order/new")
    Single<OrderDetails> requestNewOrder(@Query("token") String token,
                                         @Query("order_id") int orderId,
                                         @Body OrderDetails orderDetails);

    /**
     * Each OrderModel id in this list is what getOrderDetails and getEditOrder take as order_id.
     */
    @GET("api/orders")
    Single<BaseResponse<List<OrderModel>>> myOrders(@Query("token") String token);

    @GET("api/order")
    Single<OrderDetailsResponse> getOrderDetails(@Query("order_id") int orderId);

    /**
     * Takes the same order_id that getOrderDetails does.
     */
    @GET("api/order/edit")
    Single<EditOrderItems> getEditOrder(@Query("order_id") int orderId);

    // payment

    @GET("api/payment/client")
    Single<ClientPaymentDataModel> clientPaymentData(@Query("token") String token);

    /**
     * Both payment calls pass only the token; their answers have their own response types rather
     * than BaseResponse.
     */
    @GET("api/payment/data")
    Single<EPaymentDataResponse> ePaymentData(@Query("token") String token);

    /**
     * Every field here is text, including the order id, which the other calls send as an int.
     */
    @FormUrlEncoded
    @POST("api/bill")
    Single<BaseResponse> saveBill(@Field("bill_number") String billNumber,
                                  @Field("shop_id") String shopId,
                                  @Field("order_id") String orderId);

    // pages

    @GET("api/about")
    Single<BaseResponse<SingleStaticPageModel>> getAbout();

    /**
     * Same shape as getAbout: a single page under data.
     */
    @GET("api/terms")
    Single<BaseResponse<SingleStaticPageModel>> getTerms();

    @GET("api/pages")
    Single<BaseResponse<List<StaticPageModel>>> staticPages();

    /**
     * An id from the staticPages list picks the page.
     */
    @GET("api/page")
    Single<BaseResponse<StaticPageModel>> staticPage(@Query("id") int id);
}
