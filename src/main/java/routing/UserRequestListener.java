/*
 * A Volley success listener that branches on kind. Its only branch, 3, parses the reply as JSON,
 * takes the string stored under key and asks the host MA to show it in a dialog titled with title.
 */
package routing;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import dev.brimeria.peltarex.order.MA;
import dev.brimeria.peltarex.ui.user.UserF;

/**
 * Merged listener; kind picks the branch. Kind 3 reads the us.php reply, a JSON object with one
 * text per entry ("about", "faq"), and shows the text of its entry in a dialog with its title.
 */
public final class UserRequestListener implements Response.Listener<String> {
    public final UserF fragment;
    public final String key;
    public final String title;
    public final int kind;

    public UserRequestListener(UserF fragment, String key, String title, int kind) {
        this.fragment = fragment;
        this.key = key;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final void onResponse(String response) {
        // Any kind other than 3 does nothing.
        switch (kind) {
            case 3:
                try {
                    // Throws JSONException if the reply is not a JSON object or has no such key;
                    // in that case no dialog appears and only a stack trace is printed.
                    String text = new JSONObject(response).getString(key);
                    ((MA) fragment.activity).showDialog(key, title, text, "باشه", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
