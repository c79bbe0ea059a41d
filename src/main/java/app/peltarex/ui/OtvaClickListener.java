/*
 * One listener class serves several views of the OTVA screen, and the mode given at construction
 * picks the action. The submit path reads the link, view-count and post-count fields, gives the
 * first invalid one the error background, shakes it and shows a snackbar. It calls
 * OTVA.submitOrder only when every check passes. Each shake's end callback restores the field's
 * background, so a field stays marked only while it shakes.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OTVA;

/**
 * Click handler for the channel view order screen. Mode 0 closes it, 1 shows help, 2 pastes a
 * link, and any other value validates and submits.
 */
public final class OtvaClickListener implements View.OnClickListener {

   /**
    * Fixed at construction; each view gets its own instance, carrying the mode for the action that
    * view triggers.
    */
   public final int mode;
   public final OTVA activity;

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            // Closes the screen without confirmation, so anything typed into the fields is
            // dropped.
            this.activity.finish();
            break;
         case 1:
            // Shows an alert through OTVA.showAlert with the tag "help" and fixed strings; the
            // last argument is an empty string.
            this.activity.showAlert("help", "\u0631\u0627\u0647\u0646\u0645\u0627",
                  "\u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u062a\u0639\u062f\u0627\u062f \u067e\u0633\u062a \u0647\u0627\u06cc\u06cc \u06a9\u0647 \u0628\u0627\u0632\u062f\u06cc\u062f \u0631\u0648 \u0645\u06cc \u06af\u06cc\u0631\u0646\u062f \u0645\u0634\u062e\u0635 \u06a9\u0646\u06cc\u062f.\n \u0628\u0631\u0627\u06cc \u0645\u062b\u0627\u0644 \u0627\u06af\u0631 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f 5 \u067e\u0633\u062a \u0622\u062e\u0631 \u06a9\u0627\u0646\u0627\u0644\u062a\u0648\u0646 \u0628\u0627\u0632\u062f\u06cc\u062f \u0628\u06af\u06cc\u0631\u062f \u0639\u062f\u062f 5 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
                  "\u0628\u0627\u0634\u0647", "");
            break;
         case 2:
            // Paste the clipboard content into the channel link field
            ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String pasteMessage;
            // Without a primary clip the link field is left unchanged and only the second message
            // is shown.
            if (clipboard.hasPrimaryClip()) {
               // Only the first item of the clip is read; any further items are ignored.
               this.activity.linkEdit.setText(clipboard.getPrimaryClip()
                                                       .getItemAt(0)
                                                       .getText());
               pasteMessage = "\u0644\u06cc\u0646\u06a9 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u0634\u062f.";
            } else {
               pasteMessage = "\u0644\u06cc\u0646\u06a9\u06cc \u0628\u0631\u0627\u06cc \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.";
            }
            // The snackbar is anchored on the clicked view, so it appears in a suitable parent of
            // that view, not at a fixed place on screen.
            Snackbar.make(v, pasteMessage, Snackbar.LENGTH_LONG)
                    .show();
            break;
         default:
            // All three fields are read up front. Checks then run as link empty, link too short,
            // view count, post count, and stop at the first failure.
            String countStr = this.activity.viewCountEdit.getText()
                                                         .toString();
            String postCountStr = this.activity.postCountEdit.getText()
                                                             .toString();
            String linkStr = this.activity.linkEdit.getText()
                                                   .toString();
            // The empty link is tested before the length test so that it gets its own message.
            // Links of one or two characters fail the next test and three or more pass: "ab" has
            // length 2 and fails, while "abc" passes.
            if (linkStr.length() == 0) {
               // ChannelCallback mode 2 resets linkEdit after the shake. Each failing branch must
               // pass a callback that resets the field it shook.
               this.activity.linkEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               // Each shake lasts 100 ms per pass and is repeated 5 times; the field gets its
               // normal background back only in the onEnd callback, not here.
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new ChannelCallback(this.activity, 2))
                   .playOn(this.activity.linkEdit);
               Snackbar.make(v, "\u0644\u06cc\u0646\u06a9 \u06a9\u0627\u0646\u0627\u0644 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else if (linkStr.length() < 3) {
               this.activity.linkEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new FieldResetCallback(this.activity, 0))
                   .playOn(this.activity.linkEdit);
               Snackbar.make(v, "\u0644\u06cc\u0646\u06a9 \u06a9\u0627\u0646\u0627\u0644 \u0627\u0634\u062a\u0628\u0627\u0647 \u0627\u0633\u062a.", Snackbar.LENGTH_LONG)
                       .show();
            } else if (countStr.equals("")) {
               // This check only tests for empty text; a zero or non-numeric view count is not
               // rejected here.
               this.activity.viewCountEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new ChannelCallback(this.activity, 3))
                   .playOn(this.activity.viewCountEdit);
               Snackbar.make(v, "\u062a\u0639\u062f\u0627\u062f \u0628\u0627\u0632\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else if (postCountStr.equals("")) {
               // The post count is checked last, so an empty post count is reported only after the
               // link and view count have passed.
               this.activity.postCountEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new FieldResetCallback(this.activity, 1))
                   .playOn(this.activity.postCountEdit);
               Snackbar.make(v, "\u062a\u0639\u062f\u0627\u062f \u067e\u0633\u062a \u0647\u0627 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else {
               // Hide the keyboard before submitting
               InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
               View focusedView = this.activity.getCurrentFocus();
               // With nothing focused, a detached View is used. It has no window token, so the
               // call does nothing instead of failing on a null view.
               inputMethodManager.hideSoftInputFromWindow((focusedView == null ? new View(this.activity) : focusedView).getWindowToken(), 0);
               // The keyboard is hidden first so it does not cover whatever submitOrder shows.
               this.activity.submitOrder();
            }
            break;
      }
   }

   /**
    * Stores the arguments and does nothing else; all work happens in onClick.
    */
   public OtvaClickListener(OTVA activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
