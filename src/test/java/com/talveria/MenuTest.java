/*
 * Drives the slide-out menu of MainActivity: the title bar's back button shows the menu list, and
 * each entry either opens a screen in place or, when nobody is signed in, starts LoginActivity.
 * The helpers keep an order. open makes the list visible before clicking an entry and then idles
 * the main looper. finishButton expects exactly one view in the title bar's right slot. The
 * signed-in tests call signUp before creating the activity, so their entries open screens instead
 * of the sign-in screen.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.talveria.net.AccountController;
import com.talveria.ui.LoginActivity;
import com.talveria.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class MenuTest extends AppTestCase {

    private MainActivity activity;

    /**
     * Both position and id are given as entry, so the list is clicked by index. Entry 3 is the
     * password change row, as the recycled-row check shows, and entry 5 is the about row.
     */
    private void open(int entry) {
        if (!menuShown()) {
            activity.findViewById(R.id.btn_back).performClick();
        }
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, entry, entry);
        // Idling the main looper runs whatever the click queued, so the assertions that follow see
        // its effects.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private View finishButton() {
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.layout_titleRight);
        // Fails the test if a screen left an extra button in the right slot, for example the
        // password screen's button still there after switching to feedback.
        assertEquals(1, right.getChildCount());
        return right.findViewById(R.id.tv_finish);
    }

    private boolean menuShown() {
        return activity.findViewById(R.id.list).getVisibility() == View.VISIBLE;
    }

    @Test
    public void barButtonTogglesTheMenuAndSignedOutEntriesAskForSignIn() {
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(menuShown());
        // Entries 1 to 4 each start LoginActivity while signed out; the loop clicks them in turn,
        // and open shows the menu again if an entry hid it.
        for (int entry = 1; entry <= 4; entry++) {
            open(entry);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row 0's view is handed in as convertView for row 3. The adapter must then rewrite both
        // fields of a reused view, so the content becomes empty rather than keeping row 0's text.
        View recycled = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
        assertEquals("密码修改", text(recycled, R.id.title));
        assertEquals("", text(recycled, R.id.content));
        // Entry 5 needs no sign-in. It replaces the content in place, hides the menu and removes
        // the product list.
        open(5);
        assertEquals("关于港保险", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertFalse(menuShown());
        assertNull(activity.findViewById(R.id.lv_productlist));
    }

    @Test
    public void passwordChangeWantsTwoEqualEntriesAndThenSignsInWithTheNewOne() throws Exception {
        signUp("13500000001", "secret1");
        activity = Robolectric.setupActivity(MainActivity.class);
        open(3);
        type(R.id.et_newptxt, "newpass1");
        type(R.id.et_newptxt_two, "newpass2");
        finishButton().performClick();
        awaitToast("您输入的两次密码不一致");
        type(R.id.et_newptxt_two, "newpass1");
        finishButton().performClick();
        awaitToast("密码修改成功");
        assertTrue(menuShown());

        signOut();
        AccountController accounts = AccountController.getInstance();
        // call is expected to throw an AssertionError carrying the server's error text when login
        // fails. If the old password were still accepted, refused would stay null and getMessage
        // below would throw a NullPointerException.
        AssertionError refused = null;
        try {
            AppTestCase.<String>call(callback -> accounts.login("13500000001", "secret1", callback));
        } catch (AssertionError e) {
            refused = e;
        }
        assertEquals("手机号或密码错误", refused.getMessage());
        AppTestCase.<String>call(callback -> accounts.login("13500000001", "newpass1", callback));
    }

    @Test
    public void afterThePasswordEntryTheOneFinishButtonSendsFeedback() {
        signUp("13500000002", "secret1");
        activity = Robolectric.setupActivity(MainActivity.class);
        // Opening the password entry first puts its finish button in the title bar. Opening
        // feedback must replace that button, so finishButton still finds a single child.
        open(3);
        open(4);
        type(R.id.et_email_poinion, "f@example.com");
        finishButton().performClick();
        awaitToast("请输入反馈内容");
        type(R.id.et_content_poinion, "很好用");
        finishButton().performClick();
        awaitToast("感谢您的反馈");
        assertTrue(menuShown());
        // server.feedback holds each message as the email, a colon and a space, then the content.
        assertEquals(Collections.singletonList("f@example.com: 很好用"), server.feedback());
    }
}
