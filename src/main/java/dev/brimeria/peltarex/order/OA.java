/*
 * Builds a two-field order screen from the extras of its starting intent and the saved phone and
 * code, then hands the work to listener classes. Watchers react to edits of the link and count
 * fields, and a click handler on the submit card leads to submitOrder. onResume asks for the
 * balance each time the screen shows. Both requests go through the App queue, and PurchaseCallback
 * reads the replies by kind. The Volley queue created in onCreate is stopped in onDestroy.
 */
package dev.brimeria.peltarex.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import app.peltarex.ui.ClipboardClickListener;
import app.peltarex.ui.PriceRequestWatcher;
import app.peltarex.ui.PurchaseCallback;
import app.peltarex.ui.ScrollOnTypeWatcher;
import app.ui.widget.ClickHandler;
import callbacks.LoggingErrorListener;
import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

/**
 * Order screen for plain orders (a link and a count), the twin of OTVA and OCC. Count edits ask
 * for a price (PriceRequestWatcher), link edits show in the invoice (ScrollOnTypeWatcher), and
 * submit (ClickHandler 2) checks the fields before submitOrder posts them.
 */
public class OA extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Taken from the intent extras and the saved prefs; itemId is sent as the order's id.
     */
    public String title, itemId, info, orderType, phone, code;
    public RequestQueue requestQueue;
    public SharedPreferences prefs;
    public ScrollView scrollView;
    public EditText linkInput, countInput;
    /** Invoice lines: the link, the count and the two price texts (price value, price label). */
    public TextView titleText, balanceText, linkPreview, countText, resultPriceText, resPriceText;
    /** The order button's label: hidden while an order is being sent. */
    public TextView orderButtonText;
    /**
     * orderProgressBar turns inside the order button while an order is sent; priceProgressBar while
     * a price is.
     */
    public ProgressBar orderProgressBar, priceProgressBar;
    public View priceSection;
    public CardView submitCard;
    public ImageButton backButton, pasteButton;
    public Typeface defaultTypeface;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // The starting intent must carry extras with all four keys, and textOrderType must be
        // present because replace is called on it below.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        itemId = bundle.getString("id");
        info = bundle.getString("info");
        orderType = bundle.getString("textOrderType");

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        prefs = getSharedPreferences("saveUser", MODE_PRIVATE);
        // The same keys and "nul" default as MA, so both screens send the same pair.
        phone = prefs.getString("phone", "nul");
        code = prefs.getString("code", "nul");

        titleText = findViewById(R.id.textTitleOa);
        balanceText = findViewById(R.id.textCoinOa);
        scrollView = findViewById(R.id.scrollOa);
        linkInput = findViewById(R.id.editLinkOa);
        countInput = findViewById(R.id.editCountOa);
        linkPreview = findViewById(R.id.textLinkFactorOa);
        countText = findViewById(R.id.textCountFactorOa);
        resultPriceText = findViewById(R.id.textResultPriceOa);
        resPriceText = findViewById(R.id.textResPriceFactorOa);
        orderButtonText = findViewById(R.id.textBtnOrderOa);
        orderProgressBar = findViewById(R.id.progressBarOrderOa);
        priceProgressBar = findViewById(R.id.progressBarPriceOa);
        priceSection = findViewById(R.id.layoutPriceOa);
        submitCard = findViewById(R.id.btnSubmitOrderOa);
        backButton = findViewById(R.id.imageBackOa);
        pasteButton = findViewById(R.id.btnPasteOa);

        // The title uses font cs; the link field and defaultTypeface use font ma.
        titleText.setTypeface(ResourcesCompat.getFont(this, R.font.cs));
        titleText.setText("جزئیات سفارش");
        defaultTypeface = ResourcesCompat.getFont(this, R.font.ma);
        linkInput.setTypeface(defaultTypeface);
        // The hint is the order type with every colon removed, as on OTVA and OCC.
        linkInput.setHint(orderType.replace(":", ""));
        ((TextView) findViewById(R.id.textOrderTypeOa)).setText(orderType);
        ((TextView) findViewById(R.id.textTypeFactorOa)).setText(title);
        ((TextView) findViewById(R.id.textInfoOa)).setText(info);

        // Back and paste share ClipboardClickListener and differ only by kind: 1 for back, 0 for
        // paste.
        backButton.setOnClickListener(new ClipboardClickListener(this, 1));
        pasteButton.setOnClickListener(new ClipboardClickListener(this, 0));
        linkInput.addTextChangedListener(new ScrollOnTypeWatcher(this));
        countInput.addTextChangedListener(new PriceRequestWatcher(this));
        // The whole card takes the tap; ClickHandler kind 2 does the checking described above
        // before submitOrder runs.
        submitCard.setOnClickListener(new ClickHandler(2, this));
    }

    /** Posts phone and code through the App-wide queue; PurchaseCallback 0 shows the balance. */
    public final void loadBalance() {
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/balance.php"
                , new PurchaseCallback(this, 0), new LoggingErrorListener(16)) {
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

    /**
     * Swaps the button label for its spinner and posts the order; PurchaseCallback 2 reads the
     * answer. The fields are read when getParams runs.
     */
    public final void submitOrder() {
        // INVISIBLE rather than GONE keeps the label's space, so the card does not resize while
        // the spinner takes its place.
        orderButtonText.setVisibility(View.INVISIBLE);
        orderProgressBar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/addorder2.php"
                , new PurchaseCallback(this, 2), new LoggingErrorListener(18)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // count goes out as the raw text of the field, with no parsing here; e.g. a field
                // showing 1000 is posted as the string "1000".
                params.put("count", countInput.getText().toString());
                params.put("id", itemId);
                params.put("code", code);
                params.put("phone", phone);
                // The link is also sent exactly as typed, as the field holds it when the body is
                // built.
                params.put("link", linkInput.getText().toString());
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
        // Also the first load: onResume follows onCreate.
        loadBalance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the queue built in onCreate; Volley's stop halts that queue's dispatcher threads.
        requestQueue.stop();
    }
}
