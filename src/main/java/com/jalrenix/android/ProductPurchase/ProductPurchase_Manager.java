/*
 * Keeps one shared instance that turns each purchase step into a POST through NetworkManager and
 * receives the replies through the NetworkManagerListener it registers once. Each reply is routed
 * by its RequestType, parsed by Gson into that step's reply class and stored in the step's field.
 * Only then is it handed to the step's one registered listener, so a listener can read the new
 * reply through the getters inside its callback. A listener must be registered before its
 * request's reply or failure arrives, because each callback is reached through that listener
 * field.
 */
package com.jalrenix.android.ProductPurchase;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.jalrenix.android.Network.NetworkManager;
import com.jalrenix.android.Network.NetworkManagerListener;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the product purchase requests through NetworkManager, keeps each reply for the screens to
 * read and tells the registered listener of each step: "Success" gives Received, "SessionOut"
 * gives SessionOut, any other status gives Failed, and a network failure gives Errorresponse.
 * A stored reply is never null: before a reply, and after a network failure, it is empty. The
 * one exception is the payment reply after a network failure, which carries the Reason "please try
 * later", because the payment screen shows that Reason as it is.
 */
public class ProductPurchase_Manager implements NetworkManagerListener {
    /**
     * Status values are compared case-sensitively with equals, so "success" counts as a failure.
     */
    private static final String SUCCESS = "Success";
    private static final String SESSION_OUT = "SessionOut";
    /**
     * Created on the first getInstance call and, being static, kept for the life of the process.
     */
    private static ProductPurchase_Manager mInstance = null;
    /**
     * Gson turns request objects and maps into JSON bodies, using field names and map keys as the
     * JSON keys. It parses replies back into the reply classes by the same names.
     */
    private final Gson mGson = new Gson();

    /**
     * One listener slot per step; a register call replaces whatever was there, so only the screen
     * registered last hears that step.
     */
    private ProductPurchaseCodeResponseListener mCodeListener;
    private ProductPurchaseStatesResponseListener mStatesListener;
    private ProductPurchaseDistrictResponseListener mDistrictListener;
    private ProductPurchaseFranNameResponceListener mFranNameListener;
    private ProductPurchaseListResponseListener mListListener;
    private ProductPurchaseCheckoutResponseListener mCheckoutListener;
    private ProductPurchasePaymentResponseListener mPaymentListener;
    private ProductPurchasePaymentMadeResponseListener mPaymentMadeListener;

    /**
     * These start as empty replies whose Status, Reason and list fields are null; for example,
     * getmProductPurchaseResponceCode().getCodes() returns null until a code reply is parsed.
     */
    private ProductPurchaseResponceCode mProductPurchaseResponceCode = new ProductPurchaseResponceCode();
    private ProductPurchaseResponceStates mProductPurchaseResponceStates = new ProductPurchaseResponceStates();
    private ProductPurchaseResponceDistrict mProductPurchaseResponceDistrict = new ProductPurchaseResponceDistrict();
    private ProductPurchaseResponceFranName mProductPurchaseResponceFranName = new ProductPurchaseResponceFranName();
    private ProductPurchaseResponceList mProductPurchaseResponceList = new ProductPurchaseResponceList();
    private ProductPurchaseResponceCheckout mProductPurchaseResponceCheckout = new ProductPurchaseResponceCheckout();
    private ProductPurchaseResponcePayment mProductPurchaseResponcePayment = new ProductPurchaseResponcePayment();
    private ProductPurchaseResponcePaymentMade mProductPurchaseResponcePaymentMade = new ProductPurchaseResponcePaymentMade();

    /**
     * The private constructor leaves getInstance as the only way to obtain the manager.
     */
    private ProductPurchase_Manager() {}

    /**
     * The one shared instance, registered once with NetworkManager when it is created.
     */
    public static ProductPurchase_Manager getInstance() {
        if (mInstance == null) {
            mInstance = new ProductPurchase_Manager();
            // Registered once here; replies of types this class does not handle, such as LOGIN,
            // reach the default branches and are ignored.
            NetworkManager.getInstance().registerListener(mInstance);
        }
        return mInstance;
    }

    public void registerProductPurchaseCodeListener(ProductPurchaseCodeResponseListener listener) {
        mCodeListener = listener;
    }

    public void registerProductPurchaseStatesListener(ProductPurchaseStatesResponseListener listener) {
        mStatesListener = listener;
    }

    public void registerProductPurchaseDistrictListener(ProductPurchaseDistrictResponseListener listener) {
        mDistrictListener = listener;
    }

    public void registerProductPurchaseFranNameListener(ProductPurchaseFranNameResponceListener listener) {
        mFranNameListener = listener;
    }

    public void registerProductPurchaseListListener(ProductPurchaseListResponseListener listener) {
        mListListener = listener;
    }

    public void registerProductCheckoutListener(ProductPurchaseCheckoutResponseListener listener) {
        mCheckoutListener = listener;
    }

    public void registerProductPaymentListener(ProductPurchasePaymentResponseListener listener) {
        mPaymentListener = listener;
    }

    public void registerProductPaymentMadeListener(ProductPurchasePaymentMadeResponseListener listener) {
        mPaymentMadeListener = listener;
    }

    public void sendProductPurchaseCodeRequest(Context context, String loginName, String sesId) {
        send(context, NetworkManager.getFran_Code_URL(), new ProductPurchaseRequestCode(loginName, sesId),
                NetworkManager.RequestType.PRODUCTFRANCODE);
    }

    /**
     * The code and states requests send the same body, the login name and session id, and differ
     * only in URL and RequestType.
     */
    public void sendProductPurchaseStatesRequest(Context context, String loginName, String sesId) {
        send(context, NetworkManager.getFran_States_URL(), new ProductPurchaseRequestCode(loginName, sesId),
                NetworkManager.RequestType.PRODUCTFRANSTATES);
    }

    public void sendProductPurchaseDistrictRequest(Context context, String loginName, String sesId, String state) {
        send(context, NetworkManager.getFran_District_URL(), new ProductPurchaseRequestDistrict(loginName, sesId, state),
                NetworkManager.RequestType.PRODUCTFRANDISTRICT);
    }

    /**
     * The body is a LinkedHashMap, which Gson writes as a JSON object with these three keys in
     * insertion order, for example {"LoginName":"a","SesId":"b","District":"c"}.
     */
    public void sendProductPurchaseFranNameRequest(Context context, String loginName, String sesId, String district) {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("LoginName", loginName);
        request.put("SesId", sesId);
        request.put("District", district);
        send(context, NetworkManager.getFran_Name_URL(), request, NetworkManager.RequestType.PRODUCTFRANNAME);
    }

    /**
     * The list request sends the login name, session id, franchisee id and code number; the
     * payment request below reuses this body.
     */
    public void sendProductPurchaseListRequest(Context context, String loginName, String sesId, String franId, String codeNo) {
        send(context, NetworkManager.getFran_Product_List_URL(), new ProductPurchaseRequestList(loginName, sesId, franId, codeNo),
                NetworkManager.RequestType.FRANPRODUCTLIST);
    }

    public void sendProductPurchaseCheckRequest(Context context, String loginName, String sesId, String jsonArray, String franId, String codeNo) {
        send(context, NetworkManager.getFran_PRODUCT_CHECKOUT_URL(), new ProductPurchaseRequestCheckout(loginName, sesId, jsonArray, franId, codeNo),
                NetworkManager.RequestType.FRANPRODUCTCHECKOUT);
    }

    public void sendProductPurchasePaymentRequest(Context context, String loginName, String sesId, String franId, String codeNo) {
        send(context, NetworkManager.getFran_PRODUCT_PAYMENT_URL(), new ProductPurchaseRequestList(loginName, sesId, franId, codeNo),
                NetworkManager.RequestType.FRANPRODUCTPAYMENT);
    }

    /**
     * Twelve fields go out under the keys below, in this order; every value is a String, so the
     * amount is sent as text.
     */
    public void sendProductPurchasePaymentMadeRequest(Context context, String loginName, String sesId, String franId, String codeNo,
                                                      String modeOfPayment, String billName, String ddCheque, String bankName,
                                                      String deliveryAddress, String stateName, String date, String amount) {
        Map<String, String> request = new LinkedHashMap<>();
        request.put("LoginName", loginName);
        request.put("SesId", sesId);
        request.put("FranId", franId);
        request.put("CodeNo", codeNo);
        request.put("ModeOfPayment", modeOfPayment);
        request.put("BillName", billName);
        request.put("DDChequeNo", ddCheque);
        request.put("BankName", bankName);
        request.put("DeliveryAddress", deliveryAddress);
        request.put("State", stateName);
        request.put("Date", date);
        request.put("Amount", amount);
        send(context, NetworkManager.getFran_PRODUCT_PAYMENTMADE_URL(), request, NetworkManager.RequestType.FRANPRODUCTPAYMENTMADE);
    }

    /**
     * Posts the request, its fields as the JSON keys.
     */
    private void send(Context context, String url, Object request, NetworkManager.RequestType requestType) {
        // The request goes through Gson to a string and then into a JSONObject, because
        // sendJsonObjectRequest takes a JSONObject. On a JSONException only the stack trace is
        // printed: nothing is sent and no listener callback follows, so a screen waiting on the
        // reply is not told.
        try {
            NetworkManager.getInstance().sendJsonObjectRequest(context, Request.Method.POST, url,
                    new JSONObject(mGson.toJson(request)), requestType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case takes the same two steps: parse the body into the step's class and store it, then
     * pick the callback from its Status.
     */
    @Override
    public void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType) {
        switch (requestType) {
            // ProductPurchaseActivity sends the states request from its code callback, so these
            // two replies arrive in this order.
            case PRODUCTFRANCODE:
                mProductPurchaseResponceCode = mGson.fromJson(response, ProductPurchaseResponceCode.class);
                // The method references are bound when this line runs, so a null mCodeListener
                // throws NullPointerException here, before deliver is reached; the same holds for
                // each case below.
                deliver(mProductPurchaseResponceCode, mCodeListener::onProductPurchaseCodeResponseReceived,
                        mCodeListener::onProductPurchaseCodeResponseFailed, mCodeListener::onProductPurchaseCodeSessionOutResponseReceived);
                break;
            case PRODUCTFRANSTATES:
                mProductPurchaseResponceStates = mGson.fromJson(response, ProductPurchaseResponceStates.class);
                deliver(mProductPurchaseResponceStates, mStatesListener::onProductPurchaseStatesResponseReceived,
                        mStatesListener::onProductPurchaseStatesResponseFailed, mStatesListener::onProductPurchaseStatesSessionOutResponseReceived);
                break;
            case PRODUCTFRANDISTRICT:
                mProductPurchaseResponceDistrict = mGson.fromJson(response, ProductPurchaseResponceDistrict.class);
                deliver(mProductPurchaseResponceDistrict, mDistrictListener::onProductPurchaseDistrictResponseReceived,
                        mDistrictListener::onProductPurchaseDistrictResponseFailed, mDistrictListener::onProductPurchaseDistrictSessionOutResponseReceived);
                break;
            case PRODUCTFRANNAME:
                mProductPurchaseResponceFranName = mGson.fromJson(response, ProductPurchaseResponceFranName.class);
                deliver(mProductPurchaseResponceFranName, mFranNameListener::onProductPurchaseFranNameResponseReceived,
                        mFranNameListener::onProductPurchaseFranNameResponseFailed, mFranNameListener::onProductPurchaseFranNameSessionOutResponseReceived);
                break;
            case FRANPRODUCTLIST:
                mProductPurchaseResponceList = mGson.fromJson(response, ProductPurchaseResponceList.class);
                deliver(mProductPurchaseResponceList, mListListener::onProductPurchaseListResponseReceived,
                        mListListener::onProductPurchaseListResponseFailed, mListListener::onProductPurchaseListSessionOutResponseReceived);
                break;
            case FRANPRODUCTCHECKOUT:
                mProductPurchaseResponceCheckout = mGson.fromJson(response, ProductPurchaseResponceCheckout.class);
                deliver(mProductPurchaseResponceCheckout, mCheckoutListener::onProductPurchaseCheckoutResponseReceived,
                        mCheckoutListener::onProductPurchaseCheckoutResponseFailed, mCheckoutListener::onProductPurchaseCheckoutSessionOutResponseReceived);
                break;
            case FRANPRODUCTPAYMENT:
                mProductPurchaseResponcePayment = mGson.fromJson(response, ProductPurchaseResponcePayment.class);
                deliver(mProductPurchaseResponcePayment, mPaymentListener::onProductPurchasePaymentResponseReceived,
                        mPaymentListener::onProductPurchasePaymentResponseFailed, mPaymentListener::onProductPurchasePaymentSessionOutResponseReceived);
                break;
            case FRANPRODUCTPAYMENTMADE:
                mProductPurchaseResponcePaymentMade = mGson.fromJson(response, ProductPurchaseResponcePaymentMade.class);
                deliver(mProductPurchaseResponcePaymentMade, mPaymentMadeListener::onProductPurchasePaymentMadeResponseReceived,
                        mPaymentMadeListener::onProductPurchasePaymentMadeResponseFailed, mPaymentMadeListener::onProductPurchasePaymentMadeSessionOutResponseReceived);
                break;
            default:
                break;
        }
    }

    /**
     * Success is tested first, then SessionOut; anything else runs failed, including a null Status
     * when the key is absent. For example, {"Status":"SessionOut"} runs sessionOut and
     * {"Reason":"x"} runs failed.
     */
    private void deliver(ProductPurchaseResponce response, Runnable received, Runnable failed, Runnable sessionOut) {
        if (SUCCESS.equals(response.getStatus())) {
            received.run();
        } else if (SESSION_OUT.equals(response.getStatus())) {
            sessionOut.run();
        } else {
            failed.run();
        }
    }

    /**
     * A network failure brings no body, so each case swaps in an empty reply before the
     * Errorresponse callback. A screen reading the getter then sees null fields rather than the
     * previous reply.
     */
    @Override
    public void onNetworkResponseFailed(NetworkManager.RequestType requestType) {
        switch (requestType) {
            case PRODUCTFRANCODE:
                mProductPurchaseResponceCode = new ProductPurchaseResponceCode();
                // Listeners here are called directly, so a null listener field throws
                // NullPointerException, as in the reply path.
                mCodeListener.onProductPurchaseCodeErrorresponse();
                break;
            case PRODUCTFRANSTATES:
                mProductPurchaseResponceStates = new ProductPurchaseResponceStates();
                mStatesListener.onProductPurchaseStatesErrorresponse();
                break;
            case PRODUCTFRANDISTRICT:
                mProductPurchaseResponceDistrict = new ProductPurchaseResponceDistrict();
                mDistrictListener.onProductPurchaseDistrictErrorresponse();
                break;
            case PRODUCTFRANNAME:
                mProductPurchaseResponceFranName = new ProductPurchaseResponceFranName();
                mFranNameListener.onProductPurchaseFranNameErrorresponse();
                break;
            case FRANPRODUCTLIST:
                mProductPurchaseResponceList = new ProductPurchaseResponceList();
                mListListener.onProductPurchaseListErrorresponse();
                break;
            case FRANPRODUCTCHECKOUT:
                mProductPurchaseResponceCheckout = new ProductPurchaseResponceCheckout();
                mCheckoutListener.onProductPurchaseCheckoutErrorresponse();
                break;
            case FRANPRODUCTPAYMENT:
                // Gson fills the private Reason field from this literal, as the class has no
                // setter; Status and the States list stay null.
                mProductPurchaseResponcePayment = mGson.fromJson("{\"Reason\":\"please try later\"}", ProductPurchaseResponcePayment.class);
                mPaymentListener.onProductPurchasePaymentErrorresponse();
                break;
            case FRANPRODUCTPAYMENTMADE:
                mProductPurchaseResponcePaymentMade = new ProductPurchaseResponcePaymentMade();
                mPaymentMadeListener.onProductPurchasePaymentMadeErrorresponse();
                break;
            default:
                break;
        }
    }

    /**
     * Each getter returns the stored object itself. Changes a screen makes to it, such as
     * setProd_Ordered_Qty on the list reply's products, are seen by every later reader until the
     * next reply of that step replaces it.
     */
    public ProductPurchaseResponceCode getmProductPurchaseResponceCode() {
        return mProductPurchaseResponceCode;
    }

    public ProductPurchaseResponceStates getmProductPurchaseResponceStates() {
        return mProductPurchaseResponceStates;
    }

    public ProductPurchaseResponceDistrict getmProductPurchaseResponceDistrict() {
        return mProductPurchaseResponceDistrict;
    }

    public ProductPurchaseResponceFranName getmProductPurchaseResponceFranName() {
        return mProductPurchaseResponceFranName;
    }

    /**
     * KitDetailsActivity reads this getter and indexes getProductDetails() by position.
     */
    public ProductPurchaseResponceList getmProductPurchaseResponceList() {
        return mProductPurchaseResponceList;
    }

    public ProductPurchaseResponceCheckout getmProductPurchaseResponceCheckout() {
        return mProductPurchaseResponceCheckout;
    }

    public ProductPurchaseResponcePayment getmProductPurchaseResponcePayment() {
        return mProductPurchaseResponcePayment;
    }

    public ProductPurchaseResponcePaymentMade getmProductPurchaseResponcePaymentMade() {
        return mProductPurchaseResponcePaymentMade;
    }
}
