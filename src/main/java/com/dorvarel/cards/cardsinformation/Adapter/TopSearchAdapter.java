/*
 * Binds the Bins records that TopSearchActivity loads to rows showing the bin number, brand and
 * type, and reports taps through a ClickListener with the row's adapter position. It keeps a
 * reference to the list it is given, so rows appear once the owner fills that list and calls
 * notifyDataSetChanged. Unlike SavedBinsAdapter, rows have no remove action, so the listener
 * receives only a position.
 */
package com.dorvarel.cards.cardsinformation.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.cards.cardsinformation.Interface.ClickListener;
import com.dorvarel.cards.cardsinformation.Models.Bins;
import com.dorvarel.cards.cardsinformation.R;

import java.util.List;

public class TopSearchAdapter extends RecyclerView.Adapter<TopSearchAdapter.MyViewHolder> {

    private List<Bins> lstbins;
    private final ClickListener listener;
    private Context mContext;

    public TopSearchAdapter(Context context, List<Bins> lstbins, ClickListener listener) {
        this.lstbins = lstbins;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_top_bin, parent, false);

        return new MyViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(TopSearchAdapter.MyViewHolder holder, int position) {
        Bins binmdl = lstbins.get(position);
        // Brand and type formatting sits in a try block, so an exception there is printed and the
        // bin number below is still set.
        try {

            // Capitalises only the first letter, so "credit" becomes "Credit". Values that are
            // null or a single character are shown as they are.
            holder.txtbrand.setText(binmdl.getBrand());
            if (binmdl.getBrand() != null && binmdl.getBrand().length() > 1) {
                String capitalized = binmdl.getBrand().substring(0, 1).toUpperCase() + binmdl.getBrand().substring(1);
                holder.txtbrand.setText(capitalized);
            }
            holder.txttype.setText(binmdl.getType());
            if (binmdl.getType() != null && binmdl.getType().length() > 1) {
                String capitalized = binmdl.getType().substring(0, 1).toUpperCase() + binmdl.getType().substring(1);
                holder.txttype.setText(capitalized);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.txtbin.setText(binmdl.getBin());
    }

    @Override
    public int getItemCount() {
        return lstbins.size();
    }

    /**
     * The class is inner, so it loads its fonts through the adapter's mContext. This happens once
     * for each inflated row, and recycled rows keep the fonts already set.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtbin, txtbrand, txttype;
        public LinearLayout rowlayout;

        public MyViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            txtbin = itemView.findViewById(R.id.txtbin);
            txtbrand = itemView.findViewById(R.id.txtbrand);
            txttype = itemView.findViewById(R.id.txttype);
            rowlayout = itemView.findViewById(R.id.rowlayout);
            Typeface light = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
            Typeface medium = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");

            txtbin.setTypeface(medium);

            txtbrand.setTypeface(light);
            txttype.setTypeface(light);

            // The number and the whole row both forward to onClick, so a tap on either reports the
            // same position.
            txtbin.setOnClickListener(this);
            rowlayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txtbin || v.getId() == R.id.rowlayout) {
                // The position can be RecyclerView.NO_POSITION (-1) while a layout is pending, and
                // it is passed to the listener without a check.
                listener.onClicked(getAdapterPosition());
            }
        }
    }
}
