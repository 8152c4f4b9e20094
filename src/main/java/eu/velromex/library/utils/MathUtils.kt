package eu.velromex.library.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * [value] rounded half up to [decimals] places, e.g. round(12.345, 1) is 12.3 and round(2.25, 1)
 * is 2.3.
 */
fun round(value: Number, decimals: Int): Double =
    BigDecimal(value.toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()
