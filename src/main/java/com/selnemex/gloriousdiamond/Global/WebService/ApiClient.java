package com.selnemex.gloriousdiamond.Global.WebService;

import android.os.Handler;
import android.os.Looper;

import com.selnemex.gloriousdiamond.Global.GlobalApp;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the stock service. The base URL is GlobalApp.URL + "/", read at
 * each call, so a changed URL takes effect on the next request.
 */
public class ApiClient {

    public static Retrofit getClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(GlobalApp.URL + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies reach the callbacks on the main thread, where the screens update.
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
    }
}
