/*
 * Drives the product list, details and payment screens against the stub server, using
 * StubServerTest's helpers: signIn writes a session for a seeded member, open builds each screen,
 * and await runs the main looper until Volley's reply shows. The private helpers find the list's
 * adapter, search view and row controls. Most tests first wait in openList or openPayment so the
 * server's reply is on screen before they act. The expected totals and messages follow from the
 * seeded members, franchisees and carts.
 */
package com.jalrenix.android.ProductPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrenix.android.LoginActivity;
import com.jalrenix.android.MainActivity;
import com.jalrenix.android.R;
import com.jalrenix.android.StubServerTest;
import com.jalrenix.android.Utils.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PurchaseFlowTest extends StubServerTest {

    /**
     * Returns only after the list reply has set the RecyclerView's adapter, so later presses and
     * text checks see loaded rows; await fails the test after about five seconds otherwise.
     */
    private ProductListActivity openList(String franId) throws InterruptedException {
        ProductListActivity activity = open(ProductListActivity.class, listIntent(franId));
        await(() -> rows(activity) != null);
        return activity;
    }

    private static Intent listIntent(String franId) {
        return new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("Intent_FranIdKey", franId);
    }

    /**
     * Stays null until the list reply arrives, which openList uses as its signal.
     */
    private static RecyclerView.Adapter<?> rows(ProductListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewList_Id)).getAdapter();
    }

    private static String text(ProductListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SearchView search(ProductListActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's menu_items entry, not a view in the
        // layout.
        return (SearchView) toolbar.getMenu().findItem(R.id.menu_items).getActionView();
    }

    private static void press(ProductListActivity activity, int row, int control) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewList_Id);
        // Measuring and laying the list out in a 480 by 2000 box makes the RecyclerView bind view
        // holders, so findViewHolderForAdapterPosition does not return null for a row that exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(control).performClick();
    }

    @Test
    public void listSeedsTotalsAndCartStaysWithinStock() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        ProductListActivity activity = openList("F101");
        assertEquals(3, rows(activity).getItemCount());
        // The totals start from the Prod_Ordered_Qty values the server sends, which come from the
        // member's saved cart for F101, not from zero.
        assertEquals("241.00", text(activity, R.id.amt_id));
        assertEquals("20", text(activity, R.id.totpv));
        assertEquals("11.0", text(activity, R.id.totbv));
        assertTrue(activity.findViewById(R.id.proceed_Button_ID).isEnabled());
        for (int i = 0; i < 3; i++) press(activity, 0, R.id.product_add_id);
        assertEquals("4", text(activity, R.id.tcartvalueid));
        assertEquals("482.00", text(activity, R.id.amt_id));
        // Five removals against a count of four check that the count stops at zero instead of
        // going negative, and that an empty cart disables proceed.
        for (int i = 0; i < 5; i++) press(activity, 0, R.id.product_remove_id);
        assertEquals("0", text(activity, R.id.tcartvalueid));
        assertEquals("0.00", text(activity, R.id.amt_id));
        assertEquals("0", text(activity, R.id.totpv));
        assertEquals("0.0", text(activity, R.id.totbv));
        assertFalse(activity.findViewById(R.id.proceed_Button_ID).isEnabled());
    }

    @Test
    public void searchFiltersRowsAndDetailsShowTheChosenProduct() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        ProductListActivity activity = openList("F101");
        // With submit false the filter runs as the text changes, and SOAP in capitals still finds
        // Neem Soap.
        search(activity).setQuery("SOAP", false);
        assertEquals(1, rows(activity).getItemCount());
        // Filtering changes only the shown rows; mAdapterData keeps all three products.
        assertEquals(3, activity.mAdapterData.size());
        press(activity, 0, R.id.product_details_id);
        Intent details = awaitStarted(activity, KitDetailsActivity.class);
        // kitposition is 2, the product's index in the full list, not 0, its row in the filtered
        // one; the details screen then shows that product.
        assertEquals(2, details.getIntExtra("kitposition", -1));
        KitDetailsActivity kit = open(KitDetailsActivity.class, details);
        assertEquals("Neem Soap", ((TextView) kit.findViewById(R.id.kit_name_id)).getText().toString());
        assertEquals("PV: 2", ((TextView) kit.findViewById(R.id.kit_pv_id)).getText().toString());
    }

    @Test
    public void typingBeforeTheListArrivesKeepsTheScreen() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        // A socket that binds but never answers keeps the list request pending, so the search runs
        // while the adapter is still unset.
        try (ServerSocket silent = new ServerSocket(0)) {
            // DhanwantariController reads this property only when it first builds its request
            // queue, which happens with the list request below, because signIn above calls the
            // stub directly.
            System.setProperty("services.url", "http://127.0.0.1:" + silent.getLocalPort());
            ProductListActivity activity = open(ProductListActivity.class, listIntent("F101"));
            search(activity).setQuery("SOAP", false);
            // Searching with no rows yet must not close the screen.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void checkoutOpensPaymentAndARefusalKeepsTheCart() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        ProductListActivity activity = openList("F101");
        press(activity, 1, R.id.product_add_id);
        activity.findViewById(R.id.proceed_Button_ID).performClick();
        Intent payment = awaitStarted(activity, PaymentPurchaseActivity.class);
        assertEquals("F101", payment.getStringExtra("Intent_FranIdKey"));

        // The second member's seeded cart for F102 asks for more than the stock, so
        // ProductCheckout refuses with a message built from Prod_Stock and Product_Name.
        signIn("neha", "neha@123", "JR2001");
        ProductListActivity refused = openList("F102");
        refused.findViewById(R.id.proceed_Button_ID).performClick();
        awaitToast("Only 3 Tulsi Drops in stock");
        assertFalse(refused.isFinishing());
        // After a refusal the first row keeps its ordered 5 and proceed stays enabled, so the
        // member can lower the count and try again.
        assertEquals(5, refused.mAdapterData.get(0).getProd_Ordered_Qty());
        assertTrue(refused.findViewById(R.id.proceed_Button_ID).isEnabled());
    }

    /**
     * Waits until the payment reply has filled the total, so fields and spinners hold server
     * values before a test acts.
     */
    private PaymentPurchaseActivity openPayment() throws InterruptedException {
        signIn("amit", "amit@123", "JR1001");
        PaymentPurchaseActivity activity = open(PaymentPurchaseActivity.class, paymentIntent());
        await(() -> ((TextView) activity.findViewById(R.id.Total_amt_id)).length() > 0);
        return activity;
    }

    private static Intent paymentIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PaymentPurchaseActivity.class).putExtra("Intent_FranIdKey", "F101");
    }

    @Test
    public void refusedListOrPaymentDetailsShowTheReasonAndClose() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        // F999 is not a seeded franchisee, so ProductShow answers Failed with No such franchisee
        // and the list closes.
        ProductListActivity list = open(ProductListActivity.class, listIntent("F999"));
        awaitToast("No such franchisee");
        assertTrue(list.isFinishing());
        signIn("neha", "neha@123", "JR2001");
        // neha has no saved cart for F101, so PaymentPurchase answers Your cart is empty and the
        // payment screen closes.
        PaymentPurchaseActivity payment = open(PaymentPurchaseActivity.class, paymentIntent());
        awaitToast("Your cart is empty");
        assertTrue(payment.isFinishing());
    }

    @Test
    public void paymentDetailsFillTheScreenAndThePickerWritesTheDate() throws Exception {
        PaymentPurchaseActivity activity = openPayment();
        assertEquals("241.00", ((TextView) activity.findViewById(R.id.Total_amt_id)).getText().toString());
        assertEquals("Amit Verma", ((TextView) activity.findViewById(R.id.Edt_Bill_Name_id)).getText().toString());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.State_spinner_id)).getAdapter().getCount());
        TextView date = activity.findViewById(R.id.date_Id);
        // The date field starts as today's date in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), date.getText().toString());
        activity.findViewById(R.id.imgCalender).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 2 is March and the field reads
        // 05/03/2026.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/2026", date.getText().toString());
    }

    @Test
    public void paymentRefusesThePlaceholderModeAnEmptyBillNameAndAShortDate() throws Exception {
        PaymentPurchaseActivity activity = openPayment();
        // Position 0 of the payment mode spinner is the placeholder, so this first press is
        // refused.
        activity.findViewById(R.id.Make_Payment_id).performClick();
        assertEquals("Please Select Mode of Payment First", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.mode_of_Payment_spinner_id)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.Edt_Bill_Name_id)).setText("  ");
        activity.findViewById(R.id.Make_Payment_id).performClick();
        assertEquals("Enter Something in Bill Name", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.Edt_Bill_Name_id)).setText("Amit Verma");
        ((TextView) activity.findViewById(R.id.date_Id)).setText("5/3/2026");
        activity.findViewById(R.id.Make_Payment_id).performClick();
        assertEquals("Please Select the Date", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.Make_Payment_id).isEnabled());
        // None of the refused presses reaches the server, so no payment is recorded.
        assertTrue(stub.getPayments().isEmpty());
    }

    @Test
    public void aPaymentIsRecordedAndHomeOpens() throws Exception {
        PaymentPurchaseActivity activity = openPayment();
        ((Spinner) activity.findViewById(R.id.mode_of_Payment_spinner_id)).setSelection(1);
        ((TextView) activity.findViewById(R.id.date_Id)).setText("05/03/2026");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.Make_Payment_id).performClick();
        awaitStarted(activity, MainActivity.class);
        // The toast is the server's reason text, whose amount is the sum of Sales_Cost times
        // count, given to two places.
        assertEquals("Payment of Rs. 241.00 recorded", ShadowToast.getTextOfLatestToast());
        JsonObject payment = stub.getPayments().get(0).getAsJsonObject();
        // The screen holds 05/03/2026 day first, while the server receives 03/05/2026 month first,
        // so the app reorders the date when it sends it.
        assertEquals("03/05/2026", payment.get("Date").getAsString());
        assertEquals("Cash", payment.get("ModeOfPayment").getAsString());
        // Bihar is the state spinner's first entry, which the test leaves selected.
        assertEquals("Bihar", payment.get("State").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownSessionLeadsToSignIn() throws Exception {
        // The stub never issued this session id, so every call made with it gets a SessionOut
        // reply and both screens send the member to LoginActivity.
        new AppPreference(RuntimeEnvironment.getApplication()).setUserSessionId("expired");
        awaitStarted(open(ProductListActivity.class, listIntent("F101")), LoginActivity.class);
        awaitStarted(open(ProductPurchaseActivity.class, new Intent()), LoginActivity.class);
    }

    @Test
    public void anUnreachableServerRunsTheErrorPath() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        // With the stub stopped, requests fail to connect, so Volley's error path runs.
        stub.stop();
        ProductListActivity activity = open(ProductListActivity.class, listIntent("F101"));
        awaitToast("please try later");
        // The list closes on that error, while the payment screen shows the same toast and stays
        // open.
        assertTrue(activity.isFinishing());
        // Clearing the toast record keeps the second awaitToast from passing on the first toast.
        ShadowToast.reset();
        PaymentPurchaseActivity payment = open(PaymentPurchaseActivity.class, listIntent("F101"));
        awaitToast("please try later");
        assertFalse(payment.isFinishing());
    }
}
