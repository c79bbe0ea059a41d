package app.peltarex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import adapters.BuyItem;
import adapters.BuyItemsAdapter;
import callbacks.BuyItemListener;
import errors.ErrorListener;
import app.ime.CallbackHandler;
import orders.OrderRouter;
import app.scheduler.DispatchCallback;
import app.scheduler.ResultHandler;
import app.ui.widget.ClickHandler;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.app.App;

import h0.j0_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Lists purchasable packs, runs the market purchase flow for the tapped one and sends the finished
 * purchase to the server.
 */
public class BuyItemsFragment extends androidx.fragment.app.o_2 implements BuyItemListener {
    public static final int DEFAULT_INDEX = 0;
    public p7.f_2 billingHelper;
    public RecyclerView recyclerView;
    public BuyItemsAdapter adapter;
    public ArrayList items;
    public String phone;
    public String pendingPack;
    public final p7.f_2.d_2 noOpListener = new p7.f_2.d_2() {
    };
    public int selectedIndex = 0;
    public final PurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener();
    public SharedPreferences prefs;
    public CircularProgressIndicator progressBar;
    public final ErrorListener retryAction = new ErrorListener(7, this);
    public androidx.fragment.app.p_2 activity;
    @Override
    public final void G(View view) {
        progressBar = (CircularProgressIndicator) view.findViewById(R.id.progressBarMoney);
        // Missing keys read as the literal text "nul", so later requests can carry that text as
        // the phone.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("saveUser", 0);
        prefs = sharedPreferences;
        phone = sharedPreferences.getString("phone", "nul");
        prefs.getString("code", "nul");
        z1.k_2.a(activity);
        items = new ArrayList();
        recyclerView = (RecyclerView) view.findViewById(R.id.recM);
        adapter = new BuyItemsAdapter(activity, items, this);
        // requireNonNull throws if the list has no item animator. The cast then assumes the
        // default animator class.
        RecyclerView.j_2 recyclerViewItemAnimator = recyclerView.getItemAnimator();
        Objects.requireNonNull(recyclerViewItemAnimator);
        ((androidx.recyclerview.widget.w) recyclerViewItemAnimator).g = false;
        progressBar.setVisibility(View.VISIBLE);
        z1.i_2 request = new z1.i_2(1, "https://api.example/buy_items.php", new CallbackHandler(9, this), new OrderRouter(13));
        App.getInstance().addToRequestQueue(request);
    }
    // Called when a market purchase flow finishes.
    public final class PurchaseFinishedListener implements p7.f_2.b_2 {
        @Override
        public final void a(q7.h_2 result, q7.i_2 purchase) {
            // billingHelper is null once z() has run, so a late callback after teardown only
            // restores the item.
            if (billingHelper == null) {
                setItemState(selectedIndex, true, false, false);
                Log.i("payMarket", "mPurchaseFinishedListener/mHelper == null");
                return;
            }
            if (!(result.a == 0)) {
                setItemState(selectedIndex, true, false, false);
                Log.i("payMarket", "mPurchaseFinishedListener/result.isFailure()");
                return;
            }
            Log.i("payMarket", "mPurchaseFinishedListener/consumeAsync");
            submitPurchase(BuyItemsFragment.this, purchase, purchase.c, purchase.b);
        }
    }
    public static void submitPurchase(BuyItemsFragment fragment, q7.i_2 purchase, String token, String pack) {
        MyketShopRequest request = new MyketShopRequest(fragment, new ResultHandler(fragment, 1, purchase), new OrderRouter(14), token, pack);
        App.getInstance().addToRequestQueue(request);
    }
    /**
     * Checks for the market app before anything else. Without it, a snackbar action opens the
     * store page and the item stays tappable.
     */
    public final void payWithMarket(String item_name) {
        boolean marketInstalled = false;
        try {
            activity.getPackageManager().getPackageInfo("ir.mservices.market", 0);
            marketInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (!marketInstalled) {
            MA activity = (MA) this.activity;
            final String marketAppUrl = "https://myket.ir/";
            Snackbar snackbar = Snackbar.i(activity.rootView, "\u0645\u0627\u06cc\u06a9\u062a \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.");
            snackbar.i.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Anchor the snackbar to the bottom navigation view.
            View anchorView = snackbar.g.findViewById(R.id.nav_view);
            if (anchorView == null) {
                throw new IllegalArgumentException("Unable to find anchor view with id: 2131296672");
            }
            // Releases the previous anchor listener before installing the new one, so the snackbar
            // never follows two anchors.
            BaseTransientBottomBar.d_2 oldAnchor = snackbar.l;
            if (oldAnchor != null) {
                oldAnchor.a();
            }
            BaseTransientBottomBar.d_2 newAnchor = new BaseTransientBottomBar.d_2(snackbar, anchorView);
            WeakHashMap<View, j0_2> viewAnimators = h0.a0_2.a;
            if (h0.a0_2.g_2.b(anchorView)) {
                anchorView.getViewTreeObserver().addOnGlobalLayoutListener(newAnchor);
            }
            anchorView.addOnAttachStateChangeListener(newAnchor);
            snackbar.l = newAnchor;
            snackbar.j(new ActionClickListener(activity, 0, marketAppUrl));
            snackbar.k();
            setItemState(selectedIndex, true, false, false);
        } else {
            // Disables the item while billing setup runs, so a second tap cannot start another
            // flow.
            setItemState(selectedIndex, false, true, false);
            billingHelper = new p7.f_2(this.activity);
            try {
                billingHelper.j(new DispatchCallback(this, 4, item_name));
            } catch (Exception e) {
                setItemState(selectedIndex, true, false, false);
                Snackbar snackbar = Snackbar.i(recyclerView, "خطا. ");
                snackbar.j(new ClickHandler(1, this));
                snackbar.i.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                snackbar.k();
            }
        }
    }
    /**
     * index must be a valid position in items, or get throws.
     */
    public final void setItemState(int index, boolean active, boolean guide, boolean progressBar) {
        ((BuyItem) items.get(index)).progress = progressBar;
        ((BuyItem) items.get(index)).guide = guide;
        ((BuyItem) items.get(index)).active = active;
        this.adapter.a.c(index, 1);
    }
    @Override
    public final void z() {
        N = true;
        p7.f_2 billingHelper = this.billingHelper;
        if (billingHelper != null) {
            billingHelper.a.a("Disposing.");
            q7.e_2 connection = billingHelper.b;
            if (connection != null) {
                connection.b(billingHelper.d);
            }
            billingHelper.c_3 = true;
            billingHelper.d = null;
        }
        this.billingHelper = null;
    }
    @Override
    public final void onBuyItem(int position, String productId) {
        // selectedIndex must be set before payWithMarket, because every state update in the flow
        // and in the purchase listener uses it.
        selectedIndex = position;
        payWithMarket(productId);
    }
    @Override
    public final android.view.View y(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m, container, false);
    }
    @Override
    public final void w(Context context) {
        // The host is kept for preferences, package checks and billing. payWithMarket also casts
        // it to MA.
        super.w(context);
        this.activity = (androidx.fragment.app.p_2) context;
    }
}
