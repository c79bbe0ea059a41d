/*
 * Click handler whose behaviour depends on mode. Mode 0 casts the host to MA and starts an
 * ACTION_VIEW intent for the payload string parsed as a URI. Any other mode reads the tapped row's
 * position from a BuyItemsAdapter.ViewHolder and passes it, with that item's name, to the
 * adapter's listener.
 */
package app.peltarex.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import adapters.BuyItemsAdapter;

import dev.brimeria.peltarex.order.MA;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Host and payload are untyped and their real types depend on mode, so a pair that does not
     * match its mode fails with ClassCastException in onClick.
     */
    public final Object host;
    public final Object payload;
    public final int mode;
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MA activity = (MA) this.host;
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse((String) this.payload));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                BuyItemsAdapter adapter = (BuyItemsAdapter) this.host;
                BuyItemsAdapter.ViewHolder holder = (BuyItemsAdapter.ViewHolder) this.payload;

                final int position = holder.getAdapterPosition();
                final String item_name = adapter.items.get(holder.getAdapterPosition()).name;
                adapter.listener.onBuyItem(position, item_name);
        }
    }
    public ActionClickListener(Object host, int mode, Object payload) {
        this.mode = mode;
        this.host = host;
        this.payload = payload;
    }
}
