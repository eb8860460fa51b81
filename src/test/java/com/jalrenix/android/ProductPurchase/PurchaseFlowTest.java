package com.jalrenix.android.ProductPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalrenix.android.R;
import com.jalrenix.android.StubServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PurchaseFlowTest extends StubServerTest {

    private ProductListActivity openList(String franId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("Intent_FranIdKey", franId);
        ProductListActivity activity = open(ProductListActivity.class, intent);
        await(() -> rows(activity) != null);
        return activity;
    }

    private static RecyclerView.Adapter<?> rows(ProductListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewList_Id)).getAdapter();
    }

    private static String text(ProductListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void press(ProductListActivity activity, int row, int control) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewList_Id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(control).performClick();
    }

    @Test
    public void listSeedsTotalsAndCartStaysWithinStock() throws Exception {
        signIn("amit", "amit@123", "JR1001");
        ProductListActivity activity = openList("F101");
        assertEquals(3, rows(activity).getItemCount());
        assertEquals("241.00", text(activity, R.id.amt_id));
        assertEquals("20", text(activity, R.id.totpv));
        assertEquals("11.0", text(activity, R.id.totbv));
        assertTrue(activity.findViewById(R.id.proceed_Button_ID).isEnabled());
        for (int i = 0; i < 3; i++) press(activity, 0, R.id.product_add_id);
        assertEquals("4", text(activity, R.id.tcartvalueid));
        assertEquals("482.00", text(activity, R.id.amt_id));
        for (int i = 0; i < 5; i++) press(activity, 0, R.id.product_remove_id);
        assertEquals("0", text(activity, R.id.tcartvalueid));
        assertEquals("0.00", text(activity, R.id.amt_id));
        assertEquals("0", text(activity, R.id.totpv));
        assertEquals("0.0", text(activity, R.id.totbv));
        assertFalse(activity.findViewById(R.id.proceed_Button_ID).isEnabled());
    }
}
