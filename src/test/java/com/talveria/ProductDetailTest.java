/*
 * Opens ProductDetailsActivity with id, name and position extras and checks what it shows and what
 * it starts. openDetail waits until the sundry text is filled, which marks that the product has
 * loaded. Share, instruction download and the two order buttons are tried while signed in. Signed
 * out, ordering starts LoginActivity instead.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.talveria.ui.LoginActivity;
import com.talveria.ui.OrderActivity;
import com.talveria.ui.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductDetailTest extends AppTestCase {

    /**
     * position is the row the product had in the list; position 3 must give the same colour as row
     * 3 of the product list.
     */
    static ProductDetailsActivity openDetail(String id, String name, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("position", position);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent)
                .setup().get();
        // tv_sundry stays empty until the product details arrive, so asserting earlier would read
        // blank fields.
        await(() -> !text(activity.getWindow().getDecorView(), R.id.tv_sundry).isEmpty());
        return activity;
    }

    private static int colour(View view) {
        // Assumes a plain ColorDrawable background; any other drawable throws a ClassCastException
        // here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void detailShowsFieldsWithLineBreaksAndBulletsUnderTheRowColour() {
        ProductDetailsActivity activity = openDetail("4", "乐享储蓄计划", 3);
        View screen = activity.getWindow().getDecorView();
        assertEquals("乐享储蓄计划", text(screen, R.id.tv_title));
        assertEquals("投保年龄：18至70周岁", text(screen, R.id.tv_sundry));
        // Features are joined with newlines, each led by a square bullet and two spaces; profit
        // notes are led by an asterisk instead.
        assertEquals("▪  复利增值\n▪  可部分领取\n▪  可指定受益人", text(screen, R.id.tv_feature));
        assertEquals("*  非保证收益随投资表现变化\n*  过往表现不代表将来", text(screen, R.id.tv_profit_description));
        assertEquals("130%", text(screen, R.id.tv_profit_value_01));
        assertEquals("第30年价值", text(screen, R.id.tv_profit_name_03));
        // The top block and the action bar both take the colour row 3 has in the product list.
        assertEquals(Color.parseColor("#D7AE6C"), colour(screen.findViewById(R.id.ll_top)));
        assertEquals(Color.parseColor("#D7AE6C"), colour(screen.findViewById(R.id.layout_action_bar)));
    }

    @Test
    public void actionsAskForSignInFirst() {
        ProductDetailsActivity activity = openDetail("2", "康健重疾保险", 1);
        activity.findViewById(R.id.tv_order).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInActionsShareOpenTheInstructionAndBook() {
        signUp("13800000010", "secret1");
        ProductDetailsActivity activity = openDetail("2", "康健重疾保险", 1);
        activity.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing is wrapped in a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT
        // extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the product name followed by its lines, joined with newlines.
        assertEquals("康健重疾保险\n无癌症病史\n无心脏病史", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.tv_download_direction).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The instruction link ends in the product id and .pdf, so id 2 gives 2.pdf.
        assertEquals("https://example.com/instructions/2.pdf", view.getDataString());

        // Both order buttons must open OrderActivity with the same id and name.
        // getNextStartedActivity takes each intent off the queue, so every pass sees only its own
        // click.
        for (int button : new int[] {R.id.tv_order, R.id.tv_order_2}) {
            activity.findViewById(button).performClick();
            Intent order = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("2", order.getStringExtra("id"));
            assertEquals("康健重疾保险", order.getStringExtra("name"));
        }
    }
}
