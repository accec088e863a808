/*
 * Checks the order list and order detail screens against two bookings made through InsuranceApi
 * before each test. bookTwoProducts signs up and submits bookings for products 1 and 5 through
 * call, and the assertions expect them back as ids 1 and 2 in that order. The list test reaches
 * the screen through menu entry 1 of MainActivity. The detail test starts OrderDetailActivity
 * directly, with the id and name extras the list passes on a tap.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talveria.net.InsuranceApi;
import com.talveria.ui.MainActivity;
import com.talveria.ui.OrderDetailActivity;
import com.talveria.ui.ProductDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyOrderTest extends AppTestCase {

    @Before
    public void bookTwoProducts() {
        signUp("13600000001", "secret1");
        // Each pair is the product id, then its name; the order of the array decides the order of
        // the bookings.
        for (String[] product : new String[][] {{"1", "安心终身寿险"}, {"5", "畅游意外保险"}}) {
            AppTestCase.<String>call(callback -> InsuranceApi.getInstance().submitBooking("赵六", "1",
                    "13600000001", "z@example.com", "1980-01-01", "广东省，深圳市", product[0], product[1], callback));
        }
    }

    @Test
    public void bothBookingsAreListedAndATapOpensTheDetail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // Waits until the list view exists and has an adapter, as neither is there at once after
        // the menu click.
        await(() -> activity.findViewById(R.id.lv_my_order) != null
                && ((ListView) activity.findViewById(R.id.lv_my_order)).getAdapter() != null);
        ListView list = (ListView) activity.findViewById(R.id.lv_my_order);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("畅游意外保险", text(row, R.id.tv_pname));
        // A new booking is expected to show as awaiting confirmation, with no appointment date
        // yet.
        assertEquals("待确认", text(row, R.id.tv_state));
        assertEquals("暂无", text(row, R.id.tv_date));
        assertEquals("广东省，深圳市", text(row, R.id.tv_address));

        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry the booking's id: row 1 is the second booking, so id 2.
        assertEquals("2", detail.getStringExtra("id"));
        assertEquals("畅游意外保险", detail.getStringExtra("name"));
    }

    @Test
    public void detailShowsTheBookingOpensTheProductAndHasNoProspectusYet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("id", "1").putExtra("name", "安心终身寿险");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Waiting on the status text keeps the assertions from running before the booking has
        // loaded.
        await(() -> !text(screen, R.id.tv_status).isEmpty());
        assertEquals("预约-安心终身寿险", text(screen, R.id.tv_title));
        assertEquals("待确认", text(screen, R.id.tv_status));
        assertEquals("广东省，深圳市", text(screen, R.id.tv_address));
        assertEquals("暂无", text(screen, R.id.tv_time_detail));
        assertEquals("预约详细地址 - 暂无", text(screen, R.id.tv_address_detail));
        // The run of spaces in the expected advisor text has to match the label exactly.
        assertEquals("预约顾问         - 暂无", text(screen, R.id.tv_advisor_detail));
        assertEquals("一份保障，守护一生", text(screen, R.id.tvTitle));

        // Tapping the product block starts ProductDetailsActivity with id 1 and the booked
        // product's name.
        activity.findViewById(R.id.ll_product).performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("id"));
        assertEquals("安心终身寿险", product.getStringExtra("name"));

        activity.findViewById(R.id.tv_download_direction).performClick();
        // A pending booking has no prospectus yet, so the download link only shows a toast.
        awaitToast("还没有生成计划书");
    }
}
