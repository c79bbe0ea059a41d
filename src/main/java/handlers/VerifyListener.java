/*
 * Completes sign-in once the server has judged the entered code. The reply text alone decides
 * between two outcomes: the user is persisted and sent on to MA, or SA's confirm controls are
 * restored for another try.
 */
package handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.order.SA;

/**
 * Answer of confirmcode.php for the sign-in screen (kind 2, the only kind the code creates).
 * A reply containing "confirmed" saves the phone and code as the signed-in user, opens MA and
 * closes the sign-in screen; any other reply gives the confirm button back and says the code is
 * wrong.
 */
public final class VerifyListener implements Response.Listener<String> {
    public final SA activity;
    public final String phone;
    public final String code;
    public final int kind;

    public VerifyListener(SA activity, String phone, String code, int kind) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        // This is a substring test, so any reply that contains the word anywhere counts as
        // success, even inside a longer message.
        if (response.contains("confirmed")) {
            // apply() updates the in-memory preferences at once and writes them to disk
            // asynchronously, so MA can read the values as soon as it starts.
            SharedPreferences.Editor editor = activity.getSharedPreferences("saveUser", Context.MODE_PRIVATE).edit();
            editor.putString("phone", phone);
            editor.putString("code", code);
            editor.apply();
            activity.startActivity(new Intent(activity.getApplicationContext(), MA.class));
            // Finishing SA removes the sign-in screen from the back stack, so pressing Back in MA
            // does not return to it.
            activity.finish();
        } else {
            // This undoes the waiting state: the spinner is hidden, the label is shown and the
            // card gets back its normal colour, elevation and clickability, so the user can
            // resend.
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.loginText.setVisibility(View.VISIBLE);
            activity.confirmButton.setCardBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.startGradient));
            activity.confirmButton.setEnabled(true);
            activity.confirmButton.setClickable(true);
            activity.confirmButton.setCardElevation(8.0f);
            Toast.makeText(activity.getApplicationContext(), "کد وارد شده اشتباه است.", Toast.LENGTH_LONG).show();
        }
    }
}
