/*
 * Supplies a list of States to an adapter view, one title_row_item row per entry showing the
 * state's name. A position is also the list index and the item ID. Rows are recycled: a freshly
 * inflated row gets a ViewHolder in its tag that caches the title TextView, and a reused
 * convertView hands that holder back so only the text is set again.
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

public class PaymentMadePurchaseStateAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * This is the caller's list reference, not a copy, and getCount reads its size on every call.
     */
    private ArrayList<States> states;

    public PaymentMadePurchaseStateAdapter(Context context, ArrayList<States> states) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        this.states = states;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A null convertView means no row is available to reuse, so one is inflated and its holder
        // is stored as the view tag.
        if (convertView == null) {
            holder = new ViewHolder();

            View view = LayoutInflater.from(mContext).inflate(R.layout.title_row_item, parent, false);
            view.setTag(holder);

            //Cache the views
            holder.title = view.findViewById(R.id.title_row_id);

            convertView = view;
        } else {
            // A recycled row always came from the branch above, so its tag holds a ViewHolder.
            holder = (ViewHolder) convertView.getTag();


        }

        //Assign new data to views
        holder.title.setText(states.get(position).getState_Name());
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
    }
}
