/*
 * Binds each entry of its current list to a product_row_item row and wires the row's controls to
 * the three callbacks given to the constructor. setFilter can swap the list, and after that the
 * count, the bindings and the reported positions all refer to the new list.
 */
package com.jalrenix.android.ProductPurchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrenix.android.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A row per product with its name, price, PV, BV, stock and ordered quantity. The add and remove
 * controls report the product to onItemClickProduct, the details control to
 * OnItemClickKitDetails and a click on the row to onClick.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The list in use now: the constructor's list until setFilter replaces it.
     */
    private ArrayList<ProductDetails> mProductDetails;
    private onItemClickProduct mOnItemClickProduct;
    private onClick mOnClick;
    private OnItemClickKitDetails mOnItemClickKitDetails;

    public MyRecyclerViewAdapter(Context context, ArrayList<ProductDetails> productDetails, onItemClickProduct onItemClickProduct,
                                 onClick onClick, OnItemClickKitDetails onItemClickKitDetails) {
        this.mContext = context;
        this.mProductDetails = productDetails;
        this.mOnItemClickProduct = onItemClickProduct;
        this.mOnClick = onClick;
        this.mOnItemClickKitDetails = onItemClickKitDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.product_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductDetails product = mProductDetails.get(position);
        holder.name.setText(product.getProduct_Name());
        // Locale.US keeps a dot as the decimal mark. For a cost of 12.5, a PV of "10", a BV of 3.0
        // and a stock of 7, the line reads "Rs. 12.50   PV 10   BV 3.0   Stock 7", because %s
        // prints the float BV through its toString.
        holder.values.setText(String.format(Locale.US, "Rs. %.2f   PV %s   BV %s   Stock %d", product.getSales_Cost(),
                product.getPoint_Value(), product.getBusiness_Value(), product.getProd_Stock()));
        // The adapter never changes Prod_Ordered_Qty; add and remove only report the product id,
        // the position, and true for add or false for remove.
        holder.quantity.setText(String.valueOf(product.getProd_Ordered_Qty()));
        // The product is captured at bind time, while getAdapterPosition is read at click time and
        // returns RecyclerView.NO_POSITION (-1) for a row that has left the adapter.
        holder.add.setOnClickListener(v -> mOnItemClickProduct.onItemClick(product.getProduct_Id(), holder.getAdapterPosition(), true));
        holder.remove.setOnClickListener(v -> mOnItemClickProduct.onItemClick(product.getProduct_Id(), holder.getAdapterPosition(), false));
        holder.details.setOnClickListener(v -> mOnItemClickKitDetails.kitItemClick(holder.getAdapterPosition(), product.getProduct_Id()));
        holder.itemView.setOnClickListener(v -> mOnClick.onClickProductDetails(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mProductDetails.size();
    }

    /**
     * Shows only the given rows. The list handed to the constructor is left whole.
     */
    public void setFilter(ArrayList<ProductDetails> filtered) {
        mProductDetails = filtered;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding reuses them instead of searching the row
         * again.
         */
        private TextView name, values, quantity;
        private Button add, remove, details;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.product_name_id);
            values = itemView.findViewById(R.id.product_values_id);
            quantity = itemView.findViewById(R.id.product_qty_id);
            add = itemView.findViewById(R.id.product_add_id);
            remove = itemView.findViewById(R.id.product_remove_id);
            details = itemView.findViewById(R.id.product_details_id);
        }
    }
}
