/*
 * Drives the dialog's counter animation on the Handler's thread. Each run either shows another
 * random amount and reposts itself after 300 ms, or, once 20 ticks are done, shows the final
 * message value and stops.
 */
package app.dialog;

import android.os.Handler;

import java.util.Random;

import util.Strings;

public final class TickerRunnable implements Runnable {
    public final FreeMoneyDialog dialog;
    public final Handler handler;

    public TickerRunnable(FreeMoneyDialog freeMoneyDialog, Handler handler) {
        this.dialog = freeMoneyDialog;
        this.handler = handler;
    }

    @Override
    public final void run() {
        FreeMoneyDialog freeMoneyDialog = this.dialog;
        if (freeMoneyDialog.tickCount < 20) {
            freeMoneyDialog.tickCount = freeMoneyDialog.tickCount+1;
            // nextInt(401) yields 0 to 400, so each value shown is between 300 and 700 inclusive.
            int nextInt = new Random().nextInt(401) + 300;
            freeMoneyDialog.tickerView.setText(String.valueOf(nextInt));
            this.handler.postDelayed(this, 300);
            return;
        }

        // Reached on the 21st run, 21 × 300 = 6300 ms after onViewCreated posted the first one.
        freeMoneyDialog.tickerView.setText(freeMoneyDialog.message);


        freeMoneyDialog.messageView.setText((Strings.concat(new StringBuilder("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0645\u0642\u062f\u0627\u0631 "), freeMoneyDialog.message, " \u062a\u0648\u0645\u0627\u0646 \u0647\u062f\u06cc\u0647 \u0628\u0647 \u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0648\u0627\u0631\u06cc\u0632 \u0634\u062f.\n 12 \u0633\u0627\u0639\u062a \u062f\u06cc\u06af\u0631 \u062f\u0648\u0628\u0627\u0631\u0647 \u0645\u0646\u062a\u0638\u0631\u062a\u0627\u0646 \u0647\u0633\u062a\u06cc\u0645.")));
    }
}
