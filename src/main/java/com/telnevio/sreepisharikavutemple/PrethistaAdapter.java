/*
 * Binds a list of ShopCategoryItem entries to rows that each show the item's PM_Name. Tapping a
 * row starts VazhipadFragment with the tapped item in the extras. The click handler lives in the
 * view holder and reads the item from the adapter's list at the holder's current position.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PrethistaAdapter extends RecyclerView.Adapter<PrethistaAdapter.MyViewHolder> {

    private static final String TAG = "CategoryAdapter";
    List<ShopCategoryItem> cart;
    View v;
    public static final int VIEW_TYPE_DEFAULT = 1;
    private Context activity;
    private List<ShopCategoryItem> shopcategoryItems;
    private OnItemClickListener listener;
    ShopCategoryItem item;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear only
     * after the adapter is notified.
     */
    public PrethistaAdapter(Context activity, List<ShopCategoryItem> feedItems) {
        this.activity = activity;
        this.shopcategoryItems = feedItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout parameters.
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.prethista_items, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        // The item is also stored as the row's tag, so code that holds only the View can get the
        // bound ShopCategoryItem back.
        item = shopcategoryItems.get(position);
        viewHolder.TvPre.setText(item.getPM_Name());
        viewHolder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return shopcategoryItems.size();
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView TvPre;
        public TextView TvId;

        public MyViewHolder(View itemView) {
            super(itemView);

            // A View keeps a single click listener, so the anonymous listener set a few steps
            // below replaces the holder set here.
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            TvPre = itemView.findViewById(R.id.tv_pre);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity,VazhipadFragment.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when activity is a Context
                    // that is not an Activity, such as the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // Both keys carry the whole item. getAdapterPosition() is -1 during a layout
                    // change, and get(-1) would throw.
                    bundle.putSerializable("PM_Id",shopcategoryItems.get(getAdapterPosition()));
                    bundle.putSerializable("PM_Name",shopcategoryItems.get(getAdapterPosition()));
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View view) {
        }
    }
}
