/*
 * Runs when a shake on the comment field ends and puts the field's normal background back in place
 * of the error shape.
 */
package app.peltarex.ui;

import androidx.core.content.ContextCompat;
import android.animation.Animator;

import com.daimajia.androidanimations.library.YoYo;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.OCC;

public final class ResetBackgroundCallback implements YoYo.AnimatorCallback {

   public final int mode;
   public final OCC activity;

   @Override
   public final void call(Animator animator) {
      // Both branches do the same reset, so mode 0 from AddCommentClickListener and mode 1 from
      // OccClickListener end alike.
      switch (this.mode) {
         case 0:
            this.activity.commentEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_texts_bg));
            break;
         default:
            this.activity.commentEdit.setBackground(ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.edit_texts_bg));
            break;
      }
   }

   public ResetBackgroundCallback(OCC activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
