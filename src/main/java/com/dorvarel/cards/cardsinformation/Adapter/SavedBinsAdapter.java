/*
 * Binds a list of saved Bins records to rows that show the bin number, brand and type, and reports
 * taps through a RemoveorViewBinClickListener. A tap on the number or the row body is reported
 * with true, and a tap on the remove icon with false, each along with the row's adapter position.
 * The adapter keeps a reference to the caller's list, so the caller changes that list and then
 * notifies the adapter to refresh the rows.
 */
package com.dorvarel.cards.cardsinformation.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarel.cards.cardsinformation.Interface.RemoveorViewBinClickListener;
import com.dorvarel.cards.cardsinformation.Models.Bins;
import com.dorvarel.cards.cardsinformation.R;

import java.util.List;

public class SavedBinsAdapter extends RecyclerView.Adapter<SavedBinsAdapter.MyViewHolder> {

    private List<Bins> lstbins;
    private final RemoveorViewBinClickListener listener;
    /**
     * The inner holder class uses this to load fonts from assets when rows are created.
     */
    private Context mContext;

    public SavedBinsAdapter(Context context, List<Bins> lstbins, RemoveorViewBinClickListener listener) {
        this.lstbins = lstbins;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_saved_bin, parent, false);

        return new MyViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(SavedBinsAdapter.MyViewHolder holder, int position) {
        Bins binmdl = lstbins.get(position);
        // A failure while formatting brand or type is printed and skipped, which leaves the row
        // partly filled. The bin number is set after the try block, so it is written either way.
        try {
            // Capitalises only the first letter, so "visa" becomes "Visa". Values that are null or
            // a single character are shown as they are.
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
     * The class is inner, not static, so each holder reads mContext from its adapter. The font
     * files are loaded once for each created row, not on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtbin, txtbrand, txttype;
        public ImageView imgremove;
        public LinearLayout rowlayout;

        public MyViewHolder(View itemView, RemoveorViewBinClickListener listener) {
            super(itemView);
            txtbin = itemView.findViewById(R.id.txtbin);
            txtbrand = itemView.findViewById(R.id.txtbrand);
            txttype = itemView.findViewById(R.id.txttype);
            imgremove = itemView.findViewById(R.id.imgremove);
            rowlayout = itemView.findViewById(R.id.rowlayout);
            Typeface light = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
            Typeface medium = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Medium.ttf");
            txtbin.setTypeface(medium);
            txtbrand.setTypeface(light);
            txttype.setTypeface(light);
            txtbin.setOnClickListener(this);
            rowlayout.setOnClickListener(this);
            imgremove.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row layout and the number both count as a view tap, and only the remove icon
            // counts as a removal.
            if (v.getId() == R.id.txtbin || v.getId() == R.id.rowlayout) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
                // removed or the data has changed without a layout pass. That value is passed on
                // as it is.
                listener.onClicked(getAdapterPosition(), true);
            } else if (v.getId() == R.id.imgremove) {
                listener.onClicked(getAdapterPosition(), false);
            }
        }
    }
}
