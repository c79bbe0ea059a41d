/*
 * Click handler for SA whose behaviour depends on mode. Mode 0 reads the phone field and,
 * depending on which of two fixed labels loginText shows, either checks the phone and calls signUp
 * or checks the code and calls verifyCode. Any other mode opens a cancelable MainDialog with fixed
 * info text.
 */
package app.peltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.dialogs.MainDialog;

import dev.brimeria.peltarex.order.SA;

public final class LoginClickListener implements View.OnClickListener {
    public final SA activity;
    public final int mode;
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The phone is stored on SA before any check, even when the check that follows
                // fails.
                this.activity.phone = this.activity.phoneInput.getText().toString();
                if (this.activity.loginText.getText().toString().equals("ارسال کد")) {
                    // Only exact lengths pass: 11 characters for the phone and 4 for the code. A
                    // 10-character phone gets the error toast and signUp is not called.
                    if (this.activity.phone.length() == 11) {
                        this.activity.signUp(this.activity.phone);
                        break;
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), "شماره وارد شده اشتباه است.", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
            // Reached only when the first label did not match, because both branches above break.
            // If loginText shows neither label, the click does nothing.
            if (this.activity.loginText.getText().toString().equals("ورود")) {
                    if (this.activity.codeInput.getText().toString().length() == 4) {
                        this.activity.verifyCode(this.activity.phoneInput.getText().toString(), this.activity.codeInput.getText().toString());
                    } else {
                        Toast.makeText(this.activity.getApplicationContext(), "کد وارد شده اشتباه است.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                Bundle bundle = new Bundle();
                bundle.putString("type", "info");
                bundle.putString("title", "راهنما");
                bundle.putString("message", "اپ نمونه برنامه ای برای ارائه خدمات اینستاگرام(افزایش فالوئر، لایک، کامنت، بازدید پست، IGTV) و خدمات تلگرام (ممبر کانال، ممبر گروه، ویو پست ) و ارائه شماره مجازی از برترین کشورهای جهان می باشد.");
                bundle.putString("btnText", "باشه");
                bundle.putString("btnTwoText", "");

                MainDialog mainDialog = new MainDialog();

                mainDialog.setCancelable(true);
                mainDialog.setArguments(bundle);
                mainDialog.show(this.activity.getSupportFragmentManager(), "MainDias");
                break;
        }
    }
    public LoginClickListener(SA activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
