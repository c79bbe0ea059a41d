/*
 * Opens a help dialog through the activity's showAlert; mode picks one of two fixed help texts,
 * while the key, title, button label and empty last argument are the same in both.
 */
package app.peltarex.ui;

import android.view.View;

import dev.brimeria.peltarex.order.OTVA;

public final class HelpClickListener implements View.OnClickListener {
   /**
    * 0 selects the first help text and any other value selects the second.
    */
   public final int mode;
   public final OTVA activity;

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            // Every argument is a constant, so the dialog depends only on mode.
            this.activity.showAlert("help", "\u0631\u0627\u0647\u0646\u0645\u0627",
                  "\u062a\u0639\u062f\u0627\u062f \u0628\u0627\u0632\u062f\u06cc\u062f \u0628\u0631\u0627\u06cc \u0647\u0631 \u067e\u0633\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.\n \u0628\u0631\u0627\u06cc \u0645\u062b\u0627\u0644 \u0647\u0632\u0627\u0631 \u0628\u0627\u0632\u062f\u06cc\u062f \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0639\u062f\u062f 1000 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
                  "\u0628\u0627\u0634\u0647", "");
            break;
         default:
            // Reached for every mode except 0, not just for one other value.
            this.activity.showAlert("help", "\u0631\u0627\u0647\u0646\u0645\u0627",
                  "\u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0646\u06cc\u062f \u06a9\u0647 \u0633\u0631\u0639\u062a \u0627\u0631\u0633\u0627\u0644 \u0628\u0627\u0632\u062f\u06cc\u062f \u0628\u0647 \u06a9\u0627\u0646\u0627\u0644 \u0634\u0645\u0627 \u0686\u0642\u062f\u0631 \u0628\u0627\u0634\u062f.\n \u062f\u0627\u0631\u0627\u06cc \u0633\u0647 \u06af\u0632\u06cc\u0646\u0647 \u0633\u0631\u0639\u062a \u0632\u06cc\u0627\u062f\u060c \u0633\u0631\u0639\u062a \u0645\u062a\u0648\u0633\u0637 \u0648 \u0633\u0631\u0639\u062a \u06a9\u0645 \u0645\u06cc \u0628\u0627\u0634\u062f.",
                  "\u0628\u0627\u0634\u0647", "");
            break;
      }
   }

   public HelpClickListener(OTVA activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }
}
