package app.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The payment gateways' APIs (not the backend): the UPI gateway's order call and the IMB payment call. */
public interface ApiService {
    /** Creates a payment order: amount in paise and currency; Basic auth with the gateway's key id and secret. */
    @POST("orders")
    Call<JsonObject> createOrder(@Header("Authorization") String authorization, @Body JsonObject body);

    /** Creates an IMB payment; the reply's result holds the payment page (payment_url). */
    @FormUrlEncoded
    @POST("api/create-order")
    Call<JsonObject> initiatePayment(@Field("customer_mobile") String mobile, @Field("user_token") String userToken,
            @Field("amount") String amount, @Field("order_id") String orderId, @Field("redirect_url") String redirectUrl,
            @Field("remark1") String remark1, @Field("remark2") String remark2);
}
