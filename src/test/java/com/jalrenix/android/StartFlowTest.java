/*
 * Exercises sign-in, the home screen and the product chooser against the stub server. Only the
 * sign-in tests go through LoginActivity and the server's Login call; the chooser test writes the
 * session straight into preferences with signIn.
 */
package com.jalrenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrenix.android.ProductPurchase.ProductListActivity;
import com.jalrenix.android.ProductPurchase.ProductPurchaseActivity;
import com.jalrenix.android.Utils.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartFlowTest extends StubServerTest {

    /**
     * Always signs in as amit, so only the password decides success or failure.
     */
    private LoginActivity signInWith(String password) {
        LoginActivity activity = open(LoginActivity.class, new Intent());
        ((TextView) activity.findViewById(R.id.login_name_id)).setText("amit");
        ((TextView) activity.findViewById(R.id.login_password_id)).setText(password);
        activity.findViewById(R.id.login_button_id).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() throws Exception {
        LoginActivity activity = signInWith("amit@123");
        awaitStarted(activity, MainActivity.class);
        AppPreference appPreference = new AppPreference(activity);
        assertEquals("amit", appPreference.getUserName());
        // The session id is a random UUID from the stub, so only its presence is checked, while
        // the code number is the member's first seeded code.
        assertNotNull(appPreference.getUserSessionId());
        assertEquals("JR1001", appPreference.getCodeNoId());
        // No log line may contain the password.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("amit@123")));
    }

    @Test
    public void aWrongPasswordShowsTheReason() throws Exception {
        LoginActivity activity = signInWith("wrong");
        awaitToast("Invalid login name or password");
        // A failed login starts no screen and stores no session id.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(new AppPreference(activity).getUserSessionId());
    }

    @Test
    public void homeOpensTheChooser() throws Exception {
        MainActivity activity = open(MainActivity.class, new Intent());
        activity.findViewById(R.id.product_purchase_button_id).performClick();
        awaitStarted(activity, ProductPurchaseActivity.class);
    }

    @Test
    public void theChooserFillsEachSpinnerInTurnAndOpensTheProductList() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        ProductPurchaseActivity activity = open(ProductPurchaseActivity.class, new Intent());
        Spinner code = activity.findViewById(R.id.code_spinner_id);
        Spinner district = activity.findViewById(R.id.district_spinner_id);
        Spinner franchisee = activity.findViewById(R.id.franchisee_spinner_id);
        // The spinners fill in turn: codes and states first, then districts for the chosen state,
        // then franchisees for the chosen district. The franchisee spinner holding one entry
        // therefore shows that the whole chain has finished.
        await(() -> franchisee.getAdapter() != null && franchisee.getCount() == 1);
        assertEquals(2, code.getCount());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.state_spinner_id)).getCount());
        assertEquals(2, district.getCount());
        assertEquals("F101", ((TextView) franchisee.getSelectedView().findViewById(R.id.title_Name_row_id)).getText().toString());
        code.setSelection(1);
        district.setSelection(1);
        // Choosing the second code and district reloads the franchisee spinner, so the wait is for
        // the new name rather than for a count.
        await(() -> "Gaya Health Point".equals(((TextView) franchisee.getSelectedView().findViewById(R.id.title_row_id)).getText().toString()));
        // Idling lets the new selection settle before the button reads it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.show_products_button_id).performClick();
        Intent list = awaitStarted(activity, ProductListActivity.class);
        // The chosen franchisee's id, F102, is passed on, and the chosen code replaces the stored
        // code number.
        assertEquals("F102", list.getStringExtra("Intent_FranIdKey"));
        assertEquals("JR1002", new AppPreference(RuntimeEnvironment.getApplication()).getCodeNoId());
    }
}
