/*
 * The sources a user can choose, including declining to choose one.
 */
package eu.velromex.library.widget.image

enum class ImageSource {
    CAMERA,
    GALLERY,
    NONE
}
