package eu.velromex.library.widget

import android.net.Uri
import eu.velromex.library.widget.image.ImageSelectedCallback
import eu.velromex.library.widget.image.ImageSource

/**
 * Passes the picker's result of a [DocumentUploadButton] on to the button's listener, with the
 * button's document type.
 */
internal class DocumentUploadButtonImageSelectedCallback(private val button: DocumentUploadButton) : ImageSelectedCallback {
    override fun onImageSelected(imageUri: Uri) {
        button.selectedListener?.onImageSelected(imageUri, button.documentType)
    }

    override fun onPermissionDenied(source: ImageSource) {
        button.selectedListener?.onPermissionDenied(source)
    }
}

/**
 * Shows the picked image on the [ProfilePictureUploadButton], which passes it on to its listener.
 */
internal class ProfilePictureUploadButtonImageSelectedCallback(private val button: ProfilePictureUploadButton) : ImageSelectedCallback {
    override fun onImageSelected(imageUri: Uri) {
        button.setImageUri(imageUri)
    }

    override fun onPermissionDenied(source: ImageSource) {
        button.selectedListener?.onPermissionDenied(source)
    }
}
