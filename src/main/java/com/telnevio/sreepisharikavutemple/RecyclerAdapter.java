/*
 * Shows ShopAddToCartItem entries as cart rows with name, prethista, vazhipad, star, date, rate,
 * quantity and amount, plus a checkbox. Whether the checkbox shows is fixed per adapter by the
 * constructor flag. When it shows, it mirrors each item's selected field. notifyData swaps in a
 * new list and redraws every row. The list is held in a static field, so constructing another
 * RecyclerAdapter replaces the list an earlier instance reads.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerItemViewHolder> {

    /**
     * Static: one list is shared by every instance of this class, and the constructor or
     * notifyData of any instance changes it for all of them.
     */
    private static ArrayList<ShopAddToCartItem> myList;
    private Context activity;
    ShopAddToCartItem item;
    View view;

    /**
     * Fixed at construction; false hides every row's checkbox.
     */
    private boolean mShowCheckbox ;

    /**
     * Holds the position bound most recently, which follows scroll order rather than the list's
     * last index.
     */
    int mLastPosition = 0;

    public RecyclerAdapter(ArrayList<ShopAddToCartItem> myList, Context activity, boolean mShowCheckbox) {
        this.myList = myList;
        this.activity = activity;
        this.mShowCheckbox = mShowCheckbox;
    }

    @Override
    public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_items, parent, false);
        RecyclerItemViewHolder holder = new RecyclerItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
        // item is overwritten on each bind, so it refers only to the row bound last.
        item = myList.get(position);
        holder.txtName.setText(myList.get(position).getName());
        holder.txtPrethista.setText(myList.get(position).getPrethista());
        holder.txtVazhipad.setText(myList.get(position).getVazhipad());
        holder.txtStar.setText(myList.get(position).getStar());
        holder.txtDate.setText(myList.get(position).getDate());
        holder.txtRate.setText(myList.get(position).getRate());
        holder.txtQuantity.setText(myList.get(position).getQuantity());
        holder.txtAmount.setText(myList.get(position).getAmount());

        // GONE also removes the checkbox's space from the row layout.
        if(!mShowCheckbox) {
            holder.productCheckbox.setVisibility(View.GONE) ;
        }else {

            // Both states are set explicitly because holders are reused. Setting only true would
            // leave a recycled row checked for an unselected item.
            if(myList.get(position).selected){
                holder. productCheckbox.setChecked(true);
            }else{
                holder.productCheckbox.setChecked(false);
            }
        }
        mLastPosition = position;
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Replaces the shared static list and asks the RecyclerView to rebind all rows and re-read
     * getItemCount.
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
        public TextView txtAmount;
        CheckBox productCheckbox;

        /**
         * Looks up each child view once per holder, so each bind only sets text.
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
            txtAmount = parent.findViewById(R.id.tv_amount);
            productCheckbox = (CheckBox)parent.findViewById(R.id.CheckBoxSelected);

            // A tap on the row outside the checkbox triggers no action here.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

}
