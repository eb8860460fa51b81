/*
 * Supplies a list of Allcode entries to an adapter view, one title_row_item row each, showing the
 * entry's code number converted with toString. A position is also the list index and the item ID.
 * Rows are recycled through a ViewHolder kept in the view tag, so findViewById runs only when a
 * row is first inflated, and later calls only set the text again.
 */
package com.jalrenix.android.ProductPurchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrenix.android.Genology.Allcode;
import com.jalrenix.android.R;

import java.util.List;

public class ProdPurCodeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list reference is kept as-is, and getCount and getView index into it directly.
     */
    private List<Allcode> allCodes;

    public ProdPurCodeAdapter(Context context, List<Allcode> allCodes) {
        this.mContext = context;
        this.allCodes = allCodes;
    }

    @Override
    public int getCount() {
        return allCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return allCodes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // With no row to reuse, a new one is inflated without attaching it to the parent, and its
        // holder is saved in the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            View view = LayoutInflater.from(mContext).inflate(R.layout.title_row_item, parent, false);
            view.setTag(holder);

            //Cache the views
            holder.title = view.findViewById(R.id.title_row_id);

            convertView = view;
        } else {
            // Reused rows were created by the branch above, so the tag cast always finds a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();


        }

        //Assign new data to views
        holder.title.setText(allCodes.get(position).getCodeNo().toString());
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
