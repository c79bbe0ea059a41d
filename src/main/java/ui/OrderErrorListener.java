/*
 * A Volley error callback that restores OTVA's order button after a failed request, whatever the
 * error.
 */
package ui;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.brimeria.peltarex.order.OTVA;

/**
 * Error listener of OTVA's order request (kind 2): a failed submit hides the progress bar and
 * shows the order button's label again, as ChannelCallback does for an answered one.
 */
public final class OrderErrorListener implements Response.ErrorListener {
    public final OTVA activity;
    public final int kind;

    public OrderErrorListener(OTVA activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Reverses the busy look of the order button: the spinner is hidden and the label shown;
        // no message is shown for the error.
        activity.orderProgressBar.setVisibility(View.INVISIBLE);
        activity.orderButtonText.setVisibility(View.VISIBLE);
    }
}
