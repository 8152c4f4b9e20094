/*
 * Uploads a local file to a MinIO server with a signed Volley PUT request and emits the object's
 * full URL. uploadFile filters URIs as the Firebase upload does, then builds the object key from
 * the type's path and a file name. generateOAuthAWS computes the Host, Date, Content-Type and
 * Authorization headers for that key, and UploadRequest sends them with the file body. Each upload
 * gets its own request queue, which is stopped once a response or an error arrives.
 */
package eu.velromex.library.system.cloudstorage

import android.net.Uri
import android.util.Base64
import android.webkit.URLUtil

import com.android.volley.Request
import com.android.volley.toolbox.Volley

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.system.security.Keys
import eu.velromex.library.utils.getFileContentType
import eu.velromex.library.utils.getFileExtension

import io.reactivex.Single

import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class MinioStorageImplementation(
    val velroMexConfig: VelroMexConfig
): CloudStorageService {
    companion object {
        const val minioUrl = "https://storage.example:44331"
    }


    /**
     * Builds AWS Signature Version 2 headers: an HMAC-SHA1 over the method, an empty Content-MD5
     * slot, the content type, the date and /bucket/key, keyed with Keys.mSK(). The server
     * recomputes this from the request, so the Date and Content-Type headers must carry exactly
     * the signed values, which is why both reuse formattedTime and contentType.
     */
    private fun generateOAuthAWS(bucket: String, fileName: String, contentType: String): Map<String, String> {
        val parameters = mutableMapOf<String, String>()

        val dateFormat = DateTimeFormat.forPattern("EEE', 'dd' 'MMM' 'yyyy' 'HH:mm:ss' 'Z")
            .withLocale(Locale.US)

        val now = DateTime().withZone(DateTimeZone.forID("EET"))
        val formattedTime: String = now.toString(dateFormat)
        val pathBlob = "/$bucket/$fileName"
        val toSign = "PUT\n\n$contentType\n$formattedTime\n$pathBlob"


        val mac = Mac.getInstance("HmacSHA1")

        val keyString = Keys.mSK()

        val keyBlob =  keyString.toByteArray(Charset.forName("UTF-8"))
        val skeyInstance = SecretKeySpec(keyBlob, "HmacSHA1")

        mac.init(skeyInstance)

        val dataToSign = toSign.toByteArray(Charset.forName("UTF-8"))

        val signatureBlob = mac.doFinal(dataToSign)

        // Base64.DEFAULT appends a line break. The 20-byte digest encodes to 28 characters plus
        // that newline, and the newline must be stripped before the value goes into a header.
        val encode = Base64.encodeToString(signatureBlob, Base64.DEFAULT)

        val signature = encode.replace("\n", "")

        // Only the scheme is removed, so the port stays in Host.
        parameters["Host"] = minioUrl.replace("https://", "")
        parameters["Date"] = formattedTime
        parameters["Content-Type"] = contentType
        parameters["Authorization"] = "AWS ${Keys.mAK()}:${signature}"

        return parameters
    }

    override fun uploadFile(fileUri: Uri?, fileType: CloudStorageService.FileType, serverFileName: String?): Single<String> {
        return if (fileUri != null && fileUri.toString().isNotBlank() && URLUtil.isValidUrl(fileUri.toString())) {
            if (fileUri.toString().startsWith("http")) {
                Single.just(fileUri.toString())
            } else {
                Single.create { emitter ->

                try {
                        val fileName =  (serverFileName ?: "${UUID.randomUUID()}" + (fileUri.getFileExtension(velroMexConfig.context)?.let { ".$it" } ?: ""))
                        // For example "mobile_apps/eu.velromex.driver/<uuid>.log" in bucket "logs";
                        // this key is both signed and sent in the URL.
                        val filePath = "${fileType.path}/$fileName"
                        // This same URL is the value emitted on success.
                        val fullFilePath = "${minioUrl}/${fileType.bucket}/${filePath}"

                        val fileContentType = fileUri.getFileContentType(velroMexConfig.context) ?: "application/octet-stream"

                        // A fresh queue is created for each upload, and both listeners stop it
                        // when the request finishes.
                        val requestQueue = Volley.newRequestQueue(velroMexConfig.context)
                        requestQueue.add(
                            UploadRequest(
                                context = velroMexConfig.context,
                                fileUri = fileUri,
                                headers = generateOAuthAWS(fileType.bucket, filePath, fileContentType),
                                bodyContentType = fileContentType,
                                method = Request.Method.PUT,
                                path = fullFilePath,
                                listener = { requestQueue.stop(); emitter.onSuccess(fullFilePath) },
                                errorListener = { requestQueue.stop(); emitter.onError(it) }
                            )
                        )
                    } catch (e: Exception) {
                        // Exceptions raised while building the request, for example while
                        // resolving the content type or signing, reach the Single as an error
                        // instead of escaping create.
                        emitter.onError(e)
                    }
                }
            }
        } else {
            Single.just("")
        }
    }

}
