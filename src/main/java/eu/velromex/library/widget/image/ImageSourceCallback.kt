package eu.velromex.library.widget.image

interface ImageSourceCallback {
    /** The source the user chose; NONE when the chooser was closed without a choice. */
    fun onImageSourceSelected(source: ImageSource)

    fun onPermissionDenied(source: ImageSource)
}
