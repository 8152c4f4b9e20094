package eu.velromex.library.widget

import eu.velromex.library.widget.image.ImageSource

/**
 * Told about the image chosen for a document, with its type, or that the permission its source
 * needs was refused.
 */
interface DocumentSelectedCallback : ImageSelectedListener {
    fun onPermissionDenied(source: ImageSource)
}
