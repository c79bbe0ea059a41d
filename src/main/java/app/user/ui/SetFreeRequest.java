package app.user.ui;

import dev.brimeria.peltarex.ui.user.UserF;

import callbacks.OrderRouter;

import java.util.HashMap;
import java.util.Map;

import z1.i_2;

public final class SetFreeRequest extends i_2 {
    public final UserF fragment;

    public SetFreeRequest(UserF fragment, UserResponseCallback listener, OrderRouter errorListener) {
        super(1, "https://api.example/setfree.php", listener, errorListener);
        this.fragment = fragment;
    }

    /**
     * Phone and code are read from the fragment when k() runs, not when the request is built.
     */
    @Override public final Map<String, String> k() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", fragment.phone);
        params.put("code", fragment.code);
        return params;
    }
}
