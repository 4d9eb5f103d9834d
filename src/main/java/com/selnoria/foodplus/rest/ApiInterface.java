/*
 * Declares the Retrofit HTTP endpoints of the shop backend, each path resolved against the
 * Retrofit instance's base URL, and each method returning a Call that does nothing until the
 * caller executes or enqueues it. Most POST methods take a JSON document the caller has already
 * serialised into a String and mark it application/json. Typed return models are decoded by the
 * Retrofit converter, while ResponseBody results leave parsing to the caller.
 */
package com.selnoria.foodplus.rest;

import com.selnoria.foodplus.model.new_cart_continue_model.CartContinueModel;
import com.selnoria.foodplus.model.new_category_product_model.CategoryProductModel;
import com.selnoria.foodplus.model.new_city_state_model.CityStateModel;
import com.selnoria.foodplus.model.new_fav_cart_product_model.WishCartProductModel;
import com.selnoria.foodplus.model.new_get_city_model.CityModel;
import com.selnoria.foodplus.model.new_home_model.HomeModel;
import com.selnoria.foodplus.model.new_new_home_model.NewHomeModel;
import com.selnoria.foodplus.model.new_order_detail_model.OrderDetailModel;
import com.selnoria.foodplus.model.new_order_list_model.OrderDetailListModel;
import com.selnoria.foodplus.model.new_product_detail_model.ProductDetailModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    @GET("StateCity")
    Call<CityStateModel> cityState();

    @GET("get_city")
    Call<CityModel> getCity();

    /**
     * Unlike the other String-body POSTs, this one sets no Content-Type header, so the body's
     * media type is whatever the configured converter supplies.
     */
    @POST("get_homepage_data")
    Call<HomeModel> getHome(@Body String requestBody);

    @POST("home_shop_by_product")
    @Headers("Content-Type: application/json")
    Call<NewHomeModel> new_home_shop_by_product(@Body String requestBody);

    @POST("Category_Product")
    @Headers("Content-Type: application/json")
    Call<CategoryProductModel> getProducts(@Body String body);

    @POST("Product_Details")
    @Headers("Content-Type: application/json")
    Call<ProductDetailModel> getProductsDetail(@Body String body);

    @POST("ChangeCity")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> ChangeCity(@Body String body);

    @POST("set_cart")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> setCart(@Body String body);

    @POST("set_favourite")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> setFavourite(@Body String body);

    @POST("login")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> loginUser(@Body String body);

    @POST("password")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> password(@Body String body);

    @POST("registration_varify")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> registerUser(@Body String s);

    @POST("resend_otp")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> resendOtp(@Body String s);

    /**
     * Annotation order does not matter to Retrofit, so this endpoint behaves like the others even
     * with the header placed first.
     */
    @Headers("Content-Type: application/json")
    @POST("forget")
    Call<ResponseBody> forgotPassword(@Body String s);

    /**
     * The caller passes the whole URL, so any query parameters are built outside this interface,
     * and an absolute URL overrides the base URL.
     */
    @GET
    Call<ResponseBody> getProfile(@Url String url);

    /**
     * Takes a RequestBody instead of a String, so the caller chooses the media type and encoding,
     * such as a multipart form.
     */
    @POST("profile")
    Call<ResponseBody> editProfile(@Body RequestBody body);

    /**
     * Search results reuse the home product model, so both endpoints must return the same JSON
     * shape.
     */
    @POST("searching")
    @Headers("Content-Type: application/json")
    Call<NewHomeModel> searching(@Body String s);

    /**
     * Wishlist and cart share one response model, and both take a caller-built URL.
     */
    @GET
    Call<WishCartProductModel> getWishList(@Url String url);

    @GET
    Call<WishCartProductModel> getCart(@Url String url);

    @POST("set_review")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> setReview(@Body String body);

    @POST("Cart_Qty_Update")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> updateCart(@Body String body);

    /**
     * Returns a typed model, unlike the neighbouring address and checkout calls, which hand back
     * the raw body.
     */
    @POST("Cart_Continue")
    @Headers("Content-Type: application/json")
    Call<CartContinueModel> cartContinue(@Body String s);

    @POST("User_Address_Add")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> addAddress(@Body String s);

    @POST("User_Address_List")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getAddress(@Body String s);

    @POST("User_Address_Default")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> setDefaultAddress(@Body String s);

    @POST("User_Address_Update")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> editAddress(@Body String s);

    @POST("Final_Check_out")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> Final_Check_out(@Body String s);

    /**
     * My_Order decodes into OrderDetailModel while My_Order_Details decodes into
     * OrderDetailListModel, so the model names pair with the endpoint names the opposite way
     * round.
     */
    @POST("My_Order")
    @Headers("Content-Type: application/json")
    Call<OrderDetailModel> My_Order(@Body String s);

    @POST("Order_Cancel_Return")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> Order_Cancel_Return(@Body String s);

    @POST("My_Order_Details")
    @Headers("Content-Type: application/json")
    Call<OrderDetailListModel> My_Order_Details(@Body String s);

    @POST("Order_Review")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> setOrderReview(@Body String s);

    @POST("Online_Payment_Parameters")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> OnlinePaymentParameters(@Body String s);

    @POST("Order_Invoice_Mail")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> invoiceMail(@Body String s);
}
