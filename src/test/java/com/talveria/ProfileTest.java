/*
 * Tests the profile screen reached through menu entry 2. Each edit of name, sex, email, birth date
 * or place must reach the server, which stored reads back through getUserInfo. The @Before method
 * runs signUp and then openProfile, so every test starts signed in on the profile. tap relies on
 * the latest popup window belonging to the row just clicked. openProfile can be called again to
 * build a fresh MainActivity that shows the saved values.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talveria.model.User;
import com.talveria.net.AccountController;
import com.talveria.ui.MainActivity;
import com.talveria.util.StreamUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

public class ProfileTest extends AppTestCase {

    /**
     * Decor view of the latest MainActivity; openProfile replaces it, so views found before a
     * reopen belong to the old activity.
     */
    private View screen;

    @Before
    public void signUpAndOpenProfile() {
        signUp("13900000001", "secret1");
        openProfile();
    }

    private void openProfile() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView menu = (ListView) activity.findViewById(R.id.list);
        menu.performItemClick(null, 2, 2);
        screen = activity.getWindow().getDecorView();
        // Waits until the signed-up phone number is shown, which marks that the profile has
        // loaded.
        await(() -> screen.findViewById(R.id.tv_phone) != null && text(screen, R.id.tv_phone).equals("13900000001"));
    }

    private static User stored() {
        return call(AccountController.getInstance()::getUserInfo);
    }

    private View tap(int row) {
        screen.findViewById(row).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void nameAndSexAreSavedAndShownWhenTheScreenOpensAgain() {
        screen.findViewById(R.id.ll_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming an empty name is refused with a toast, and the dialog stays usable for a
        // second try.
        name.findViewById(R.id.btn_makeSure).performClick();
        awaitToast("请输入您的姓名");
        ((EditText) name.findViewById(R.id.etName)).setText("李四");
        name.findViewById(R.id.btn_makeSure).performClick();
        await(() -> "李四".equals(stored().name));

        tap(R.id.ll_sex).findViewById(R.id.btn_woman).performClick();
        // Sex is stored as a code: the woman button saves 2, which the reopened screen shows as 女.
        await(() -> "2".equals(stored().sex));

        openProfile();
        assertEquals("李四", text(screen, R.id.tv_name));
        assertEquals("女", text(screen, R.id.tv_sex));
    }

    @Test
    public void emailIsSetOnlyWithTheCodeMailedToIt() {
        screen.findViewById(R.id.ll_email).performClick();
        Dialog email = ShadowDialog.getLatestDialog();
        // Asking for a code with no email typed is refused before anything is sent.
        email.findViewById(R.id.btn_code).performClick();
        awaitToast("请输入您的邮箱");

        ((EditText) email.findViewById(R.id.et_email)).setText("li@example.com");
        email.findViewById(R.id.btn_code).performClick();
        // Also waits for the code button to become unclickable, which the dialog does once a code
        // has been sent.
        await(() -> server.mailedCode("li@example.com") != null && !email.findViewById(R.id.btn_code).isClickable());
        ((EditText) email.findViewById(R.id.et_code)).setText("wrong");
        email.findViewById(R.id.btn_makeSure).performClick();
        awaitToast("验证码错误");
        // A wrong code leaves the stored email empty.
        assertEquals("", stored().email);

        ((EditText) email.findViewById(R.id.et_code)).setText(server.mailedCode("li@example.com"));
        email.findViewById(R.id.btn_makeSure).performClick();
        await(() -> !email.isShowing());
        assertEquals("li@example.com", text(screen, R.id.tv_email));
        assertEquals("li@example.com", stored().email);
        // The server drops a code once it has been used, so mailedCode gives null afterwards.
        assertNull(server.mailedCode("li@example.com"));
    }

    @Test
    public void februaryHasTwentyNineDaysIn2000ButNotIn1900() {
        View picker = tap(R.id.ll_birth_date);
        drag(picker.findViewById(R.id.wheel_month), 1);
        drag(picker.findViewById(R.id.wheel_year), 100);
        drag(picker.findViewById(R.id.wheel_day), 40);
        picker.findViewById(R.id.btn_makeSure).performClick();
        // The screen shows the date at once; the await below waits for the save to reach the
        // server.
        assertEquals("2000-02-29", text(screen, R.id.tv_bitth_date));
        await(() -> "2000-02-29".equals(stored().birth_date));

        picker = tap(R.id.ll_birth_date);
        drag(picker.findViewById(R.id.wheel_month), 1);
        drag(picker.findViewById(R.id.wheel_day), 40);
        picker.findViewById(R.id.btn_makeSure).performClick();
        // The reopened picker starts at 1900 again, not the saved 2000. 1900 is no leap year, so
        // the day drag stops at the 28th.
        await(() -> "1900-02-28".equals(stored().birth_date));
    }

    @Test
    public void regionDataCutOffByAReadErrorIsNoResult() {
        // Yields a cut-off JSON fragment, then fails on the next read. readString must pass the
        // IOException on rather than return the partial text.
        InputStream cutOff = new SequenceInputStream(new ByteArrayInputStream("[{\"name\"".getBytes()), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        assertThrows(IOException.class, () -> StreamUtils.readString(cutOff));
    }

    @Test
    public void cityWheelStartsAgainWithTheCitiesOfAnotherProvince() {
        View picker = tap(R.id.ll_place);
        // Moving the province after the city must start the city wheel again at that province's
        // first city, so the earlier city drag of 2 leaves no trace.
        drag(picker.findViewById(R.id.wheel_province), 4);
        drag(picker.findViewById(R.id.wheel_city), 2);
        drag(picker.findViewById(R.id.wheel_province), 1);
        picker.findViewById(R.id.btn_makeSure).performClick();
        // Confirming closes the place popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        await(() -> "山西省，太原市".equals(stored().address));
        assertEquals("山西省，太原市", text(screen, R.id.tv_place));
    }
}
