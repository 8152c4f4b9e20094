/*
 * Shows the adapter's months in a pager that moves only through the left and right arrow buttons,
 * starting on the newest month. Each page selection reports that month's start and end seconds to
 * the registered MonthSelectedListener and hides any arrow with no page beyond it.
 * getSelectedMonthInterval reads the same values for the current page on demand.
 */
package eu.velromex.library.widget.monthpicker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import eu.velromex.library.R
import kotlin.math.abs
import kotlin.math.pow

class MonthPickerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr) {

  private lateinit var viewPager: ViewPager
  private lateinit var viewPagerAdapter: MonthPickerAdapter
  private var selectedListener: MonthSelectedListener? = null

  init {
    View.inflate(context, R.layout.month_picker_layout, this)

    val buttonLeft: ImageButton = findViewById(R.id.button_left)
    val buttonRight: ImageButton = findViewById(R.id.button_right)

    viewPager = findViewById(R.id.view_pager)
    viewPager.setPageTransformerAndProperties()

    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {}

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

      // Arrow visibility follows position: with seven pages, position 0 hides the left arrow and
      // position 6 hides the right one.
      override fun onPageSelected(position: Int) {
        val selectedItem = viewPagerAdapter.getItem(position)
        selectedListener?.onMonthSelected(selectedItem.startDate, selectedItem.endDate)

        buttonLeft.visibility = if (position > 0) {
          VISIBLE
        } else {
          INVISIBLE
        }

        buttonRight.visibility = if (position < viewPagerAdapter.count - 1) {
          VISIBLE
        } else {
          INVISIBLE
        }
      }
    })

    viewPagerAdapter = MonthPickerAdapter()
    viewPager.adapter = viewPagerAdapter
    // An index equal to the count is clamped by ViewPager to the last page, which is the current
    // month.
    viewPager.currentItem = viewPagerAdapter.count
    // Swiping is disabled; months change only through the arrow buttons
    viewPager.setOnTouchListener { _, _ -> true }

    buttonLeft.setOnClickListener {
      // arrowScroll is the only way to change page, since touch events are consumed above; a page
      // change then reaches onPageSelected.
      viewPager.arrowScroll(FOCUS_LEFT)
    }

    buttonRight.setOnClickListener {
      viewPager.arrowScroll(FOCUS_RIGHT)
    }
  }

  fun setOnItemSelectedListener(listener: MonthSelectedListener) {
    selectedListener = listener
  }

  fun getSelectedMonthInterval(): Pair<Long, Long> {
    val selectedItem = viewPagerAdapter.getItem(viewPager.currentItem)
    return Pair(selectedItem.startDate, selectedItem.endDate)
  }

  private fun ViewPager.setPageTransformerAndProperties(
    sidePageVisibleWidth: Int = 0,
    factor: Double = 1.0
  ) {
    setPageTransformer(false) { v, f ->
      val factorAbs = abs(f)
      // Scale is factor raised to the page's distance from the centre. With the default factor 1.0
      // every page stays at 1, while a factor of 0.8 would shrink an adjacent page, at distance 1,
      // to 0.8.
      val scale = factor.pow(factorAbs.toDouble()).toFloat()
      v.scaleX = scale
      v.scaleY = scale
    }

    // A tiny fake drag makes the page transformer apply to the initial pages
    Handler(Looper.getMainLooper()).postDelayed({
      adapter?.let {
        if (it.count > 0) {
          beginFakeDrag()
          fakeDragBy(1f)
          endFakeDrag()
        }
      }
    }, 100)

    val sidePageVisibleWidthDp = sidePageVisibleWidth.plus(0)
    if (childCount > 0) {
      setCurrentItem(0)
    }
    clipToPadding = false
    clipChildren = false
    // Page spacing is 10 dp, for example 20 px at density 2.0; with the default width the side
    // padding is 0.
    pageMargin = ResolutionHelper.transformDpToPx(10, context)

    val dpPageVisibleWidthPx = ResolutionHelper.transformDpToPx(sidePageVisibleWidthDp, context)
    setPadding(dpPageVisibleWidthPx, 0, dpPageVisibleWidthPx, 0)
  }
}
