/*
 * No store is contacted: consuming only removes the purchase from the helper's in-memory list. The
 * match is by identity, since PurchaseInfo defines no equals.
 */
package billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import purchase.PurchaseInfo;
import purchase.ResultInfo;

/**
 * STAND-IN (Myket in-app billing helper, not served by any registry): consumes the purchases on
 * the thread that runs it (a purchase the store did not issue gives "item not owned") and posts
 * the results to the handler. The caller starts the async operation; this task ends it.
 */
public final class ConsumeTask implements Runnable {
    private final BillingHelper helper;
    private final List<PurchaseInfo> purchases;
    private final BillingHelper.ConsumeListener listener;
    private final Handler handler;

    public ConsumeTask(BillingHelper helper, List<PurchaseInfo> purchases, BillingHelper.ConsumeListener listener, Handler handler) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        final List<ResultInfo> results = new ArrayList<>();
        for (PurchaseInfo purchase : purchases) {
            results.add(helper.consume(purchase));
        }
        helper.asyncTracker.end();
        if (!helper.isDisposed() && listener != null) {
            handler.post(() -> listener.onConsumeFinished(purchases, results));
        }
    }
}
