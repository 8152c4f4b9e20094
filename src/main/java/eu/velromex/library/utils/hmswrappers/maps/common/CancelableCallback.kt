package eu.velromex.library.utils.hmswrappers.maps.common

/**
 * Told when a camera animation ends or is cancelled.
 */
interface CancelableCallback {
    fun onFinish()

    fun onCancel()
}
