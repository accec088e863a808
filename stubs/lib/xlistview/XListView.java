/*
 * Stand-in for the pull-to-refresh list library (no served package has it): a ListView that calls
 * its listener's onRefresh when pulled down past its top, and onLoadMore when pulled up past its
 * end, showing a hint while pulled.
 */
package lib.xlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.talveria.R;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh(XListView view);

        void onLoadMore(XListView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float threshold;
    private IXListViewListener listener;
    private float startY = -1;
    private float pulled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = 60 * density;
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    private boolean atEnd() {
        return getLastVisiblePosition() >= getCount() - 1
                && (getChildCount() == 0 || getChildAt(getChildCount() - 1).getBottom() <= getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - startY;
                pulled = (dy > 0 && atTop()) || (dy < 0 && atEnd()) ? dy : 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is called once on release and the list springs straight back. In
                // the XListView library, the header stays in its refreshing state until
                // stopRefresh or stopLoadMore is called, and the listener methods take no
                // argument.
                if (listener != null && pulled >= threshold) {
                    listener.onRefresh(this);
                } else if (listener != null && pulled <= -threshold) {
                    listener.onLoadMore(this);
                }
                pulled = 0;
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pulled == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        boolean ready = Math.abs(pulled) >= threshold;
        String hint = getResources().getString(pulled > 0
                ? (ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal)
                : (ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal));
        canvas.save();
        canvas.translate(0, pulled / 2);
        super.dispatchDraw(canvas);
        canvas.restore();
        canvas.drawText(hint, getWidth() / 2f, pulled > 0 ? pulled / 4 : getHeight() + pulled / 4, paint);
    }
}
