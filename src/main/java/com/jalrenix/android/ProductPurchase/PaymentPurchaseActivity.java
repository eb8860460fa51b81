/*
 * Loads payment details for a franchise ID passed in the launching intent, lets the user choose a
 * payment mode, state and date and edit the bill name, then submits a payment-made request.
 * onCreate binds the views and placeholder spinners and calls getProductList, which reads session
 * values from AppPreference, registers this activity with the ProductPurchase_Manager singleton
 * and sends the first request. The manager later calls one of the payment callbacks, which read
 * the stored response back from it and fill the amount, bill name and state spinner. A submit
 * click validates the form, registers the second listener and sends the payment-made request;
 * those callbacks re-enable the button and most of them close the screen. toggleProgress shows the
 * progress bar and disables the toolbar back button while a request is pending.
 */
package com.jalrenix.android.ProductPurchase;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrenix.android.MainActivity;
import com.jalrenix.android.R;
import com.jalrenix.android.Utils.AppPreference;
import com.jalrenix.android.Utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both listener interfaces so the manager can deliver the first request's results and
 * the submit results to the same screen.
 */
public class PaymentPurchaseActivity extends AppCompatActivity implements View.OnClickListener, ProductPurchasePaymentResponseListener,
        ProductPurchasePaymentMadeResponseListener {
    private final static String TAG = PaymentPurchaseActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView AppTitleTextView, AppTitleTextView2, Amount;
    private Button Make_Payment, SubmitButton;
    private Spinner mMode_of_PaymentSpinner, mStateSpinner;
    private PaymentMadePurchaseStateAdapter mProdPurStateAdapter;

    /**
     * Entry 0 is a placeholder; onClick compares mModeOfPayment against this exact text to block a
     * submit, so both strings must stay identical.
     */
    String[] ShowPayment = {"Select Mode Of payment", "Cash", "D.D. / Cheque", "Credit Card", "NEFT / RTGS"};
    /**
     * Shown only until a successful first response replaces the state spinner's adapter.
     */
    String[] ShowState = {"Select your state first"};

    /**
     * Filled by getProductList and the spinner listeners, then passed unchanged as arguments of
     * the payment-made request.
     */
    private String mModeOfPayment, StateName, username, SessionId, CodeNo, FranID;
    private ProgressBar mProgressBar;
    private ImageView BackButton, imgCalender;
    /**
     * mYear, mMonth and mDay are refreshed on each calendar click to seed the date picker with
     * today.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private EditText Edt_Bill_Name, Edt_DD_Cheque, Edt_Bank_Name, Edt_Delivery_address, edtDate;
    private ProductPurchaseResponcePayment mProductPurchaseResponcePayment;
    private ProductPurchaseResponcePaymentMade mProductPurchaseResponcePaymentMade;
    private AppPreference appPreference;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentpurchase);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Keeps the soft keyboard hidden when the screen opens, even though it contains text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Make_Payment = findViewById(R.id.Make_Payment_id);
        mMode_of_PaymentSpinner = findViewById(R.id.mode_of_Payment_spinner_id);
        mStateSpinner = findViewById(R.id.State_spinner_id);
        imgCalender = findViewById(R.id.imgCalender);
        edtDate = findViewById(R.id.date_Id);
        Edt_Bill_Name = findViewById(R.id.Edt_Bill_Name_id);
        Edt_DD_Cheque = findViewById(R.id.Edt_DD_Cheque_id);
        Edt_Bank_Name = findViewById(R.id.Edt_Bank_Name_id);
        Edt_Delivery_address = findViewById(R.id.Edt_Delivery_address_id);
        Amount = findViewById(R.id.Total_amt_id);
        // This uses the same view ID as Make_Payment, so both fields refer to one button: clicks
        // arrive through SubmitButton's listener and enabling is done through Make_Payment.
        SubmitButton = findViewById(R.id.Make_Payment_id);
        mProgressBar = findViewById(R.id.paymentpurchase_progressBar);
        toolbar = findViewById(R.id.toolbar);
        BackButton = toolbar.findViewById( R.id.action_bar_back_button );
        BackButton.setVisibility( View.VISIBLE );
        AppTitleTextView = toolbar.findViewById( R.id.App_Title );
        AppTitleTextView2 = toolbar.findViewById(R.id.App_Title2);
        AppTitleTextView.setText( "Product Purchase Payment " );
        BackButton.setImageResource( R.drawable.ic_action_bar_back_arrow );

        // Prefills today's date as dd/MM/yyyy, which is ten characters and so passes the length
        // check and fixed-position slicing in onClick.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "dd/MM/yyyy" );
        String date = simpleDateFormat.format( new Date() );
        edtDate.setText( date );

        BackButton.setOnClickListener( this );
        SubmitButton.setOnClickListener( this);
        imgCalender.setOnClickListener(this);
        // This listener replaces the one set on BackButton above, so a toolbar back click finishes
        // here with the reverse slide and never reaches onClick.
        BackButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        } );


        // The adapter shows ShowPayment, so position 0 is the placeholder text.
        ArrayAdapter<String> adapter = new ArrayAdapter<>( PaymentPurchaseActivity.this,
                android.R.layout.simple_spinner_item, ShowPayment );
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item );
        mMode_of_PaymentSpinner.setAdapter( adapter );

        mMode_of_PaymentSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed label, such as "Cash", which is sent as the payment mode.
                // The spinner also reports its initial selection, so this starts as the
                // placeholder text that onClick rejects.
                mModeOfPayment = mMode_of_PaymentSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        } );
        //set State Spinner
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>( PaymentPurchaseActivity.this,
                android.R.layout.simple_spinner_item, ShowState );
        stateAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item );
        mStateSpinner.setAdapter( stateAdapter );
        // Called after every view is bound, because the response callbacks write into Amount,
        // Edt_Bill_Name and mStateSpinner.
        getProductList();
    }

    /**
     * Reads the user name, session ID and code number from preferences, and FranID from the
     * "Intent_FranIdKey" extra, so the launching intent must carry extras. The listener is
     * registered before the request is sent so that the manager's callback reaches this activity.
     * The progress bar stays visible until one of the four payment callbacks hides it.
     */
    private void getProductList() {
        appPreference = new AppPreference(this);
        username = appPreference.getUserName();
        SessionId = appPreference.getUserSessionId();
        CodeNo = appPreference.getCodeNoId();
        Bundle mBundle = getIntent().getExtras();
        FranID = mBundle.getString( "Intent_FranIdKey" );
        // Replaces the toolbar title set in onCreate with the requested franchise ID.
        AppTitleTextView.setText( "Req. To Fran. Id.: " + FranID);

        ProductPurchase_Manager.getInstance().registerProductPaymentListener( this );//registering listener

        ProductPurchase_Manager.getInstance().sendProductPurchasePaymentRequest(this, username, SessionId, FranID, CodeNo);
        toggleProgress(true);
    }

    @Override
    public void onClick(View v) {
        // The calendar icon opens a date picker; its result overwrites edtDate in the same
        // dd/MM/yyyy form that onClick slices.
        if(v.getId() == R.id.imgCalender){
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get( Calendar.YEAR );
            mMonth = c.get( Calendar.MONTH );
            mDay = c.get( Calendar.DAY_OF_MONTH );
            DatePickerDialog datePickerDialog = new DatePickerDialog( this , R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // Pads to two digits. monthOfYear is zero-based, so monthOfYear 2
                            // becomes "3" and then "03", and dayOfMonth 7 becomes "07";
                            // monthOfYear 9 gives "10" with no padding.
                            String day_s = String.valueOf( dayOfMonth);     String month_s1 = String.valueOf( monthOfYear + 1);
                            String month_s = (monthOfYear < 9) ? ("0" + month_s1) : month_s1;
                            String day = (dayOfMonth < 10) ? ("0" + day_s) : day_s;
                            edtDate.setText(day + "/" + month_s + "/" + year);
                        }
                    }, mYear, mMonth, mDay );
            datePickerDialog.show();
        }

        else if (v.getId() == R.id.Make_Payment_id) {
            // Disabled at once so repeated taps cannot send a second request; it is re-enabled on
            // a failed check below or in any payment-made callback.
            Make_Payment.setEnabled(false);
            // Requires a real payment mode, a non-empty trimmed bill name and a date of at least
            // ten characters, as it is sliced by fixed positions. Cheque, bank and address fields
            // may be empty, and StateName may still be null.
            if (!mModeOfPayment.equals( "Select Mode Of payment" ) && !Edt_Bill_Name.getText().toString().trim().isEmpty() && edtDate.length() >= 10) {
                String BillName = Edt_Bill_Name.getText().toString().trim();
                String DD_Cheque = Edt_DD_Cheque.getText().toString().trim();
                String Bank_Name = Edt_Bank_Name.getText().toString().trim();
                String Delivery_Address = Edt_Delivery_address.getText().toString().trim();
                String dateText = edtDate.getText().toString();
                Log.d(TAG, "onClick: dateText "+dateText);
                // Convert dd/MM/yyyy to MM/dd/yyyy
                String day = dateText.substring(0,2);
                String month = dateText.substring(3,5);
                String year = dateText.substring(6,10);
                String Edt_Date = month + "/" + day + "/" + year;

                Log.d(TAG, "onClick: ModeofPayment "+mModeOfPayment);
                Log.d(TAG, "onClick: StateName "+StateName);
                Log.d(TAG, "onClick: BillName "+BillName);
                Log.d(TAG, "onClick: DD_Cheque "+DD_Cheque);
                Log.d(TAG, "onClick: day "+day);
                Log.d(TAG, "onClick: month "+month);
                Log.d(TAG, "onClick: year "+year);
                Log.d(TAG, "onClick: Bank_Name "+Bank_Name);
                Log.d(TAG, "onClick: Bank_Name "+Delivery_Address);
                Log.d(TAG, "onClick: Bank_Name "+Amount.getText().toString());
                // Registration comes before the send so that the payment-made result is delivered
                // to this activity.
                ProductPurchase_Manager.getInstance().registerProductPaymentMadeListener( this );//registering listener
                ProductPurchase_Manager.getInstance().sendProductPurchasePaymentMadeRequest(this, username, SessionId, FranID,
                        CodeNo, mModeOfPayment, BillName, DD_Cheque, Bank_Name, Delivery_Address, StateName, Edt_Date,
                        Amount.getText().toString());
                toggleProgress(true);
                } else {
                Make_Payment.setEnabled(true);

                // Exactly one toast is shown. The payment mode is checked before the bill name,
                // and the bill name before the date.
                if (mModeOfPayment.equals( "Select Mode Of payment" ))
                    Toast.makeText(getApplicationContext(), "Please Select Mode of Payment First", Toast.LENGTH_LONG).show();
                else if (Edt_Bill_Name.getText().toString().trim().isEmpty())
                    Toast.makeText(getApplicationContext(), "Enter Something in Bill Name", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(getApplicationContext(), "Please Select the Date", Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    public void onProductPurchasePaymentResponseReceived() {
        // The manager keeps the last parsed response, so each callback reads it from there rather
        // than receiving it as an argument.
        mProductPurchaseResponcePayment = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePayment();
        toggleProgress(false);
        // An amount that is null, empty or exactly "0" counts as nothing to pay: the user is told
        // to retry and the screen is closed.
        if(mProductPurchaseResponcePayment.getAmount() == null || mProductPurchaseResponcePayment.getAmount().isEmpty()
                || mProductPurchaseResponcePayment.getAmount().equals("0")){
            Toast.makeText(this, "Please Try Later", Toast.LENGTH_LONG).show();
            finish();
        }
        Amount.setText(mProductPurchaseResponcePayment.getAmount());
        Edt_Bill_Name.setText(mProductPurchaseResponcePayment.getIBDName());
        // The state list from the response replaces the single-entry placeholder adapter set in
        // onCreate.
        mProdPurStateAdapter = new PaymentMadePurchaseStateAdapter(getApplicationContext(), mProductPurchaseResponcePayment.getStates());
        mStateSpinner.setAdapter(mProdPurStateAdapter);
        mStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter displays, so StateName is the chosen
                // row's name. The spinner's initial selection sets it to the first state without
                // any user action.
                StateName = mProductPurchaseResponcePayment.getStates().get(position).getState_Name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onProductPurchasePaymentResponseFailed() {
        // A failed first request shows the server's reason and closes the screen, since there is
        // nothing to pay against.
        toggleProgress(false);
        mProductPurchaseResponcePayment = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePayment();
        Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePayment.getReason(), Toast.LENGTH_LONG ).show();
        finish();
    }

    @Override
    public void onProductPurchasePaymentSessionOutResponseReceived() {
        mProductPurchaseResponcePayment = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePayment();
        toggleProgress(false);
        Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePayment.getReason(), Toast.LENGTH_LONG ).show();
        // On session timeout the reason is shown and Utility.LoginRedirect takes over the
        // navigation.
        Utility.LoginRedirect( PaymentPurchaseActivity.this);
    }

    @Override
    public void onProductPurchasePaymentErrorresponse() {
        mProductPurchaseResponcePayment = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePayment();
        toggleProgress(false);
        // On an error response the screen stays open, with only the reason shown and the progress
        // bar hidden.
        Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePayment.getReason(), Toast.LENGTH_LONG ).show();
    }
    @Override
    public void onProductPurchasePaymentMadeResponseReceived() {
        // A non-null reason is treated as success here: it is shown and MainActivity is started
        // with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing
        // MainActivity in the task. The screen finishes in both branches.
        Log.i(TAG,"onProductPurchasePaymentMadeResponseReceived");
        toggleProgress(false);
        Make_Payment.setEnabled(true);
        mProductPurchaseResponcePaymentMade = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePaymentMade();
        if(mProductPurchaseResponcePaymentMade.getReason() != null){
            Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePaymentMade.getReason(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else {
            Toast.makeText( PaymentPurchaseActivity.this, "please try later!!", Toast.LENGTH_LONG ).show();
        }
        finish();
    }

    @Override
    public void onProductPurchasePaymentMadeResponseFailed() {
        // Unlike the other payment-made callbacks this one does not finish, so the filled form
        // stays open and the re-enabled button allows a retry.
        mProductPurchaseResponcePaymentMade = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePaymentMade();
        toggleProgress(false);
        Make_Payment.setEnabled(true);
        if(mProductPurchaseResponcePaymentMade.getReason() != null){
            Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePaymentMade.getReason(), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText( PaymentPurchaseActivity.this, "please try later!!", Toast.LENGTH_LONG ).show();
        }
    }

    @Override
    public void onProductPurchasePaymentMadeSessionOutResponseReceived() {
        // The login redirect happens only when a reason is present; the screen finishes in both
        // branches.
        mProductPurchaseResponcePaymentMade = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePaymentMade();
        toggleProgress(false);
        Make_Payment.setEnabled(true);
        if(mProductPurchaseResponcePaymentMade.getReason() != null){
            Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePaymentMade.getReason(), Toast.LENGTH_LONG).show();
            Utility.LoginRedirect( PaymentPurchaseActivity.this);
        }else {
            Toast.makeText( PaymentPurchaseActivity.this, "please try later!!", Toast.LENGTH_LONG ).show();
        }
        finish();
    }

    @Override
    public void onProductPurchasePaymentMadeErrorresponse() {
        // The reason, or a generic retry message, is shown, and the screen finishes in both
        // branches.
        mProductPurchaseResponcePaymentMade = ProductPurchase_Manager.getInstance().getmProductPurchaseResponcePaymentMade();
        toggleProgress(false);
        Make_Payment.setEnabled(true);
        if(mProductPurchaseResponcePaymentMade.getReason() != null){
            Toast.makeText( PaymentPurchaseActivity.this, mProductPurchaseResponcePaymentMade.getReason(), Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText( PaymentPurchaseActivity.this, "please try later!!", Toast.LENGTH_LONG ).show();
        }
        finish();
    }
    /**
     * Called with true when a request is sent and with false in every callback. The red MULTIPLY
     * tint is applied each time the bar is shown, and the toolbar back button is disabled while a
     * request is pending.
     */
    private void toggleProgress(boolean show) {
        if (show) {
            mProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.red_color_primary), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setVisibility(View.VISIBLE);
            BackButton.setEnabled(false);

        } else {
            mProgressBar.setVisibility(View.GONE);
            BackButton.setEnabled(true);

        }
    }
    /**
     * Mirrors the toolbar back button, closing the screen with the same reverse slide animation.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
