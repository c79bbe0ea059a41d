/*
 * No store is asked and no inventory is returned. A helper that is set up and not disposed always
 * answers success, and any other state gives an error result.
 */
package billing;

import android.os.Handler;

import purchase.ResultInfo;

/**
 * STAND-IN (Myket in-app billing helper, not served by any registry): queries the inventory on the
 * thread that runs it and posts the result to the handler. The caller starts the async operation;
 * this task ends it.
 */
public final class QueryInventoryTask implements Runnable {
    private final BillingHelper helper;
    private final BillingHelper.InventoryListener listener;
    private final Handler handler;

    public QueryInventoryTask(BillingHelper helper, BillingHelper.InventoryListener listener, Handler handler) {
        this.helper = helper;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        ResultInfo result;
        try {
            helper.checkNotDisposed();
            helper.checkSetupDone("queryInventory");
            result = new ResultInfo(BillingHelper.RESULT_OK, "Inventory refresh successful.");
        } catch (IllegalStateException e) {
            result = new ResultInfo(BillingHelper.RESULT_ERROR, e.getMessage());
        }
        helper.asyncTracker.end();
        final ResultInfo finalResult = result;
        if (!helper.isDisposed() && listener != null) {
            handler.post(() -> listener.onQueryFinished(finalResult));
        }
    }
}
