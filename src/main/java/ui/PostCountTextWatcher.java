/*
 * Only onTextChanged acts, on each edit of the post count field.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import dev.brimeria.peltarex.order.OTVA;

/**
 * Mirrors OTVA's post count into the invoice's post-count line and asks for a new price with the
 * current view count and post count.
 */
public final class PostCountTextWatcher implements TextWatcher {
    public final OTVA activity;

    public PostCountTextWatcher(OTVA activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field shows as "0"; typing 5 shows "5" followed by two spaces and the unit
        // word.
        activity.postCountFactorText.setText((s.length() == 0 ? "0" : s.toString()) + "  پست");
        // Passes the raw new text, so an empty field sends an empty string, not "0", to loadPrice.
        activity.loadPrice(activity.viewCountEdit.getText().toString(), s.toString());
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
