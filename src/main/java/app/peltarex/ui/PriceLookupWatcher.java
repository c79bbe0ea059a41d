package app.peltarex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import callbacks.ErrorCallback;
import dev.brimeria.peltarex.order.OCC;

/**
 * On every text change, drops the earlier price request and sends a new one with the current
 * comment count.
 */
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
      this.activity.requestQueue.b("getP23");
      String uuid = this.activity.orderId;
      String commentCount = this.activity.commentCountText.getText()
                                                          .toString();
      // The spinner shows and both result views are greyed and made unclickable until a reply
      // arrives.
      this.activity.progressBar.setVisibility(View.VISIBLE);
      this.activity.resultText.setEnabled(false);
      this.activity.resultText.setTextColor(y.a_2.b(this.activity.getApplicationContext(), android.R.color.secondary_text_dark));
      this.activity.resultText.setClickable(false);
      this.activity.resText.setEnabled(false);
      this.activity.resText.setTextColor(y.a_2.b(this.activity.getApplicationContext(), android.R.color.secondary_text_dark));
      this.activity.resText.setClickable(false);
      PriceRequest2 priceRequest2 = new PriceRequest2(new CheckoutCallback(this.activity, 3), new ErrorCallback(17), commentCount, uuid);
      priceRequest2.v = new h0.p_2(10000);
      // This tag must match the one cancelled above. Otherwise older requests stay queued and
      // their replies can arrive out of order.
      priceRequest2.x = "getP23";
      this.activity.requestQueue.a(priceRequest2);
   }

   public PriceLookupWatcher(OCC activity) {
      this.activity = activity;
   }
}
