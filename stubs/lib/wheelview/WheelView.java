/*
 * Stand-in for the wheel widget library (no served package has it): a column of items with the
 * current one in the middle, followed by its label. A vertical drag moves the current item by one
 * for each row height dragged.
 */
package lib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final int rowHeight;
    private WheelAdapter adapter;
    private String label = "";
    private int current;
    private float lastY;
    private float dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        rowHeight = (int) (36 * density);
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the items; the current index stays, within the new count. */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        current = Math.max(0, Math.min(current, adapter.getItemsCount() - 1));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    /** The current item's index. */
    public int getCurrentItem() {
        return current;
    }

    /** Goes back to the first item. */
    public void resetCurrentItem() {
        setCurrent(0);
    }

    private void setCurrent(int index) {
        int old = current;
        current = index;
        invalidate();
        if (old != index) {
            for (OnWheelChangedListener listener : listeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // dragging up brings the following items to the middle
                dragged += lastY - event.getY();
                lastY = event.getY();
                int count = adapter == null ? 0 : adapter.getItemsCount();
                int index = current;
                while (dragged >= rowHeight && index < count - 1) {
                    dragged -= rowHeight;
                    index++;
                }
                while (dragged <= -rowHeight && index > 0) {
                    dragged += rowHeight;
                    index--;
                }
                setCurrent(index);
                return true;
            // Release only clears the leftover offset, with no fling or settling scroll. The
            // android-wheel WheelView keeps scrolling after a fast swipe and then settles on the
            // nearest item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float middle = getHeight() / 2f;
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRect(0, middle - rowHeight / 2f, getWidth(), middle + rowHeight / 2f, paint);
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2; row++) {
            int index = current + row;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            String text = adapter.getItem(index) + (row == 0 ? label : "");
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, middle + row * rowHeight - dragged % rowHeight - baseline, paint);
        }
    }
}
