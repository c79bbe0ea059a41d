/*
 * Volley POST request carrying the national code and phone number held by an AuthDialog, passing
 * the reply to a CallbackHandler and failures to an AuthErrorListener.
 */
package app.dialogs;

import java.util.HashMap;
import java.util.Map;

import app.ime.CallbackHandler;
import com.android.volley.toolbox.StringRequest;

public final class AuthRequest extends StringRequest {
    public final AuthDialog dialog;

    public AuthRequest(AuthDialog dialog , CallbackHandler callback, AuthErrorListener handler) {
        super(Method.POST, "https://service.example/melli.php", callback, handler);
        this.dialog = dialog;
    }

    // Sends the entered national code together with the saved phone number.
    @Override
    public final Map<String , String> getParams() {
        // Read when Volley builds the body, so the code is whatever melliInput holds at that
        // moment, and the dialog's view must already exist.
        HashMap<String, String> map = new HashMap<>();
            map.put("code", dialog.melliInput.getText().toString());
            map.put("phone", dialog.phone);
        return map;
    }

}
