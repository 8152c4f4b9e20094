/*
 * Sizes the pager to its tallest child. Each child is measured with an unbounded height, and the
 * largest result is passed as an exact height to ViewPager's own measuring.
 */
package eu.velromex.library.widget.monthpicker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class BaseViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var measureHeightSpec = heightMeasureSpec

    var maxHeight = 0

    for (i in 0 until childCount) {
      val child = getChildAt(i)

      child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

      val childHeight = child.measuredHeight

      if (childHeight > maxHeight) {
        maxHeight = childHeight
      }
    }

    // With no children, or only zero-height ones, the parent's original height spec is kept.
    if (maxHeight != 0) {
      measureHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
    }

    super.onMeasure(widthMeasureSpec, measureHeightSpec)
  }
}
