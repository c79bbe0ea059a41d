/*
 * A Volley error callback holding its dialog; it changes only the dialog's progress indicator and
 * button label, and whatever the error is, it does the same.
 */
package app.dialogs;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the national-code request (AuthRequest): on a network error it puts the
 * dialog's check button back (label shown, progress hidden) so the code can be sent again.
 */
public final class AuthErrorListener implements Response.ErrorListener {
    public final AuthDialog dialog;

    public AuthErrorListener(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // INVISIBLE, not GONE, keeps the indicator's space in the layout, so the button does not
        // change size.
        dialog.progressIndicator.setVisibility(View.INVISIBLE);
        dialog.checkButtonText.setVisibility(View.VISIBLE);
    }
}
