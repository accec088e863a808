/*
 * Checks the product list on MainActivity's first screen. It must be filled from the server, and
 * rows show a product's title, tagline and colour. A tap opens ProductDetailsActivity, and a pull
 * past the top reloads the list. openList waits until the adapter holds at least one row, since
 * the list is empty until the products arrive. The pull test fakes a touch gesture and watches the
 * adapter through a DataSetObserver.
 */
package com.talveria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.talveria.ui.MainActivity;
import com.talveria.ui.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProductListTest extends AppTestCase {

    private ListView openList(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv_productlist);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void launcherOpensOnTheProductsOfTheServer() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = openList(activity);
        assertEquals("首页", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void rowsShowNameTitleAndColourAndTapOpensDetail() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = openList(activity);
        // Row 3 is the fourth product, whose id is 4 in the extras below.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("乐享储蓄计划", text(row, R.id.tvTitle));
        assertEquals("稳健增值，灵活领取", text(row, R.id.tvContent));
        assertEquals(Color.parseColor("#D7AE6C"),
                ((ColorDrawable) row.findViewById(R.id.ll).getBackground()).getColor());

        list.performItemClick(row, 3, 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("id"));
        assertEquals("乐享储蓄计划", started.getStringExtra("name"));
        // The position extra is the row index, 3, while the id extra is 4.
        assertEquals(3, started.getIntExtra("position", -1));
    }

    @Test
    public void pullDownPastTheTopReloadsTheListWithoutRepeats() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = openList(activity);
        // A final holder, since the anonymous observer cannot assign a local variable that the
        // await lambda reads.
        AtomicBoolean reloaded = new AtomicBoolean();
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes from y 10 to 300, a pull of 290 pixels, which must pass the list's pull
        // threshold for a reload to fire.
        float[] ys = {10, 150, 300, 300};
        for (int i = 0; i < actions.length; i++) {
            // All events share one down time and are stamped 50 ms apart; x stays at 100.
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0));
        }
        await(reloaded::get);
        // The count is still 5 after the reload, so reloading replaces the rows instead of
        // appending them.
        assertEquals(5, list.getAdapter().getCount());
    }
}
