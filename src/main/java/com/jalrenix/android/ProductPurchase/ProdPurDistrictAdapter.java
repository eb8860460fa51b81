/*
 * Package-private adapter that lists District1 entries in an adapter view, one title_row_item row
 * each, showing the district name. A position is also the list index and the item ID. New rows get
 * a ViewHolder caching the title TextView in their tag, and recycled convertViews return that
 * holder, so only the text is set again for each position.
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

class ProdPurDistrictAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list reference, read directly by getCount, getItem and getView.
     */
    private ArrayList<District1> districts;

    public ProdPurDistrictAdapter(Context context, ArrayList<District1> districts) {
        this.mContext = context;
        this.districts = districts;
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        return districts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A missing convertView means a new row is inflated and given its holder before the title
        // view is looked up.
        if (convertView == null) {
            holder = new ViewHolder();

            View view = LayoutInflater.from(mContext).inflate(R.layout.title_row_item, parent, false);
            view.setTag(holder);

            //Cache the views
            holder.title = view.findViewById(R.id.title_row_id);

            convertView = view;
        } else {
            // The tag was set when this row was inflated above, so the cast finds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();


        }

        //Assign new data to views
        holder.title.setText(districts.get(position).getDist_Name());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        private TextView title;
    }
}
