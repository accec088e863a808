package com.talveria;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.talveria.ui.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductDetailTest extends AppTestCase {

    static ProductDetailsActivity openDetail(String id, String name, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("position", position);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent)
                .setup().get();
        await(() -> !text(activity.getWindow().getDecorView(), R.id.tv_sundry).isEmpty());
        return activity;
    }

    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void detailShowsFieldsWithLineBreaksAndBulletsUnderTheRowColour() {
        ProductDetailsActivity activity = openDetail("4", "乐享储蓄计划", 3);
        View screen = activity.getWindow().getDecorView();
        assertEquals("乐享储蓄计划", text(screen, R.id.tv_title));
        assertEquals("投保年龄：18至70周岁", text(screen, R.id.tv_sundry));
        assertEquals("▪  复利增值\n▪  可部分领取\n▪  可指定受益人", text(screen, R.id.tv_feature));
        assertEquals("*  非保证收益随投资表现变化\n*  过往表现不代表将来", text(screen, R.id.tv_profit_description));
        assertEquals("130%", text(screen, R.id.tv_profit_value_01));
        assertEquals("第30年价值", text(screen, R.id.tv_profit_name_03));
        assertEquals(Color.parseColor("#D7AE6C"), colour(screen.findViewById(R.id.ll_top)));
        assertEquals(Color.parseColor("#D7AE6C"), colour(screen.findViewById(R.id.layout_action_bar)));
    }
}
