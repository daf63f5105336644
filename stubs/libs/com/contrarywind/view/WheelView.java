// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served here): WheelView.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of the adapter's items with the current item in the middle row between two
 * divider lines. Dragging moves the items row by row, a tap on a row above or below the middle
 * selects that row; when the current item changes by touch the OnItemSelectedListener is told.
 */
public class WheelView extends View {

    private static final int ITEMS_VISIBLE = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean isLoop = true;

    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemHeight;
    private final int touchSlop;

    private float downY;
    private float lastY;
    private float offset;
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(0xFF2A2A2A);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setColor(0xFFA8A8A8);
        paintIndicator.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    /** The current item, kept inside the adapter's range (0 when there are no items). */
    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        return Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        // The size is converted as sp here, while the library's WheelView multiplies it by the
        // screen density, as dp, and ignores sizes that are not positive; the stub also derives
        // the row height from the size, 2.2 times the text size in pixels.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenterText.setTextSize(px);
        paintOuterText.setTextSize(px);
        itemHeight = px * 2.2f;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        if (adapter != null) {
            float max = 0;
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                max = Math.max(max, paintCenterText.measureText(getContentText(adapter.getItem(i))));
            }
            width += (int) Math.ceil(max);
        }
        int height = (int) (itemHeight * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintIndicator);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintIndicator);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int current = getCurrentItem();
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = current + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are drawn flat and evenly spaced here, unlike the library, which draws the
            // items bent around a curved 3D wheel.
            float y = centerY + i * itemHeight + offset;
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenterText : paintOuterText;
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getContentText(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                itemAtDown = getCurrentItem();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings the earlier items into the middle row.
                while (offset > itemHeight / 2 && moveBy(-1)) {
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && moveBy(1)) {
                    offset += itemHeight;
                }
                if ((offset > 0 && !canMove(-1)) || (offset < 0 && !canMove(1))) {
                    offset = 0;
                }
                invalidate();
                return true;
            // Releasing after a drag snaps straight to the middle row in this stub, with no fling
            // and no animation, unlike the library, which keeps scrolling by the release speed and
            // then eases onto the nearest item.
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    while (rows != 0 && moveBy(Integer.signum(rows))) {
                        rows -= Integer.signum(rows);
                    }
                }
                // falls through: the wheel settles on the row in the middle
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (getCurrentItem() != itemAtDown && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canMove(int step) {
        int next = getCurrentItem() + step;
        return isLoop || (next >= 0 && next < adapter.getItemsCount());
    }

    private boolean moveBy(int step) {
        if (!canMove(step)) {
            return false;
        }
        int count = adapter.getItemsCount();
        currentItem = ((getCurrentItem() + step) % count + count) % count;
        return true;
    }

    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }
}
