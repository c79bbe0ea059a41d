/*
 * Posts the OH activity's phone number as the single form field to a fixed orders endpoint.
 */
package app.peltarex.ui;

import callbacks.ListResponseListener;
import dev.brimeria.peltarex.order.OH;

import java.util.HashMap;
import java.util.Map;

public final class OrdersRequest extends com.android.volley.toolbox.StringRequest {

   public final OH activity;

   public OrdersRequest(OH instance, ListResponseListener listener, OrdersResponseListener errorListener) {
      super(Method.POST, "https://service.example/orders.php", listener, errorListener);
      this.activity = instance;
   }

   @Override
   public final Map<String, String> getParams() {
      HashMap<String, String> params = new HashMap<>();
      params.put("phone", this.activity.phone);
      return params;
   }
}
