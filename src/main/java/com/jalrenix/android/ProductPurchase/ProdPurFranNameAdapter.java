/*
 * Supplies Fran_Id entries to an adapter view, with each title_row_item row showing a franchisee's
 * name and ID. A position is also the list index and the item ID. When a row is first inflated,
 * its ViewHolder caches the name, ID and border views and the last two are made visible. Recycled
 * rows return that holder from the tag, so only the two texts are set for each position.
 */
package com.jalrenix.android.ProductPurchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrenix.android.R;

import java.util.ArrayList;

public class ProdPurFranNameAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list reference, indexed by position in every adapter method.
     */
    private ArrayList<Fran_Id> franchisees;

    public ProdPurFranNameAdapter(Context context, ArrayList<Fran_Id> franchisees) {
        this.mContext = context;
        this.franchisees = franchisees;
    }

    @Override
    public int getCount() {
        return franchisees.size();
    }

    @Override
    public Object getItem(int position) {
        return franchisees.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();

            View view = LayoutInflater.from(mContext).inflate(R.layout.title_row_item, parent, false);
            view.setTag(holder);

            //Cache the views
            holder.titleName = view.findViewById(R.id.title_row_id);
            holder.titleID = view.findViewById(R.id.title_Name_row_id);
            holder.titleBorder = view.findViewById(R.id.title_border_id);

            // The ID and border views are made visible once, when the row is inflated, so a
            // recycled row from this adapter keeps them shown without repeating these calls.
            holder.titleID.setVisibility(View.VISIBLE);
            holder.titleBorder.setVisibility(View.VISIBLE);

            convertView = view;
        } else {
            // Rows reused here were inflated by the branch above, so the holder in the tag already
            // has all three views cached.
            holder = (ViewHolder) convertView.getTag();
        }

        //Assign new data to views
        holder.titleName.setText(franchisees.get(position).getFranchiseeName());
        // The ID is set separately from the name so that both texts change together when a row is
        // reused for another position.
        holder.titleID.setText(franchisees.get(position).getFranchiseeId());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView titleName;
        private TextView titleID;
        private TextView titleBorder;
    }
}
