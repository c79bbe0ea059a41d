/*
 * Builds the support screen in onCreate. It reads the saved phone and code and derives a version
 * string from the package info. It then asks for the balance and loads the helpdesk login page in
 * a WebView behind a progress dialog. The WebViewClient shows the dialog on every page start and
 * hides it on finish or error. Links to one matched host go to that package's app, after which the
 * login page loads again. onResume asks for the balance again, and the activity's own Volley queue
 * is stopped in onDestroy.
 */
package dev.brimeria.peltarex.order;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import app.ui.widget.ButtonClickListener;

import callbacks.LoggingErrorListener;

import app.ime.CallbackHandler;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import util.Strings;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Support screen: shows the balance and opens the helpdesk page in a WebView, signed in with the
 * saved phone and code.
 */
public class S extends AppCompatActivity {
    public TextView titleText, coinText;
    public Typeface typeface;
    public RequestQueue requestQueue;
    public ImageButton backButton;
    public WebView webView;
    public String phone, code, appVersion, loginUrl;
    public SharedPreferences preferences;
    public ProgressDialog progressDialog;

    /**
     * The flags value passed to getPackageInfo in onCreate.
     */
    public static final int  DEFAULT_FLAGS = 0 ;

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadSupportPage() {
        progressDialog.show();
        // User_ID carries the saved code and UserName the phone; both are "nul" when nothing was
        // saved.
        loginUrl = Strings.concat(new StringBuilder("https://helpdesk.example/new/login/index?User_ID=").append(code)
                .append("&UserName=").append(phone).append("&App=کافه ممبر&Version="), appVersion,
                "&User_Agent=userAgent");
        // JavaScript is switched on before loadUrl, so the first page already runs with it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(loginUrl);
        // loadUrl only starts the load; the client is set in the same main-thread pass, so it is
        // in place before any of its callbacks run.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(webView,url);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows the dialog again, and onPageFinished or onReceivedError
                // hides it.
                progressDialog.show();
                // Matching links leave the WebView for that package's app, then the login page
                // loads again so the WebView doesn't stay on the link.
                if (url.contains("cafebazaar.ir")) {
                    // ACTION_VIEW with a package set limits the link to activities of that one
                    // package.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setPackage("com.farsitel.bazaar");
                    startActivity(intent);
                    progressDialog.dismiss();
                    // hand the link to Bazaar and reload the support page here
                    loadSupportPage();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the dialog is dismissed; the WebView keeps whatever the failed load left.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s);

        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.startGradient));
        getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(),R.color.webViewBg));

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        preferences = getSharedPreferences("saveUser", MODE_PRIVATE);
        // "nul" is the stored marker for a missing value, the same one SA checks.
        phone = preferences.getString("phone", "nul");
        code = preferences.getString("code", "nul");
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        typeface = ResourcesCompat.getFont(this, R.font.cs);
        titleText = findViewById(R.id.textTitleS);
        coinText = findViewById(R.id.textCoinS);
        titleText.setTypeface(typeface);
        titleText.setText("پشتیبانی");
        // Created here so that loadSupportPage, called at the end of onCreate, has a dialog to
        // show.
        progressDialog = new ProgressDialog(S.this);
        progressDialog.setMessage("لطفا صبر کنید...");
        backButton = findViewById(R.id.imageBackS);
        webView = findViewById(R.id.webSupport);

        try {
            // Flags 0 ask for no extra info; versionName and versionCode are filled regardless.
            // Example: "1.2" and 5 give "1.2-5".
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), DEFAULT_FLAGS);
            appVersion = pInfo.versionName + "-" + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // ButtonClickListener kind 4 handles the back button.
        backButton.setOnClickListener(new ButtonClickListener(4, this));
        // Both calls only start asynchronous work, so the balance and the page load can finish in
        // either order.
        loadBalance();
        loadSupportPage();
    }

    public final void loadBalance() {
        // CallbackHandler kind 10 reads the reply and shows the balance; errors go to
        // LoggingErrorListener 18.
        StringRequest balanceRequest = new StringRequest(Request.Method.POST, "https://api.example/balance.php", new CallbackHandler(10, this), new LoggingErrorListener(18)) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Read when the queue builds the body, so the values are phone and code as they
                // are at send time.
                params.put("phone", phone);
                params.put("code", code);
                return params;
            }
        };
        App.getInstance().addToRequestQueue(balanceRequest);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening the screen requests the balance from
        // both; each return to the screen refreshes it.
        loadBalance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the queue built in onCreate; Volley's stop halts its dispatcher threads.
        requestQueue.stop();
    }
}
