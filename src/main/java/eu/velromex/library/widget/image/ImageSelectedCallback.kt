package eu.velromex.library.widget.image

import eu.velromex.library.widget.ProfilePictureSelectedListener

/**
 * Told about the image chosen in the picker, or that the permission its source needs was refused.
 */
interface ImageSelectedCallback : ProfilePictureSelectedListener {
    fun onPermissionDenied(source: ImageSource)
}
