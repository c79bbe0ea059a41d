/*
 * Shows a list of order records in a RecyclerView, one inflated row per holder with seven text
 * fields. Count, price and start count arrive as strings; they are parsed to int and shown with US
 * digit grouping plus a fixed suffix. Each bound row gets an OrderClickListener of kind 0, which
 * writes the tapped record back into the shared current field.
 */
package app.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.brimeria.peltarex.R;

import callbacks.LoggingErrorListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class OrderAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so the adapter sees later changes to this list, but rows only refresh
     * after a RecyclerView notify call.
     */
    public final List<OrderItem> items;
    public final OrderListener listener;
    /**
     * Shared slot that every bind overwrites, so outside a click it holds the last bound row, not
     * a selected one.
     */
    public OrderItem current;

    public final static class OrderViewHolder extends RecyclerView.ViewHolder {
        public final TextView typeView;
        public final TextView linkView;
        public final TextView startCountView;
        public final TextView countView;
        public final TextView priceView;
        public final TextView dateView;
        public final TextView statusView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.textServiceTypeOh);
            linkView = itemView.findViewById(R.id.textLinkOh);
            startCountView = itemView.findViewById(R.id.textStartCountOh);
            countView = itemView.findViewById(R.id.textCountOh);
            priceView = itemView.findViewById(R.id.textPriceOh);
            dateView = itemView.findViewById(R.id.textDateOh);
            statusView = itemView.findViewById(R.id.textStatusOh);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.res_orders, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OrderViewHolder viewHolder = (OrderViewHolder) holder;

        current = items.get(position);

        viewHolder.typeView.setText(current.type);

        viewHolder.linkView.setText(current.link);

        viewHolder.statusView.setText(current.status);

        viewHolder.dateView.setText(current.date);

        NumberFormat formatter = NumberFormat.getInstance(Locale.US);

        // Spaces, dots and newlines are stripped before parsing, so "1.250" becomes 1250 and shows
        // as "1,250" plus the suffix. An empty or non-digit remainder, or a value above
        // Integer.MAX_VALUE, throws NumberFormatException.
        String count = String.format(Locale.US, "%s عدد",
                formatter.format(Integer.parseInt(current.count.replace(" ", "")
                        .replace(".", "")
                        .replace("\n", ""))));

        viewHolder.countView.setText(count);

        String price = String.format(Locale.US, "%s تومان",
                formatter.format(Integer.parseInt(current.price)));

        viewHolder.priceView.setText(price);

        String startCount = String.format(Locale.US, "%s عدد",
                formatter.format(Integer.parseInt(current.startCount)));

        viewHolder.startCountView.setText(startCount);

        // The position is captured at bind time, and kind 0 selects the order branch of the
        // listener.
        OrderClickListener clickListener = new OrderClickListener(this, position, 0);

        viewHolder.itemView.setOnClickListener(clickListener);
    }

    public OrderAdapter(ArrayList<OrderItem> items, LoggingErrorListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // There is one view type, so every row uses the same layout.
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface OrderListener {
    }
}
