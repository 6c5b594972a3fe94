/*
 * Declares the HTTP calls the app makes to its backend, for Retrofit to turn into a working
 * implementation. Most methods POST one model object as a JSON body to a PHP path and read back a
 * typed response; ADDFUND instead sends its values as URL query parameters in a GET. Each method
 * only builds a Call, and nothing goes over the network until the caller executes or enqueues it.
 * Paths are relative, so they resolve against whatever base URL the Retrofit instance holds.
 */
package com.garrilia.kalyan.api;

import com.garrilia.kalyan.model.Basic_SendData;
import com.garrilia.kalyan.model.DashboardResponse;
import com.garrilia.kalyan.model.Forget_Response;
import com.garrilia.kalyan.model.Forget_SendData;
import com.garrilia.kalyan.model.GameResultResponse;
import com.garrilia.kalyan.model.GameResultSendData;
import com.garrilia.kalyan.model.LoginResponse;
import com.garrilia.kalyan.model.Login_SendData;
import com.garrilia.kalyan.model.MembershipSendData;
import com.garrilia.kalyan.model.PaymentResponse;
import com.garrilia.kalyan.model.PaymentSendData;
import com.garrilia.kalyan.model.RegistrationResponse;
import com.garrilia.kalyan.model.Registration_SendData;
import com.garrilia.kalyan.model.TransferSendData;
import com.garrilia.kalyan.model.UpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface api {

    @Headers("Content-Type: application/json")
    @POST("login.php")
    Call<LoginResponse> LOGIN_RESPONSE_CALL(@Body Login_SendData login_sendData);

    @Headers("Content-Type: application/json")
    @POST("resgiter.php")
    Call<RegistrationResponse> REGISTRATION_RESPONSE_CALL(@Body Registration_SendData registration_sendData);

    @Headers("Content-Type: application/json")
    @POST("forgot.php")
    Call<Forget_Response> FORGET_RESPONSE_CALL(@Body Forget_SendData forget_sendData);

    /**
     * PAYMENTT_RESPONSE_CALL, PAYMENT_RESPONSE_CALL and SubscribeMembership all post to
     * payment.php; they differ only in body type and, for the last, in reading the reply as a
     * RegistrationResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("payment.php")
    Call<PaymentResponse> PAYMENTT_RESPONSE_CALL(@Body PaymentSendData paymentSendData);

    @Headers("Content-Type: application/json")
    @POST("payment.php")
    Call<PaymentResponse> PAYMENT_RESPONSE_CALL(@Body MembershipSendData membershipSendData);

    @Headers("Content-Type: application/json")
    @POST("dashboard.php")
    Call<DashboardResponse> Dashboard(@Body Basic_SendData basic_sendData);

    @Headers("Content-Type: application/json")
    @POST("game.php")
    Call<GameResultResponse> GAME(@Body GameResultSendData gameResultSendData);

    @Headers("Content-Type: application/json")
    @POST("transfer.php")
    Call<RegistrationResponse> TRANSFER(@Body TransferSendData transferSendData);

    @GET("pay/index.php")
    Call<LoginResponse> ADDFUND(@Query("token") String token,
                                @Query("mobile") String mobile,
                                @Query("subdomain") String subdomain,
                                @Query("amount") String amount,
                                @Query("orderid") String orderid,
                                @Query("tid") String tid);

    /**
     * Takes the same TransferSendData body as TRANSFER but posts it to dashboards.php and reads
     * the reply as a RegistrationResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("dashboards.php")
    Call<RegistrationResponse> WHATSAPP(@Body TransferSendData transferSendData);

    @Headers("Content-Type: application/json")
    @POST("payment.php")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData paymentSendData);

    @Headers("Content-Type: application/json")
    @POST("update-profile.php")
    Call<UpdateResponse> UPDATE(@Body UpdateSendData updateSendData);
}
