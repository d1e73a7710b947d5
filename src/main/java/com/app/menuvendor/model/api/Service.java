/*
 * Declares the backend's HTTP endpoints as Retrofit calls, and Fetcher builds the one client that
 * implements them. A caller takes a Call from Fetcher.getInstance() and runs it; enqueue callbacks
 * come back on the main thread. Path values fill the braces in each route, Query adds URL
 * parameters, Field sends form-encoded values and Part sends multipart pieces. Utilities.BASE_URL
 * must be set before the first getInstance (MyApplication.onCreate sets it), because the client is
 * built once from that value.
 */
package com.app.menuvendor.model.api;

import android.os.Handler;
import android.os.Looper;

import com.app.menuvendor.model.Utilities.Utilities;
import com.app.menuvendor.model.entities.ApiModels.ApiCityResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiLogin;
import com.app.menuvendor.model.entities.ApiModels.ApiNewShopResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseBasicProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseCategory;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseEditableProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseModel;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseMySop;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOffers;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOrder;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseOrders;
import com.app.menuvendor.model.entities.ApiModels.ApiResponsePaymentMethodsModel;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseProduct;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseProductPrices;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseShopBuffets;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseStaticPage;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseTagsModel;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseUser;
import com.app.menuvendor.model.entities.ApiModels.ApiResponseWorkingDays;
import com.app.menuvendor.model.entities.ApiModels.ApiShopStatusResponse;
import com.app.menuvendor.model.entities.ApiModels.ApiSocialResponseModel;
import com.app.menuvendor.model.entities.ApiModels.ApiWorkingDayModel;
import com.app.menuvendor.model.entities.BuffetModel;
import com.app.menuvendor.model.entities.ProductModel;
import com.app.menuvendor.model.entities.RestaurantSettingModel;
import com.app.menuvendor.model.entities.SupportModel;
import com.app.menuvendor.model.entities.User;
import com.app.menuvendor.model.entities.UserModel;
import com.app.menuvendor.model.entities.WorkTimes;

import java.util.concurrent.Executor;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's API. The token argument is the Authorization header value that
 * SharedPref.getToken gives, and the language goes in the "lang" header.
 */
public interface Service {

    // Account

    @POST("api/login")
    Call<ApiLogin> login(@Header("Content-Type") String contentType, @Header("lang") int lang, @Body UserModel user);

    /**
     * Sends the UserModel as JSON with the session token. The reply uses the ApiLogin envelope,
     * like login, so its Data yields a token and a user.
     */
    @POST("api/update-token")
    Call<ApiLogin> UpdateToken(@Header("Authorization") String token, @Header("lang") int lang, @Body UserModel user);

    /**
     * Sends no lang header and no token, unlike login; the caller supplies the Content-Type
     * header.
     */
    @POST("api/register")
    Call<ApiResponseModel> register(@Header("Content-Type") String contentType, @Body UserModel user);

    /**
     * Form-encoded: mobile_number goes as a form field rather than JSON, and the caller chooses
     * the Accept header.
     */
    @FormUrlEncoded
    @POST("api/send-code")
    Call<ApiResponseModel> sendVerificationCode(@Header("Accept") String accept, @Field("mobile_number") String mobileNumber);

    /**
     * Replies with ApiLogin, so a confirmed code returns a token and a user, whereas register
     * replies with ApiResponseModel.
     */
    @POST("api/confirm-code")
    Call<ApiLogin> confirmVerficationCode(@Header("Content-Type") String contentType, @Body UserModel user);

    /**
     * Sends neither headers nor a token; the email goes as a form field.
     */
    @FormUrlEncoded
    @POST("api/forgot-password")
    Call<ApiResponseModel> sendVerficationCodeToEmail(@Field("email") String email);

    /**
     * Sends no Authorization header; all of its data travels in the UserModel JSON body.
     */
    @POST("api/reset-password")
    Call<ApiResponseModel> resetPassword(@Header("Content-Type") String contentType, @Header("lang") int lang, @Body UserModel user);

    /**
     * GET on the same route that EditProfile posts to.
     */
    @GET("api/profile")
    Call<ApiResponseUser> getUserProfile(@Header("Authorization") String token, @Header("lang") int lang);

    /**
     * The four values are form-encoded, and Retrofit leaves a null Field out of the form, so
     * unchanged values can be passed as null.
     */
    @FormUrlEncoded
    @POST("api/profile")
    Call<ApiResponse> EditProfile(@Header("Authorization") String token, @Field("mobile_number") String mobileNumber,
                                  @Field("password") String password, @Field("email") String email,
                                  @Field("old_password") String oldPassword);

    /**
     * Sends a User, not a UserModel, as JSON, and replies with ApiLogin, so the change returns a
     * token and a user.
     */
    @POST("api/profile/phone")
    Call<ApiLogin> UpdatePhoneNumber(@Header("Authorization") String token, @Header("lang") int lang, @Body User user);

    // Shop set-up

    @GET("api/days")
    Call<ApiWorkingDayModel> getApiWorkingDays(@Header("lang") int lang, @Header("Accept") String accept);

    /**
     * Reads the shop's saved work times, with the shop id filling {shop_id}.
     */
    @GET("api/shops/{shop_id}/work-times")
    Call<ApiResponseWorkingDays> getShopWorkingTime(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") int shopId);

    /**
     * Posts to the same route as getShopWorkingTime. Here lang is a String header, unlike the int
     * on the GET, and WorkTimes goes as the JSON body.
     */
    @POST("api/shops/{shop_id}/work-times")
    Call<ApiResponse> sendWorkingTime(@Header("Authorization") String token, @Header("lang") String lang, @Path("shop_id") int shopId, @Body WorkTimes workTimes);

    /**
     * Needs the token, unlike getTags.
     */
    @GET("api/payment-methods")
    Call<ApiResponsePaymentMethodsModel> getPaymentMethods(@Header("Authorization") String token, @Header("Accept") String accept, @Header("lang") int lang);

    /**
     * No Authorization header is sent.
     */
    @GET("api/tags")
    Call<ApiResponseTagsModel> getTags(@Header("Accept") String accept, @Header("lang") int lang);

    /**
     * Only the token header is sent, without lang; Data holds the cities with their districts.
     */
    @GET("api/cities")
    Call<ApiCityResponse> getCity_District(@Header("Authorization") String token);

    /**
     * Creates the shop from a JSON RestaurantSettingModel; the id in ApiNewShopResponse's Data is
     * what later shop_id routes take.
     */
    @POST("api/shops")
    Call<ApiNewShopResponse> NewShop(@Header("Authorization") String token, @Header("lang") String lang, @Body RestaurantSettingModel shop);

    /**
     * Multipart save. The two images are MultipartBody.Part values built by the caller, text
     * fields arrive as ready RequestBody values, and the numbers go as plain text through the
     * scalars converter. serviceCharges and salesTax are boxed, and Retrofit omits a null Part, so
     * either can be left out. shopId is a String here but an int in getMyShop.
     */
    @Multipart
    @POST("api/shops/{shop_id}")
    Call<ApiResponse> saveRestaurantSettingWithImg(@Header("Authorization") String token, @Header("lang") String lang, @Path("shop_id") String shopId,
                                                   @Part MultipartBody.Part logoImage, @Part MultipartBody.Part coverImage,
                                                   @Part("rate_price") double ratePrice, @Part("time_delivery") double timeDelivery,
                                                   @Part("price_delivery") double priceDelivery, @Part("service_charges") Double serviceCharges,
                                                   @Part("sales_tax") Double salesTax, @Part("deliver_by_shop") int deliverByShop,
                                                   @Part("payment_method") RequestBody paymentMethods, @Part("tags") RequestBody tags,
                                                   @Part("city_id") RequestBody cityId, @Part("district_id") RequestBody districtId,
                                                   @Part("shop_name") RequestBody shopName, @Part("shop_desc") RequestBody shopDesc,
                                                   @Part("shop_lat") RequestBody shopLat, @Part("shop_lng") RequestBody shopLng);

    /**
     * Sends the shop's translated fields as JSON to their own route, separately from the multipart
     * save.
     */
    @POST("api/shops/{shop_id}/translations")
    Call<ApiResponse> saveSettingTranslations(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") String shopId, @Body RestaurantSettingModel shop);

    /**
     * Takes lang as a String header and the shop id as an int.
     */
    @GET("api/shops/{shop_id}")
    Call<ApiResponseMySop> getMyShop(@Header("Authorization") String token, @Header("lang") String lang, @Path("shop_id") int shopId);

    /**
     * GET on the route that changeShopStatus posts to; the status read here is the one that call
     * changes.
     */
    @GET("api/shops/{shop_id}/status")
    Call<ApiShopStatusResponse> getShopStatus(@Header("Authorization") String token, @Header("lang") String lang, @Path("shop_id") String shopId);

    /**
     * The new status travels inside a RestaurantSettingModel JSON body.
     */
    @POST("api/shops/{shop_id}/status")
    Call<ApiResponse> changeShopStatus(@Header("Authorization") String token, @Header("lang") String lang, @Path("shop_id") String shopId, @Body RestaurantSettingModel shop);

    // Menu

    @GET("api/categories")
    Call<ApiResponseCategory> getCategories(@Header("lang") int lang, @Query("type") String type);

    /**
     * Shop-scoped and token-protected, unlike getCategories, which sends a type query and no
     * token.
     */
    @GET("api/shops/{shop_id}/categories")
    Call<ApiResponseCategory> getCategoriesForShop(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") int shopId);

    /**
     * Sends no token; only the language header goes with the request.
     */
    @GET("api/shops/{shop_id}/products")
    Call<ApiResponseProduct> getProductsForShop(@Header("lang") int lang, @Path("shop_id") int shopId);

    /**
     * Sends the category and the image as multipart. The id in the reply's Data is the product_id
     * that saveAdditionalProductData needs for the rest of the product.
     */
    @Multipart
    @POST("api/shops/{shop_id}/products")
    Call<ApiResponseBasicProduct> saveBasicProductDataWithImage(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") int shopId,
                                                                @Part("cat_id") int catId, @Part MultipartBody.Part image);

    /**
     * productId comes before shopId, against the route's order, but each value binds by its Path
     * name, so the order has no effect.
     */
    @Multipart
    @POST("api/shops/{shop_id}/products/{product_id}")
    Call<ApiResponseBasicProduct> updateBasicProductDataWithImage(@Header("Authorization") String token, @Header("lang") int lang, @Path("product_id") int productId,
                                                                  @Path("shop_id") int shopId, @Part("cat_id") int catId, @Part MultipartBody.Part image);

    /**
     * product_id is a String here, while the other product routes take an int.
     */
    @POST("api/products/{product_id}/details")
    Call<ApiResponse> saveAdditionalProductData(@Header("Authorization") String token, @Header("lang") int lang, @Path("product_id") String productId, @Body ProductModel product);

    /**
     * GET on the same route that updateBasicProductDataWithImage posts to; the reply is a
     * RecievedProductModel.
     */
    @GET("api/shops/{shop_id}/products/{product_id}")
    Call<ApiResponseEditableProduct> getEditableProduct(@Header("Authorization") String token, @Header("lang") int lang, @Path("product_id") int productId, @Path("shop_id") int shopId);

    /**
     * Deletes through a POST to a /delete route with a ProductModel body, not an HTTP DELETE.
     */
    @POST("api/products/{product_id}/delete")
    Call<ApiResponse> deleteProduct(@Header("Authorization") String token, @Header("lang") int lang, @Path("product_id") int productId, @Body ProductModel product);

    /**
     * Lists the shop's buffets with the token and language.
     */
    @GET("api/shops/{shop_id}/buffets")
    Call<ApiResponseShopBuffets> getShopBuffet(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") int shopId);

    /**
     * buffetId is a boxed Integer, but Retrofit throws IllegalArgumentException for a null Path
     * value, so it must be set.
     */
    @POST("api/buffets/{buffet_id}/delete")
    Call<ApiResponse> deleteBuffet(@Header("Authorization") String token, @Header("lang") int lang, @Path("buffet_id") Integer buffetId, @Body BuffetModel buffet);

    // Offers

    @GET("api/products/{product_id}/prices")
    Call<ApiResponseProductPrices> getOfferPrices(@Header("Authorization") String token, @Header("lang") int lang, @Path("product_id") int productId);

    /**
     * offerName is a plain String part sent through the scalars converter, while editOffer wraps
     * it in a RequestBody. priceId is boxed, so null leaves the part out.
     */
    @Multipart
    @POST("api/offers")
    Call<ApiResponseBasicProduct> AddOffer(@Header("Authorization") String token, @Header("lang") int lang, @Part MultipartBody.Part image,
                                           @Part("offer_name") String offerName, @Part("shop_id") int shopId, @Part("product_id") int productId,
                                           @Part("price_id") Integer priceId, @Part("discount") double discount,
                                           @Part("start_date") RequestBody startDate, @Part("end_date") RequestBody endDate, @Part("status") int status);

    /**
     * Sends the same parts as AddOffer, but to the offer's own route, with offerId filling
     * {offer_id}.
     */
    @Multipart
    @POST("api/offers/{offer_id}")
    Call<ApiResponseBasicProduct> editOffer(@Header("Authorization") String token, @Header("lang") int lang, @Path("offer_id") int offerId, @Part MultipartBody.Part image,
                                            @Part("offer_name") RequestBody offerName, @Part("shop_id") int shopId, @Part("product_id") int productId,
                                            @Part("price_id") Integer priceId, @Part("discount") double discount,
                                            @Part("start_date") RequestBody startDate, @Part("end_date") RequestBody endDate, @Part("status") int status);

    /**
     * Reaches a shop's offers by path, whereas getOffers reaches them through a shop_id query.
     */
    @GET("api/shops/{shop_id}/offers")
    Call<ApiResponseOffers> getShopOffers(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") int shopId);

    /**
     * Retrofit drops a null Query value, so a null shopId sends the request without the shop_id
     * parameter.
     */
    @GET("api/offers")
    Call<ApiResponseOffers> getOffers(@Header("Authorization") String token, @Header("lang") int lang, @Query("shop_id") String shopId);

    /**
     * Deletes by id alone with no body, unlike deleteProduct and deleteBuffet.
     */
    @POST("api/offers/{offer_id}/delete")
    Call<ApiResponse> deleteOffer(@Header("Authorization") String token, @Header("lang") int lang, @Path("offer_id") int offerId);

    // Orders

    @GET("api/shops/{shop_id}/orders")
    Call<ApiResponseOrders> getOrderS(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") String shopId, @Query("status") String status);

    /**
     * Fetches one of the shop's orders; the shop id is a String and the order id an int.
     */
    @GET("api/shops/{shop_id}/orders/{order_id}")
    Call<ApiResponseOrder> getOrder(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") String shopId, @Path("order_id") int orderId);

    /**
     * The new status is sent form-encoded under the key "status".
     */
    @FormUrlEncoded
    @POST("api/shops/{shop_id}/orders/{order_id}/status")
    Call<ApiResponse> UpdateOrderStatus(@Header("Authorization") String token, @Header("lang") int lang, @Path("shop_id") String shopId,
                                        @Path("order_id") int orderId, @Field("status") String status);

    // Pages and support

    @GET("api/pages/{page_id}")
    Call<ApiResponseStaticPage> getPage(@Header("lang") int lang, @Path("page_id") int pageId);

    /**
     * Sends no token, only the language.
     */
    @GET("api/social")
    Call<ApiSocialResponseModel> getSocial(@Header("lang") int lang);

    /**
     * Sends the support message as JSON with the token.
     */
    @POST("api/support")
    Call<ApiResponse> sendMessage(@Header("Authorization") String token, @Header("lang") int lang, @Body SupportModel support);

    /**
     * One client for the whole app, built on Utilities.BASE_URL. Strings and numbers sent as
     * multipart parts go as plain text; bodies and answers as JSON. Answers are handed to the
     * callers on the main thread, since they update the screen.
     */
    class Fetcher {
        /**
         * Built lazily by getInstance and then reused for every later request.
         */
        private static Service service;

        /**
         * Builds the client on the first call and returns the same one afterwards. BASE_URL must
         * be non-null by then, and Retrofit's baseUrl requires it to end in a slash or it throws.
         */
        public static Service getInstance() {
            if (service == null) {
                // The Handler is bound to the main looper, so posted callbacks run on the UI
                // thread no matter which thread created the client.
                final Handler mainThread = new Handler(Looper.getMainLooper());
                // Converters are tried in order, so the scalars converter handles String and
                // primitive values as plain text first, and every other body or reply falls
                // through to Gson.
                service = new Retrofit.Builder()
                        .baseUrl(Utilities.BASE_URL)
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                // Retrofit hands each enqueue callback to this executor, which
                                // posts it to the main thread.
                                mainThread.post(command);
                            }
                        })
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(Service.class);
            }
            return service;
        }
    }
}
