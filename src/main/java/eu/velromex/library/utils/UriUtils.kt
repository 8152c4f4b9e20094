/*
 * Extension functions that read a content Uri through the ContentResolver: its MIME type mapped to
 * a file extension, its display name, a copy in the app's external cache directory, or its full
 * bytes. getFilePathFromUri relies on getFileName, which combines the cursor name from
 * getFileNameFromCursor with getFileExtension.
 */
package eu.velromex.library.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import eu.velromex.library.system.logging.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

fun Uri.getFileExtension(context: Context): String? {
    // Returns null when the resolver has no MIME type or the map knows no extension for it.
    return MimeTypeMap.getSingleton().getExtensionFromMimeType((context.contentResolver.getType(this)))
}

fun Uri.getFileContentType(context: Context): String? {
    return context.contentResolver.getType(this)
}

fun Uri.getFilePathFromUri(context: Context): String {
    val fileName = getFileName(context)
    val fileDir = context.externalCacheDir

    // toLocalFileName keeps only the last path segment of the display name.
    val file = File(fileDir, toLocalFileName(fileName))
    // An existing file with the same name is reused, and FileOutputStream truncates it before the
    // copy.
    file.createNewFile()

    FileOutputStream(file).use { output ->
        context.contentResolver.openInputStream(this).use { input ->
            input?.copyTo(output)
        }

        output.flush()
    }

    // Returns a file-scheme Uri string rather than a plain path.
    return Uri.fromFile(file).toString()
}

private fun toLocalFileName(fileName: String): String {
    val name = File(fileName).name
    // Empty, "." and ".." names fall back to "temp_file".
    return if (name.isEmpty() || name == "." || name == "..") "temp_file" else name
}

fun Uri.getFileName(context: Context): String {
    val fileName = getFileNameFromCursor(context)

    // With no cursor name the result is "temp_file" plus any extension. A name without a dot gains
    // the MIME extension, so "report" with a PDF type becomes "report.pdf".
    return if (fileName == null) {
        val extension = getFileExtension(context)
        "temp_file" + if (extension != null) ".$extension" else ""
    } else if (!fileName.contains(".")) {
        fileName + (getFileExtension(context)?.let { ".$it" } ?: "")
    } else {
        fileName
    }
}

fun Uri.getFileNameFromCursor(context: Context): String? {
    // use closes the cursor; a null cursor, no rows or no DISPLAY_NAME column all give null.
    return context.contentResolver.query(this, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null).use {
        if (it != null && it.moveToFirst()) {
            val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)

            if (columnIndex != -1) {
                return@use it.getString(columnIndex)
            }
        }

        return@use null
    }
}

fun Uri.getFileContent(context: Context): ByteArray {
    var inputStream: InputStream? = null

    try {
        val contentResolver = context.contentResolver
        var fileSize = 0L
        try {
            // The size comes from the descriptor's statSize, and a NullPointerException sets it to
            // -1.
            contentResolver.openFileDescriptor(this, "r")?.use {
                fileSize = it.statSize
            }
        } catch (exception: NullPointerException) {
            Logger.w("NullPointerException during file size calculation.")
            fileSize = -1L
        } catch (exception: IOException) {
            Logger.w("could not retrieve file size for upload $this")
        }
        inputStream = contentResolver.openInputStream(this)
        if (inputStream != null) {
            if (fileSize == -1L) {
                try {
                    inputStream.available()
                } catch (exception: IOException) {
                }
            }

            inputStream = BufferedInputStream(inputStream)
        }
    } catch (e: FileNotFoundException) {
        Logger.e("could not locate file for uploading:$this")
    }

    // Reads the whole stream and closes it; a missing file or a null stream gives an empty array.
    return inputStream?.use { it.readBytes() } ?: ByteArray(0)
}
