/*
 * Parses the JSON text of a reply and shows it through the fragment; action 0 fills the three
 * order counts and any other action handles the free-credit reply. A JSONException only prints a
 * stack trace and leaves the screen unchanged.
 */
package app.user.ui;

import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.ui.user.UserF;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class UserResponseCallback implements Response.Listener<String> {
    public final int action;
    public final UserF fragment;

    public UserResponseCallback(UserF fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onResponse(String response) {
        switch (action) {
            case 0: {
                try {
                    JSONObject json = new JSONObject(response);
                    String openedOrders = json.getString("inprogress");
                    String allOrders = json.getString("all");
                    String doneOrders = json.getString("completed");

                    // All three getString calls run before any setText, so a missing key throws
                    // before any count is written.
                    fragment.textAllOrders.setText(allOrders);
                    fragment.textDoneOrders.setText(doneOrders);
                    fragment.textInProgressOrders.setText(openedOrders);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                try {
                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");

                    // A status other than ok or fail shows nothing.
                    if (status.equals("ok")) {
                        // The amount text goes into the dialog as received.
                        String msg = json.getString("amount");
                        ((MA) fragment.activity).showDialog("free", "اعتبار رایگان", msg, "باشه", "");

                    } else if (status.equals("fail")) {
                        String msg = json.getString("time");
                        long remaining = Integer.parseInt(msg);
                        // The wait arrives in minutes: for "90" it becomes 5,400,000 ms, giving 1
                        // hour and 90 % 60 = 30 minutes in the message.
                        long elapsedMillis = TimeUnit.MINUTES.toMillis(remaining);
                        long hours = TimeUnit.MILLISECONDS.toHours(elapsedMillis);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) % TimeUnit.HOURS.toMinutes(1);
                        ((MA) fragment.activity).showDialog("limitFree", "محدودیت اعتبار رایگان", "کاربر گرامی " + hours + " ساعت و " + minutes + " دقیقه ی دیگر برای گرفتن اعتبار رایگان می توانید مراجعه کنید.", "باشه", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
