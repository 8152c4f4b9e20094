package eu.velromex.library.utils.hmswrappers.maps.common.listener

import eu.velromex.library.utils.hmswrappers.maps.common.Marker

interface OnMarkerClickListener {
    /**
     * Answers true when the click was handled, so the map does not do its default (centre on the
     * marker and show its info window).
     */
    fun onMarkerClick(marker: Marker): Boolean
}
