/*
 * Builds the main screen once in onCreate: it reads the saved phone and code, binds the views, and
 * ties a six-page ViewPager2 to a four-item bottom bar. Two callbacks keep them in step, one
 * mapping pager positions to menu ids and the other mapping ids back to positions. Every onResume
 * asks for the balance through the App request queue, and ResultHandler reads the reply. When the
 * "buy" flag is set, onResume first switches to the wallet page. Dialogs opened by showDialog
 * report their closing to onDialogDismissed, which can start another balance request.
 */
package dev.brimeria.peltarex.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;
import java.util.Map;

import app.dialog.FreeMoneyDialog;
import app.dialogs.MainDialog;
import app.peltarex.ui.BuyItemsFragment;
import app.peltarex.ui.MainPageChangeListener;
import app.scheduler.ResultHandler;
import callbacks.LoggingErrorListener;
import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.app.App;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;
import dev.brimeria.peltarex.ui.user.UserF;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import rubika.RubikaFragment;
import youtube.YoutubeFragment;

/**
 * Main screen: the balance in the toolbar, the pages (account, wallet, Telegram, Instagram,
 * YouTube, Rubika) in a pager kept in step with the bottom bar, and the way to the support screen.
 */
public class MA extends AppCompatActivity {
    /** Bottom bar items of the titled pages 0 to 3; the YouTube and Rubika pages follow them. */
    public static final int[] NAV_ITEMS = {R.id.nav_user, R.id.nav_wallet, R.id.nav_tel, R.id.nav_insta};

    public View rootView, toolbar;
    public TextView titleText, balanceText, supportButton;
    public ViewPager2 viewPager;
    public BottomNavigationView bottomNav;
    public SharedPreferences authPrefs, settingsPrefs;
    /**
     * The saved values, or "nul" when none is saved; they are read once in onCreate and sent with
     * every balance request.
     */
    public String phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma);
        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        authPrefs = getSharedPreferences("saveUser", MODE_PRIVATE);
        settingsPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        phone = authPrefs.getString("phone", "nul");
        code = authPrefs.getString("code", "nul");

        rootView = findViewById(R.id.rootView);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.titleText);
        balanceText = findViewById(R.id.balanceText);
        supportButton = findViewById(R.id.btnSupportMA);
        viewPager = findViewById(R.id.viewPager);
        bottomNav = findViewById(R.id.nav_view);

        viewPager.setAdapter(new PagesAdapter(this));
        // Both this callback and the next one get every page change.
        viewPager.registerOnPageChangeCallback(new MainPageChangeListener(this));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages 4 and 5 have no bottom bar item, so on them the last checked item stays
                // checked; e.g. swiping from page 3 to page 4 leaves the InstaF item marked.
                if (position < NAV_ITEMS.length) {
                    bottomNav.getMenu().findItem(NAV_ITEMS[position]).setChecked(true);
                }
            }
        });
        // A tap on the bar goes through onNavItemSelected, which moves the pager; the pager then
        // fires onPageSelected, which marks the same item checked again.
        bottomNav.setOnItemSelectedListener(this::onNavItemSelected);
        supportButton.setOnClickListener(v -> startActivity(new Intent(this, S.class)));
    }

    /**
     * Finds the tapped item's index in NAV_ITEMS and jumps to that page without animation; e.g.
     * nav_tel is index 2, so TelF is shown. An id that is not in the array returns false, which
     * tells BottomNavigationView not to show that item as selected.
     */
    private boolean onNavItemSelected(@NonNull MenuItem item) {
        for (int i = 0; i < NAV_ITEMS.length; i++) {
            if (NAV_ITEMS[i] == item.getItemId()) {
                viewPager.setCurrentItem(i, false);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An order screen closed from its "buy credit" dialog left the "buy" flag: show the wallet.
        SharedPreferences buyPrefs = getSharedPreferences("buy", MODE_PRIVATE);
        // The flag is cleared before acting, so each flag set causes one switch; setSelectedItemId
        // goes through onNavItemSelected, which moves the pager to page 1.
        if (buyPrefs.getBoolean("buy", false)) {
            buyPrefs.edit().putBoolean("buy", false).apply();
            bottomNav.setSelectedItemId(R.id.nav_wallet);
        }
        // Runs after onCreate too, so opening the screen asks for the balance once.
        loadBalance("main");
    }

    /** Asks for the balance; the account tells ResultHandler why ("free" may offer the rating). */
    public final void loadBalance(String account) {
        // getParams is overridden because Volley sends the map it returns as the form body of a
        // POST; phone and code are read only when the queue builds the request.
        StringRequest balanceRequest = new StringRequest(Request.Method.POST, "https://api.example/balance.php", new ResultHandler(this, 0, account), new LoggingErrorListener(18)) {
            @Override
            public final Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("code", code);
                return params;
            }
        };
        App.getInstance().addToRequestQueue(balanceRequest);
    }

    /** "free" shows the free-credit dialog (the amount as message); other types the main dialog. */
    public final void showDialog(String type, String title, String message, String btnText, String btnTwoText) {
        // type must not be null, because equals is called on it below; all five values travel as
        // fragment arguments, so the dialog can read them again after it is recreated.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("btnText", btnText);
        bundle.putString("btnTwoText", btnTwoText);
        if (type.equals("free")) {
            FreeMoneyDialog freeMoneyDialog = new FreeMoneyDialog();
            freeMoneyDialog.setCancelable(true);
            freeMoneyDialog.setArguments(bundle);
            // Both branches use the same tag, so either dialog is registered under one name in the
            // fragment manager.
            freeMoneyDialog.show(getSupportFragmentManager(), "MainDias");
        } else {
            MainDialog mainDialog = new MainDialog();
            mainDialog.setCancelable(true);
            mainDialog.setArguments(bundle);
            mainDialog.show(getSupportFragmentManager(), "MainDias");
        }
    }

    /** Told by a dialog when it closes: after free credit the balance is asked for again. */
    public final void onDialogDismissed(String type) {
        // A dialog dismissed because MA itself is going away asks for nothing.
        if (type.equals("free") && !isFinishing() && !isChangingConfigurations()) {
            loadBalance("free");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that views inflated by this activity pass
        // through ViewPump's interceptors; it must happen here, before any inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /** The pages, in the order of the titles MainPageChangeListener sets. */
    public static final class PagesAdapter extends FragmentStateAdapter {
        public PagesAdapter(FragmentActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // FragmentStateAdapter calls this lazily for each position, and again after it drops a
            // fragment, so each call builds a new instance; positions 0 to 3 line up with
            // NAV_ITEMS.
            switch (position) {
                case 0:
                    return new UserF();
                case 1:
                    return new BuyItemsFragment();
                case 2:
                    return new TelF();
                case 3:
                    return new InstaF();
                case 4:
                    return new YoutubeFragment();
                // Position 5, the last one getItemCount allows, lands here.
                default:
                    return new RubikaFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Six pages against four NAV_ITEMS entries; a new page needs a case above and, if it
            // gets a bar item, an entry in NAV_ITEMS at the same index.
            return 6;
        }
    }
}
