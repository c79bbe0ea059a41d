/*
 * Bundles a target object, an integer kind and a data object into one callback that can act as a
 * guarded section, a deferred-value handler or a billing result listener. Each role casts the two
 * objects to the types it needs. As a section, execute uses kind to either load a batch from a
 * transport uploader's event store, mark events as sent, or count dropped events per transport
 * name. As a handler it passes the provider to both objects in turn. As a listener it reacts to an
 * inventory result on a purchase fragment and may start a background inventory query.
 */
package app.scheduler;

import android.os.Handler;
import android.util.Log;

import billing.BillingHelper;
import billing.QueryInventoryTask;

import deferred.DeferredValue;
import deferred.LazyProvider;

import metrics.DroppedEvent;

import purchase.ResultInfo;

import sync.SyncGuard;

import transport.TransportTarget;

import app.peltarex.ui.BuyItemsFragment;

import java.util.Map;

public final class DispatchCallback implements SyncGuard.Section, DeferredValue.Handler, BillingHelper.ResultListener {

    /**
     * Chooses the execute branch: 0 loads a batch, 1 records success, and any other value counts
     * drops. handle and onInventoryLoaded ignore it.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public DispatchCallback(
             final Object target,
             final int kind,
             final Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void handle(LazyProvider provider) {
        ((DeferredValue.Handler) this.target).handle(provider);
        ((DeferredValue.Handler) this.data).handle(provider);
    }

    @Override
    public Object execute() {
        // Every branch casts target to TransportUploader, and the type of data depends on kind. A
        // mismatch throws ClassCastException.
        switch(this.kind) {
            case 0:
                final TransportUploader scheduler = (TransportUploader) this.target;
                final TransportTarget request = (TransportTarget) this.data;
                return scheduler.eventStore.loadBatch(request);
            case 1:
                final TransportUploader uploader = (TransportUploader) this.target;
                final Iterable iterable = (Iterable) this.data;
                uploader.eventStore.recordSuccess(iterable);
                return null;
            default:
                TransportUploader scheduler1 = (TransportUploader) this.target;
                final Map<String, Integer> map = (Map<String, Integer>) this.data;
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    // The Integer is unboxed and widened to long, so a null count in the map
                    // throws here.
                    long count = entry.getValue();
                    DroppedEvent.Reason errorCode = DroppedEvent.Reason.INVALID_PAYLOD;
                    String transportName = entry.getKey();
                    scheduler1.metricsCounter.recordDropped(count, errorCode, transportName);
                }
                return null;
        }
    }

    public void onInventoryLoaded(ResultInfo result) {

        BuyItemsFragment buyItemsFragment = (BuyItemsFragment)this.target;
        String val = (String)this.data;

        String payMarket;

        // Any non-zero response code counts as failure. The selected item is reset with flags
        // (true, false, false) and no query starts.
        if (result.responseCode != 0) {
            buyItemsFragment.setItemState(buyItemsFragment.selectedIndex, true, false, false);
            payMarket = "mHelper/!result.isSuccess()";
        } else {
            BillingHelper mHelper = buyItemsFragment.billingHelper;
            if (mHelper == null) {
                buyItemsFragment.setItemState(buyItemsFragment.selectedIndex, true, false, false);
                payMarket = "mHelper/mHelper == null";
            } else {
                // Set before the query thread starts, so the value is already in place when that
                // thread runs.
                buyItemsFragment.pendingPack = val;
                //noinspection deprecation
                Handler handler = new Handler();
                // These checks run on the calling thread, before the tracker starts and before the
                // thread is launched.
                mHelper.checkNotDisposed();
                mHelper.checkSetupDone("queryInventory");
                // The no-argument Handler above binds to the current thread's looper, so this
                // method must run on a thread that has one.
                mHelper.asyncTracker.start("refresh inventory");
                (new Thread(new QueryInventoryTask(mHelper, buyItemsFragment.noOpListener, handler))).start();
                payMarket = "mHelper/Connected.";
            }
        }

        // The tag stays fixed and the message names which of the three outcomes was taken.
        Log.i("payMarket", payMarket);
    }
}
