/*
 * Volley POST request (method constant 1) that sends a purchase token, a pack id and the
 * fragment's phone as form parameters, handing the response to a ResultHandler.
 */
package app.peltarex.ui;

import java.util.HashMap;
import java.util.Map;

import app.scheduler.ResultHandler;

import callbacks.LoggingErrorListener;

public final class MyketShopRequest extends com.android.volley.toolbox.StringRequest {

    public final BuyItemsFragment fragment;
    public final String token;
    public final String pack;
    public MyketShopRequest(BuyItemsFragment fragment, ResultHandler callback, LoggingErrorListener errorListener, String token, String pack) {
        super(1, "https://api.example/myketshop.php", callback, errorListener);
        this.fragment = fragment;
        this.token = token;
        this.pack = pack;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", this.token);
        params.put("pack", this.pack);
        params.put("phone", fragment.phone);
        return params;
    }
}
