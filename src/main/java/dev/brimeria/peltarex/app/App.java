package dev.brimeria.peltarex.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dev.brimeria.peltarex.R;

import retry.TimeoutPolicy;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Objects;

import inflation.ClientConfig;

import collections.ListUtils;

import queues.RequestQueue;

import requests.FormRequest;
import requests.QueueFactory;

public class App extends Application {

    /**
     * False when there is no active network; throws NullPointerException if the connectivity
     * service is missing.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        Objects.requireNonNull(connectivityManager);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();
    }

    public static App instance;

    /**
     * Throws until onCreate has set instance, so calls made before Application.onCreate fail.
     */
    public static App getInstance() {
        if(null == instance) {
            throw new IllegalStateException("does not inheritGlobalApplication");
        }
        return instance;
    }

    public RequestQueue requestQueue;

    public final void addToRequestQueue(FormRequest request) {
        // Replaces any retry policy the caller set: every request gets the 30000 ms timeout
        // policy.
        request.retryPolicy = new TimeoutPolicy(30000);
        // Created lazily on the first request.
        if (requestQueue == null) {
            requestQueue = QueueFactory.create(getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so getInstance works for everything that follows.
        instance = this;

        ClientConfig.Builder builder = new ClientConfig.Builder();
        CalligraphyInterceptor calligraphyInterceptor =
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/ma.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build());

        // route view inflation through the Calligraphy font interceptor
        ArrayList interceptors = builder.interceptors;
        interceptors.add(calligraphyInterceptor);
        // Publishes the config globally, with the Calligraphy interceptor and the builder's
        // default options.
        ClientConfig.instance = new ClientConfig(ListUtils.toList(interceptors), builder.fallbackOption, builder.inflaterOption);

    }

}
