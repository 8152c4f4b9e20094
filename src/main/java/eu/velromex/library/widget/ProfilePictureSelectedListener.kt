/*
 * Callback contract that passes a selected image's Uri with no document type.
 */
package eu.velromex.library.widget

import android.net.Uri

interface ProfilePictureSelectedListener {

    fun onImageSelected(imageUri: Uri)
}
