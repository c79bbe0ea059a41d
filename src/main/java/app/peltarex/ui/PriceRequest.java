package app.peltarex.ui;

import callbacks.LoggingErrorListener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Price request. getParams builds a new map with count and id exactly as given, so an empty count is sent
 * empty.
 */
public final class PriceRequest extends StringRequest
{
	public final String itemCount;
	public final String itemId;
	
	public PriceRequest(PurchaseCallback listener, LoggingErrorListener errorListener, String itemCount, String itemId)
	{
		super(Method.POST, "https://service.example/price.php", listener, errorListener);
		this.itemCount = itemCount;
		this.itemId = itemId;
	}
	
	@Override
	public final Map<String, String> getParams()
	{
		Map<String, String> params = new HashMap<>();
		params.put("count", itemCount);
		params.put("id", itemId);
		return params;
	}
}
