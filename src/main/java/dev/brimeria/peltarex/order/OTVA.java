/*
 * Order screen for orders priced by a view count, a post count and a speed. It reads the order's
 * title, id, info and type from the launching Intent, fills the layout, and wires click, text and
 * spinner listeners. loadPrice asks the server for a price with the current counts and speed,
 * first cancelling any earlier price request on this activity's own queue. loadBalance runs on
 * create and on each resume, and submitOrder posts the counts, speed, link, phone and code; both
 * of these go through the app-wide queue. Replies go to ChannelCallback instances told apart by an
 * int, and showAlert picks a dialog class by a type string.
 */
package dev.brimeria.peltarex.order;

import app.dialogs.AuthDialog;
import app.dialogs.MainDialog;
import app.dialogs.TwoButtonDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import callbacks.LoggingErrorListener;

import com.jaredrummler.materialspinner.MaterialSpinner;

import androidx.core.content.ContextCompat;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;
import java.util.Map;

import app.peltarex.ui.OtvaClickListener;
import app.peltarex.ui.HelpClickListener;
import app.peltarex.ui.ChannelCallback;
import ui.OrderErrorListener;
import ui.LinkTextWatcher;
import ui.ViewCountTextWatcher;
import ui.PostCountTextWatcher;

import com.android.volley.RequestQueue;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class OTVA extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Passed as the int to the back-button and view-count-button listeners.
     */
    public static final int defaultValue = 0;
    public String title,orderId,orderType;
    /**
     * Holds the price requests, which is what lets cancelAll and onDestroy reach them. The balance
     * and order requests are on the app-wide queue.
     */
    public RequestQueue requestQueue;
    public SharedPreferences prefs;
    public EditText linkEdit,viewCountEdit,postCountEdit;
    public TextView coinText,resultPriceText,titleText,resPriceText,orderButtonText,linkFactorText,speedFactorText,postCountFactorText,countFactorText,orderTypeText;
    public String phone, code ,info;
    public ImageButton backButton, viewSpeedButton, viewCountButton, autoDialogButton, pasteButton;
    public CardView submitCard;
    /**
     * Sent with both price and order requests. It starts as "normal", and nothing in this class
     * assigns it again.
     */
    public String speed = "normal";
    public ProgressBar priceProgressBar,orderProgressBar;
    public Typeface typeface;
    public MaterialSpinner speedSpinner;


    /**
     * count and postCount are fixed when this method is called, while speed and orderId are read
     * when Volley builds the body. It shows the price spinner and grays both price texts, and does
     * not undo either.
     */
    public final void loadPrice(final String count,final String postCount) {
        // Drop any price request still pending before asking again
        requestQueue.cancelAll("getP2");
        priceProgressBar.setVisibility(View.VISIBLE);
        resultPriceText.setTextColor(ContextCompat.getColor(
                getApplicationContext(), R.color.instaGray));
        resPriceText.setTextColor(ContextCompat.getColor(
                getApplicationContext(), R.color.instaGray));
        // ChannelCallback(this,4) handles the price reply and LoggingErrorListener(20) the error.
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/price.php"
                , new  ChannelCallback(this,4),new LoggingErrorListener(20)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("count", count);
                params.put("post_count", postCount);
                params.put("speed", speed);
                params.put("id", orderId);
                return params;
            }
        };
        // 10 * 1000 = 10000, passed to DefaultRetryPolicy.
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // DefaultRetryPolicy takes its timeout in milliseconds, so each attempt waits 10 seconds,
        // using Volley's default retry count and backoff. The tag must match the one given to
        // cancelAll above; otherwise an older price request could still answer after a newer one.
        request.setTag("getP2");
        // Added to this activity's own queue, not the app-wide one, so that cancelAll and
        // onDestroy can reach it.
        requestQueue.add(request);

    }
    /**
     * Shows one dialog chosen by type: "else", "help" and "fail" give a MainDialog, "confirm" an
     * AuthDialog, and "okOA" or "buyC" a TwoButtonDialog. Other types show nothing, and a null
     * type throws NullPointerException.
     */
    public final void showAlert(String type, String title, String message, String btnText, String btnTwoText) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("btnText", "باشه");
        bundle.putString("btnTwoText", btnTwoText);
        switch (type) {
            case "else":
            case "help":
            case "fail": {
                MainDialog mainDialog = new MainDialog();
                mainDialog.setCancelable(true);
                mainDialog.setArguments(bundle);
                mainDialog.show(this.getSupportFragmentManager(), "MainDias");
                break;
            }
            case "confirm": {
                AuthDialog authDialog = new AuthDialog();
                authDialog.setCancelable(true);
                // Only the auth dialog gets a "from" entry, and it names this activity.
                bundle.putString("from", "OTVA");
                authDialog.setArguments(bundle);
                authDialog.show(this.getSupportFragmentManager(), "MainDias");
                break;
            }
            case "okOA":
            case "buyC":
                TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
                twoButtonDialog.setCancelable(true);
                twoButtonDialog.setArguments(bundle);
                twoButtonDialog.show(this.getSupportFragmentManager(), "MainDias");
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otva);
        getWindow().setStatusBarColor(ContextCompat.getColor(
                getApplicationContext(), R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(
                getApplicationContext(), R.color.white));

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


        // Extras are required: without them bundle is null, and a missing textOrderType makes the
        // replace call on the hint throw.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        orderId = bundle.getString("id");
        info = bundle.getString("info");
        bundle.getString("order_category");
        bundle.getString("type");
        orderType = bundle.getString("textOrderType");
        coinText = findViewById(R.id.textCoinOtva);
        orderTypeText = findViewById(R.id.textOrderTypeOtva);
        pasteButton = findViewById(R.id.btnPasteOtva);

        speedSpinner = findViewById(R.id.speedSpinner);
        // The three labels appear in this order, so a position reported by the spinner indexes
        // this list.
        speedSpinner.setItems("متوسط", "کم", "زیاد");


        orderTypeText.setText(orderType);
        ((TextView) findViewById(R.id.textRes24Otva)).setText(orderType);
        ((TextView) findViewById(R.id.textInfoOtva)).setText(info);
        ((TextView) findViewById(R.id.textTypeOtvaFactor)).setText(title);
        orderButtonText = findViewById(R.id.textBtnOrderOtva);
        orderProgressBar = findViewById(R.id.progressBarOrderOtva);
        submitCard = findViewById(R.id.btnSubmitOrderOtva);
        priceProgressBar = findViewById(R.id.progressBarPriceOtva);
        postCountFactorText = findViewById(R.id.textPostCountFactorOtva);
        linkFactorText = findViewById(R.id.textLinkFactorOtva);
        speedFactorText = findViewById(R.id.textSpeedFactor);
        resultPriceText = findViewById(R.id.textResultPriceOtva);
        resPriceText = findViewById(R.id.textResPriceFactor);
        countFactorText = findViewById(R.id.textCountFactorOtva);
        autoDialogButton = findViewById(R.id.btn_auto_dialog);
        viewSpeedButton = findViewById(R.id.btn_view_speed);
        viewCountButton = findViewById(R.id.btn_view_count_dialog);
        linkEdit = findViewById(R.id.editLinkOtva);
        linkEdit.setHint(orderType.replace(":",""));
        postCountEdit = findViewById(R.id.editPostCountOvta);
        viewCountEdit = findViewById(R.id.editViewCountOvta);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        prefs = getSharedPreferences("saveUser", MODE_PRIVATE);
        // Falls back to the literal "nul" when no phone or code is saved, and that text is then
        // posted as-is.
        phone = prefs.getString("phone", "nul");
        code = prefs.getString("code", "nul");
        backButton = findViewById(R.id.imageBackOtva);
        titleText = findViewById(R.id.textTitleOtva);
        typeface = ResourcesCompat.getFont(this, R.font.cs);
        ResourcesCompat.getFont(this, R.font.ma);
        titleText.setTypeface(typeface);

        titleText.setText("جزئیات سفارش");
        ((TextView) findViewById(R.id.textFactorOtva)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textGuOtva)).setTypeface(typeface);
        // Called before the listeners are set; it needs only phone and code, which have already
        // been read.
        loadBalance();
        // OtvaClickListener and HelpClickListener are each shared by several buttons and told
        // apart by their int argument.
        backButton.setOnClickListener(new OtvaClickListener(this,defaultValue));
        viewCountButton.setOnClickListener(new HelpClickListener(this,defaultValue));
        autoDialogButton.setOnClickListener(new OtvaClickListener(this,1));
        viewSpeedButton.setOnClickListener(new HelpClickListener(this,1));

        pasteButton.setOnClickListener(new OtvaClickListener(this,2));
        linkEdit.addTextChangedListener(new LinkTextWatcher(this));
        viewCountEdit.addTextChangedListener(new ViewCountTextWatcher(this));
        postCountEdit.addTextChangedListener(new PostCountTextWatcher(this));
        // The speed spinner reuses ChannelCallback, the same class that handles the network
        // replies, with index 0.
        speedSpinner.setOnItemSelectedListener(new ChannelCallback(this, 0));
        submitCard.setOnClickListener(new OtvaClickListener(this, 3));






    }


    /**
     * POSTs phone and code to the balance endpoint through the app-wide queue, with
     * ChannelCallback(this,1) handling the reply and LoggingErrorListener(19) the error.
     */
    public final void loadBalance() {
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/balance.php"
                , new  ChannelCallback(this,1),new LoggingErrorListener(19)) {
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
     * Hides the button label and shows the order spinner, and nothing in this method restores
     * them. Unlike loadPrice, this request goes through App.getInstance() without a tag, so
     * cancelAll("getP2") cannot reach it.
     */
    public final void submitOrder() {
        orderButtonText.setVisibility(View.INVISIBLE);
        orderProgressBar.setVisibility(View.VISIBLE);

        // ChannelCallback(this,5) handles the reply. Errors go to OrderErrorListener(this,2),
        // which, unlike the other error listeners in this class, is given the activity.
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/addorder2.php"
                , new  ChannelCallback(this,5),new OrderErrorListener(this,2)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // Every text field is read when Volley calls getParams, so the values sent are
                // whatever the fields hold at send time.
                params.put("count", viewCountEdit.getText().toString());
                params.put("id", orderId);
                params.put("post_count", postCountEdit.getText().toString());
                params.put("code", code);
                params.put("speed", speed);
                params.put("phone", phone);
                params.put("link", linkEdit.getText().toString());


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

        // On first launch this follows the call in onCreate, so the balance is requested twice.
        loadBalance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stopping this queue halts only the price requests; the balance and order requests are on
        // the app-wide queue.
        requestQueue.stop();
    }
}
