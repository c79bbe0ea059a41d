/*
 * Copies the link field's text into linkFactorText as it changes, and shows three dashes while the
 * field is empty.
 */
package app.peltarex.ui;

import android.text.Editable;
import android.text.TextWatcher;

import dev.brimeria.peltarex.order.OCC;

public final class MirrorTextWatcher implements TextWatcher {

   public final OCC activity;

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads linkEdit rather than the s argument, so the label follows the link field whatever
      // view this watcher is attached to.
      if (this.activity.linkEdit.getText()
                                .length() == 0) {
         this.activity.linkFactorText.setText("---");
      } else {
         this.activity.linkFactorText.setText(this.activity.linkEdit.getText()
                                                                   .toString());
      }
   }

   public MirrorTextWatcher(OCC activity) {
      this.activity = activity;
   }
}
