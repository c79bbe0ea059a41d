/*
 * Binds each BuyItem in the list to a buy_item_row view, setting its text, whether its guide text
 * and progress bar show, and whether the row can be tapped. The list is held by reference, so a
 * caller that changes it must notify the adapter itself. Only active rows get a click listener: an
 * ActionClickListener built from this adapter, the number 1 and the row's holder.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.peltarex.ui.ActionClickListener;
import callbacks.BuyItemListener;
import dev.brimeria.peltarex.R;
import model.BuyItem;

/** The wallet's pack grid: an active row is tappable; guide and progress show the flow's state. */
public final class BuyItemsAdapter extends RecyclerView.Adapter<BuyItemsAdapter.ViewHolder> {
    /**
     * Used only to get the LayoutInflater when a row is created.
     */
    public final Context context;
    /**
     * Read on every bind and every count, so an empty list shows no rows.
     */
    public final List<BuyItem> items;
    public final BuyItemListener listener;

    public BuyItemsAdapter(Context context, List<BuyItem> items, BuyItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.buy_item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BuyItem item = items.get(position);
        holder.itemText.setText(item.item);
        holder.guideText.setVisibility(item.guide ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(item.progress ? View.VISIBLE : View.GONE);
        // Disabling the row view together with half alpha makes an inactive pack look dimmed and
        // stop taking touches.
        holder.itemView.setEnabled(item.active);
        holder.itemView.setAlpha(item.active ? 1f : 0.5f);
        // Inactive rows get a null listener so that a recycled holder drops the listener it had
        // for the active row it last showed.
        holder.itemView.setOnClickListener(item.active ? new ActionClickListener(this, 1, holder) : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up its three views once, when the row is inflated, so binding does no findViewById
     * calls.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView itemText;
        public final TextView guideText;
        public final ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.textBuyItem);
            guideText = itemView.findViewById(R.id.textBuyItemGuide);
            progressBar = itemView.findViewById(R.id.progressBuyItem);
        }
    }
}
