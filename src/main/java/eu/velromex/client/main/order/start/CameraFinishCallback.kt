/*
 * Chains a follow-up camera move onto an earlier animation: once that finishes, the map recentres
 * on the two points with bearing.
 */
package eu.velromex.client.main.order.start

import eu.velromex.client.utils.UiUtils
import eu.velromex.library.utils.hmswrappers.maps.common.CancelableCallback
import eu.velromex.library.utils.hmswrappers.maps.common.LatLng
import eu.velromex.library.utils.hmswrappers.maps.common.Map

internal class CameraFinishCallback(
    private val map: Map,
    private val thirdCoordinate: LatLng,
    private val end: LatLng
) :
    CancelableCallback {
    override fun onFinish() {
        // Reads target and zoom when the first move ends, so zoom 15 becomes 14; the null callback
        // stops further chaining.
        map.animateCamera(
            UiUtils.centerCameraUpdateIncludingBearing(
                map,
                thirdCoordinate,
                end,
                map.cameraPosition.target,
                (map.cameraPosition.zoom - 1)
            ),
            null
        )
    }

    override fun onCancel() {
        // do nothing
    }
}
