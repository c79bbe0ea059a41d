/*
 * Screen for placing an order that carries a list of typed comments. It reads the order's title,
 * id, info and type from the launching Intent, fills the layout, and wires click and text
 * listeners that drive the rest of the flow. The phone and code in the "saveUser" preferences are
 * posted with every request it builds. loadBalance runs on create and on each resume through the
 * app-wide queue, with a CheckoutCallback handling the reply. submitOrder packs the comments list
 * into a JSON array and posts it with the count, link and order id, and showAlert picks a dialog
 * class by a type string.
 */
package dev.brimeria.peltarex.order;

import app.dialogs.AuthDialog;
import app.dialogs.MainDialog;
import app.dialogs.TwoButtonDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import callbacks.LoggingErrorListener;
import comments.CommentsDialog;
import androidx.core.content.ContextCompat;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import spans.TypefaceSpan;

import app.peltarex.ui.OccClickListener;
import app.peltarex.ui.MirrorTextWatcher;
import app.peltarex.ui.PriceLookupWatcher;
import app.peltarex.ui.CheckoutCallback;
import app.peltarex.ui.AddCommentClickListener;

import com.android.volley.RequestQueue;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class OCC extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Always 0; used as the first listener index and as the start of the loop in submitOrder.
     */
    public static final int initialIndex = 0;
    /**
     * Created in onCreate and stopped in onDestroy; the requests this class builds go through
     * App.getInstance() instead, so none of them are on this queue.
     */
    public RequestQueue requestQueue;
    public EditText linkEdit, commentEdit;
    public String title, orderId, code, phone,info,orderType;
    public TextView titleText, coinText, writeCommentText, linkFactorText,selectedCommentsText,commentCountText, factorText,resultText,resText,orderButtonText;
    /** The label on the selected-comments card that shows how many comments were added. */
    public TextView countText;
    public ImageButton backButton,addCommentButton;
    public CardView submitCard,selectedCommentsCard;
    public ProgressBar progressBar,orderProgressBar;
    public SharedPreferences prefs;
    /**
     * Comments the user has added, kept in order; submitOrder sends each one as its own JSON
     * object. The field is final, so the list is changed in place and never replaced.
     */
    public final ArrayList<String> comments = new ArrayList<>();
    public Typeface fontTypeface;



    /**
     * Copies all five arguments into a Bundle and shows one dialog fragment chosen by type:
     * "comments" gives a CommentsDialog, "buyC" or "okOA" a TwoButtonDialog, "confirm" an
     * AuthDialog and "else" a MainDialog. Any other type builds the bundle but shows nothing, and
     * a null type throws NullPointerException from the string switch.
     */
    public final void showAlert(String type, String title, String message, String btnText, String btnTwoText) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("btnText", btnText);
        bundle.putString("btnTwoText", btnTwoText);
        switch (type) {
            case "comments": {
                CommentsDialog commentsDialog = new CommentsDialog();
                commentsDialog.setCancelable(true);
                commentsDialog.setArguments(bundle);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                // Adds the dialog through a transaction tagged "ShowComments"
                commentsDialog.show(fragmentManager, "ShowComments");
                break;
            }
            case "buyC":
            case "okOA":
                TwoButtonDialog twoButtonDialog = new TwoButtonDialog();
                twoButtonDialog.setCancelable(true);
                twoButtonDialog.setArguments(bundle);
                // The tag "MainDias" is shared by the two-button, auth and main dialogs.
                twoButtonDialog.show(this.getSupportFragmentManager(), "MainDias");
                break;
            case "confirm": {
                AuthDialog authDialog = new AuthDialog();
                authDialog.setCancelable(true);
                // Only the auth dialog gets an extra "from" entry, and it names this activity.
                bundle.putString("from", "OCC");
                authDialog.setArguments(bundle);
                authDialog.show(this.getSupportFragmentManager(), "MainDias");
                break;
            }
            case "else": {
                MainDialog mainDialog = new MainDialog();
                mainDialog.setCancelable(true);
                mainDialog.setArguments(bundle);
                mainDialog.show(this.getSupportFragmentManager(), "MainDias");
                break;
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.occ);
        getWindow().setStatusBarColor(ContextCompat.getColor(
                getApplicationContext(), R.color.colorPrimary));

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        getWindow().setNavigationBarColor(ContextCompat.getColor(
                getApplicationContext(), R.color.white));
        // The launching Intent must carry extras: without them bundle is null and the first
        // getString throws. textOrderType must also be present, because replace is called on it
        // further down.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        orderId = bundle.getString("id");
        info = bundle.getString("info");
        bundle.getString("order_category");
        bundle.getString("type");
        orderType = bundle.getString("textOrderType");
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        prefs = getSharedPreferences("saveUser", MODE_PRIVATE);
        // When nothing is saved, phone and code fall back to the literal "nul", and that text is
        // then posted to the server as-is.
        phone = prefs.getString("phone", "nul");
        code = prefs.getString("code", "nul");
        coinText = findViewById(R.id.textCoinOcm);
        resText = findViewById(R.id.textRes2222);
        titleText = findViewById(R.id.textTitleOcm);
        backButton = findViewById(R.id.imageBackOcm);


        fontTypeface = ResourcesCompat.getFont(this, R.font.cs);
        ResourcesCompat.getFont(this, R.font.ma);
        titleText.setTypeface(fontTypeface);
        Handler handler = new Handler();
        // The Handler is created on the main thread, so the TitleMarquee built with 9 and this
        // activity runs there 500 ms after onCreate.
        handler.postDelayed(new TitleMarquee(9, this), 500);
        writeCommentText = findViewById(R.id.textWriteComment);

        Typeface face = Typeface.createFromAsset(getAssets(),"fonts/ma.ttf");
        SpannableStringBuilder str = new SpannableStringBuilder("لطفا کامنت  خود را بنویسید و هر بار دکمه + را فشار دهید.");
        // Three TypefaceSpans split the text: indices 0 to 32 and 34 to 48 use the ma.ttf asset
        // font, 32 to 34 uses serif, and text from index 48 on keeps the view's own typeface. With
        // SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes that span's font, while
        // text inserted at its start does not.
        str.setSpan (new TypefaceSpan(face), 0, 32, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        str.setSpan (new TypefaceSpan(Typeface.SERIF), 32, 34, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
        str.setSpan (new TypefaceSpan(face), 34, 48, Spannable.SPAN_EXCLUSIVE_INCLUSIVE  );
        writeCommentText.setText(str);

        ((TextView) findViewById(R.id.textOrderTypeOcc)).setText(orderType);
        ((TextView) findViewById(R.id.textTypeFactorOcc)).setText(title);
        ((TextView) findViewById(R.id.textRes24Occ)).setText(orderType);
        factorText = findViewById(R.id.textFactorOcc);

        ((TextView) findViewById(R.id.textGuOcc)).setTypeface(fontTypeface);
        factorText.setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.textInfoOcc)).setText(info);
        linkEdit = findViewById(R.id.editLinkOcc);
        // The hint is the order type label with every colon removed, so "Link:" becomes "Link".
        linkEdit.setHint(orderType.replace(":",""));
        linkFactorText = findViewById(R.id.textLinkFactorOcc);
        addCommentButton = findViewById(R.id.btnAddCommentOcc);
        commentCountText = findViewById(R.id.textCommentCountFactor);
        commentEdit = findViewById(R.id.editCommentOcc);
        selectedCommentsText = findViewById(R.id.textSelectedComments);
        // countText and selectedCommentsText are the same view, so a change made through either
        // name shows in both.
        countText = selectedCommentsText;
        selectedCommentsCard = findViewById(R.id.cardSelectedComments);
        resultText = findViewById(R.id.textResultOcc);
        progressBar = findViewById(R.id.progressBarOcc);
        submitCard = findViewById(R.id.btnSubmitOrderOcc);
        orderProgressBar = findViewById(R.id.progressBarOrderOcc);
        orderButtonText = findViewById(R.id.textBtnOrderOcc);






        final ImageButton imagePaste = findViewById(R.id.btnPasteOcc);
        // OccClickListener and AddCommentClickListener are each reused for several views, and only
        // their int argument sets those uses apart.
        imagePaste.setOnClickListener(new OccClickListener(this,initialIndex));
        addCommentButton.setOnClickListener(new AddCommentClickListener(this,0));
        selectedCommentsCard.setOnClickListener(new OccClickListener(this,1));
        backButton.setOnClickListener(new AddCommentClickListener(this,1));
        linkEdit.addTextChangedListener(new MirrorTextWatcher(this));
        // commentCountText is a TextView, so this watcher fires when code sets its text rather
        // than when the user types.
        commentCountText.addTextChangedListener(new PriceLookupWatcher(this));
        submitCard.setOnClickListener(new OccClickListener(this, 2));

        // On first launch onResume follows onCreate, so the balance is requested twice.
        loadBalance();






    }


    /**
     * POSTs phone and code to the balance endpoint through the app-wide queue, with
     * CheckoutCallback at index 0 handling the reply and LoggingErrorListener(16) the error.
     * Volley calls getParams when it builds the body, so the fields are read at send time.
     */
    public final void loadBalance() {
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/balance.php"
                , new  CheckoutCallback(this,initialIndex),new LoggingErrorListener(16)) {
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
     * Hides the button label and shows the order spinner before sending. Nothing in this method
     * restores either of them.
     */
    public final void submitOrder() {
        orderButtonText.setVisibility(View.INVISIBLE);
        orderProgressBar.setVisibility(View.VISIBLE);
        final JSONArray items = new JSONArray();
        // Each comment becomes {"comment": text}, so ["hi","ok"] gives
        // [{"comment":"hi"},{"comment":"ok"}], and an empty list sends [].
        for (int a = initialIndex; a < comments.size(); a++) {
            try {
                JSONObject object = new JSONObject();
                object.put("comment", comments.get(a));
                items.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        StringRequest request = new StringRequest(Request.Method.POST
                , "https://service.example/addorder2.php"
                , new  CheckoutCallback(this,4),new LoggingErrorListener(18)) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // count and link are read when Volley calls getParams, not when submitOrder runs,
                // whereas items was already fixed before the request was built.
                params.put("count", commentCountText.getText().toString());
                params.put("id", orderId);
                params.put("code", code);
                params.put("phone", phone);
                params.put("link", linkEdit.getText().toString());
                params.put("comments", items.toString());


                return params;
            }
        };

        App.getInstance().addToRequestQueue(request);


    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is whatever ViewPumpContextWrapper.wrap returns, so every resource this
        // activity loads goes through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }

    @Override
    public final void onResume() {
        super.onResume();

        loadBalance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // stop() halts only the queue made in onCreate. The balance and order requests go through
        // App.getInstance(), so stopping this queue does not cancel them.
        requestQueue.stop();
    }
}
