/*
 * Posts the fragment's phone number as the one form field to the order-info endpoint and hands the
 * string reply to the given listener; getParams reads the phone when Volley builds the body, not
 * at construction.
 */
package app.user.ui;

import dev.brimeria.peltarex.ui.user.UserF;

import callbacks.LoggingErrorListener;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public final class OrderInfoRequest extends StringRequest {
    public final UserF fragment;

    public OrderInfoRequest(UserF fragment, UserResponseCallback listener, LoggingErrorListener errorListener) {
        super(Method.POST, "https://api.example/orderinfo.php", listener, errorListener);
        this.fragment = fragment;
    }

    @Override public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", fragment.phone);
        return params;
    }
}
