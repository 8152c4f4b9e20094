package eu.velromex.library.widget.monthpicker

interface MonthSelectedListener {
    /** The chosen month's bounds, in milliseconds. */
    fun onMonthSelected(startDate: Long, endDate: Long)
}
