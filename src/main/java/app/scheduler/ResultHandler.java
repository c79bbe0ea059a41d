/*
 * Bundles a target, a kind and a data object into a guarded section and a network response
 * listener. As a section it asks a transport uploader's event store whether a target has pending
 * events, whatever the kind. As a listener with kind 1 it handles a purchase-verification reply
 * for a purchase fragment, either showing a failure dialog or consuming the purchase on a
 * background thread. Any other kind treats the reply as the main activity's balance. An error
 * reply logs the user out, and a rating dialog may follow.
 */
package app.scheduler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import billing.BillingHelper;
import billing.ConsumeTask;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.order.SA;

import app.dialogs.TwoButtonDialog;

import com.android.volley.Response;

import purchase.PurchaseInfo;

import rate.RateDialog;

import sync.SyncGuard;

import transport.TransportTarget;

import app.peltarex.ui.BuyItemsFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ResultHandler implements SyncGuard.Section, Response.Listener {
    /**
     * Read only by onResponse: 1 means a purchase reply and any other value means a balance reply.
     */
    public final int kind;

    public final Object target;

    public final Object data;

    public ResultHandler(
            final Object target,
            final int kind,
            final Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public Object execute() {
        // execute ignores kind, so target must always be an uploader and data a transport target.
        final TransportUploader uploader = (TransportUploader) this.target;
        final TransportTarget request = (TransportTarget) this.data;
        return uploader.eventStore.hasPendingEvents(request);
    }

    @Override
    public void onResponse(Object result) {
        switch (this.kind) {
            case 1:
                BuyItemsFragment buyItemsFragment = (BuyItemsFragment) this.target;
                final PurchaseInfo purchase = (PurchaseInfo) this.data;
                final String str = (String) result;

                // The purchase is consumed only when the reply contains one of the two marker
                // phrases. Any other text, including an empty reply, resets the selected item and
                // opens the failure dialog.
                if (!str.contains("token used.") && !str.contains("token is pended.")) {
                    buyItemsFragment.setItemState(buyItemsFragment.selectedIndex, true, false, false);
                    MA activity = (MA) buyItemsFragment.activity;
                    String token = purchase.token;
                    // The dialog reads its texts from these keys. The purchase's token and sku are
                    // sent along with them.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "buyCoinFailure");
                    bundle.putString("title", "\u0646\u062a\u06cc\u062c\u0647 \u062e\u0631\u06cc\u062f");
                    bundle.putString("message",
                            "\u062f\u0631 \u062e\u0631\u06cc\u062f \u0634\u0645\u0627 \u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u060c \u0644\u0637\u0641\u0627 \u06cc\u06a9\u0628\u0627\u0631 \u062f\u06cc\u06af\u0631 \u0631\u0648\u06cc \u0622\u06cc\u062a\u0645\u06cc \u06a9\u0647 \u062e\u0631\u06cc\u062f \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f \u0627\u06af\u0631 \u062f\u0648\u0628\u0627\u0631\u0647 \u062e\u0631\u06cc\u062f \u0627\u0639\u0645\u0627\u0644 \u0646\u0634\u062f \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0647 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u067e\u06cc\u0627\u0645 \u062f\u0647\u06cc\u062f.");
                    bundle.putString("btnText", "\u0628\u0627\u0634\u0647");
                    bundle.putString("btnTwoText", activity.getString(R.string.support));
                    bundle.putString("token", token);
                    bundle.putString("sku", purchase.sku);
                    TwoButtonDialog dialog = new TwoButtonDialog();
                    dialog.setCancelable(true);
                    dialog.setArguments(bundle);
                    dialog.show(activity.getSupportFragmentManager(), "MainDias");
                } else {
                    // The helper checks run on this thread before the tracker starts. Unlike the
                    // inventory path, the helper is used without a null test.
                    BillingHelper mHelper = buyItemsFragment.billingHelper;
                    mHelper.checkNotDisposed();
                    mHelper.checkSetupDone("consume");
                    List<PurchaseInfo> list = new ArrayList<PurchaseInfo>();
                    list.add(purchase);
                    //noinspection deprecation
                    Handler handler = new Handler();
                    mHelper.asyncTracker.start("consume");
                    // The purchase is wrapped in a one-element list because the consume task takes
                    // a list. Results come back through retryAction on the looper of the Handler
                    // created above.
                    new Thread(new ConsumeTask(mHelper, list, buyItemsFragment.retryAction, handler)).start();
                }
                break;
            default:
                MA mainActivity = (MA) this.target;
                String account = (String) this.data;
                String coin = (String) result;

                // Newlines and spaces are stripped first. For example, " 12500\n" becomes "12500",
                // parses to 12500, and is shown as "12,500" using US grouping followed by the
                // currency word.
                coin = coin.replace("\n", "").replace(" ", "");
                // Any reply containing "error" clears the stored phone and code, starts SA and
                // finishes this activity. The rate check below still runs afterwards.
                if (coin.contains("error")) {
                    SharedPreferences.Editor editor = mainActivity.authPrefs.edit();
                    editor.remove("phone");
                    editor.remove("code");
                    editor.apply();
                    Intent intent = new Intent(mainActivity.getApplicationContext(), SA.class);
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                } else {
                    // parseInt throws for any other non-numeric reply or a value outside int
                    // range; the shown balance then stays as it was.
                    try {
                        int coinValue = Integer.parseInt(coin);
                        NumberFormat nf = NumberFormat.getInstance(Locale.US);
                        mainActivity.balanceText.setText(nf.format(coinValue) + " \u062a\u0648\u0645\u0627\u0646");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // The rate dialog opens only when account is exactly "free" and the stored integer
                // setting equals 1, where a missing setting counts as 0. A null account throws
                // here.
                if (!(account.equals("free") && mainActivity.settingsPrefs.getInt("bazaar", 0) != 1)) {
                    return;
                }

                DialogFragment rateDialog = new RateDialog();
                rateDialog.setCancelable(true);
                FragmentManager manager = mainActivity.getSupportFragmentManager();
                // Shown on the activity's own fragment manager under the tag "Rate", with
                // back-press cancel allowed.
                rateDialog.show(manager, "Rate");
        }
    }
}
