package eu.velromex.library.utils.hmswrappers.maps.common

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

/**
 * A marker image, from a drawable resource or a bitmap; the map SDK's own descriptor is made when
 * the marker is added, once the SDK is ready.
 */
sealed class BitmapDescriptor {
    data class FromResource(@DrawableRes val resourceId: Int) : BitmapDescriptor()
    data class FromBitmap(val bitmap: Bitmap) : BitmapDescriptor()

    internal fun toGms(): com.google.android.gms.maps.model.BitmapDescriptor = when (this) {
        is FromResource -> com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(resourceId)
        is FromBitmap -> com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

class BitmapDescriptorFactory private constructor() {

    fun fromResource(@DrawableRes resourceId: Int): BitmapDescriptor = BitmapDescriptor.FromResource(resourceId)

    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor.FromBitmap(bitmap)

    companion object Provider {
        private val factory = BitmapDescriptorFactory()

        fun instance(): BitmapDescriptorFactory = factory
    }
}
