/*
 * Shows the products a franchise offers, lets the user build a cart, and sends that cart as a
 * checkout request. onCreate takes the franchise id from the launching intent. It then registers
 * with the ProductPurchase_Manager singleton and requests the list. The manager answers through
 * one of four list callbacks. On success, the totals are seeded from quantities already ordered,
 * and a RecyclerView adapter is built over mAdapterData. The adapter reports taps back through
 * onItemClick and kitItemClick. The Proceed button serialises the ordered items to JSON and sends
 * the checkout request. The checkout callbacks then open PaymentPurchaseActivity, show an error,
 * or redirect to login.
 */
package com.jalrenix.android.ProductPurchase;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrenix.android.R;
import com.jalrenix.android.Utils.AppPreference;
import com.jalrenix.android.Utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends AppCompatActivity implements ProductPurchaseListResponseListener, onClick, View.OnClickListener, ProductPurchaseCheckoutResponseListener, onItemClickProduct, SearchView.OnQueryTextListener, OnItemClickKitDetails {

    private EditText ee;
    private MyRecyclerViewAdapter mMyRecyclerViewAdapter;
    private RecyclerView mRecyclerView;
    /**
     * GrandTotal is the sum of Sales_Cost × ordered quantity, changed one unit at a time by
     * onItemClick. totalCount is used only while seeding the totals from the list response.
     */
    private float GrandTotal = 0, totalCount = 0;
    Button bb;
    private Button ProceedButton;
    private RelativeLayout mRelativeLayout_first_child, mRelativeLayout_second_child;
    private ProgressBar mProgressBar;
    private TextView mTxtCartProductCount, totalamt, totpv, totbv, AppTitleTextView, AppTitleTextView2;
    private String SessionId, CodeNo, store_franId, username;
    private Toolbar toolbar;
    private ImageView BackButton;
    private AppPreference appPreference;
    private ProductPurchaseResponceList mProductPurchaseResponceList;
    private ProductPurchaseResponceCheckout mProductPurchaseResponceCheckout;
    private ProgressDialog progressDialog;
    /**
     * Unit cost of the product most recently added or removed in onItemClick.
     */
    float mItemCost = 0;
    /**
     * Running point-value and business-value totals, kept in step with GrandTotal by the same
     * seeding and per-click updates.
     */
    int totPv = 0;
    float totBv = 0, totPurchaseAmt = 0;
    private String s = "";
    /**
     * The full product list, shared with the adapter. Quantities are changed in place on these
     * objects, and the adapter shows them after notifyDataSetChanged.
     */
    ArrayList<ProductDetails> mAdapterData = new ArrayList<>();
    private String TAG = ProductListActivity.class.getSimpleName();
    private int SetFlagForPreExistingQuantity = 0;
    ArrayList <ProductItemsCart>mProductItemsCart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_list_view);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        ee = findViewById(R.id.ee);
        bb = findViewById(R.id.bb);
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        bb.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerViewList_Id);
        totalamt = findViewById(R.id.amt_id);
        totpv = findViewById(R.id.totpv);
        totbv = findViewById(R.id.totbv);
        mRelativeLayout_second_child = findViewById(R.id.second_child);
        mRelativeLayout_first_child = findViewById(R.id.first_child_id);
        mProgressBar = findViewById(R.id.productList_progressBar);
        mTxtCartProductCount = findViewById(R.id.tcartvalueid);
        toolbar = findViewById(R.id.toolbar);
        BackButton = toolbar.findViewById(R.id.action_bar_back_button);
        ProceedButton = findViewById(R.id.proceed_Button_ID);
        BackButton.setVisibility(View.VISIBLE);
        AppTitleTextView = toolbar.findViewById(R.id.App_Title);
        AppTitleTextView2 = toolbar.findViewById(R.id.App_Title2);
        AppTitleTextView2.setVisibility(View.VISIBLE);
        BackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        BackButton.setOnClickListener(this);
        setSupportActionBar(toolbar);
        ProceedButton.setOnClickListener(this);
        ProceedButton.setEnabled(false);
        // The launching intent must carry the Intent_FranIdKey extra. The same id is reused for
        // the checkout request and passed on to the payment screen.
        store_franId = getIntent().getExtras().getString("Intent_FranIdKey");
        getProductList(store_franId);
    }

    /**
     * Loads the stored user name, session id and code number, then requests the product list for
     * the franchise. The progress bar stays up until one of the list callbacks hides it.
     */
    private void getProductList(String FranIds) {
        appPreference = new AppPreference(this);
        username = appPreference.getUserName();
        SessionId = appPreference.getUserSessionId();
        CodeNo = appPreference.getCodeNoId();
        AppTitleTextView.setText(" Request To");
        AppTitleTextView2.setText(" Fran. Id.: " + FranIds);
        // The listener is registered before the request is sent so that the response callback
        // reaches this activity.
        ProductPurchase_Manager.getInstance().registerProductPurchaseListListener(this);
        ProductPurchase_Manager.getInstance().sendProductPurchaseListRequest(this, username, SessionId, FranIds, CodeNo);
        toggleProgress(true);
    }

    /**
     * Seeds the totals from every product whose ordered quantity is above zero. For example,
     * Sales_Cost 120.5, quantity 2, Point_Value "10" and Business_Value 7.5 give GrandTotal
     * 241.00, totPv 20, totBv 15.0 and a count label of 2.0. Proceed is enabled if any such
     * product exists.
     */
    @Override
    public void onProductPurchaseListResponseReceived() {
        mRelativeLayout_second_child.setVisibility(View.VISIBLE);
        mRelativeLayout_first_child.setVisibility(View.VISIBLE);
        Log.i(TAG, "onProductPurchaseListResponseReceived");
        toggleProgress(false);
        mProductPurchaseResponceList = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        for (ProductDetails product : mProductPurchaseResponceList.getProductDetails()) {
            Log.d("ayyy", "onResponse: " + product.getProduct_Name() + "  " + product.getSales_Cost());
            if (product.getProd_Ordered_Qty() > 0) {
                Log.d("ayyy", "getProd_Ordered_Qty: " + product.getProd_Ordered_Qty());
                totalCount += product.getProd_Ordered_Qty();
                mTxtCartProductCount.setText(String.valueOf(totalCount));
                // Point_Value arrives as a string, and Integer.parseInt throws
                // NumberFormatException unless it holds an integer.
                totPv += Integer.parseInt(product.getPoint_Value()) * product.getProd_Ordered_Qty();
                totBv += product.getBusiness_Value() * product.getProd_Ordered_Qty();
                totpv.setText(String.valueOf(totPv));
                totbv.setText(String.valueOf(totBv));
                GrandTotal += product.getSales_Cost() * product.getProd_Ordered_Qty();
                totalamt.setText(String.format("%.2f", (GrandTotal)));
                ProceedButton.setEnabled(true);
            }
        }
        // The list is appended to mAdapterData, the same list object that onItemClick, onClick and
        // the search filter read. This means quantities changed through the adapter show up in the
        // totals and in the checkout.
        mAdapterData.addAll(mProductPurchaseResponceList.getProductDetails());
        // The activity is passed as each of the adapter's three listener arguments.
        mMyRecyclerViewAdapter = new MyRecyclerViewAdapter(getApplicationContext(), mAdapterData, this, this, this);
        mRecyclerView.setAdapter(mMyRecyclerViewAdapter);
    }

    @Override
    public void onProductPurchaseListResponseFailed() {
        mRelativeLayout_second_child.setVisibility(View.VISIBLE);
        mRelativeLayout_first_child.setVisibility(View.VISIBLE);
        Log.i(TAG, "onProductPurchaseListResponseFailed");
        toggleProgress(false);
        mProductPurchaseResponceList = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceList();
        if (mProductPurchaseResponceList.getReason() != null)
            Toast.makeText(this, mProductPurchaseResponceList.getReason(), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "please try later!!", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onProductPurchaseListSessionOutResponseReceived() {
        mRelativeLayout_second_child.setVisibility(View.VISIBLE);
        mRelativeLayout_first_child.setVisibility(View.VISIBLE);
        Log.i(TAG, "onProductPurchaseListSessionOutResponseReceived");
        toggleProgress(false);
        Utility.LoginRedirect(this);
    }

    @Override
    public void onProductPurchaseListErrorresponse() {
        mRelativeLayout_second_child.setVisibility(View.VISIBLE);
        mRelativeLayout_first_child.setVisibility(View.VISIBLE);
        Log.i(TAG, "onProductPurchaseListErrorresponse");
        toggleProgress(false);
        if (Utility.isInternet(this)) {
            Utility.showMessage(this, "please try later");
        } else {
            Utility.showMessage(this, "No Internet Access");
        }
        finish();
    }

    @Override
    public void onItemClick(String prodId, int adapterPosition, boolean add) {
        if (add) {
            for (int i = 0; i < mAdapterData.size(); i++) {
                if (mAdapterData.get(i).getProduct_Id().equals(prodId)) {
                    Log.e(TAG, "abc: prodStock " + mAdapterData.get(i).getProd_Stock());
                    // Adding stops at the stock level. The early return also skips the label
                    // refresh below, so nothing on screen changes.
                    if (mAdapterData.get(i).getProd_Ordered_Qty() >= mAdapterData.get(i).getProd_Stock()) {
                        Log.e(TAG, "def: prodId " + prodId + " stock " + mAdapterData.get(i).getProd_Stock() + " name " + mAdapterData.get(i).getProduct_Name());
                        return;
                    }
                    mAdapterData.get(i).setProd_Ordered_Qty(mAdapterData.get(i).getProd_Ordered_Qty() + 1);
                    mItemCost = mAdapterData.get(i).getSales_Cost();
                    totPv += Integer.parseInt(mAdapterData.get(i).getPoint_Value());
                    totBv += mAdapterData.get(i).getBusiness_Value();
                    Log.e(TAG, "onItemClick1233: bv - " + totBv + "  pv - " + totPv);
                    GrandTotal += mItemCost;
                    mMyRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        } else {
            for (int i = 0; i < mAdapterData.size(); i++) {
                if (mAdapterData.get(i).getProduct_Id().equals(prodId)) {
                    // Quantities never go below zero. Removing from zero returns before any total
                    // or label is touched.
                    if (mAdapterData.get(i).getProd_Ordered_Qty() == 0 ) {
                        return;
                    }
                    mAdapterData.get(i).setProd_Ordered_Qty(mAdapterData.get(i).getProd_Ordered_Qty() - 1);
                    mItemCost = mAdapterData.get(i).getSales_Cost();
                    totPv -= Integer.parseInt(mAdapterData.get(i).getPoint_Value());
                    totBv -= mAdapterData.get(i).getBusiness_Value();
                    Log.e(TAG, "onItemClick: bv - " + totBv + "  pv - " + totPv);
                    GrandTotal -= mItemCost;
                    mMyRecyclerViewAdapter.notifyDataSetChanged();
                }
            }

        }
        // The cart count is recomputed by summing every product's quantity, not adjusted one unit
        // at a time like the money and value totals.
        int q = 0;
        for (int i = 0; i < mAdapterData.size(); i++) {
            q += mAdapterData.get(i).getProd_Ordered_Qty();
        }
        mTxtCartProductCount.setText(String.valueOf(q));
        // An empty cart totals exactly zero, whatever float drift the additions and removals left.
        if (q == 0) GrandTotal = 0;
        totalamt.setText(String.format("%.2f",(GrandTotal)));
        totpv.setText(String.valueOf(totPv));
        totbv.setText(String.valueOf(totBv));
        for (ProductDetails product : mAdapterData) {
            if (product.getProd_Ordered_Qty() != 0) {
                Log.d("Add Products", "size " + mAdapterData.size() + " ItemId " + product.getProduct_Id() + " itemClick: ItemName : " + product.getProduct_Name() + " qty : " + product.getProd_Ordered_Qty());
            }
        }
        // Proceed is usable only while the cart has a positive total. Reaching zero disables it
        // again.
        if (GrandTotal > 0) {
            ProceedButton.setEnabled(true);
        } else if (GrandTotal == 0) {
            ProceedButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back_button) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (v.getId() == R.id.proceed_Button_ID) {
            ArrayList<ProductCheckout> list = new ArrayList<>();
            // A non-cancelable dialog is shown and Proceed is disabled, so the cart cannot be
            // resubmitted. Every checkout callback re-enables the button.
            toggleProgress(true);
            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();
            ProceedButton.setEnabled(false);
            // Only products with a positive quantity are sent. For example, two products in the
            // cart yield a two-element JSON array of objects with prodId, prodCount, prodPV and
            // prodBV keys.
            for (ProductDetails product : mAdapterData) {
                if (product.getProd_Ordered_Qty() > 0) {
                    list.add(new ProductCheckout(product.getProduct_Id(), product.getProd_Ordered_Qty(), product.getPoint_Value(), product.getBusiness_Value()));
                }
            }
            JSONArray jsonArray = new JSONArray();
            for (ProductCheckout productCheckout : list) {
                JSONObject jsonObject = new JSONObject();
                // If a put throws JSONException, the stack trace is printed and the object is
                // still appended with whatever keys were set before the failure.
                try {
                    jsonObject.put("prodId", productCheckout.getProdId());
                    jsonObject.put("prodCount", productCheckout.getProdCount());
                    jsonObject.put("prodPV", productCheckout.getProdPV());
                    jsonObject.put("prodBV", productCheckout.getProdBV());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
            Log.d(TAG, "onClick: json : " + jsonArray.toString());
            // The checkout listener is registered before the request is sent, as with the list
            // request.
            ProductPurchase_Manager.getInstance().registerProductCheckoutListener(this);
            ProductPurchase_Manager.getInstance().sendProductPurchaseCheckRequest(this, username, SessionId, jsonArray.toString(), store_franId, CodeNo);
        }
    }

    @Override
    public void onProductPurchaseCheckoutResponseReceived() {
        ProceedButton.setEnabled(true);
        Log.i(TAG, "onProductPurchaseCheckoutResponseReceived");
        toggleProgress(false);
        mProductPurchaseResponceCheckout = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceCheckout();
        Intent intent = new Intent(this, PaymentPurchaseActivity.class);
        intent.putExtra("Intent_FranIdKey", store_franId);
        progressDialog.dismiss();
        startActivity(intent);
    }

    @Override
    public void onProductPurchaseCheckoutResponseFailed() {
        progressDialog.dismiss();
        ProceedButton.setEnabled(true);
        Log.i(TAG, "onProductPurchaseCheckoutResponseFailed");
        toggleProgress(false);
        mProductPurchaseResponceCheckout = ProductPurchase_Manager.getInstance().getmProductPurchaseResponceCheckout();
        if (mProductPurchaseResponceCheckout.getReason() != null)
            Toast.makeText(this, mProductPurchaseResponceCheckout.getReason(), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "please try later!!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProductPurchaseCheckoutSessionOutResponseReceived() {
        ProceedButton.setEnabled(true);
        Log.i(TAG, "onProductPurchaseCheckoutSessionOutResponseReceived");
        toggleProgress(false);
        Utility.LoginRedirect(this);
        progressDialog.dismiss();
    }

    @Override
    public void onProductPurchaseCheckoutErrorresponse() {
        ProceedButton.setEnabled(true);
        Log.i(TAG, "onProductPurchaseCheckoutErrorresponse");
        toggleProgress(false);
        if (Utility.isInternet(this)) {
            Utility.showMessage(this, "please try later");
        } else {
            Utility.showMessage(this, "No Internet Access");
        }
        progressDialog.dismiss();
        finish();
    }

    /**
     * While a request is in flight, the spinner is tinted and shown and the toolbar back button is
     * disabled. Both are undone when enable is false.
     */
    private void toggleProgress(boolean enable) {
        if (enable) {
            mProgressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.red_color_primary), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
            BackButton.setEnabled(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
            BackButton.setEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onClickProductDetails(int position) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_items, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_items);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        newText = newText.toLowerCase();
        ArrayList<ProductDetails> newList = new ArrayList<>();
        for (ProductDetails product : mAdapterData) {
            String name = product.getProduct_Name().toLowerCase();
            if (name.contains(newText)) {
                newList.add(product);
            }
        }
        // Text typed before the list arrives filters nothing, as there is no adapter yet.
        if (mMyRecyclerViewAdapter != null)
            mMyRecyclerViewAdapter.setFilter(newList);
        return true;
    }

    @Override
    public void kitItemClick(int position, String prodId) {
        int sizeOfadapterData = mAdapterData.size();
        int prodIdPosition = 0;
        for (int i = 0; i < sizeOfadapterData; i++) {
            if (mAdapterData.get(i).getProduct_Id().equals(prodId)) {
                prodIdPosition = i;
            }
        }
        Intent intent = new Intent(this, KitDetailsActivity.class);
        intent.putExtra("kitposition", prodIdPosition);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
