/*
 * Handles row taps for two adapters, chosen by an int kind. Kind 0 only reloads the tapped order
 * into OrderAdapter.current. Any other kind sets ServiceAdapter.selectedItem and maps its platform
 * string to an index. It then copies six item fields into a Bundle and starts an activity from
 * that platform's fragment. The target class depends on the item's orderCategory.
 */
package app.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.brimeria.peltarex.order.OA;
import dev.brimeria.peltarex.order.OCC;
import dev.brimeria.peltarex.order.OTVA;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;

import rubika.RubikaFragment;

import app.services.ServiceAdapter;
import app.services.ServiceItem;

import youtube.YoutubeFragment;

import java.util.Objects;

public final class OrderClickListener implements View.OnClickListener {
    /**
     * 0 means an OrderAdapter; every other value casts the adapter to ServiceAdapter.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public OrderClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: 
                // Pairing kind 0 with any other adapter type throws ClassCastException here.
                final OrderAdapter orderAdapter = (OrderAdapter) adapter;

                // Replaces whatever the last bind left in current with the record at the captured
                // position.
                orderAdapter.current = orderAdapter.items.get(position);

                // getClass() throws NullPointerException when the adapter has no listener; no
                // method of the listener is called.
                orderAdapter.listener.getClass();
                return;
        default:
                final ServiceAdapter serviceAdapter = (ServiceAdapter) adapter;

                // selectedItem is set before any dispatch, so it stays updated even if a later
                // step throws.
                serviceAdapter.selectedItem = serviceAdapter.items.get(position);

                String platform = serviceAdapter.selectedItem.platform;

                // getClass() throws NullPointerException on a null platform before the switch runs.
                int platformIndex; platform.getClass();

                // Matching is case-sensitive ("youTube" has a capital T). An unmatched platform maps
                // to -1, and no activity is started.
                switch (platform) {
                    case "telegram":
                        platformIndex = 0; break;

                    case "youTube":
                        platformIndex = 1; break;

                    case "rubika":
                        platformIndex = 2; break;

                    case "instagram":
                        platformIndex = 3; break;

                    default:
                        platformIndex = -1;
                }
                // Read once and used by every branch; a null category throws NullPointerException
                // when a branch switches on it.
                String orderCategory = serviceAdapter.selectedItem.orderCategory;
                ServiceItem serviceItem, serviceItem1, serviceItem2, serviceItem3;
                String rubikaTitle, rubikaType;
                switch (platformIndex) {
                    case 0: 
                        serviceItem = serviceAdapter.selectedItem;

                        String orderId = serviceItem.id;
                        String orderTextType = serviceItem.orderText;
                        String orderTitle = serviceItem.title;
                        String orderType = "telegram";
                        String orderInfo = serviceItem.info;

                        TelF telF = serviceAdapter.telFragment;

                        // Throws NullPointerException before any Bundle is built if the adapter's
                        // telFragment is null.
                        telF.getClass();

                        // All four branches fill the same six keys; only the type value, the
                        // fragment and the target activity differ.
                        Bundle bundle1 = new Bundle();

                        bundle1.putString("id", orderId);
                        bundle1.putString("textOrderType", orderTextType);
                        bundle1.putString("order_category", orderCategory);
                        bundle1.putString("title", orderTitle);
                        bundle1.putString("info", orderInfo);
                        bundle1.putString("type", orderType);

                        // Telegram accepts "view" and "main". Any other category leaves
                        // telF.intent as it was before this click, so putExtras and startActivity
                        // work on that earlier value.
                        switch (orderCategory) {
                            case "view":
                                telF.intent = new Intent(telF.activity, OTVA.class);
                                break;
                            case "main":
                                telF.intent = new Intent(telF.activity, OA.class);
                        }

                        // The intent lives in a field of the fragment rather than a local, so it
                        // remains there after the click returns.
                        telF.intent.putExtras(bundle1);
                        telF.activity.startActivity(telF.intent);

                        return;

                    case 1: 
                        serviceItem1 = serviceAdapter.selectedItem;

                        String itemId = serviceItem1.id;
                        String itemOrderText = serviceItem1.orderText;
                        String itemTitle = serviceItem1.title;
                        String itemType = "youTube";
                        String itemInfo = serviceItem1.info;

                        // The YouTube branch takes its fragment from the adapter's
                        // youtubeFragment field.
                        YoutubeFragment youtubeF = serviceAdapter.youtubeFragment;

                        youtubeF.getClass();

                        Bundle bundle2 = new Bundle();

                        bundle2.putString("id", itemId);
                        bundle2.putString("textOrderType", itemOrderText);
                        bundle2.putString("order_category", orderCategory);
                        bundle2.putString("title", itemTitle);
                        bundle2.putString("info", itemInfo);
                        bundle2.putString("type", itemType);

                        // Starting at null lets requireNonNull reject any category other than
                        // "comment" or "main" with NullPointerException before an activity starts.
                        Intent intent2 = null;
                        switch (orderCategory) {
                            case "comment":
                                intent2 = new Intent(youtubeF.activity, OCC.class);
                                break;
                            case "main":
                                intent2 = new Intent(youtubeF.activity, OA.class);
                        }

                        Objects.requireNonNull(intent2);

                        // putExtras returns the same Intent, so intent3 and intent2 refer to one
                        // object.
                        Intent intent3 = intent2.putExtras(bundle2);

                        youtubeF.activity.startActivity(intent3);

                        return;

                    case 2: 
                        serviceItem2 = serviceAdapter.selectedItem;

                        String rubikaOrderId = serviceItem2.id;
                        String rubikaOrderText = serviceItem2.orderText;
                        rubikaTitle = serviceItem2.title;
                        rubikaType = "rubika";
                        String rubikaInfo = serviceItem2.info;

                        RubikaFragment rubikaFragment = serviceAdapter.rubikaFragment;

                        rubikaFragment.getClass();

                        Bundle bundle3 = new Bundle();

                        bundle3.putString("id", rubikaOrderId);
                        bundle3.putString("textOrderType", rubikaOrderText);
                        bundle3.putString("order_category", orderCategory);
                        bundle3.putString("title", rubikaTitle);
                        bundle3.putString("info", rubikaInfo);
                        bundle3.putString("type", rubikaType);

                        // Rubika follows the YouTube rules: only "comment" and "main" lead to an
                        // activity.
                        Intent intent4 = null;
                        switch (orderCategory) {
                            case "comment":
                                intent4 = new Intent(rubikaFragment.activity, OCC.class);
                                break;
                            case "main":
                                intent4 = new Intent(rubikaFragment.activity, OA.class);
                        }

                        Objects.requireNonNull(intent4);

                        Intent intent5 = intent4.putExtras(bundle3);

                        rubikaFragment.activity.startActivity(intent5);

                        return;

                    case 3: 
                        serviceItem3 = serviceAdapter.selectedItem;

                        // These are the locals declared in the YouTube case, visible here because
                        // all cases share one switch scope; each is reassigned before use.
                        itemId = serviceItem3.id;
                        itemOrderText = serviceItem3.orderText;
                        itemTitle = serviceItem3.title;
                        itemType = "instagram";
                        itemInfo = serviceItem3.info;

                        InstaF instaF = serviceAdapter.instaFragment;

                        instaF.getClass();

                        Bundle bundle4 = new Bundle();

                        bundle4.putString("id", itemId);
                        bundle4.putString("textOrderType", itemOrderText);
                        bundle4.putString("order_category", orderCategory);
                        bundle4.putString("title", itemTitle);
                        bundle4.putString("info", itemInfo);
                        bundle4.putString("type", itemType);

                        Intent intent6 = null;
                        switch (orderCategory) {
                            case "comment":
                                intent6 = new Intent(instaF.activity, OCC.class);
                                break;
                            case "main":
                                intent6 = new Intent(instaF.activity, OA.class);
                        }

                        Objects.requireNonNull(intent6);

                        Intent intent7 = intent6.putExtras(bundle4);

                        // The last case has no return, so control leaves both switches and onClick
                        // ends.
                        instaF.activity.startActivity(intent7);
                }
        }
    }
}
