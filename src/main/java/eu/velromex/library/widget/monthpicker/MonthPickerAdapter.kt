/*
 * Builds seven month pages, from six months ago up to the current month, and shows each as a
 * TextView label in a ViewPager. Each MonthElement holds the label plus the month's start and end
 * as Unix seconds, all computed once at construction. Pages are inflated on demand, and the
 * inflated view itself is the page key, so isViewFromObject compares the key with the view and
 * destroyItem casts it back to View.
 */
package eu.velromex.library.widget.monthpicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import eu.velromex.library.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

internal class MonthPickerAdapter : PagerAdapter() {

  private val dataSet: ArrayList<MonthElement> = ArrayList()
  /**
   * Month names use the default locale only when it is exactly Romanian (Romania); any other
   * default falls back to US English.
   */
  private val locale = if (Locale.getDefault() == Locale("ro", "RO")) Locale.getDefault() else Locale.US

  init {
    dataSet.clear()
    dataSet.addAll(getItemsList())
    notifyDataSetChanged()
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    var view = LayoutInflater
      .from(container.context)
      .inflate(R.layout.month_picker_item, container, false)

    val item = dataSet[position]

    view = populate(view, item)

    container.addView(view)

    return view
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean = obj == view

  override fun getCount(): Int = dataSet.size

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }

  fun getItem(position: Int): MonthElement = dataSet[position]

  private fun populate(view: View, item: MonthElement): View {
    val monthTv = view.findViewById<TextView>(R.id.monthTv)
    monthTv.text = item.name
    return view
  }

  private fun getItemsList(): List<MonthElement> {
    val itemsList = ArrayList<MonthElement>()
    // Counting down from 6 lists the oldest month first, so the last page is the current month.
    // Calendar.add clamps the day when the target month is shorter.
    for (i in 6 downTo 0) {
      val cal = Calendar.getInstance()
      cal.add(Calendar.MONTH, -1 * i)
      val monthString = getMonthString(cal)
      val pair = getMonthInterval(cal)
      itemsList.add(MonthElement(monthString, pair.first, pair.second))
    }
    return itemsList
  }

  fun getMonthString(calendar: Calendar): String {
    val monthNumber = calendar[Calendar.MONTH]
    val year = calendar[Calendar.YEAR]
    // Both halves are uppercased, so the label is the whole month name in capitals followed by the
    // year, such as MARCH and the four-digit year in US English.
    val monthFirstLetter = DateFormatSymbols(locale).months[monthNumber].substring(0, 1).uppercase(Locale.ROOT)
    val firstLetterCapitalized = DateFormatSymbols(locale).months[monthNumber].substring(1).uppercase(Locale.ROOT)
    val monthName = monthFirstLetter + firstLetterCapitalized
    return "$monthName $year"
  }

  fun getMonthInterval(calendar: Calendar): Pair<Long, Long> {
    val beginCal = Calendar.getInstance()
    beginCal[Calendar.YEAR] = calendar[Calendar.YEAR]
    beginCal[Calendar.MONTH] = calendar[Calendar.MONTH]
    beginCal[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]

    val endCal = Calendar.getInstance()
    endCal[Calendar.YEAR] = calendar[Calendar.YEAR]
    endCal[Calendar.MONTH] = calendar[Calendar.MONTH]
    endCal[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
    // Begin is the first day at 00:00:00 and end is the last day at 23:59:59, so a 30-day month
    // ends on day 30. Milliseconds keep the current time's value, but the division by 1000 drops
    // them.
    beginCal[Calendar.DAY_OF_MONTH] = beginCal.getActualMinimum(Calendar.DAY_OF_MONTH)
    beginCal[Calendar.HOUR_OF_DAY] = beginCal.getActualMinimum(Calendar.HOUR_OF_DAY)
    beginCal[Calendar.MINUTE] = beginCal.getActualMinimum(Calendar.MINUTE)
    beginCal[Calendar.SECOND] = beginCal.getActualMinimum(Calendar.SECOND)
    endCal[Calendar.DAY_OF_MONTH] = endCal.getActualMaximum(Calendar.DAY_OF_MONTH)
    endCal[Calendar.HOUR_OF_DAY] = endCal.getActualMaximum(Calendar.HOUR_OF_DAY)
    endCal[Calendar.MINUTE] = endCal.getActualMaximum(Calendar.MINUTE)
    endCal[Calendar.SECOND] = endCal.getActualMaximum(Calendar.SECOND)

    val timestampBeginCal = beginCal.timeInMillis / 1000 // epoch / unix time in seconds
    val timestampEndCal = endCal.timeInMillis / 1000 // epoch / unix time in seconds
    return Pair(timestampBeginCal, timestampEndCal)
  }
}
