/*
 * Click handler for SA. Mode 0 calls signUp with the phone field's text without any length check,
 * and any other mode calls finish on it.
 */
package app.peltarex.ui;

import android.view.View;

import dev.brimeria.peltarex.order.SA;

public final class SendCodeClickListener implements View.OnClickListener {
    public final SA activity;
    public final int mode;
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.signUp(this.activity.phoneInput.getText().toString());
                break;
            default:
                this.activity.finish();
                break;
        }
    }
    public SendCodeClickListener(SA activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
