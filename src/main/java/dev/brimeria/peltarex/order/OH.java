/*
 * Order-history screen that reads phone and code from the "saveUser" preferences. On create it
 * sends an OrdersRequest and a balance request through the app-wide queue, and it sends the
 * balance request again on each resume. Both kinds of reply go to listener objects built with this
 * activity, and the views and the orders list are public fields.
 */
package dev.brimeria.peltarex.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ListResponseListener;
import app.ui.widget.ButtonClickListener;
import androidx.core.content.ContextCompat;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import callbacks.LoggingErrorListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.peltarex.ui.OrdersRequest;
import app.peltarex.ui.OrdersResponseListener;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class OH extends androidx.appcompat.app.AppCompatActivity {

    public static final int initialIndex = 0;
    public RecyclerView recyclerView;
    public String code, phone;
    public TextView titleText, coinText,noOrderText;
    public Typeface typeface;
    public RequestQueue requestQueue;
    public ImageButton backButton;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    /**
     * Raw ArrayList with no element type; nothing in this class adds to it.
     */
    public final ArrayList orders = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oh);
        getWindow().setStatusBarColor(ContextCompat.getColor(
                getApplicationContext(), R.color.startGradient));
        getWindow().setNavigationBarColor(ContextCompat.getColor(
                getApplicationContext(), R.color.white));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        titleText = findViewById(R.id.textTitleOH);
        coinText = findViewById(R.id.textCoinOH);
        backButton = findViewById(R.id.imageBackOH);
        // This queue is only ever stopped in onDestroy, because no request in this class is added
        // to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        prefs = getSharedPreferences("saveUser", MODE_PRIVATE);
        // Falls back to the literal "nul" when no value is saved, and that text is posted as-is.
        phone = prefs.getString("phone", "nul");
        code = prefs.getString("code", "nul");
        progressBar = findViewById(R.id.progressBarOH);
        typeface = ResourcesCompat.getFont(this, R.font.cs);
        recyclerView = findViewById(R.id.recyclerViewOh);

        ResourcesCompat.getFont(this, R.font.ma);
        titleText.setTypeface(typeface);

        noOrderText = findViewById(R.id.textNoOrderOH);
        Handler handler = new Handler();
        // The Handler belongs to the main thread, so the TitleMarquee built with 10 and this
        // activity runs there 500 ms later.
        handler.postDelayed(new TitleMarquee(10, this), 500);





        backButton.setOnClickListener(new ButtonClickListener(3, this));
        loadBalance();
        // The OrdersRequest gets this activity, a ListResponseListener(8, this) and an
        // OrdersResponseListener, and it goes through App.getInstance() rather than requestQueue.
        OrdersRequest ordersRequest = new OrdersRequest(this, new ListResponseListener(8, this), new OrdersResponseListener(this));
        App.getInstance().addToRequestQueue(ordersRequest);
    }

    /**
     * The balance response is handled by OrdersResponseListener, the same class that handles the
     * order list. Errors go to LoggingErrorListener(16).
     */
    public final void loadBalance() {
        // getParams reads phone and code when Volley builds the body, not at the moment
        // loadBalance is called.
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/balance.php"
                , new OrdersResponseListener(this),new LoggingErrorListener(16)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("code", code);
                return params;
            }
        };

        App.getInstance().addToRequestQueue(request);

    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // This also runs after onCreate on first launch, so two balance requests go out then.
        loadBalance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops only the queue made in onCreate. The orders and balance requests were sent through
        // App.getInstance() and are not on it.
        requestQueue.stop();
    }
}
