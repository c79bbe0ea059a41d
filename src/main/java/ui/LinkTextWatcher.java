/*
 * Only onTextChanged acts, and it runs on every keystroke, so each edit of the link sends a new
 * price request.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import dev.brimeria.peltarex.order.OTVA;

/**
 * Mirrors OTVA's link field into the invoice's link line ("---" while it is empty) and asks for a
 * new price with the current view and post counts, as the other OTVA fields do.
 */
public final class LinkTextWatcher implements TextWatcher {
    public final OTVA activity;

    public LinkTextWatcher(OTVA activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.linkFactorText.setText(s.length() == 0 ? "---" : s.toString());
        // The link itself is not passed; the price is computed from the view and post count fields
        // as they read at this moment, which may be empty strings.
        activity.loadPrice(activity.viewCountEdit.getText().toString(), activity.postCountEdit.getText().toString());
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
