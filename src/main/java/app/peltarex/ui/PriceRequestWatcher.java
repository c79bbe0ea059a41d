/*
 * Requests a fresh price on each text change. It cancels pending requests tagged "getP", greys out
 * the price views behind a spinner, and updates the count label. It then queues a PriceRequest
 * with the current count and activity.itemId. The reply goes to PurchaseCallback variant 3, which
 * falls into that class's default branch and re-enables the price views.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import dev.brimeria.peltarex.order.OA;
import callbacks.LoggingErrorListener;
import com.android.volley.DefaultRetryPolicy;

public final class PriceRequestWatcher implements
	TextWatcher
{
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Cancelling first means only the latest request can update the price, since older ones
		// are dropped.
		activity.requestQueue.cancelAll("getP");
		activity.priceSection.setVisibility(View.VISIBLE);
		activity.priceProgressBar.setVisibility(View.VISIBLE);
		activity.resultPriceText.setEnabled(false);
		activity.resultPriceText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.secondary_text_dark));
		activity.resultPriceText.setClickable(false);
		activity.resPriceText.setEnabled(false);
		activity.resPriceText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), android.R.color.secondary_text_dark));
		activity.resPriceText.setClickable(false);
		// An empty field shows "0" in the label, but the request below still sends an empty count.
		if (activity.countInput.getText().length() == 0)
		{
			activity.countText.setText("0  عدد");
		}
		else
		{
			String countText = activity.countInput.getText() + "  عدد";
			activity.countText.setText(countText);
		}
		String serviceId = activity.itemId;
		String itemCount = activity.countInput.getText().toString();
		PriceRequest priceRequest = new PriceRequest(new PurchaseCallback(activity, 3), new LoggingErrorListener(15), itemCount, serviceId);
		// The timeout is 10000 ms, with Volley's default retry count and backoff multiplier.
		priceRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// This tag must match the one passed to cancelAll, or stale requests would not be
		// cancelled.
		priceRequest.setTag("getP");
		activity.requestQueue.add(priceRequest);
	}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
	}
	
	public final OA activity;
	
	public PriceRequestWatcher(OA activity)
	{
		this.activity = activity;
	}
}
