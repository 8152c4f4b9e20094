package eu.velromex.library.widget.monthpicker

/**
 * One month of the picker: its [name] as shown and its bounds in milliseconds.
 */
data class MonthElement(val name: String, val startDate: Long, val endDate: Long)
