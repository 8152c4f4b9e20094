/*
 * Converts between dp and pixels using the display density, rounding to the nearest int, and turns
 * a fraction of the screen's height or width into pixels.
 */
package eu.velromex.library.widget.monthpicker

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

object ResolutionHelper {

  fun transformDpToPx(dp: Int, context: Context) =
    (dp * context.resources.displayMetrics.density).roundToInt()

  fun transformPxToDp(px: Int, context: Context) =
    (px / context.resources.displayMetrics.density).roundToInt()

  fun transformScreenPercentToPx(percent: Float, dimensionReference: DimensionReference, context: Context): Int {
    val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    val displayMetrics = DisplayMetrics()
    // If no WindowManager is returned, the metrics stay zero and the result is 0. Percent is a
    // fraction, so 0.5 of a 1080-pixel width gives 540.
    wm?.defaultDisplay?.getMetrics(displayMetrics)

    return when (dimensionReference) {
      DimensionReference.HEIGHT -> (displayMetrics.heightPixels * percent).toInt()
      else -> (displayMetrics.widthPixels * percent).toInt()
    }
  }

  enum class DimensionReference {
    WIDTH, HEIGHT
  }
}
