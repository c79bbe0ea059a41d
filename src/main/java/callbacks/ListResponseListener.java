/*
 * Turns Volley string replies into screen lists. Reply kinds 11, 13 and the default hide their
 * page's spinner and pass the page's items, recycler view and a platform key to showServices,
 * which reads that key's array from the reply object. Kind 8 passes the body to showOrders, which
 * expects a bare array. Each page object must expose the fields its branch reads. Parse failures
 * are caught per reply and shown as a toast with the exception text.
 */
package callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.orders.OrderAdapter;
import app.orders.OrderItem;
import app.services.ServiceAdapter;
import app.services.ServiceItem;

import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import rubika.RubikaFragment;
import youtube.YoutubeFragment;

/**
 * Volley listener merged from several screens; kind picks the branch and target must be the type
 * that branch casts to. As a reply listener: 8 is OH's order list, 11 InstaF's services, 13
 * TelF's, any other kind YoutubeFragment's. As an error listener it serves RubikaFragment.
 */
public final class ListResponseListener implements Response.Listener, Response.ErrorListener {
    public final int kind;
    public final Object target;

    public ListResponseListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(Object response) {
        // The request must deliver String bodies here, because any other type fails this cast.
        String body = (String) response;
        switch (kind) {
            case 8:
                showOrders((OH) target, body);
                return;
            case 11: {
                InstaF instaF = (InstaF) target;
                instaF.progressBar.setVisibility(View.INVISIBLE);
                // The platform key must match the reply's array name, and this one is spelled
                // youTube with a capital T.
                showServices(instaF.items, body, "instagram", instaF.recyclerView, instaF);
                return;
            }
            case 13: {
                TelF telF = (TelF) target;
                telF.progressBar.setVisibility(View.INVISIBLE);
                showServices(telF.items, body, "telegram", telF.recyclerView, telF);
                return;
            }
            default: {
                YoutubeFragment youtubeFragment = (YoutubeFragment) target;
                youtubeFragment.progressBar.setVisibility(View.INVISIBLE);
                showServices(youtubeFragment.items, body, "youTube", youtubeFragment.recyclerView, youtubeFragment);
            }
        }
    }

    /** A failed services request on the Rubika page: the spinner gives way to the error layout. */
    @Override
    public final void onErrorResponse(VolleyError error) {
        RubikaFragment rubikaFragment = (RubikaFragment) target;
        rubikaFragment.errorLayout.setVisibility(View.VISIBLE);
        rubikaFragment.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Appends the platform's entries to the page's list (a "title" entry becomes a heading row)
     * and shows them; a malformed reply shows the exception text, as CallbackHandler does for
     * Rubika.
     */
    private static void showServices(ArrayList items, String body, String platform,
                                     RecyclerView recyclerView, androidx.fragment.app.Fragment page) {
        try {
            // A missing key in any entry throws and jumps to the toast, which leaves the rows
            // added before it in items but never shows the list.
            JSONArray entries = new JSONObject(body).getJSONArray(platform);
            // Rows are appended to the page's existing list, and the list is not cleared first.
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // Only the type "title" gives 1, and any other type value gives 0.
                int type = entry.getString("type").equals("title") ? 1 : 0;
                items.add(new ServiceItem(entry.getString("name"), entry.getString("icon"), type,
                        entry.getString("order_category"), entry.getString("id"),
                        entry.getString("order_text"), entry.getString("info"), platform));
            }
            recyclerView.setVisibility(View.VISIBLE);
            // requireContext throws if the page is no longer attached to a context.
            recyclerView.setLayoutManager(new LinearLayoutManager(page.requireContext()));
            ServiceAdapter serviceAdapter;
            // The adapter constructor is chosen by the page's type, and a page that is none of the
            // three fails the last cast.
            if (page instanceof InstaF) {
                serviceAdapter = new ServiceAdapter(items, page.getActivity(), (InstaF) page);
            } else if (page instanceof TelF) {
                serviceAdapter = new ServiceAdapter(items, page.getActivity(), (TelF) page);
            } else {
                serviceAdapter = new ServiceAdapter(items, page.getActivity(), (YoutubeFragment) page);
            }
            recyclerView.setAdapter(serviceAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(page.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /** Fills OH's list with the user's orders, or says there are none. */
    private static void showOrders(OH activity, String body) {
        // The spinner is hidden before parsing, so it goes away even when the reply is malformed.
        activity.progressBar.setVisibility(View.INVISIBLE);
        try {
            JSONArray entries = new JSONArray(body);
            // An empty array shows the no-orders text and leaves the list without an adapter.
            if (entries.length() == 0) {
                activity.noOrderText.setText("\u0633\u0641\u0627\u0631\u0634\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a.");
                return;
            }
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                // All seven fields are read as strings, and count and price are not parsed as
                // numbers here.
                activity.orders.add(new OrderItem(entry.getString("type"), entry.getString("link"),
                        entry.getString("status"), entry.getString("date"), entry.getString("count"),
                        entry.getString("price"), entry.getString("start_count")));
            }
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // LoggingErrorListener kind 8 serves as the adapter's order listener.
            activity.recyclerView.setAdapter(new OrderAdapter(activity.orders, new LoggingErrorListener(8)));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
