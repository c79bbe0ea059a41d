/*
 * Writes network replies and UI events straight into the OTVA activity's views and fields, with a
 * single mode value steering three unrelated callbacks. Replies either show the balance, show a
 * quoted price, or turn an order result into a dialog key. Animation ends restore a field's
 * background, and spinner picks store the speed and ask for a new price.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.daimajia.androidanimations.library.YoYo;
import com.jaredrummler.materialspinner.MaterialSpinner;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OTVA;
import dev.brimeria.peltarex.order.SA;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the network reply listener (onResponse), the shake end callback (call) and the speed
 * spinner's listener (onItemSelected, mode 0). mode picks the
 * branch in each, and the two use it differently.
 */
public final class ChannelCallback implements MaterialSpinner.OnItemSelectedListener, Response.Listener, YoYo.AnimatorCallback {
   /**
    * onResponse treats 1 as balance and 4 as price, with everything else as an order reply; call
    * treats 2 as the link field and everything else as the view count field; onItemSelected
    * ignores it.
    */
   public final int mode;
   public final OTVA activity;

   @Override
   public final void onResponse(Object object) {
      // Only the ok branch and the first fail branch put text here; the other branches pass it to
      // showAlert empty.
      String response = "";
      switch (this.mode) {
         case 1:
            // Balance response
            String balance = ((String) object).replace(" ", "")
                                              .replace("\n", "");
            // Spaces and newlines are stripped first, so a reply padded with whitespace still
            // matches; an error reply clears the stored phone and code and sends the user to SA.
            if (balance.contains("error")) {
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
                  // Integer.parseInt also rejects values above 2147483647, which fall into the
                  // same catch.
                  balance = nf.format(Integer.parseInt(balance)) + " " + "\u062a\u0648\u0645\u0627\u0646";
                  this.activity.coinText.setText(balance);
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }
            }
            break;
         case 4:
            // Price response
            String priceAfter = ((String) object) + "  \u062a\u0648\u0645\u0627\u0646";
            // The reply is shown verbatim with the suffix; nothing checks that it is a number.
            this.activity.priceProgressBar.setVisibility(View.GONE);
            this.activity.resultPriceText.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black));
            this.activity.resPriceText.setTextColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black));
            this.activity.resultPriceText.setText(priceAfter);
            break;
         default:
            // Order submission response
            String resultStr = (String) object;
            // The progress bar and button label are restored before parsing, so they recover even
            // when the JSON is malformed and no dialog appears.
            this.activity.orderProgressBar.setVisibility(View.INVISIBLE);
            this.activity.orderButtonText.setVisibility(View.VISIBLE);
            try {
               JSONObject jObj = new JSONObject(resultStr);
               // getString throws JSONException when either key is missing, which lands in the
               // catch below with no alert.
               String statusStr = jObj.getString("status");
               String messageStr = jObj.getString("message");
               String responseTitle;
               if (statusStr.equals("ok")) {
                  // A successful order refreshes the balance before the result dialog opens.
                  this.activity.loadBalance();
                  resultStr = "okOA";
                  response = "\u0633\u0641\u0627\u0631\u0634\u0627\u062a \u0627\u062e\u06cc\u0631";
                  responseTitle = "\u0646\u062a\u06cc\u062c\u0647";
               } else {
                  // Any status other than ok or fail returns quietly with no dialog.
                  if (!statusStr.equals("fail")) {
                     return;
                  }
                  // The message text picks the dialog key: one phrase gives buyC, another gives
                  // confirm with title OA, and anything else gives fail.
                  if (messageStr.contains("\u0645\u0648\u062c\u0648\u062f\u06cc")) {
                     resultStr = "buyC";
                     response = "\u0627\u0641\u0632\u0627\u06cc\u0634 \u0627\u0639\u062a\u0628\u0627\u0631";
                     responseTitle = "\u0646\u062a\u06cc\u062c\u0647";
                  } else if (messageStr.contains("\u0647\u0648\u06cc\u062a \u062a\u0627\u06cc\u06cc\u062f \u0646\u0634\u062f")) {
                     resultStr = "confirm";
                     responseTitle = "OA";
                  } else {
                     resultStr = "fail";
                     response = "";
                     responseTitle = "\u0646\u062a\u06cc\u062c\u0647";
                  }
               }
               // resultStr now holds a key rather than the raw reply, and goes with the title, the
               // server message and the last text to the activity's showAlert.
               this.activity.showAlert(resultStr, responseTitle, messageStr, "\u0628\u0627\u0634\u0647", response);
            } catch (JSONException e) {
               e.printStackTrace();
            }
            break;
      }
   }

   @Override
   public final void call(Animator animator) {
      switch (this.mode) {
         case 2:
            // Runs when the shake on the link field ends, replacing the error background with the
            // normal one.
            this.activity.linkEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_texts_bg));
            break;
         default:
            this.activity.viewCountEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_texts_bg));
            break;
      }
   }

   @Override
   public final void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
      // Mode 0 is the speed spinner: items are "متوسط", "کم", "زیاد" in that order, sent as
      // normal, slow and fast; the invoice shows the chosen label and the price is asked again.
      this.activity.speed = position == 1 ? "slow" : position == 2 ? "fast" : "normal";
      this.activity.speedFactorText.setText(String.valueOf(item));
      // Both field texts are passed as typed, so an empty field reaches loadPrice as an empty
      // string.
      this.activity.loadPrice(this.activity.viewCountEdit.getText().toString(),
            this.activity.postCountEdit.getText().toString());
   }

   public ChannelCallback(OTVA activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
