/*
 * Handles taps on the comment screen: mode 0 checks the comment field and appends its text to the
 * activity's shared comment list, then refreshes two count labels, while any other mode closes the
 * activity. An empty field is flagged by swapping in an error background and shaking it, and
 * ResetBackgroundCallback puts the normal background back when the shake ends.
 */
package app.peltarex.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OCC;

import java.util.ArrayList;

public final class AddCommentClickListener implements View.OnClickListener {

   /**
    * Set by the creator: 0 adds a comment, and any other value finishes the activity.
    */
   public final int mode;
   public final OCC activity;

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            // Only a zero-length field is rejected; a field holding just spaces passes and is
            // stored as typed.
            if (this.activity.commentEdit.getText()
                                         .length() == 0) {
               this.activity.commentEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_error_shape));
               // The shake runs 100 ms and repeats five times; the error background stays until
               // the end callback runs.
               YoYo.with(Techniques.Shake)
                   .duration(100L)
                   .repeat(5)
                   .onEnd(new ResetBackgroundCallback(this.activity, 0))
                   .playOn(this.activity.commentEdit);
               Snackbar.make(v, "\u0644\u0637\u0641\u0627 \u06a9\u0627\u0645\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0646\u0648\u06cc\u0633\u06cc\u062f.", Snackbar.LENGTH_LONG)
                       .show();
            } else {
               // Commas separate the stored comments, so replace them with the Arabic comma
               String comment = this.activity.commentEdit.getText()
                                                         .toString()
                                                         .replace(",", "\u060c");
               ArrayList comments = this.activity.comments;
               comments.add(comment);
               Snackbar.make(v, comments.size() + "  \u06a9\u0627\u0645\u0646\u062a \u0627\u0636\u0627\u0641\u0647 \u0634\u062f.", Snackbar.LENGTH_LONG)
                       .show();
               // The size is read after the add, so the third comment shows 3, and the same label
               // goes into both count views.
               String countLabel = comments.size() + "  \u0639\u062f\u062f";
               this.activity.countText.setText(countLabel);
               this.activity.commentCountText.setText(countLabel);
               // The field is cleared last, so a second tap without new typing is rejected as
               // empty.
               this.activity.commentEdit.setText("");
            }
            break;
         default:
            this.activity.finish();
            break;
      }
   }

   public AddCommentClickListener(OCC activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
