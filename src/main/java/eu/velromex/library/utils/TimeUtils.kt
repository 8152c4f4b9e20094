/*
 * Formats epoch timestamps and second counts as display strings, and computes local day and week
 * bounds as epoch seconds. Every pattern formatter goes through the private formatDateTime, which
 * builds a new US-locale SimpleDateFormat on each call. The range functions take a calendar from
 * getPreferredCalendarInstance, snap it with resetCurrentDayToStart and setCurrentDayToMax, and
 * read the instant after each step. Second-based results are Int, cut from milliseconds by integer
 * division.
 */
package eu.velromex.library.utils

import android.content.Context
import android.text.format.DateFormat
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.max

object TimeUtils {
    /**
     * This is 86,400,000 ms, and even seven times it (604,800,000) stays within Int range.
     */
    const val millisOfADay = 1000 * 60 * 60 * 24

    /**
     * Uses the device's user-chosen time format and medium date format from Context, with the time
     * first and the date second, joined by a space.
     */
    fun formatTime(ts: Long, ctx: Context): String {
        val date = Date(ts)
        return DateFormat.getTimeFormat(ctx).format(date) + " " + DateFormat.getMediumDateFormat(ctx).format(date)
    }

    fun formatDate(ts: Long, ctx: Context): String {
        val date = Date(ts)
        // Unlike the other formatters, this result begins with a space.
        return " " + DateFormat.getMediumDateFormat(ctx).format(date)
    }

    fun getFormattedDate(milliSeconds: Long) = formatDateTime("dd MMM yyyy", milliSeconds)

    fun getFormattedTime(milliSeconds: Long) = formatDateTime("MMM dd, HH:mm", milliSeconds)

    fun getFormattedTime(seconds: Int) = formatDateTime("MMM dd, HH:mm", seconds)

    fun getFormattedHourAndMinute(milliSeconds: Long, format12h: Boolean = false) = formatDateTime(if (format12h) "hh:mm aa" else "HH:mm", milliSeconds)

    fun getFormattedExplicitDate(milliSeconds: Long) = formatDateTime("EEEE, dd MMM yyyy", milliSeconds)

    /**
     * Copies the UTC wall-clock fields, down to seconds, onto a local calendar, so the same clock
     * reading is reread in the default zone and clear() drops the milliseconds. In a UTC+2 zone,
     * 12:00:00.500 UTC becomes 12:00 local time, which is 10:00 UTC, two hours earlier.
     */
    fun convertUTCMillisToLocalMillis(utcMillis: Long): Long {
        val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utcCalendar.timeInMillis = utcMillis

        val localCalendar = Calendar.getInstance()
        localCalendar.clear()
        // This multi-index set call maps to Calendar.set(year, month, date, hour, minute, second).
        localCalendar[utcCalendar[Calendar.YEAR], utcCalendar[Calendar.MONTH], utcCalendar[Calendar.DATE], utcCalendar[Calendar.HOUR_OF_DAY], utcCalendar[Calendar.MINUTE]] =
                utcCalendar[Calendar.SECOND]

        return localCalendar.timeInMillis
    }

    fun getSimpleFormattedDate(milliSeconds: Long) = formatDateTime("yyyy-MM-dd", milliSeconds)

    fun getFormattedDateTime(milliSeconds: Long, includeYear: Boolean = false) = formatDateTime(if (includeYear) "dd MMM yyyy, HH:mm" else "dd MMM, HH:mm", milliSeconds)

    fun getFullDateTime(milliSeconds: Long) = formatDateTime("dd-MMM HH:mm:ss.SSS", milliSeconds)

    fun getInternalDateTime(milliSeconds: Long) = formatDateTime("yyyy_MM_dd-HH_mm_ss", milliSeconds)

    private fun formatDateTime(format: String, milliseconds: Long): String {
        // A new formatter is built on each call. Locale.US keeps month and day names in English,
        // and the formatter uses its own default zone.
        val formatter = SimpleDateFormat(format, Locale.US)
        val calendar = getPreferredCalendarInstance()
        calendar.timeInMillis = milliseconds

        return formatter.format(calendar.time)
    }

    /**
     * Multiplying by 1000L widens the value to Long first, so large second counts do not overflow
     * Int.
     */
    private fun formatDateTime(format: String, seconds: Int) = formatDateTime(format, seconds * 1000L)

    fun formatTime(timeInSec: Int): String {
        val result = StringBuilder()
        // Adding 60 s before flooring rounds up, and max keeps the result at 1 min or more: 90 s
        // becomes 150 s and gives "2 min", while 3599 s becomes 3659 s and gives "1 h 1 min".
        val timeSec = timeInSec + 60

        val hours = timeSec / 3600
        var minutes = (timeSec - hours * 3600) / 60
        minutes = max(minutes, 1)

        result.insert(0, minutes.toString() + " min")

        if (hours > 0) {
            result.insert(0, hours.toString() + " h ")
        }

        return result.toString()
    }

    fun formatTimeShort(timeInSec: Int?, hideHourIfNone: Boolean = true, hideMinuteIfNone: Boolean = true): String {
        // Null, zero and negative input give "0m", or "0h0m" when hours are not hidden.
        if (timeInSec == null || timeInSec <= 0) {
            return if (hideHourIfNone) "0m" else "0h0m"
        }

        val result = StringBuilder()

        val hours = timeInSec / 3600
        val minutes = (timeInSec - hours * 3600) / 60

        // A zero part appears only when its hide flag is false. With the defaults, 3600 s gives
        // "1h", 3660 s gives "1h1m", and 59 s gives an empty string.
        if (minutes == 0 && !hideMinuteIfNone || minutes > 0) {
            result.insert(0, minutes.toString() + "m")
        }

        if (hours == 0 && !hideHourIfNone || hours > 0) {
            result.insert(0, hours.toString() + "h")
        }

        return result.toString()
    }

    fun formatDurationTime(timeInSec: Int, displayHours: Boolean = false, displaySeconds: Boolean = true): String {
        val result = StringBuilder()
        // Hours are always taken out of the minutes, whether or not they are shown; with
        // displayHours set, 3725 s gives "01:02:05".
        val hours = if (timeInSec >= 3600) timeInSec / 3600 else 0
        val minutes = (timeInSec - hours * 3600) / 60
        val seconds = timeInSec % 60

        if (displayHours) {
            result.append(addPadding(hours) + ":")
        }

        result.append(addPadding(minutes).toString())

        if (displaySeconds) {
            result.append(":" + addPadding(seconds))
        }

        return result.toString()
    }

    /**
     * Pads to two digits only, so values of 10 and over pass through unchanged.
     */
    private fun addPadding(i: Int) = if (i < 10) "0" + i else i.toString()

    fun formatStatisticsTime(seconds: Double): String {
        val minutes = seconds / 60
        val hours = minutes / 60
        // Both parts are truncated: 5430.0 s is 90.5 min and about 1.51 h, which gives "01H 30M".
        return String.format("%02dH %02dM", hours.toInt(), (minutes % 60).toInt())
    }

    fun getMonthOfCurrentYear(): String {
        val calendar = getPreferredCalendarInstance()
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]

        // The month name comes from the default-locale symbols, with its first letter uppercased
        // and the rest lowercased, followed by the year from the calendar.
        return DateFormatSymbols().months[month].substring(0, 1).uppercase() + DateFormatSymbols().months[month].substring(1).lowercase() + " $year"
    }

    fun getTodayStartEndAsSeconds(): Pair<Int, Int> {
        val cal = getPreferredCalendarInstance()
        resetCurrentDayToStart(cal)
        // Start is 00:00:00 and end is 23:59:59 of the current local day, because dividing the
        // .999 end by 1000 drops the fraction.
        val currentTimeStart = (cal.timeInMillis / 1000).toInt()
        setCurrentDayToMax(cal)
        val currentTimeEnd = (cal.timeInMillis / 1000).toInt()

        return Pair(currentTimeStart, currentTimeEnd)
    }

    fun getYesterdayStartEndAsSeconds(): Pair<Int, Int> {
        val cal = getPreferredCalendarInstance()
        resetCurrentDayToStart(cal)

        // Steps back exactly 24 hours from today's midnight; the end is then start plus 86,399
        // seconds.
        cal.timeInMillis -= millisOfADay
        val yesterdayTimeStart = (cal.timeInMillis / 1000).toInt()
        val yesterdayTimeEnd = yesterdayTimeStart + 60 * 60 * 24 - 1

        return Pair(yesterdayTimeStart, yesterdayTimeEnd)
    }

    fun getCurrentWeekStartEndAsSeconds(): Pair<Int, Int> {
        val cal = getPreferredCalendarInstance()
        resetCurrentDayToStart(cal)

        // Setting DAY_OF_WEEK moves the date within the calendar's current week, whose first day
        // follows the calendar's locale. MONDAY gives the start day, and SUNDAY gives the end day,
        // which is then pushed to 23:59:59.999.
        cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        val thisWeekTimeStart = (cal.timeInMillis / 1000).toInt()
        cal[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        setCurrentDayToMax(cal)
        val thisWeekTimeEnd = (cal.timeInMillis / 1000).toInt()

        return Pair(thisWeekTimeStart, thisWeekTimeEnd)
    }

    fun getLastWeekStartEndAsSeconds(): Pair<Int, Int> {
        val cal = getPreferredCalendarInstance()
        resetCurrentDayToStart(cal)

        cal[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
        // This moves seven days back from this week's Monday, and the later SUNDAY assignment is
        // resolved within the week that this earlier Monday belongs to.
        cal.timeInMillis -= millisOfADay * 7
        val lastWeekTimeStart = (cal.timeInMillis / 1000).toInt()
        cal[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        setCurrentDayToMax(cal)
        val lastWeekTimeEnd = (cal.timeInMillis / 1000).toInt()

        return Pair(lastWeekTimeStart, lastWeekTimeEnd)
    }

    private fun resetCurrentDayToStart(cal: Calendar) {
        // Sets the hour to 0 and clears minute, second and millisecond, so all of them read 0 when
        // the time is next computed.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal.clear(Calendar.MINUTE)
        cal.clear(Calendar.SECOND)
        cal.clear(Calendar.MILLISECOND)
    }

    private fun setCurrentDayToMax(cal: Calendar) {
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999
    }

    /**
     * The millisecond difference is divided before abs is taken, truncating toward zero: 1,500 ms
     * and 3,999 ms give 2.
     */
    fun getSecondsBetween(firstTs: Long, secondTs: Long) = abs((secondTs - firstTs) / 1000).toInt()

    fun getSecondsBetween(firstTs: Int, secondTs: Int) = abs(secondTs - firstTs)

    /**
     * Uses the default time zone, with week rules such as the first day of the week taken from the
     * ro-RO locale.
     */
    private fun getPreferredCalendarInstance() = Calendar.getInstance(Locale("ro", "RO"))
}
