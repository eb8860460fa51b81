/*
 * Runs a chain of four requests through ProductPurchase_Manager, which calls back into this
 * screen. The code reply fills the code spinner and asks for states, the states reply fills the
 * state spinner, and each state or district choice asks for the next list. A Spinner reports its
 * first item as selected once an adapter with items is set, so filling one list selects its first
 * entry and starts the next request without a tap. A failed, expired or unreachable reply stops
 * the chain.
 */
package com.jalrenix.android.ProductPurchase;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrenix.android.Genology.Allcode;
import com.jalrenix.android.R;
import com.jalrenix.android.Utils.AppPreference;
import com.jalrenix.android.Utils.Utility;

/**
 * Chooses the franchisee to order from: the member's code, then a state, one of its districts and
 * one of that district's franchisees, each list fetched from the server in turn. The button keeps
 * the chosen code for ProductListActivity and opens that franchisee's products.
 */
public class ProductPurchaseActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        ProductPurchaseCodeResponseListener, ProductPurchaseStatesResponseListener, ProductPurchaseDistrictResponseListener,
        ProductPurchaseFranNameResponceListener {

    private Spinner mCodeSpinner, mStateSpinner, mDistrictSpinner, mFranNameSpinner;
    private Button mShowProductsButton;
    private ProgressBar mProgressBar;
    private ImageView BackButton;
    /**
     * The user name and session id are read once from AppPreference in onCreate and sent with
     * every request; mCodeNo and mFranId follow the code and franchisee spinners.
     */
    private String username, SessionId, mCodeNo, mFranId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_purchase);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        mCodeSpinner = findViewById(R.id.code_spinner_id);
        mStateSpinner = findViewById(R.id.state_spinner_id);
        mDistrictSpinner = findViewById(R.id.district_spinner_id);
        mFranNameSpinner = findViewById(R.id.franchisee_spinner_id);
        mShowProductsButton = findViewById(R.id.show_products_button_id);
        mProgressBar = findViewById(R.id.productPurchase_progressBar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        BackButton = toolbar.findViewById(R.id.action_bar_back_button);
        BackButton.setVisibility(View.VISIBLE);
        BackButton.setImageResource(R.drawable.ic_action_bar_back_arrow);
        BackButton.setOnClickListener(this);
        ((TextView) toolbar.findViewById(R.id.App_Title)).setText("Product Purchase");
        setSupportActionBar(toolbar);
        mShowProductsButton.setOnClickListener(this);
        // Stays disabled until a franchisee is selected, so mFranId is set before the button can
        // open the list.
        mShowProductsButton.setEnabled(false);
        mCodeSpinner.setOnItemSelectedListener(this);
        mStateSpinner.setOnItemSelectedListener(this);
        mDistrictSpinner.setOnItemSelectedListener(this);
        mFranNameSpinner.setOnItemSelectedListener(this);

        AppPreference appPreference = new AppPreference(this);
        username = appPreference.getUserName();
        SessionId = appPreference.getUserSessionId();
        // Each register call replaces the manager's single listener of that kind, so these calls
        // must run before the code request whose reply reaches them.
        ProductPurchase_Manager manager = ProductPurchase_Manager.getInstance();
        manager.registerProductPurchaseCodeListener(this);
        manager.registerProductPurchaseStatesListener(this);
        manager.registerProductPurchaseDistrictListener(this);
        manager.registerProductPurchaseFranNameListener(this);
        manager.sendProductPurchaseCodeRequest(this, username, SessionId);
        toggleProgress(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_back_button) {
            onBackPressed();
        } else if (v.getId() == R.id.show_products_button_id) {
            // Overwrites the code number stored at sign-in with the one chosen here.
            new AppPreference(this).setCodeNoId(mCodeNo);
            Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra("Intent_FranIdKey", mFranId);
            startActivity(intent);
        }
    }

    /**
     * A new state or district asks for the list that depends on it; the button waits for a
     * franchisee of the new choice.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's type follows the spinner's adapter (Allcode, Fran_Id, States or District1),
        // so each cast below matches its branch.
        Object item = parent.getItemAtPosition(position);
        if (parent == mCodeSpinner) {
            // mCodeNo keeps the code last selected; it is saved only when the button is pressed.
            mCodeNo = ((Allcode) item).getCodeNo();
        } else if (parent == mFranNameSpinner) {
            mFranId = ((Fran_Id) item).getFranchiseeId();
            mShowProductsButton.setEnabled(true);
        } else {
            // This branch covers the state and district spinners; the inner else is the district
            // one.
            mShowProductsButton.setEnabled(false);
            if (parent == mStateSpinner) {
                ProductPurchase_Manager.getInstance().sendProductPurchaseDistrictRequest(this, username, SessionId, ((States) item).getState_Name());
            } else {
                ProductPurchase_Manager.getInstance().sendProductPurchaseFranNameRequest(this, username, SessionId, ((District1) item).getDist_Name());
            }
            // The matching reply callback hides the progress again.
            toggleProgress(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onProductPurchaseCodeResponseReceived() {
        // The states request is sent only after the codes arrive, so the progress shown in
        // onCreate stays on until the states reply.
        mCodeSpinner.setAdapter(new ProdPurCodeAdapter(this, ProductPurchase_Manager.getInstance().getmProductPurchaseResponceCode().getCodes()));
        ProductPurchase_Manager.getInstance().sendProductPurchaseStatesRequest(this, username, SessionId);
    }

    @Override
    public void onProductPurchaseStatesResponseReceived() {
        // Hidden here even though the first state's selection soon sends the district request and
        // shows it again.
        toggleProgress(false);
        mStateSpinner.setAdapter(new PaymentMadePurchaseStateAdapter(this, ProductPurchase_Manager.getInstance().getmProductPurchaseResponceStates().getStates()));
    }

    @Override
    public void onProductPurchaseDistrictResponseReceived() {
        toggleProgress(false);
        mDistrictSpinner.setAdapter(new ProdPurDistrictAdapter(this, ProductPurchase_Manager.getInstance().getmProductPurchaseResponceDistrict().getDistricts()));
    }

    @Override
    public void onProductPurchaseFranNameResponseReceived() {
        toggleProgress(false);
        mFranNameSpinner.setAdapter(new ProdPurFranNameAdapter(this, ProductPurchase_Manager.getInstance().getmProductPurchaseResponceFranName().getFranchisees()));
    }

    @Override
    public void onProductPurchaseCodeResponseFailed() {
        // Each failed callback hands its own stored reply to one shared handler that reads only
        // the base Reason.
        onResponseFailed(ProductPurchase_Manager.getInstance().getmProductPurchaseResponceCode());
    }

    @Override
    public void onProductPurchaseStatesResponseFailed() {
        onResponseFailed(ProductPurchase_Manager.getInstance().getmProductPurchaseResponceStates());
    }

    @Override
    public void onProductPurchaseDistrictResponseFailed() {
        onResponseFailed(ProductPurchase_Manager.getInstance().getmProductPurchaseResponceDistrict());
    }

    @Override
    public void onProductPurchaseFranNameResponseFailed() {
        onResponseFailed(ProductPurchase_Manager.getInstance().getmProductPurchaseResponceFranName());
    }

    @Override
    public void onProductPurchaseCodeSessionOutResponseReceived() {
        onSessionOut();
    }

    @Override
    public void onProductPurchaseStatesSessionOutResponseReceived() {
        onSessionOut();
    }

    @Override
    public void onProductPurchaseDistrictSessionOutResponseReceived() {
        onSessionOut();
    }

    @Override
    public void onProductPurchaseFranNameSessionOutResponseReceived() {
        onSessionOut();
    }

    @Override
    public void onProductPurchaseCodeErrorresponse() {
        onErrorresponse();
    }

    @Override
    public void onProductPurchaseStatesErrorresponse() {
        onErrorresponse();
    }

    @Override
    public void onProductPurchaseDistrictErrorresponse() {
        onErrorresponse();
    }

    @Override
    public void onProductPurchaseFranNameErrorresponse() {
        onErrorresponse();
    }

    /**
     * As in ProductListActivity: the server's reason, or a retry message, then the screen closes.
     */
    private void onResponseFailed(ProductPurchaseResponce response) {
        toggleProgress(false);
        // Reason is null when the reply has no Reason key; for example, {"Status":"Failed"} shows
        // "please try later!!".
        if (response.getReason() != null)
            Toast.makeText(this, response.getReason(), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, "please try later!!", Toast.LENGTH_LONG).show();
        // Closing the screen drops any choices made so far.
        finish();
    }

    private void onSessionOut() {
        toggleProgress(false);
        // Unlike the other two handlers, this one does not call finish() here.
        Utility.LoginRedirect(this);
    }

    private void onErrorresponse() {
        toggleProgress(false);
        // The message depends on whether Utility.isInternet reports a connection; the screen
        // closes either way.
        if (Utility.isInternet(this)) {
            Utility.showMessage(this, "please try later");
        } else {
            Utility.showMessage(this, "No Internet Access");
        }
        finish();
    }

    private void toggleProgress(boolean enable) {
        if (enable) {
            // The red tint is applied on every call that shows the bar.
            mProgressBar.getIndeterminateDrawable()
                    .setColorFilter(getResources().getColor(R.color.red_color_primary), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
            // The toolbar back arrow is disabled while a request is out and enabled again when it
            // ends.
            BackButton.setEnabled(false);
        } else {
            mProgressBar.setVisibility(View.GONE);
            BackButton.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // finish comes before overridePendingTransition so that the trans_right pair applies to
        // this exit.
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
