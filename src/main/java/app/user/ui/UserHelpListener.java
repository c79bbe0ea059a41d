/*
 * Handles a click, with the action number fixed at construction choosing the branch: 0 composes a
 * support email, 1 queues a free-credit request on the fragment's queue, and any other value loads
 * the faq content.
 */
package app.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dev.brimeria.peltarex.ui.user.UserF;

import com.android.volley.DefaultRetryPolicy;

import callbacks.LoggingErrorListener;

public final class UserHelpListener implements View.OnClickListener {
    public final int action;
    public final UserF fragment;

    public UserHelpListener(UserF fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        switch (action) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "PeltaRex");
                intent.putExtra(Intent.EXTRA_TEXT, fragment.phone + "\nmyket 6.0-15" + "\nلطفا اینجا بنویسید:\n");
                // Send only through Gmail; show a toast when it is not installed
                intent.setPackage("com.google.android.gm");
                // resolveActivity returns null when no installed activity in the set package can
                // take this intent, so the toast is shown in place of the launch.
                if (intent.resolveActivity(fragment.activity.getPackageManager()) != null) {
                    fragment.openScreen(intent);
                } else {
                    Toast.makeText(fragment.activity, "Gmail App is not installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                // Action 1 sends the reply to the callback's non-zero branch, which shows either
                // the granted amount or the remaining wait time.
                SetFreeRequest free = new SetFreeRequest(fragment, new UserResponseCallback(fragment, 1), new LoggingErrorListener(20));
                // 10000 ms initial timeout, with Volley's default retry count and backoff
                // multiplier.
                free.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                fragment.requestQueue.add(free);
                break;
            }
            default: {
                fragment.loadUserData("سوالات متداول", "faq");
            }
        }
    }
}
