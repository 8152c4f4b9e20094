package eu.velromex.library.utils.hmswrappers.maps.common

/**
 * One element of a line's stroke pattern.
 */
sealed class PatternItem {

    /** A drawn stretch [length] pixels long. */
    data class Dash(val length: Float) : PatternItem()

    internal fun toGms(): com.google.android.gms.maps.model.PatternItem = when (this) {
        is Dash -> com.google.android.gms.maps.model.Dash(length)
    }
}
