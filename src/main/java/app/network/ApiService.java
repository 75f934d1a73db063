/*
 * Declares the backend's POST endpoints, and Retrofit builds their implementation. Every method
 * has the same shape, so only the path and the body's keys differ. A caller fills a JsonObject,
 * takes a timestamp, signs it together with that body's text, and enqueues the returned Call with
 * a callback such as LoadingDialog or ResponseCallback. Nothing is sent until enqueue or execute,
 * and a Call runs only once, so a retry needs clone.
 */
package app.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Each takes the request's timestamp and its signature as headers and
 * the JSON body, and answers a JSON object.
 */
public interface ApiService {
    /**
     * Each path is resolved against the base URL of the Retrofit instance that created this
     * service; a path with no leading slash is appended to that URL's path.
     */
    @POST("app_key")
    Call<JsonObject> getAppKey(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Sign-in
    @POST("login_otp")
    Call<JsonObject> requestLoginOtp(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * Retrofit leaves out a header whose value is null, so a null ts or sig sends the request
     * without that header.
     */
    @POST("resend_otp")
    Call<JsonObject> resendOtp(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("recovery_otp")
    Call<JsonObject> requestRecoveryOtp(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("refresh_token")
    Call<JsonObject> refreshToken(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("change_security_pin")
    Call<JsonObject> changeSecurityPin(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * LoginWithMpinActivity sends env_type, app_key, unique_token, token and mpin here. sig is
     * computed over that exact body text, so no property may be added after signing.
     */
    @POST("verify_mpin")
    Call<JsonObject> verifyMpin(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("register_otp")
    Call<JsonObject> requestRegisterOtp(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("register")
    Call<JsonObject> register(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("reset_mpin")
    Call<JsonObject> resetMpin(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Home and information
    @POST("contact_info")
    Call<JsonObject> getContactInfo(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("contact_us")
    Call<JsonObject> getContactUs(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("support_data")
    Call<JsonObject> getSupportData(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("profile")
    Call<JsonObject> getProfile(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("notifications")
    Call<JsonObject> getNotifications(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("help_items")
    Call<JsonObject> getHelpItems(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("videos")
    Call<JsonObject> getVideos(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("ticket_chat")
    Call<JsonObject> getTicketChat(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("ticket_message")
    Call<JsonObject> sendTicketMessage(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("submit_idea")
    Call<JsonObject> submitIdea(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("rates")
    Call<JsonObject> getRates(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("rates_extra")
    Call<JsonObject> getRatesExtra(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("app_config")
    Call<JsonObject> fetchAppConfig(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("app_settings")
    Call<JsonObject> getAppSettings(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Wallet: answers wallet_amt
    @POST("wallet")
    Call<JsonObject> getWalletBalance(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Games: bid limits and the server date
    @POST("game_info")
    Call<JsonObject> fetchGameInfo(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * The method name says game data, but the path is the Starline one; fetchGameInfo uses the
     * plain game_info path.
     */
    @POST("starline_game_info")
    Call<JsonObject> fetchGameData(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Main market
    @POST("markets")
    Call<JsonObject> getMarkets(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * Despite its name, getGameStatus posts to market_status.
     */
    @POST("market_status")
    Call<JsonObject> getGameStatus(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * A non-2xx answer gives a Response whose body is null and whose errorBody holds the text;
     * Reply.failed and Reply.read rely on that null body.
     */
    @POST("market_place_bids")
    Call<JsonObject> placeBids(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("market_results")
    Call<JsonObject> getMarketResults(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Starline
    @POST("starline_games")
    Call<JsonObject> getStarlineGames(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("starline_details")
    Call<JsonObject> getStarlineDetails(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("starline_game_details")
    Call<JsonObject> getStarlineGameDetails(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("starline_bid_history")
    Call<JsonObject> getStarlineBidHistory(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("starline_place_bids")
    Call<JsonObject> placeStarlineBids(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("starline_results")
    Call<JsonObject> getStarlineResults(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Jackpot
    @POST("jackpot_games")
    Call<JsonObject> fetchGameList(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("jackpot_bids")
    Call<JsonObject> getJackpotBids(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * getBidHistory names no game but posts to the jackpot history; the Starline history is
     * getStarlineBidHistory.
     */
    @POST("jackpot_bid_history")
    Call<JsonObject> getBidHistory(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * This only fetches jackpot_result; showing it is up to the callback.
     */
    @POST("jackpot_result")
    Call<JsonObject> showSingleResult(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("jackpot_game_info")
    Call<JsonObject> getJackpotGameData(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("jackpot_submit")
    Call<JsonObject> submitJackpotBids(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    // Points, wallet and bank
    @POST("payment_methods")
    Call<JsonObject> getPaymentMethods(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("fund_settings")
    Call<JsonObject> getFundSettings(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("coupon_codes")
    Call<JsonObject> getCouponCodes(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * On Android, Retrofit runs enqueue callbacks on the main thread, so the callbacks may update
     * views directly.
     */
    @POST("add_points")
    Call<JsonObject> addPoints(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    /**
     * Calling cancel on a queued Call makes onFailure run instead of onResponse, which for
     * LoadingDialog still closes the progress dialog.
     */
    @POST("withdraw_request")
    Call<JsonObject> requestWithdrawal(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("bank_details")
    Call<JsonObject> getBankDetails(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("add_bank_details")
    Call<JsonObject> addBankDetail(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("bank_changes")
    Call<JsonObject> getBankChanges(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("fund_deposits")
    Call<JsonObject> getFundDeposits(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("fund_withdrawals")
    Call<JsonObject> getFundWithdrawals(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);

    @POST("passbook")
    Call<JsonObject> getPassbook(@Header("ts") String ts, @Header("sig") String sig, @Body JsonObject body);
}
