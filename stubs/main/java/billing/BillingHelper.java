/*
 * Fakes the store's in-app billing. Setup only checks that the market package is installed and
 * binds no billing service. A purchase flow never opens the market app's purchase screen or
 * returns through the activity's result, as real store billing does. Instead its answer is posted
 * straight to the main looper, and it is a cancellation unless payNextPurchase was called first.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import purchase.PurchaseInfo;
import purchase.ResultInfo;

/**
 * STAND-IN for the Myket in-app billing helper (not served by any registry). It has only the
 * members the app calls. Setup succeeds when the Myket app (ir.mservices.market) is installed.
 * A purchase flow opens no store screen: it ends in a failure result (the user did not pay),
 * unless a test has called {@link #payNextPurchase()}, in which case the next flow succeeds with a
 * new purchase token. Results are delivered on the main looper.
 */
public class BillingHelper {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final int RESULT_ERROR = -1001;
    public static final String MARKET_PACKAGE = "ir.mservices.market";

    private static volatile boolean payNext;

    /** Test hook: the next purchase flow answers paid. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /** Told when setup has finished. */
    public interface ResultListener {
        void onInventoryLoaded(ResultInfo result);
    }

    /** Told when an inventory query has finished. */
    public interface InventoryListener {
        void onQueryFinished(ResultInfo result);
    }

    /** Told when a purchase flow has finished; purchase is null on failure. */
    public interface PurchaseFinishedListener {
        void onPurchaseFinished(ResultInfo result, PurchaseInfo purchase);
    }

    /** Told when purchases have been consumed, one result per purchase. */
    public interface ConsumeListener {
        void onConsumeFinished(List<PurchaseInfo> purchases, List<ResultInfo> results);
    }

    /** Allows one asynchronous operation at a time. */
    public static final class AsyncTracker {
        private String operation;

        public synchronized void start(String operation) {
            if (this.operation != null) {
                throw new IllegalStateException("Can't start async operation (" + operation
                        + ") because another async operation (" + this.operation + ") is in progress.");
            }
            this.operation = operation;
        }

        public synchronized void end() {
            operation = null;
        }
    }

    public final AsyncTracker asyncTracker = new AsyncTracker();
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PurchaseInfo> owned = new ArrayList<>();
    private volatile boolean setupDone;
    private volatile boolean disposed;

    public BillingHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startSetup(final ResultListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("Billing helper is already set up.");
        }
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean available = installed;
        mainHandler.post(() -> {
            if (disposed) {
                return;
            }
            setupDone = available;
            listener.onInventoryLoaded(available
                    ? new ResultInfo(RESULT_OK, "Setup successful.")
                    : new ResultInfo(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        });
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    public void launchPurchaseFlow(Activity activity, final String sku, final PurchaseFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        asyncTracker.start("launchPurchaseFlow");
        final boolean paid = payNext;
        payNext = false;
        mainHandler.post(() -> {
            asyncTracker.end();
            if (disposed) {
                return;
            }
            if (paid) {
                // In this stub the token is a random UUID made here, and owned purchases live only
                // in this object's list.
                PurchaseInfo purchase = new PurchaseInfo(sku, UUID.randomUUID().toString());
                synchronized (owned) {
                    owned.add(purchase);
                }
                listener.onPurchaseFinished(new ResultInfo(RESULT_OK, "Success"), purchase);
            } else {
                listener.onPurchaseFinished(new ResultInfo(RESULT_USER_CANCELED, "User canceled."), null);
            }
        });
    }

    public void dispose() {
        setupDone = false;
        disposed = true;
    }

    boolean isDisposed() {
        return disposed;
    }

    ResultInfo consume(PurchaseInfo purchase) {
        synchronized (owned) {
            if (owned.remove(purchase)) {
                return new ResultInfo(RESULT_OK, "Successful consume of sku " + purchase.sku);
            }
        }
        return new ResultInfo(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.sku);
    }
}
