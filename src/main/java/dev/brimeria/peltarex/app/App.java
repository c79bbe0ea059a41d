/*
 * Sets up app-wide state when the process starts: onCreate stores the instance in a static field
 * so static helpers can reach it, and installs a default font for every inflated view through
 * ViewPump and Calligraphy. It also offers a connectivity check and a shared Volley queue, created
 * on first use, that gives every added request a 30-second timeout. getInstance, and so
 * isNetworkAvailable, throws until onCreate has run.
 */
package dev.brimeria.peltarex.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dev.brimeria.peltarex.R;

import com.android.volley.DefaultRetryPolicy;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import java.util.ArrayList;
import java.util.Objects;

import io.github.inflationx.viewpump.ViewPump;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class App extends Application {

    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager =
                (ConnectivityManager)getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fails at once with a NullPointerException if no connectivity service is returned.
        Objects.requireNonNull(connectivityManager);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network means offline; a connection still being set up already counts as
        // available.
        return activeNetworkInfo != null &&
                activeNetworkInfo.isConnectedOrConnecting();
    }

    public static App instance;

    public static App getInstance() {
        if(null == instance) {
            // Thrown whenever the field is still unset, such as before onCreate has assigned it.
            throw new IllegalStateException("does not inheritGlobalApplication");
        }
        return instance;
    }

    public RequestQueue requestQueue;

    public final void addToRequestQueue(StringRequest request) {
        // Replaces any policy already on the request: 30000 ms timeout, with Volley's default
        // retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Built lazily on the first request, then reused by later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Must be set before anything calls getInstance.
        instance = this;

        ViewPump.Builder builder = ViewPump.builder();
        CalligraphyInterceptor calligraphyInterceptor =
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/ma.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build());

        // route view inflation through the Calligraphy font interceptor
        builder.addInterceptor(calligraphyInterceptor);
        ViewPump.init(builder.build());

    }

}
