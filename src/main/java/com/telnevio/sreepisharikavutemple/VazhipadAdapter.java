/*
 * RecyclerView adapter for the offering entries of one category. Each row shows the offering name,
 * its amount and the category id. A tap starts a new screen with the tapped ShopCategoryItem
 * stored in a Bundle under four keys. Because the adapter may be given the application context,
 * the start uses FLAG_ACTIVITY_NEW_TASK.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class VazhipadAdapter extends RecyclerView.Adapter<VazhipadAdapter.MyViewHolder> {

    /**
     * Log tag for this adapter, used only by the bind log line.
     */
    private static final String TAG = "CategoryAdapter";
    public static final int VIEW_TYPE_DEFAULT = 1;
    private List<ShopCategoryItem> shopcategoryItems;
    private Context activity;
    View v;
    ShopCategoryItem item;
    private LayoutInflater inflater;
    List<ShopCategoryItem> cart;
    /**
     * Set through setOnClickListener, but no code here calls it; the taps go through the anonymous
     * handler in the holder.
     */
    private VazhipadAdapter.OnItemClickListener listener;

    public  VazhipadAdapter(Context activity, List<ShopCategoryItem> feedItems){
        this.activity = activity;
        this.shopcategoryItems = feedItems;
    }

    /**
     * Callback type for setOnClickListener, receiving the tapped row view and its position.
     */
    interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Not attached to the parent here; RecyclerView adds the row when it lays it out.
        this.v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vazhipad_items, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(this.v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        // The shared item field ends up holding the last bound row's item.
        item = shopcategoryItems.get(position);
        viewHolder.TvVname.setText(item.getVazhName());
        // An int amount is joined into text, e.g. VazhAmt 150 becomes "Amount : 150".
        viewHolder.TvVamnt.setText("Amount : " + item.getVazhAmt());
        viewHolder.TvId.setText("id : " + item.getPM_Id());

        // ShopCategoryItem does not override toString, so this logs the class name and hash, not
        // the field values.
        Log.d(TAG, "Item Position values " + item);
        // The row tag holds its bound item so a handler can read it without a position lookup.
        viewHolder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return shopcategoryItems.size();
    }
    /**
     * Replaces any listener set before; only one is kept.
     */
    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView TvVname, TvVamnt, TvId;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Lets the row take taps before the listener is attached.
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            TvVname = (TextView) itemView.findViewById(R.id.tv_vname);
            TvVamnt = (TextView) itemView.findViewById(R.id.tv_vamnt);
            TvId = (TextView) itemView.findViewById(R.id.tv_id);

            // This replaces the holder's own listener set just above, so this handler is the one
            // that runs on a tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(activity  , OnlineBookingFragment.class);
                    Bundle bundle = new Bundle();
                    // A context that is not an Activity, such as the application context, can
                    // start an activity only with NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // getAdapterPosition gives the row's current position in the list. All four
                    // keys hold the same whole item, so the receiver can read any of them to get
                    // every field.
                    bundle.putSerializable("PM_Id", shopcategoryItems.get(getAdapterPosition()));
                    bundle.putSerializable("VazhName", shopcategoryItems.get(getAdapterPosition()));
                    bundle.putSerializable("VazhAmt", shopcategoryItems.get(getAdapterPosition()));
                    bundle.putSerializable("VazhId", shopcategoryItems.get(getAdapterPosition()));
                    i.putExtras(bundle);
                    activity.startActivity(i);
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }
}
