/*
 * Binds ShopAddToCartItem entries to cart rows from the shoppingcart_items_second layout, showing
 * seven fields with no amount and no checkbox. As in RecyclerAdapter, the list is held in a static
 * field shared by every instance of this class. notifyData swaps that list and redraws all rows.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapterSecond extends RecyclerView.Adapter<RecyclerAdapterSecond.RecyclerItemViewHolder> {

    /**
     * Static and separate from RecyclerAdapter's list, so constructing a second
     * RecyclerAdapterSecond replaces what the first one displays.
     */
    private static ArrayList<ShopAddToCartItem> myList;

    private Context activity;

    ShopAddToCartItem item;
    View view;

    private boolean mShowCheckbox;

    /**
     * Last position bound, updated at the end of each bind.
     */
    int mLastPosition = 0;

    public RecyclerAdapterSecond(ArrayList<ShopAddToCartItem> myList, Context activity, boolean mShowCheckbox) {
        this.myList = myList;
        this.activity = activity;
        this.mShowCheckbox = mShowCheckbox;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_items_second, parent, false);
        RecyclerItemViewHolder holder = new RecyclerItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        // item holds only the most recently bound entry.
        item = myList.get(position);
        holder.txtName.setText(myList.get(position).getName());
        holder.txtPrethista.setText(myList.get(position).getPrethista());
        holder.txtVazhipad.setText(myList.get(position).getVazhipad());
        holder.txtStar.setText(myList.get(position).getStar());
        holder.txtDate.setText(myList.get(position).getDate());
        holder.txtRate.setText(myList.get(position).getRate());
        holder.txtQuantity.setText(myList.get(position).getQuantity());

        mLastPosition = position;
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Replaces the shared list for every instance of this class, then requests a full rebind.
     */
    public void notifyData(ArrayList<ShopAddToCartItem> myList) {
        this.myList = myList;
        notifyDataSetChanged();
    }

    public class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public TextView txtPrethista;
        public TextView txtVazhipad;
        public TextView txtStar;
        public TextView txtDate;
        public TextView txtRate;
        public TextView txtQuantity;

        /**
         * Looks up seven TextViews once. The layout must contain every id, or setText in
         * onBindViewHolder throws a NullPointerException.
         */
        public RecyclerItemViewHolder(View parent) {
            super(parent);
            txtName = (TextView) parent.findViewById(R.id.tvName);
            txtPrethista = (TextView) parent.findViewById(R.id.tvprethista);
            txtVazhipad = (TextView) parent.findViewById(R.id.tvvazhipad);
            txtStar = (TextView) parent.findViewById(R.id.tvstar);
            txtDate = (TextView) parent.findViewById(R.id.tvdate);
            txtRate = (TextView) parent.findViewById(R.id.tvrate);
            txtQuantity = (TextView) parent.findViewById(R.id.tvquantity);

            // Rows respond to taps without any action.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }

}
