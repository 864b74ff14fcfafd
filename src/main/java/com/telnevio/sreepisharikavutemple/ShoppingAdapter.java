/*
 * RecyclerView adapter that shows shopping-cart lines: each row is inflated from
 * shoppingcart_items, and seven of an item's text fields are copied into TextViews. The adapter
 * keeps the caller's list by reference, so the caller must change that list and then notify the
 * adapter. Each holder registers an empty click handler, so tapping a row does nothing yet.
 */
package com.telnevio.sreepisharikavutemple;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.MyViewHolder> {

    private static final String TAG = "ShoppingAdapter";
    public static final int VIEW_TYPE_DEFAULT = 1;
    /**
     * The caller's list itself, not a copy, so changes the caller makes show up after a notify
     * call.
     */
    private List<ShopAddToCartItem> shopItems;
    ImageLoader imageLoader;
    private Context activity;
    private boolean mShowCheckbox;
    View itemView;
    ShopAddToCartItem item;
    private LayoutInflater inflater;

    /**
     * showCheckbox is stored but not read by any method in this class.
     */
    public ShoppingAdapter(List<ShopAddToCartItem> feedItems, Context activity, boolean showCheckbox) {
        this.activity = activity;
        this.shopItems = feedItems;
        mShowCheckbox = showCheckbox;
    }

    @Override
    public ShoppingAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the itemView field
        // only keeps the most recently inflated row.
        this.itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shoppingcart_items, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(this.itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        // The shared item field is overwritten on every bind, so it refers to whichever row was
        // bound last.
        item = shopItems.get(position);
        // Amount and the selected flag are not shown; only these seven fields are.
        viewHolder.txtName.setText(item.getName());
        viewHolder.txtPrethista.setText(item.getPrethista());
        viewHolder.txtVazhipad.setText(item.getVazhipad());
        viewHolder.txtDate.setText(item.getDate());
        viewHolder.txtStar.setText(item.getStar());
        viewHolder.txtRate.setText(item.getRate());
        viewHolder.txtQuantity.setText(item.getQuantity());
        // The tag stores the bound item on the row so a click handler can get it back without
        // looking up the position.
        viewHolder.itemView.setTag(item);
    }


    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return shopItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtName,txtPrethista,txtVazhipad,txtStar,txtDate,txtRate,txtQuantity;
        public CheckBox chkSelected;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Makes the row clickable so it can receive touch events.
            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            txtName = (TextView) itemView.findViewById(R.id.tvName);
            txtPrethista = (TextView) itemView.findViewById(R.id.tvprethista);
            txtVazhipad = (TextView) itemView.findViewById(R.id.tvvazhipad);
            txtStar = (TextView) itemView.findViewById(R.id.tvstar);
            txtDate = (TextView) itemView.findViewById(R.id.tvdate);
            txtRate = (TextView) itemView.findViewById(R.id.tvrate);
            txtQuantity = (TextView) itemView.findViewById(R.id.tvquantity);

            // This replaces the listener set just above, so the holder's own onClick is never the
            // one that runs.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Builds a listener tied to a position; nothing in this class calls it, and its body is
         * empty.
         */
        private View.OnClickListener onClickListener(final int position) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }

            };
        }
    }
}
