/*
 * Requests a fresh comment price on every text change and replaces any request still in flight;
 * while it waits, the progress bar shows and both result texts are greyed out and made
 * unclickable. The reply goes to CheckoutCallback with mode 3 and failures go to
 * LoggingErrorListener.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;

import callbacks.LoggingErrorListener;
import dev.brimeria.peltarex.order.OCC;

public final class PriceLookupWatcher implements TextWatcher {

   public final OCC activity;

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // Cancel any pending price request before sending a new one
      this.activity.requestQueue.cancelAll("getP23");
      String uuid = this.activity.orderId;
      // The label's whole text is sent, including any words beside the number, such as the suffix
      // AddCommentClickListener writes after the count.
      String commentCount = this.activity.commentCountText.getText()
                                                          .toString();
      this.activity.progressBar.setVisibility(View.VISIBLE);
      this.activity.resultText.setEnabled(false);
      this.activity.resultText.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), android.R.color.secondary_text_dark));
      this.activity.resultText.setClickable(false);
      this.activity.resText.setEnabled(false);
      this.activity.resText.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), android.R.color.secondary_text_dark));
      this.activity.resText.setClickable(false);
      CommentPriceRequest commentPriceRequest = new CommentPriceRequest(new CheckoutCallback(this.activity, 3), new LoggingErrorListener(17), commentCount, uuid);
      // Each attempt may wait 10000 ms, with Volley's default retry count and backoff multiplier.
      commentPriceRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      // This tag must match the one cancelled at the top, or a later change could not cancel this
      // request.
      commentPriceRequest.setTag("getP23");
      this.activity.requestQueue.add(commentPriceRequest);
   }

   public PriceLookupWatcher(OCC activity) {
      this.activity = activity;
   }
}
