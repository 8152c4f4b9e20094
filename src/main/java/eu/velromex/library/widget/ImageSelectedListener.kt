/*
 * Callback contract that passes a selected image's Uri together with its DocumentType.
 */
package eu.velromex.library.widget

import android.net.Uri
import eu.velromex.library.repository.model.account.DocumentType

interface ImageSelectedListener {
    fun onImageSelected(imageUri: Uri, documentType: DocumentType)
}
