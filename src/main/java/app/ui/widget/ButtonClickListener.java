/*
 * Handles one button's click according to its kind. Kinds 3 and 4 call finish() on an OH or S
 * target, 5 records acceptance of the terms, 6 starts an auth request and 7 dismisses a
 * TwoButtonDialog. Every other kind dismisses a FreeMoneyDialog. A target of the wrong type fails
 * its cast when the button is clicked, not when the listener is built.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.dialog.FreeMoneyDialog;
import app.dialogs.AcceptDialog;
import app.dialogs.AuthDialog;
import app.dialogs.AuthErrorListener;
import app.dialogs.AuthRequest;
import app.dialogs.TwoButtonDialog;
import app.ime.CallbackHandler;

import dev.brimeria.peltarex.app.App;
import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.order.S;

/**
 * Click listener merged from several screens; kind picks the branch and target must be the type
 * that branch casts to.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                ((OH) target).finish();
                break;
            case 4:
                ((S) target).finish();
                break;
            case 5: {
                AcceptDialog dialog = (AcceptDialog) target;
                // The terms count as accepted only while the box is ticked.
                if (dialog.checkBox.isChecked()) {
                    // apply() writes the flag in the background, and the dialog is dismissed
                    // without waiting for the write.
                    dialog.prefs.edit().putString("ac", "yes").apply();
                    dialog.dismiss();
                } else {
                    // An unticked box keeps the dialog open and only shows a long toast.
                    Toast.makeText(dialog.activity, "لطفا قوانین را بپذیرید.", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 6: {
                AuthDialog dialog = (AuthDialog) target;
                // Progress is shown in place of the button text before the request joins the app's
                // queue.
                dialog.progressIndicator.setVisibility(View.VISIBLE);
                dialog.checkButtonText.setVisibility(View.INVISIBLE);
                // Replies go to CallbackHandler kind 12 and failures go to AuthErrorListener, and
                // both hold the same dialog.
                App.getInstance().addToRequestQueue(new AuthRequest(dialog, new CallbackHandler(12, dialog), new AuthErrorListener(dialog)));
                break;
            }
            case 7:
                ((TwoButtonDialog) target).dismiss();
                break;
            default:
                ((FreeMoneyDialog) target).dismiss();
                break;
        }
    }
}
