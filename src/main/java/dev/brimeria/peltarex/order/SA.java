/*
 * Decides in onCreate whether the user is already signed in; if so it starts MA and finishes this
 * activity, otherwise it sets up the sign-up form. A terms dialog appears until its "ac" flag
 * holds something other than "no", and a slide pager scrolls on its own. Watchers and click
 * listeners on the phone and code fields drive the flow. signUp sends the phone and verifyCode
 * sends the typed code, each first locking the phone field and showing the spinner. Replies go to
 * CallbackHandler 11 and VerifyListener, failures to SignInErrorListener.
 */
package dev.brimeria.peltarex.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;

import app.dialogs.AcceptDialog;

import app.ime.CallbackHandler;

import androidx.core.content.ContextCompat;

import app.peltarex.ui.SendCodeClickListener;
import app.peltarex.ui.LoginClickListener;
import app.peltarex.ui.SignInErrorListener;
import app.peltarex.ui.PhoneInputWatcher;
import app.peltarex.ui.CodeInputWatcher;

import adapters.SlidePagerAdapter;

import handlers.VerifyListener;

import java.util.HashMap;
import java.util.Map;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Phone-and-code sign-up screen, left straight for MA when a phone and code are already
 * saved.
 */
public class SA extends AppCompatActivity {

    public SharedPreferences preferences;
    public RequestQueue requestQueue;

    public SlidePagerAdapter pagerAdapter;
    public CardView phoneCard, confirmButton;
    public ConstraintLayout codeLayout;
    public ImageButton infoButton, closeButton;
    public ImageView iconView;
    public AutoScrollViewPager viewPager;
    public EditText codeInput, phoneInput;
    public TextView loginText;
    public ProgressBar progressBar;
    /**
     * The saved phone, or "nul"; verifyCode and signUp take their own phone argument instead of
     * this field.
     */
    public String phone;

    /**
     * Used as the YoYo repeat count below.
     */
    public static final int   INITIAL_VALUE = 0 ;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        preferences = getSharedPreferences("saveUser", MODE_PRIVATE);
        phone = preferences.getString("phone", "nul");
        String tempCode = preferences.getString("code", "nul");
        // Counts as signed in only when both code and phone differ from the "nul" default.
        if (!tempCode.equals("nul")) {
            if (!phone.equals("nul")) {
                startActivity(new Intent(getApplicationContext(), MA.class));
                // finish() doesn't return, so the rest of onCreate still runs on the closing
                // activity.
                finish();
            }
        }

        // Kept in its own prefs file, "ac", apart from the saved user.
        SharedPreferences acceptPreferences = getSharedPreferences("ac", MODE_PRIVATE);
        String ac = acceptPreferences.getString("ac", "no");
        // Any saved value other than "no" counts as accepted; until then the dialog is
        // non-cancelable, so back and outside taps don't close it.
        if (ac.equals("no")) {
            AcceptDialog acceptDialog = new AcceptDialog();
            acceptDialog.setCancelable(false);
            acceptDialog.show(getSupportFragmentManager(), "AcceptDia");
        }

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // The adapter gets the activity's fragment manager to host its slides.
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        phoneInput = findViewById(R.id.editNumber);
        viewPager = findViewById(R.id.viewPager);

        viewPager.setAdapter(pagerAdapter);
        // 4000 ms between automatic slide changes.
        viewPager.setInterval(4000);

        // start auto-scrolling right away
        viewPager.startAutoScroll();

        iconView = findViewById(R.id.imageIcon);
        closeButton = findViewById(R.id.imageClose);
        infoButton = findViewById(R.id.imageInfo);
        confirmButton = findViewById(R.id.btnConfirm);
        // The confirm button starts grey, disabled, unclickable and flat.
        confirmButton.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.instaGray));
        // Disabled and unclickable together, so taps do nothing until both are turned back on.
        confirmButton.setEnabled(false);
        confirmButton.setClickable(false);
        confirmButton.setCardElevation(0);
        loginText = findViewById(R.id.textBtnLogin);
        codeInput = findViewById(R.id.editCode);
        phoneCard = findViewById(R.id.cardEditTextNumber);
        CardView codeCard = findViewById(R.id.cardEditTextCode);
        progressBar = findViewById(R.id.progressBar);
        // The spinner and the code entry both start hidden.
        progressBar.setVisibility(View.INVISIBLE);
        codeLayout = findViewById(R.id.codeLayout);
        // GONE, not INVISIBLE, so the hidden code entry takes no space until it is shown.
        codeLayout.setVisibility(View.GONE);
        TextView timer = findViewById(R.id.textTimer);

        // The timer and close share SendCodeClickListener with kinds 0 and 1; confirm and info
        // share LoginClickListener with kinds 0 and 1.
        timer.setOnClickListener(new SendCodeClickListener(this, 0));
        // repeat(0) plays the zoom once, over 800 ms.
        YoYo.with(Techniques.ZoomIn).duration(800).repeat(INITIAL_VALUE).playOn(iconView);
        confirmButton.setOnClickListener(new LoginClickListener(this, 0));
        closeButton.setOnClickListener(new SendCodeClickListener(this, 1));
        infoButton.setOnClickListener(new LoginClickListener(this, 1));
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
        codeInput.addTextChangedListener(new CodeInputWatcher(this));
    }

    /**
     * Locks the phone field and swaps the label for the spinner before sending.
     */
    public final void verifyCode(String phone, final String code) {
        // INVISIBLE keeps the label's space, so the button keeps its size while the spinner shows.
        progressBar.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.INVISIBLE);
        phoneInput.setEnabled(false);
        phoneCard.setCardElevation(0);
        // The code argument goes only to VerifyListener; the body takes the code from codeInput
        // when the queue builds it.
        StringRequest verifyCodeRequest = new StringRequest(Request.Method.POST, "https://api.example/confirmcode.php", new VerifyListener(this, phone, code, 2), new SignInErrorListener(this, 1)) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // This phone is the method's parameter, which hides the field of the same name.
                params.put("phone", phone);
                params.put("code", codeInput.getText().toString());
                return params;
            }
        };
        App.getInstance().addToRequestQueue(verifyCodeRequest);
    }

    /**
     * Same UI lock as verifyCode, then sends the phone alone.
     */
    public final void signUp(String phone) {
        progressBar.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.INVISIBLE);
        phoneInput.setEnabled(false);
        phoneCard.setCardElevation(0);
        // SignUpRequest gets the reply handler, the error handler and the phone; sign-up errors
        // use SignInErrorListener kind 0, while verifyCode's use kind 1.
        SignUpRequest signUpRequest = new SignUpRequest(new CallbackHandler(11, this), new SignInErrorListener(this, 0), phone);
        App.getInstance().addToRequestQueue(signUpRequest);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
}
