/*
 * Fragment that lists buyable items and runs a store-app payment for the one tapped. onViewCreated
 * builds the adapter over an empty items list and posts a request for the list. A tap reaches
 * onBuyItem, which records selectedIndex and calls payWithMarket. payWithMarket either offers to
 * install the store app or creates a BillingHelper and starts its setup. noOpListener launches the
 * purchase flow with purchaseFinishedListener, which either restores the row or passes the token
 * and sku to submitPurchase. onDestroy nulls billingHelper, and the listeners check it so that
 * late callbacks only restore the row.
 */
package app.peltarex.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;

import model.BuyItem;
import adapters.BuyItemsAdapter;
import callbacks.BuyItemListener;
import errors.ErrorListener;
import app.ime.CallbackHandler;
import callbacks.LoggingErrorListener;
import app.scheduler.DispatchCallback;
import app.scheduler.ResultHandler;
import app.ui.widget.ClickHandler;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.app.App;

import billing.BillingHelper;

import purchase.PurchaseInfo;
import purchase.ResultInfo;

import java.util.ArrayList;
import java.util.Objects;

public class BuyItemsFragment extends Fragment implements BuyItemListener {
    public static final int DEFAULT_INDEX = 0;
    public BillingHelper billingHelper;
    public RecyclerView recyclerView;
    public BuyItemsAdapter adapter;
    public ArrayList items;
    public String phone;
    public RequestQueue requestQueue;
    /**
     * Product id that noOpListener passes to launchPurchaseFlow.
     */
    public String pendingPack;
    public final BillingHelper.InventoryListener noOpListener = new BillingHelper.InventoryListener() {
        // A successful query launches the purchase flow for the pack being bought; a failed one
        // makes the item tappable again.
        @Override
        public void onQueryFinished(ResultInfo result) {
            // A responseCode of 0 is the only success value. The flags (true, false, false) make
            // the row tappable again.
            if (result.responseCode != 0 || billingHelper == null) {
                setItemState(selectedIndex, true, false, false);
                Log.i("payMarket", "mGotInventoryListener/failure");
                return;
            }
            billingHelper.launchPurchaseFlow(activity, pendingPack, purchaseFinishedListener);
        }
    };
    /**
     * Row being bought, set by onBuyItem. Every callback below updates whatever row this holds
     * when it runs, not a row captured at tap time.
     */
    public int selectedIndex = 0;
    public final PurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener();
    public SharedPreferences prefs;
    public CircularProgressIndicator progressBar;
    public final ErrorListener retryAction = new ErrorListener(7, this);
    public FragmentActivity activity;
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressBarMoney);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("saveUser", Context.MODE_PRIVATE);
        prefs = sharedPreferences;
        phone = sharedPreferences.getString("phone", "nul");
        prefs.getString("code", "nul");
        requestQueue = Volley.newRequestQueue(activity);
        items = new ArrayList();
        recyclerView = view.findViewById(R.id.recM);
        adapter = new BuyItemsAdapter(activity, items, this);
        RecyclerView.ItemAnimator recyclerViewItemAnimator = recyclerView.getItemAnimator();
        // requireNonNull throws if the RecyclerView has no animator. Turning change animations off
        // means notifyItemChanged calls from setItemState redraw rows without a change animation.
        Objects.requireNonNull(recyclerViewItemAnimator);
        ((SimpleItemAnimator) recyclerViewItemAnimator).setSupportsChangeAnimations(false);
        progressBar.setVisibility(View.VISIBLE);
        // The list request goes to the App-wide queue, not to the requestQueue field created
        // above.
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.example/buy_items.php", new CallbackHandler(9, this), new LoggingErrorListener(13));
        App.getInstance().addToRequestQueue(request);
    }
    // Called when a market purchase flow finishes.
    public final class PurchaseFinishedListener implements BillingHelper.PurchaseFinishedListener {
        @Override
        public final void onPurchaseFinished(ResultInfo result, PurchaseInfo purchase) {
            // billingHelper is null once onDestroy() has run, so a late callback after teardown only
            // restores the item.
            if (billingHelper == null) {
                setItemState(selectedIndex, true, false, false);
                Log.i("payMarket", "mPurchaseFinishedListener/mHelper == null");
                return;
            }
            if (!(result.responseCode == 0)) {
                setItemState(selectedIndex, true, false, false);
                Log.i("payMarket", "mPurchaseFinishedListener/result.isFailure()");
                return;
            }
            Log.i("payMarket", "mPurchaseFinishedListener/consumeAsync");
            // No setItemState call happens on this path, so the row keeps the state payWithMarket
            // gave it.
            submitPurchase(BuyItemsFragment.this, purchase, purchase.token, purchase.sku);
        }
    }
    /**
     * Builds a MyketShopRequest that posts the token, the pack and the fragment's phone.
     * ResultHandler(fragment, 1, purchase) receives the response and LoggingErrorListener(14) any
     * error.
     */
    public static void submitPurchase(BuyItemsFragment fragment, PurchaseInfo purchase, String token, String pack) {
        MyketShopRequest request = new MyketShopRequest(fragment, new ResultHandler(fragment, 1, purchase), new LoggingErrorListener(14), token, pack);
        App.getInstance().addToRequestQueue(request);
    }
    public final void payWithMarket(String item_name) {
        // Detects the store app by asking PackageManager for its package. NameNotFoundException
        // leaves marketInstalled false.
        boolean marketInstalled = false;
        try {
            activity.getPackageManager().getPackageInfo("ir.mservices.market", 0);
            marketInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Without the app, the snackbar action opens the store's web address through
        // ActionClickListener mode 0, and the row is made tappable again.
        if (!marketInstalled) {
            MA activity = (MA) this.activity;
            final String marketAppUrl = "https://myket.ir/";
            Snackbar snackbar = Snackbar.make(activity.rootView, "\u0645\u0627\u06cc\u06a9\u062a \u0646\u0635\u0628 \u0646\u06cc\u0633\u062a.", Snackbar.LENGTH_LONG);
            snackbar.getView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Anchor the snackbar to the bottom navigation view.
            snackbar.setAnchorView(R.id.nav_view);
            snackbar.setAction("\u0646\u0635\u0628", new ActionClickListener(activity, 0, marketAppUrl));
            snackbar.show();
            setItemState(selectedIndex, true, false, false);
        } else {
            // With the app, the row is set to active=false, guide=true, progress=false while
            // billing setup runs. The helper created here is the one onDestroy disposes.
            setItemState(selectedIndex, false, true, false);
            billingHelper = new BillingHelper(this.activity);
            try {
                billingHelper.startSetup(new DispatchCallback(this, 4, item_name));
            } catch (Exception e) {
                setItemState(selectedIndex, true, false, false);
                Snackbar snackbar = Snackbar.make(recyclerView, "خطا. ", Snackbar.LENGTH_LONG);
                snackbar.setAction("\u0628\u0627\u0632\u0627\u0631", new ClickHandler(1, this));
                snackbar.getView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                snackbar.show();
            }
        }
    }
    /**
     * Rewrites the three display flags of one BuyItem and redraws only that row. For example,
     * setItemState(2, true, false, false) makes row 2 active with guide and progress off. An index
     * outside items throws IndexOutOfBoundsException. The progressBar parameter shadows the field
     * of the same name.
     */
    public final void setItemState(int index, boolean active, boolean guide, boolean progressBar) {
        ((BuyItem) items.get(index)).progress = progressBar;
        ((BuyItem) items.get(index)).guide = guide;
        ((BuyItem) items.get(index)).active = active;
        this.adapter.notifyItemChanged(index);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BillingHelper billingHelper = this.billingHelper;
        if (billingHelper != null) {
            billingHelper.dispose();
        }
        this.billingHelper = null;
    }
    @Override
    public final void onBuyItem(int position, String productId) {
        selectedIndex = position;
        payWithMarket(productId);
    }
    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m, container, false);
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails for a host that is not a FragmentActivity. activity is used from
        // onViewCreated onward.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public final void onDestroyView() {
        // Stops only the fragment's own queue; the list and purchase requests were added to the
        // App queue.
        super.onDestroyView();
        requestQueue.stop();
    }
}
