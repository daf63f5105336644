/*
 * A RecyclerView whose measured height can be capped through setMaxHeight. With no cap (0 or
 * less), it measures exactly as the parent's spec asks.
 */
package com.pelvatix.widght

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView : RecyclerView {
    private var mHeight = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(
        context,
        attr,
        defStyle
    )

    fun setMaxHeight(height: Int) {
        mHeight = height
        invalidate()
    }

    /**
     * With mHeight 600 the list still wraps its content but is limited to at most 600px, and the
     * parent's height spec is ignored.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec,
            if (mHeight > 0) MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.AT_MOST) else heightSpec
        )
    }
}
