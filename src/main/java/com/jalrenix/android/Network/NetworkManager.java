/*
 * Centralizes the app's HTTP calls. Callers take an endpoint string from one of the getters, build
 * a JSON body, and pass both to sendJsonObjectRequest together with a RequestType tag. The request
 * is encoded, given JSON headers and a fixed timeout, then handed to the controller's Volley
 * queue. When it completes, the raw JSON text or a failure is broadcast to every
 * NetworkManagerListener registered on the single shared instance. Listeners tell replies apart
 * only by the RequestType they get back, so a component must register before sending and
 * deregister when it no longer wants responses.
 */
package com.jalrenix.android.Network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrenix.android.Utils.DhanwantariController;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Kept as a lazily created singleton so that all senders and listeners share one listener list.
 */
public class NetworkManager {
    private static final String TAG = NetworkManager.class.getSimpleName();
    /**
     * Endpoint addresses are fixed constants with no <key> tokens, so every getter below returns
     * them unchanged, whether or not it routes through replaceTokens.
     */
    private static final String FORGET_URL       = "https://services.example/App/IBD/WebServices/ForgetPass.php";
    private static final String FEEDBACK_URL     = "https://services.example/App/IBD/WebServices/NewQueryInsert.php";
    private static final String LOGOUT_URL       = "https://services.example/App/IBD/WebServices/Logout.php";
    private static final String LOGIN_URL        = "https://services.example/App/IBD/WebServices/Login.php";
    private static final String LOGIN_CHECK_URL  = "https://services.example/App/IBD/WebServices/LoggedInCheck.php";
    /**
     * Ends with '=' after a query parameter name and, unlike most endpoints, is returned by its
     * getter without passing through replaceTokens.
     */
    private static final String SHAREREFLINK_URL = "https://services.example/IBD/Ibd_Join_Now_Form_RefId_Chk.php?ju8iks=";

    private static final String NEWS_URL         = "https://services.example/App/IBD/WebServices/NewsEvents.php";
    private static final String TRAINING_URL     = "https://services.example/App/IBD/WebServices/Training.php";
    private static final String TRAINING_STATE_URL = "https://services.example/App/IBD/WebServices/TrainingState.php";
    private static final String EDIT_PROFILE_URL = "https://services.example/App/IBD/WebServices/Edited.php";
    private static final String PROFILE_URL      = "https://services.example/App/IBD/WebServices/EditPro.php";
    private static final String REPURCHASE_LIST_URL = "https://services.example/App/IBD/WebServices/RepSaleDtls.php";
    private static final String PAYMENT_STATEMENT_URL = "https://services.example/App/IBD/WebServices/PlanDtls.php";
    private static final String PAYMENT_SUM_URL  = "https://services.example/App/IBD/WebServices/Summary.php";
    private static final String PAYMENT_SUM_DETAILS_URL = "https://services.example/App/IBD/WebServices/SummaryDetails.php";
    private static final String NOTIFICATION_URL = "https://services.example/App/IBD/WebServices/Notifications.php";
    private static final String PRODUCT_DISPLAY_DETAILS_URL = "https://services.example/App/IBD/WebServices/ProductDisplay.php";
    private static final String PRODUCT_CAT_URL    = "https://services.example/App/IBD/WebServices/ProdCat.php";
    private static final String PRODUCT_SUB_CAT_URL = "https://services.example/App/IBD/WebServices/ProdSubCat.php";
    private static final String PRODUCT_DISPLAY_URL = "https://services.example/App/IBD/WebServices/Product.php";
    private static final String REPURCHASE_INVOICE_URL = "https://services.example/App/IBD/WebServices/MemVatInv.php";
    private static final String SALES_TEAM_ALL_CODE_URL = "https://services.example/App/IBD/WebServices/DurCodeRatio.php";
    private static final String SALES_TEAM_DISPLAY_URL = "https://services.example/App/IBD/WebServices/GetDurRatio.php";
    /**
     * Same address as REP_GENEALOGY_ALL_CODE_URL and Fran_CODE_URL. The three getters differ only
     * in name, and callers tell the replies apart by the RequestType they send.
     */
    private static final String GENEALOGY_ALL_CODE_URL = "https://services.example/App/IBD/WebServices/AllCode.php";

    private static final String GENEALOGY_DISPLAY_URL = "https://services.example/App/IBD/WebServices/ChainA.php";
    private static final String COMPANY_PROFILE_URL = "https://services.example/App/IBD/WebServices/Profile.php";
    private static final String FRANCHISEE_URL = "https://services.example/App/IBD/WebServices/Shops.php";
    private static final String PRODUCT_SHOWCASE_URL = "https://services.example/App/IBD/WebServices/ProductShowCase.php";
    private static final String FAQ_URL = "https://services.example/App/IBD/WebServices/FAQs.php";
    private static final String NEW_REGISTRATION_URL = "https://services.example/App/IBD/WebServices/JoinNowInsertRegistration.php";
    private static final String MY_DIRECTS_URL = "https://services.example/App/IBD/WebServices/MyDirects.php";
    private static final String REP_GENEALOGY_ALL_CODE_URL = "https://services.example/App/IBD/WebServices/AllCode.php";
    private static final String REP_GENEALOGY_DISPLAY_URL = "https://services.example/App/IBD/WebServices/RepChainA.php";
    private static final String ALL_CLUB_ID_URL = "https://services.example/App/IBD/WebServices/AllCodeRank.php";
    private static final String ALL_CLUB_ID_DETAIL_URL = "https://services.example/App/IBD/WebServices/AllCodeRank2.php";
    private static final String QRCode_URL = "https://services.example/App/IBD/WebServices/QRCode.php";
    private static final String AGREEMENT_CHECK_URL = "https://services.example/App/IBD/WebServices/Agreement.php";
    private static final String CONTACTUS_URL = "https://services.example/App/IBD/WebServices/Contact_Us.php";
    private static final String Fran_CODE_URL = "https://services.example/App/IBD/WebServices/AllCode.php";
    private static final String Fran_District_URL = "https://services.example/App/IBD/WebServices/FranDistrictShow.php";
    private static final String Fran_NAME_URL = "https://services.example/App/IBD/WebServices/FranNameShow.php";
    private static final String Fran_PRODUCT_CHECKOUT_URL = "https://services.example/App/IBD/WebServices/ProductCheckout.php";
    private static final String Fran_PRODUCT_LIST_URL = "https://services.example/App/IBD/WebServices/ProductShow.php";
    private static final String Fran_PRODUCT_PAYMENTMADE_URL = "https://services.example/App/IBD/WebServices/PaymentPurchaseMade.php";
    private static final String Fran_PRODUCT_PAYMENT_URL = "https://services.example/App/IBD/WebServices/PaymentPurchase.php";
    private static final String Fran_States_URL = "https://services.example/App/IBD/WebServices/FranStateShow.php";
    private  static  final  String GET_BANK_DETAILS_URL="https://services.example/App/IBD/WebServices/AllBankDetails.php";
     /**
      * Header name used by the getHeaders override in sendJsonObjectRequest.
      */
     private  static  final  String CONTENT_TYPE="Content-Type";
     private static final String NEW_REGISTRATION_FORM_URL="https://services.example/App/IBD/WebServices/JoinNowChkSponId.php";
    private static final String GETKYCIMAGES_URL="https://services.example/App/IBD/WebServices/GetKYCImages.php";
    private static final String UPLOADKYCIMAGES_URL="https://services.example/App/IBD/WebServices/UploadKYCImages.php";
    private  static  final String CHANGEPASSWORD_URL="https://services.example/App/IBD/WebServices/ChangePassword.php";
    private  static  final String DISPLAY_IMAGE_URL="https://services.example/App/IBD/WebServices/Self_PhotoDisplay.php";

    /**
     * Created on the first call to getInstance and never reset by this class.
     */
    private static NetworkManager mInstance = null;

    /**
     * Holds strong references, so a listener stays reachable from here until deRegisterListener
     * removes it.
     */
    private ArrayList<NetworkManagerListener> mListeners = new ArrayList<>();


    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private NetworkManager() {}

    /**
     * Creates the instance the first time it is called and returns that same object afterwards.
     */
    public static NetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkManager();
        }
        return mInstance;
    }


    /**
     * Duplicates are rejected through contains, which compares with equals, so registering twice
     * still yields one callback per response.
     */
    public void registerListener(NetworkManagerListener networkListener) {
        if(!mListeners.contains(networkListener)) {
            mListeners.add(networkListener);
        }
    }

    /**
     * Removing a listener that was never registered does nothing; ArrayList.remove simply returns
     * false.
     */
    public void deRegisterListener(NetworkManagerListener networkListener) {
        mListeners.remove(networkListener);

    }


    /**
     * Fans a reply out to every registered listener, whichever component sent the request. Each
     * listener must check requestType and ignore replies meant for others.
     */
    private void sendSuccessfulResponses(String response,RequestType requestType) {

        for(NetworkManagerListener listener : mListeners) {
            listener.onNetworkResponseReceived(response, requestType);
        }
    }

    /**
     * Failure counterpart of sendSuccessfulResponses. Listeners get only the tag, with no error
     * details.
     */
    private void sendFailedResponses(RequestType requestType) {

        for(NetworkManagerListener listener : mListeners) {
            listener.onNetworkResponseFailed(requestType);
        }
    }

    /**
     * method is one of Volley's Request.Method constants, url is encoded first, and payload
     * becomes the JSON body. requestType is carried through the callbacks so listeners can match
     * the reply. The method returns at once; the result arrives later through the listener list.
     */
    public void sendJsonObjectRequest(final Context context, int method, String url, final JSONObject payload, final RequestType requestType) {
        Log.d("TAG", "sending request "+requestType);

        // An anonymous subclass of JsonObjectRequest is created so that getHeaders can be
        // overridden at construction.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                method,
                encodeUrl(url),
                payload,
                new Response.Listener<JSONObject>() {

                    // On success the parsed JSONObject is turned back into text before the
                    // broadcast, so listeners receive a JSON string, not the object.
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG",response.toString());
                        Log.d("TAG", "onResponse");
                        sendSuccessfulResponses(response.toString(), requestType);
                    }

                },
                new Response.ErrorListener() {
                    // On any Volley error (timeout, no connection, non-2xx status or an
                    // unparseable body), the user sees a short toast built from the captured
                    // context. After that, all listeners get the failure for this tag.
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        e.printStackTrace();
                        Log.d("TAG", "onErrorResponse");
                        Toast.makeText(context," your are in network error responce",Toast.LENGTH_SHORT).show();

                        sendFailedResponses(requestType);
                    }
                }
        ) {
            // Replaces Volley's default header map with one holding only the JSON content type, so
            // any other header would have to be added here.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                headers.put(CONTENT_TYPE, APPLICATION_JSON_CHARSET_UTF_8);
                return headers;
            }
        };

        // With zero retries the backoff multiplier never applies. A request makes one attempt and
        // fails once 62500 ms (62.5 seconds) pass without a reply.
        int socketTimeout = 62500;
        // No retries on timeout
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsObjRequest.setRetryPolicy(policy);

        // Diagnostics only. The header log calls the getHeaders override above, whose body
        // declares AuthFailureError but never throws it.
        Log.d("TAG","request "+jsObjRequest);
        Log.i("TAG", "Body Content type : " + jsObjRequest.getBodyContentType());
        Log.i("TAG", "Body : " + jsObjRequest.getBody());
        try {
            Log.i("TAG", "Headers : " + jsObjRequest.getHeaders().toString());
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // Turning off caching sends each call to the network instead of reusing an earlier
        // response for the same URL.
        jsObjRequest.setShouldCache(false);

        // The controller singleton owns the queue; this class keeps no reference to the request
        // after adding it.
        DhanwantariController.getInstance().addToRequestQueue(jsObjRequest);
    }

    /**
     * Static getters like this one route through replaceTokens with no key-value pairs, so the
     * constant comes back unchanged.
     */
    public static String getFran_Product_List_URL() {
        return replaceTokens(Fran_PRODUCT_LIST_URL);
    }

    public static String getFran_Code_URL() {
        return replaceTokens(Fran_CODE_URL);
    }

    public static String getFran_Name_URL() {
        return replaceTokens(Fran_NAME_URL);
    }

    public static String getFran_District_URL() {
        return replaceTokens(Fran_District_URL);
    }

    public static String getFran_States_URL() {
        return replaceTokens(Fran_States_URL);
    }

    public static String getQRCodeUrl() {
        return replaceTokens(QRCode_URL);
    }

    /*
     *	Login request URI
     */
    public String getSessionRequest() { return replaceTokens(LOGIN_CHECK_URL);}
    /**
     * Instance getters use the same pattern but must be called through getInstance().
     */
    public String getLoginRequest() {
        return replaceTokens(LOGIN_URL);
    }
    public String getForgetRequest() {
        return replaceTokens(FORGET_URL);
    }
    public String getLogoutRequest() {
        return replaceTokens(LOGOUT_URL);
    }
    public String getFeedbackRequest() {
        return replaceTokens(FEEDBACK_URL);
    }
    public String getTrainingRequest() {
        return replaceTokens(TRAINING_URL);
    }
    public String getTrainingStateRequest() {return replaceTokens(TRAINING_STATE_URL);}
    public String getNotificationRequest() {
        return replaceTokens(NOTIFICATION_URL);
    }
    public String getNewsRequest() {
        return replaceTokens(NEWS_URL);
    }
    public String getPayStatementRequest() {
        return replaceTokens(PAYMENT_STATEMENT_URL);
    }
    public String getPaymentSumRequest() {
        return replaceTokens(PAYMENT_SUM_URL);
    }
    public String getPaymentSumDetailRequest() {
        return replaceTokens(PAYMENT_SUM_DETAILS_URL);
    }

    public String getProductCatRequest() {
        return replaceTokens(PRODUCT_CAT_URL);
    }

    public String getProductSubCatRequest() {
        return replaceTokens(PRODUCT_SUB_CAT_URL);
    }

    public String getProductRequest() {
        return replaceTokens(PRODUCT_DISPLAY_URL);
    }

    public String getProductDetailRequest() {
        return replaceTokens(PRODUCT_DISPLAY_DETAILS_URL);
    }

    public String getCompanyRequest() {
        return replaceTokens(COMPANY_PROFILE_URL);
    }
    public String getFAQRequest() {
        return replaceTokens(FAQ_URL);
    }

    public String getFranchiseeRequest() {
        return replaceTokens(FRANCHISEE_URL);
    }

    public String getProductShowcaseRequest() {
        return replaceTokens(PRODUCT_SHOWCASE_URL);
    }

    public String getGenologyRequest() {
        return replaceTokens(GENEALOGY_ALL_CODE_URL);
    }
    public String getGenologyDisplayRequest() {
        return replaceTokens(GENEALOGY_DISPLAY_URL);
    }

    public String getSalesRequest() {
        return replaceTokens(SALES_TEAM_ALL_CODE_URL);
    }

    public String getSalesDetailRequest() {
        return replaceTokens(SALES_TEAM_DISPLAY_URL);
    }

    public String getRepurchaseRequest() {
        return replaceTokens(REPURCHASE_LIST_URL);
    }
    public String getInoviceRequest() {
        return replaceTokens(REPURCHASE_INVOICE_URL);
    }

    public String getRegistrationRequest() {
        return replaceTokens(NEW_REGISTRATION_URL);
    }

    public String getProfileRequest() {
        return replaceTokens(PROFILE_URL);
    }
    public String getProfileEditRequest() {
        return replaceTokens(EDIT_PROFILE_URL);
    }

    public String getMyDirectsUrl() {
        return replaceTokens(MY_DIRECTS_URL);
    }
    public String getRepGenealogyAllCodeUrl() {
        return replaceTokens(REP_GENEALOGY_ALL_CODE_URL);
    }
    public String getRepGenealogyDisplayUrl() {
        return replaceTokens(REP_GENEALOGY_DISPLAY_URL);
    }
    public String getAllClubIdUrl() {
        return replaceTokens(ALL_CLUB_ID_URL);
    }
    public String getAllClubIdDetailUrl() {
        return replaceTokens(ALL_CLUB_ID_DETAIL_URL);
    }

    public String getAllContactdetails() {
        return replaceTokens(CONTACTUS_URL);
    }

    /**
     * Utility method to replace tokens in the URL. Any tokens you give it will
     * be replaced, keys are surrounded by <>. Warning: Not fast, use sparingly.
     *
     * @param url
     *            The URL.
     * @param keyValue
     *            The key value pairs, alternate between key and value.
     * @return The url with substitutions made.
     */
    private static String replaceTokens(String url, String... keyValue) {
        // Builds the lookup map from consecutive arguments; with keyValue empty the loop body
        // never runs and the map stays empty. Example: ("id", "7") has length 2, so only i = 0
        // runs and maps id to 7.
        HashMap<String, String> hashMap = new HashMap<>();
        for (int i = 0; i < keyValue.length - 1; i++)
            hashMap.put(keyValue[i], keyValue[i + 1]);
        // Example: for "a/<id>/b" the matcher finds "<id>" with group 1 "id". appendReplacement
        // copies "a/" plus an empty replacement, then "7" is appended, and appendTail adds "/b",
        // giving "a/7/b".
        Matcher matcher = mPattern.matcher(url);
        StringBuffer buffer = new StringBuffer();
        // Visits each <...> match in order. The reluctant .+? in mPattern stops at the first '>',
        // so "<a><b>" yields keys a and b rather than one key.
        while (matcher.find()) {
            String key = matcher.group(1);
            String found = hashMap.get(key);
            // A key with no value is left alone. appendReplacement is skipped, so the append
            // position does not move and the next appendReplacement or appendTail copies the
            // literal <key>.
            if (found != null) {
                // Passing an empty replacement and appending the value separately stops any $ or
                // backslash in the value from being read as a group reference or escape.
                matcher.appendReplacement(buffer, "");
                buffer.append(found);
            }
        }
        // Copies whatever follows the last replaced token. When nothing was replaced this is the
        // whole input, which is why every getter here returns its constant unchanged.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Used in replaceTokens
     */
    private static final Pattern mPattern = Pattern.compile("<(.+?)>");

    /**
     * Value sent under CONTENT_TYPE in every request's headers.
     */
    private static final String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8";
    private static final String APPLICATION_JSON = "application/json";

    /**
     * Splits the address with java.net.URL and rebuilds it with the seven-argument URI
     * constructor, which percent-encodes characters not allowed in each component. For example, a
     * space in the path becomes %20, and the -1 that getPort returns when no port is given leaves
     * the port undefined.
     */
    private String encodeUrl(String url) {
        // Rebuild through java.net.URI so that illegal characters get encoded
        java.net.URI uri = null;
        try {
            URL urlObj = new URL(url);
            uri = new java.net.URI(urlObj.getProtocol(),
                    urlObj.getUserInfo(), urlObj.getHost(),
                    urlObj.getPort(), urlObj.getPath(),
                    urlObj.getQuery(), urlObj.getRef());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return uri.toString();
    }

    /**
     * These static getters return the constant directly, without replaceTokens. The result is the
     * same, since the constants hold no tokens.
     */
    public static String getSharereflinkUrl() {
        return SHAREREFLINK_URL;
    }

    public static String getAgreementCheckUrl() {
        return AGREEMENT_CHECK_URL;
    }
    public  static  String getFran_PRODUCT_CHECKOUT_URL(){
        return Fran_PRODUCT_CHECKOUT_URL;
    }
    public static String getFran_PRODUCT_PAYMENT_URL(){ return Fran_PRODUCT_PAYMENT_URL;}
    public static String getFran_PRODUCT_PAYMENTMADE_URL(){ return Fran_PRODUCT_PAYMENTMADE_URL;}
    public static String getGetBankDetailsUrl(){return GET_BANK_DETAILS_URL;}
   public static  String getNewRegistrationFormUrl(){return NEW_REGISTRATION_FORM_URL;}
    public static String getGetkycimagesUrl(){return GETKYCIMAGES_URL;}
    public static  String getUploadkycimagesUrl(){return UPLOADKYCIMAGES_URL;}
    public static  String getChangepasswordUrl(){return  CHANGEPASSWORD_URL;}
    public static String getDisplayImageUrl(){return  DISPLAY_IMAGE_URL;}




    /**
     * Tag passed into sendJsonObjectRequest and handed back unchanged to the listener callbacks.
     * It does not choose the URL, so the caller must pair each tag with the matching getter
     * itself.
     */
    public enum RequestType {
        DRAWERIMAGE,
        AGREEMENT,
        LOGIN,
        FORGOT_PASSWORD,
        COMPANY_PROFILE,
        FEEDBACK,
        LOGOUT,
        SESSION,
        NEWS,
        NOTIFICATION,
        PAMOSA_FEEDBACK,
        TRAININGSTATE,
        TRAINING,
        REGISTER,
        PRODUCTCAT,
        FRANCHISEE,
        PRODUCTSUBCAT,
        PRODUCT,
        PRODUCTDETAIL,
        GENOLOGY,
        GENOLOGYDISPLAY,
        PROFILE,
        PROFILEEDIT,
        SALES,
        SALESDETAIL,
        PAYMENTSUM,
        PAYMENT_SUMMARY,
        PAYMENTSUMDETAIL,
        REPURCHASE,
        PAYSTATEMENT,
        INOVICE,
        PRODUCT_SHOWCASE,
        FAQ,
        MY_DIRECTS,
        REP_GENE_ALL_CODE,
        REP_GENE_DISPLAY,
        REP_GENE_CODE_DETAILS,
        ALL_CLUB_ID,
        ALL_CLUB_ID_LIST,
        QRCode,
        PRODUCTFRANSTATES,
        PRODUCTFRANDISTRICT,
        PRODUCTFRANNAME,
        PRODUCTIBDCODENO,
        ALL_CLUB_ID_DETAILS,
        PRODUCTFRANCODE,
        FRANPRODUCTCHECKOUT,
        FRANPRODUCTPAYMENT,
        FRANPRODUCTLIST,
        REGISTERFORM,
        IFSCCODES,
        CONTACT,
        GETKYCIMAGES,
        UPLOADKYCIMAGES,
        CHANGEPASSWORD,
        FRANPRODUCTPAYMENTMADE
    }
}
