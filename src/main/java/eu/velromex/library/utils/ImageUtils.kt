package eu.velromex.library.utils

import android.content.Context
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Converts a given image uri into a base 64 string after encoding the image
 *
 * @param context The current context of the app
 * @return String value of the base64 image
 */
@Throws(IOException::class)
fun Uri.toBase64(context: Context): String {
    val inputStream = context.contentResolver.openInputStream(this)
    val byteArrayOutputStream = ByteArrayOutputStream()
    val buffer = ByteArray(1024)
    var tempLen = 0
    // A null stream makes the !! throw NullPointerException. Reading goes in 1024-byte chunks
    // until -1.
    try {
        while (inputStream?.read(buffer).also { tempLen = it!! }!! != -1) {
            byteArrayOutputStream.write(buffer, 0, tempLen)
        }
    } finally {
        inputStream?.close()
    }
    // The whole image is held in memory. DEFAULT adds line breaks, and output grows about 4/3,
    // e.g. 3000 bytes become 4000 characters plus newlines.
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
}
