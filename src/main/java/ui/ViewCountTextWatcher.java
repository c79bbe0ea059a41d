/*
 * Only onTextChanged acts, on each edit of the view count field.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import dev.brimeria.peltarex.order.OTVA;

/**
 * Mirrors OTVA's view count into the invoice's count line and asks for a new price with the
 * current view count and post count.
 */
public final class ViewCountTextWatcher implements TextWatcher {
    public final OTVA activity;

    public ViewCountTextWatcher(OTVA activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field shows as "0"; typing 100 shows "100" followed by two spaces and the unit
        // word.
        activity.countFactorText.setText((s.length() == 0 ? "0" : s.toString()) + "  عدد");
        // Passes the raw new text, so an empty field sends an empty string, not "0", to loadPrice.
        activity.loadPrice(s.toString(), activity.postCountEdit.getText().toString());
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
