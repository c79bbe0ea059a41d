/*
 * A POST request to the signup endpoint whose form body carries only the phone number; responses
 * go to the given handler and failures to the error listener.
 */
package dev.brimeria.peltarex.order;

import java.util.HashMap;
import java.util.Map;

import app.ime.CallbackHandler;

import app.peltarex.ui.SignInErrorListener;

import com.android.volley.toolbox.StringRequest;

public final class SignUpRequest extends StringRequest {

    public final String phone;

    public SignUpRequest(CallbackHandler listener, SignInErrorListener errorListener, String phone) {
        super(Method.POST, "https://api.example/signup.php", listener, errorListener);
        this.phone = phone;
    }

    /**
     * Volley calls this to build the form-encoded POST body.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        return params;
    }

}
