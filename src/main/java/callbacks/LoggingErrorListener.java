/*
 * Logs a failed request at warn level with its kind and the error, and also serves as the order
 * adapter's listener.
 */
package callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.orders.OrderAdapter;

/**
 * Error listener of the requests whose failure leaves the screen as it is: it only logs which
 * request (kind) failed.
 */
public final class LoggingErrorListener implements Response.ErrorListener, OrderAdapter.OrderListener {
    public final int kind;

    public LoggingErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The error is passed as the throwable, so its stack trace is logged as well.
        Log.w("LoggingErrorListener", "request " + kind + " failed", error);
    }
}
