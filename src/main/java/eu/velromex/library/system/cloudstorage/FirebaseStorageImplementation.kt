/*
 * Uploads a local file to Firebase Storage and emits its download URL. uploadFile checks the URI
 * first. A null, blank or invalid URI yields an empty string, and an http(s) URI is returned
 * unchanged. Only other URIs are uploaded. The upload task is chained to a download-URL request,
 * and the callback from createSuccessCallback turns that URL into the Single's value.
 */
package eu.velromex.library.system.cloudstorage

import android.net.Uri
import android.webkit.URLUtil

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.utils.getFileExtension

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.util.UUID

class FirebaseStorageImplementation(
    private val velroMexConfig: VelroMexConfig
): CloudStorageService {

    override fun uploadFile(fileUri: Uri?, fileType: CloudStorageService.FileType, serverFileName: String?): Single<String> {
        return if (fileUri != null && fileUri.toString().isNotBlank() && URLUtil.isValidUrl(fileUri.toString())) {
            if (fileUri.toString().startsWith("http")) {
                Single.just(fileUri.toString())
            } else {
                Single.create { emitter ->
                    val fileName =  (serverFileName ?: "${UUID.randomUUID()}" + (fileUri.getFileExtension(velroMexConfig.context)?.let { ".$it" } ?: ""))
                    // A given serverFileName is used as is, with no extension added, because the
                    // elvis operator applies after the concatenation. Otherwise a JPEG becomes
                    // "<uuid>.jpg". Only the bucket name is used here, as the folder.
                    val filePath = "${fileType.bucket}/$fileName"

                    val storageRef = Firebase.storage.reference.child(filePath)
                    storageRef
                        .putFile(fileUri)
                        .continueWithTask { task ->
                            storageRef.downloadUrl
                        }
                        .addOnFailureListener { exception ->
                            emitter.onError(exception)
                        }
                        .addOnSuccessListener(createSuccessCallback(emitter))
                }
            }
        } else {
            Single.just("")
        }
    }

    private fun createSuccessCallback(emitter: SingleEmitter<String>): (Any?) -> Unit {

        return { downloadUrl ->
            // The success value is the download URL of the uploaded file
            emitter.onSuccess(downloadUrl.toString())
        }
    }

}
