/*
 * Binds a list of ServiceItem into a RecyclerView with two row kinds chosen by each item's
 * viewType. Type 0 inflates a card showing the title, an image loaded from imageUrl with Glide and
 * a click handler built from OrderClickListener; type 1 inflates a title row with a platform icon
 * and a font from resources. RecyclerView calls getItemViewType, then onCreateViewHolder with that
 * type, then onBindViewHolder, and the holder looks up only the views its type uses. Each
 * constructor stores the items, the activity as context and exactly one fragment, leaving the
 * other three fragment fields null.
 */
package app.services;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.orders.OrderClickListener;

import dev.brimeria.peltarex.R;
import dev.brimeria.peltarex.ui.insta.InstaF;
import dev.brimeria.peltarex.ui.tel.TelF;

import rubika.RubikaFragment;
import youtube.YoutubeFragment;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.res.ResourcesCompat;

public final class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set only by the constructor that takes this fragment type; the same holds for the other
     * three fragment fields.
     */
    public RubikaFragment rubikaFragment;
    /**
     * The caller's list itself is kept, not a copy, so later changes to it show through
     * getItemCount and binding once the adapter is notified.
     */
    public final List<ServiceItem> items;
    /**
     * Both getItemViewType and onBindViewHolder overwrite this field, so it holds whichever item was queried last, not a fixed
     * selection.
     */
    public ServiceItem selectedItem;
    /**
     * The activity passed in, used for Glide and for loading the font; inflation uses the parent's
     * context instead.
     */
    public final Context context;

    public YoutubeFragment youtubeFragment;
    public InstaF instaFragment;

    public TelF telFragment;

    public ServiceAdapter(ArrayList<ServiceItem> itemList, FragmentActivity context, RubikaFragment listener) {
        this.items = itemList;
        this.context = context;
        this.rubikaFragment = listener;
    }
    public ServiceAdapter(ArrayList<ServiceItem> itemList, FragmentActivity context, InstaF listener) {
        this.items = itemList;
        this.context = context;
        this.instaFragment = listener;
    }

    public ServiceAdapter(ArrayList<ServiceItem> itemList, FragmentActivity context, TelF listener) {
        this.items = itemList;
        this.context = context;
        this.telFragment = listener;
    }

    public ServiceAdapter(ArrayList<ServiceItem> itemList, FragmentActivity context, YoutubeFragment listener) {
        this.items = itemList;
        this.context = context;
        this.youtubeFragment = listener;
    }


    /**
     * Which fields get set depends on the view type, and the rest stay null: 0 sets subjectText,
     * iconView and cardView, while 1 sets titleText and titleIcon.
     */
    public static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectText;
        public CardView cardView;
        public ImageView iconView;
        public ImageView titleIcon;
        public TextView titleText;
        /**
         * Filled on every bind, not in the constructor.
         */
        public Typeface typeface;

        public ServiceViewHolder(View itemView,int viewType) {
            super(itemView);

            if (viewType==0){
                subjectText=itemView.findViewById(R.id.textSubject);
                iconView=itemView.findViewById(R.id.iconMainInsta);
                cardView=itemView.findViewById(R.id.cardItem);
            }else if (viewType==1){
                titleText=itemView.findViewById(R.id.text_service_title_insta);
                titleIcon=itemView.findViewById(R.id.image_service_title_insta);
            }

        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sets selectedItem as a side effect. The returned type must be 0 or 1 for onCreateViewHolder to build a
        // holder.
        selectedItem = items.get(position);
        return selectedItem.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;

        // Each layout carries the ids the holder looks up for the same type; attachToRoot is false
        // because RecyclerView adds the row to the parent itself.
        if (viewType==0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_main_insta, parent, false);
            holder= new ServiceViewHolder(view,viewType);

        }else if (viewType==1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_title_insta, parent, false);
            holder= new ServiceViewHolder(view,viewType);

        }

        return holder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only ServiceViewHolder instances.
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        Context context = this.context;
        // The font is fetched again on each bind and stored on the holder before the branch that
        // applies it.
        viewHolder.typeface= ResourcesCompat.getFont(context,R.font.cs);
        selectedItem = items.get(position);


        // The branch follows the holder's type, fixed when it was created, which for this position
        // equals the item's viewType returned by getItemViewType.
        if (viewHolder.getItemViewType()==1){
            // A null platform makes this String switch throw NullPointerException. Matching is
            // case-sensitive, and a platform outside these four leaves a recycled holder's earlier
            // icon in place.
            switch (selectedItem.platform){

                case "rubika":
                    viewHolder.titleIcon.setImageResource(R.drawable.rubika);
                    break;
                case "telegram":
                    viewHolder.titleIcon.setImageResource(R.drawable.tel2);
                    break;
                case "youTube":
                    viewHolder.titleIcon.setImageResource(R.drawable.ic_youtube);
                    break;
                case "instagram":
                    viewHolder.titleIcon.setImageResource(R.drawable.ic_instagram2);
                    break;
            }
            viewHolder.titleText.setTypeface(viewHolder.typeface);
            viewHolder.titleText.setText(selectedItem.title);
        } else if (viewHolder.getItemViewType()==0) {
            viewHolder.subjectText.setText(selectedItem.title);
            // Glide is tied to the stored activity context, so the load follows that activity's
            // lifecycle.
            RequestManager requestManager = Glide.with(context);
            requestManager.load(selectedItem.imageUrl).into(viewHolder.iconView);

            // A new listener is built on each bind from this adapter, this bind's position and the
            // constant 1, replacing whatever a recycled card held before.
            View.OnClickListener listener = new OrderClickListener(this,position,1);
            viewHolder.cardView.setOnClickListener(listener);
        }
    }
}
