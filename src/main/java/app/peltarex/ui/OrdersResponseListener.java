package app.peltarex.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.order.SA;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Handles the balance reply for the orders screen. onErrorResponse reports a connection problem instead.
 */
public final class OrdersResponseListener implements Response.Listener, Response.ErrorListener {

   public final OH activity;

   @Override
   public final void onResponse(Object response) {
      // Spaces and newlines are removed before the check and the parse, so "12500\n" becomes
      // "12500".
      String balance = ((String) response).replace(" ", "")
                                          .replace("\n", "");
      // The server answers "error" when the stored login is no longer valid
      if (balance.contains("error")) {
         // Removing phone and code forces a new login on SA. finish keeps this screen off the back
         // stack.
         SharedPreferences.Editor editor = this.activity.prefs.edit();
         editor.remove("phone");
         editor.remove("code");
         editor.apply();
         this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SA.class));
         this.activity.finish();
      } else {
         NumberFormat nf = NumberFormat.getInstance(Locale.US);
         // US grouping turns 12500 into "12,500", followed by the currency word.
         // A reply that is not a plain integer leaves the shown balance as it was.
         try {
            balance = nf.format(Integer.parseInt(balance)) + " " + "\u062a\u0648\u0645\u0627\u0646";
            this.activity.coinText.setText(balance);
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }
      }
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
      // The spinner is hidden so the error text takes its place.
      this.activity.progressBar.setVisibility(View.INVISIBLE);
      this.activity.noOrderText.setText("\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u067e\u06cc\u0634 \u0627\u0645\u062f\u0647 \u0627\u0633\u062a.");
   }

   public OrdersResponseListener(OH activity) {
      this.activity = activity;
   }
}
