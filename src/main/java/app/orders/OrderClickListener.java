package app.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.brimeria.peltarex.order.OA;
import dev.brimeria.peltarex.order.OCC;
import dev.brimeria.peltarex.order.OH;
import dev.brimeria.peltarex.order.OTVA;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;

import callbacks.OrderRouter;

import rubika.RubikaFragment;

import app.services.ServiceAdapter;
import app.services.ServiceItem;

import youtube.YoutubeFragment;

import java.util.Objects;

/**
 * Click handler shared by two adapters. kind decides the cast: 0 means an OrderAdapter, any other
 * value a ServiceAdapter, so a mismatched kind throws ClassCastException on click.
 */
public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter holder;
    /**
     * Fixed when the listener is built at bind time. The click reads items at this index, so it
     * must still be in range then.
     */
    public final int position;

    public OrderClickListener(RecyclerView.Adapter holder, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        String str; int type = kind, i = position; RecyclerView.Adapter target = holder;

        switch (type) {
            case 0: 
                final OrderAdapter adapter = (OrderAdapter) target;

                // onBindViewHolder also overwrites this field, so it holds whichever item was
                // clicked or bound last.
                adapter.current = adapter.items.get(i);

                ((OrderRouter)adapter.listener).getClass();

                // Reads the history screen's static state; the value is not used.
                int orderState = OH.state;

                return;
        default:
                final ServiceAdapter adapter1 = (ServiceAdapter) target;

                adapter1.selectedItem = adapter1.items.get(i);

                str = adapter1.selectedItem.kind;

                // getClass() throws NullPointerException on a null kind before the switch runs.
                int platformIndex; str.getClass();

                // Matching is case-sensitive ("youTube" has a capital T). An unmatched kind maps
                // to -1, and no activity is started.
                switch (str) {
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
                // The link acts as the order category. It is stored under "order_category" and
                // picks the target activity in each branch below.
                String order = adapter1.selectedItem.link;
                ServiceItem serviceItem, serviceItem1, serviceItem2, serviceItem3;
                String order2, order3;
                switch (platformIndex) {
                    case 0: 
                        serviceItem = adapter1.selectedItem;

                        String orderId = serviceItem.description;
                        String orderTextType = serviceItem.subtitle;
                        String orderTitle = serviceItem.title;
                        String orderType = "telegram";
                        String orderInfo = serviceItem.badge;

                        TelF telF = adapter1.telFragment;

                        // Fails fast with NullPointerException when the adapter has no fragment
                        // for this platform.
                        telF.getClass();

                        Bundle bundle1 = new Bundle();

                        // Every platform branch fills the same six keys, so the receiving
                        // activities can read them the same way.
                        bundle1.putString("id", orderId);
                        bundle1.putString("textOrderType", orderTextType);
                        bundle1.putString("order_category", order);
                        bundle1.putString("title", orderTitle);
                        bundle1.putString("info", orderInfo);
                        bundle1.putString("type", orderType);

                        switch (order) {
                            case "view":
                                telF.intent = new Intent(telF.activity, OTVA.class);
                                break;
                            case "main":
                                telF.intent = new Intent(telF.activity, OA.class);
                        }

                        telF.intent.putExtras(bundle1);
                        telF.activity.startActivity(telF.intent);

                        return;

                    case 1: 
                        serviceItem1 = adapter1.selectedItem;

                        String order6 = serviceItem1.description;
                        String orderTextType1 = serviceItem1.subtitle;
                        String order7 = serviceItem1.title;
                        String orderType1 = "youTube";
                        String info = serviceItem1.badge;

                        // The YouTube branch takes its fragment from the adapter's
                        // fragmentListener field.
                        YoutubeFragment youtubeF = adapter1.fragmentListener;

                        youtubeF.getClass();

                        Bundle bundle2 = new Bundle();

                        bundle2.putString("id", order6);
                        bundle2.putString("textOrderType", orderTextType1);
                        bundle2.putString("order_category", order);
                        bundle2.putString("title", order7);
                        bundle2.putString("info", info);
                        bundle2.putString("type", orderType1);

                        Intent intent2 = null;
                        switch (order) {
                            case "comment":
                                intent2 = new Intent(youtubeF.activity, OCC.class);
                                break;
                            case "main":
                                intent2 = new Intent(youtubeF.activity, OA.class);
                        }

                        // Throws when the category is neither "comment" nor "main", so no activity
                        // is started without an intent.
                        Objects.requireNonNull(intent2);

                        Intent intent3 = intent2.putExtras(bundle2);

                        youtubeF.activity.startActivity(intent3);

                        return;

                    case 2: 
                        serviceItem2 = adapter1.selectedItem;

                        String order8 = serviceItem2.description;
                        String orderTextType2 = serviceItem2.subtitle;
                        order2 = serviceItem2.title;
                        order3 = "rubika";
                        String info1 = serviceItem2.badge;

                        RubikaFragment rubikaFragment = adapter1.itemListener;

                        rubikaFragment.getClass();

                        Bundle bundle3 = new Bundle();

                        bundle3.putString("id", order8);
                        bundle3.putString("textOrderType", orderTextType2);
                        bundle3.putString("order_category", order);
                        bundle3.putString("title", order2);
                        bundle3.putString("info", info1);
                        bundle3.putString("type", order3);

                        Intent intent4 = null;
                        switch (order) {
                            case "comment":
                                intent4 = new Intent(rubikaFragment.activity, OCC.class);
                                break;
                            case "main":
                                intent4 = new Intent(rubikaFragment.activity, OA.class);
                        }

                        // Same rule as the YouTube branch: only "comment" and "main" produce an
                        // intent.
                        Objects.requireNonNull(intent4);

                        Intent intent5 = intent4.putExtras(bundle3);

                        rubikaFragment.activity.startActivity(intent5);

                        return;

                    case 3: 
                        serviceItem3 = adapter1.selectedItem;

                        order6 = serviceItem3.description;
                        orderTextType1 = serviceItem3.subtitle;
                        order7 = serviceItem3.title;
                        orderType1 = "instagram";
                        info = serviceItem3.badge;

                        InstaF instaF = adapter1.instaFragment;

                        instaF.getClass();

                        Bundle bundle4 = new Bundle();

                        bundle4.putString("id", order6);
                        bundle4.putString("textOrderType", orderTextType1);
                        bundle4.putString("order_category", order);
                        bundle4.putString("title", order7);
                        bundle4.putString("info", info);
                        bundle4.putString("type", orderType1);

                        Intent intent6 = null;
                        switch (order) {
                            case "comment":
                                intent6 = new Intent(instaF.activity, OCC.class);
                                break;
                            case "main":
                                intent6 = new Intent(instaF.activity, OA.class);
                        }

                        // Same rule: only "comment" and "main" produce an intent.
                        Objects.requireNonNull(intent6);

                        Intent intent7 = intent6.putExtras(bundle4);

                        instaF.activity.startActivity(intent7);
                }
        }
    }
}
