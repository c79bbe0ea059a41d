/*
 * Builds a Volley POST to the price endpoint with a form body of count and id fields; the response
 * goes to the given CheckoutCallback and errors go to the LoggingErrorListener.
 */
package app.peltarex.ui;

import callbacks.LoggingErrorListener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Price request whose body carries the comment count and an id.
 */
public final class CommentPriceRequest extends StringRequest {

   public final String count;
   public final String userId;

   public CommentPriceRequest(CheckoutCallback listener, LoggingErrorListener errorListener, String count, String userId) {
      super(Method.POST, "https://service.example/price.php", listener, errorListener);
      this.count = count;
      this.userId = userId;
   }

   // POST parameters of the request
   @Override
   public final Map<String, String> getParams() {
      // A new map is built on every call; both values are final, so every call gives the same
      // body.
      HashMap<String, String> params = new HashMap<>();
      // The count is sent as the label's text, without parsing it to a number.
      params.put("count", this.count);
      // PriceLookupWatcher fills this from the activity's orderId.
      params.put("id", this.userId);
      return params;
   }
}
