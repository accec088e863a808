/*
 * Walks OrderActivity from an empty profile to a placed booking. The five flags in FLAGS show
 * while the name, email, birth date, place and sex are unset. Each field set through its dialog or
 * popup hides one, so the count falls from 5 to 0. A submit while any flag shows must store
 * nothing, which the test checks by loading the order list. Once all are set, the booking is
 * stored under the product named in the intent extras.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talveria.model.Order;
import com.talveria.net.AccountController;
import com.talveria.net.InsuranceApi;
import com.talveria.ui.OrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class OrderTest extends AppTestCase {

    private static final int[] FLAGS = {R.id.tv_name_err, R.id.tv_email_err, R.id.tv_birth_date_err,
            R.id.tv_place_err, R.id.tv_sex_err};

    /**
     * Counts the flags now visible; the test waits on this number after each edit.
     */
    private static int shownFlags(OrderActivity activity) {
        int shown = 0;
        for (int flag : FLAGS) {
            shown += activity.findViewById(flag).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /**
     * Clicks a row and returns the content of the latest popup window, which that click is
     * expected to have opened.
     */
    private static View popup(OrderActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<Order> bookings() {
        return call(InsuranceApi.getInstance()::loadOrderList);
    }

    @Test
    public void missingFieldsAreFlaggedAndBookingWaitsUntilTheyAreSetHere() {
        signUp("13700000001", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("id", "3").putExtra("name", "童佳教育年金");
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        await(() -> shownFlags(activity) == 5);
        assertEquals("13700000001", text(activity.findViewById(R.id.main), R.id.tv_phone));
        activity.findViewById(R.id.tv_submit_order).performClick();
        // A server round trip between the refused submit and the check gives any request that did
        // go out time to arrive before the list is read.
        call(AccountController.getInstance()::getUserInfo);
        assertTrue(bookings().isEmpty());

        activity.findViewById(R.id.ll_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.etName)).setText("王五");
        name.findViewById(R.id.btn_makeSure).performClick();
        await(() -> shownFlags(activity) == 4);
        popup(activity, R.id.ll_sex).findViewById(R.id.btn_man).performClick();
        await(() -> shownFlags(activity) == 3);
        View date = popup(activity, R.id.ll_birth_date);
        // Dragging the year wheel moves it 90 items from where the picker starts; the date itself
        // is not checked here.
        drag(date.findViewById(R.id.wheel_year), 90);
        date.findViewById(R.id.btn_makeSure).performClick();
        await(() -> shownFlags(activity) == 2);
        // Confirming without a drag accepts the place the popup starts on, expected to become the
        // booking address asserted at the end.
        popup(activity, R.id.ll_place).findViewById(R.id.btn_makeSure).performClick();
        await(() -> shownFlags(activity) == 1);
        activity.findViewById(R.id.ll_email).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.et_email)).setText("w@example.com");
        // The code is read back from the server's record once the send has reached it, then typed
        // in.
        email.findViewById(R.id.btn_code).performClick();
        await(() -> server.mailedCode("w@example.com") != null);
        ((EditText) email.findViewById(R.id.et_code)).setText(server.mailedCode("w@example.com"));
        email.findViewById(R.id.btn_makeSure).performClick();
        await(() -> shownFlags(activity) == 0);
        assertEquals("w@example.com", text(activity.findViewById(R.id.main), R.id.tv_email));

        activity.findViewById(R.id.tv_submit_order).performClick();
        awaitToast("预约成功");
        // A successful booking closes the screen.
        assertTrue(activity.isFinishing());
        List<Order> booked = bookings();
        assertEquals(1, booked.size());
        assertEquals("童佳教育年金", booked.get(0).pname);
        assertEquals("北京市，北京市", booked.get(0).address);
    }
}
