/*
 * Handles three buttons on the comment order screen through one mode value: 0 pastes the clipboard
 * into the link field, 1 shows the collected comments, and any other value checks the form before
 * submitting the order. Missing input is never submitted; the field at fault gets an error
 * background and a shake, and a snackbar explains the problem. The comment list it checks is the
 * one AddCommentClickListener fills.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OCC;

public final class OccClickListener implements View.OnClickListener {

   public final int mode;
   public final OCC activity;

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            // Paste the clipboard content into the link field
            ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String pasteMessage;
            // With no primary clip the link field is left as it was and only the not-found message
            // is shown.
            if (clipboard.hasPrimaryClip()) {
               // Only the first item of the clip is pasted, and it replaces whatever the field
               // held.
               this.activity.linkEdit.setText(clipboard.getPrimaryClip()
                                                       .getItemAt(0)
                                                       .getText());
               pasteMessage = "\u0644\u06cc\u0646\u06a9 \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u0634\u062f.";
            } else {
               pasteMessage = "\u0644\u06cc\u0646\u06a9\u06cc \u0628\u0631\u0627\u06cc \u062c\u0627\u06cc\u06af\u0630\u0627\u0631\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.";
            }
            Snackbar.make(v, pasteMessage, Snackbar.LENGTH_LONG)
                    .show();
            break;
         case 1:
            // Listing needs at least one comment; otherwise the comment field is flagged and
            // CheckoutCallback with mode 1 runs when the shake ends.
            if (this.activity.comments.size() == 0) {
               this.activity.commentEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new CheckoutCallback(this.activity, 1))
                   .playOn(this.activity.commentEdit);
               Snackbar.make(v, "\u0647\u0646\u0648\u0632 \u06a9\u0627\u0645\u0646\u062a\u06cc \u0646\u0646\u0648\u0634\u062a\u0647 \u0627\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else {
               // ArrayList.toString renders the list as [first, second] with comma separators, and
               // that text is what the comments alert receives.
               this.activity.showAlert("comments", this.activity.comments.toString(), "", "", "");
            }
            break;
         default:
            // The checks run in order, link first and then comments, so each tap flags only one
            // problem and submitOrder runs only when both are present.
            if (this.activity.linkEdit.getText()
                                      .length() == 0) {
               this.activity.linkEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new CheckoutCallback(this.activity, 2))
                   .playOn(this.activity.linkEdit);
               Snackbar.make(v, "\u0644\u06cc\u0646\u06a9 \u067e\u0633\u062a \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else if (this.activity.comments.size() == 0) {
               // Same flag and shake as mode 1, but here ResetBackgroundCallback restores the
               // comment field's background afterwards.
               this.activity.commentEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new ResetBackgroundCallback(this.activity, 1))
                   .playOn(this.activity.commentEdit);
               Snackbar.make(v, "\u0647\u0646\u0648\u0632 \u06a9\u0627\u0645\u0646\u062a\u06cc \u0646\u0646\u0648\u0634\u062a\u0647 \u0627\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else {
               this.activity.submitOrder();
            }
            break;
      }
   }

   public OccClickListener(OCC activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
