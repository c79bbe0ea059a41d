package app.user.ui;

import dev.brimeria.peltarex.ui.user.UserF;

import callbacks.LoggingErrorListener;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public final class SetFreeRequest extends StringRequest {
    public final UserF fragment;

    public SetFreeRequest(UserF fragment, UserResponseCallback listener, LoggingErrorListener errorListener) {
        super(Method.POST, "https://api.example/setfree.php", listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Phone and code are read from the fragment when getParams() runs, not when the request is built.
     */
    @Override public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", fragment.phone);
        params.put("code", fragment.code);
        return params;
    }
}
