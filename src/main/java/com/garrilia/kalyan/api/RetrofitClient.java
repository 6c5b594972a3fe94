package com.garrilia.kalyan.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each call builds a new Retrofit, so a change to BASE_URL applies only to clients built after it.
 */
public class RetrofitClient {

    /**
     * The server's address, a setting: the "kalyan.server" system property, or the stand-in from
     * stubs/ on this machine. Ends with a slash, since the paths in api are relative.
     */
    public static String BASE_URL = System.getProperty("kalyan.server", "http://127.0.0.1:8080/");

    /**
     * Callbacks are posted to the main looper, so they run on the UI thread as on a phone.
     */
    public static Retrofit getRetrofit() {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
    }
}
