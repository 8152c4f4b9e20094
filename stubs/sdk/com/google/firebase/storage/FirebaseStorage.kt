// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here),
// with the storage server it talks to: files "uploaded" are copied into a folder on this device
// (the system property firebase.storage.dir, else <app files>/firebase-storage) and their download
// URL is the file's Uri. Only the members the app calls.
package com.google.firebase.storage

import android.app.Application
import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.util.concurrent.Executors

class FirebaseStorage private constructor() {

    internal val root: File by lazy {
        (System.getProperty("firebase.storage.dir")?.let { File(it) }
            ?: File(applicationContext().filesDir, "firebase-storage")).apply { mkdirs() }
    }

    /** The bucket's root. */
    val reference: StorageReference
        get() = StorageReference(this, "")

    /**
     * The object a download URL or gs:// URL points at. A Firebase download URL names the object
     * after "/o/" with its slashes encoded; other URLs name it by their path.
     */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        val path = uri.path.orEmpty().let { p -> if (p.contains("/o/")) p.substringAfter("/o/") else p }
        return StorageReference(this, Uri.decode(path).trim('/'))
    }

    companion object {
        private val shared by lazy { FirebaseStorage() }

        internal val executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(): FirebaseStorage = shared

        internal fun applicationContext(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    val name: String
        get() = path.substringAfterLast('/')

    fun child(pathString: String): StorageReference =
        StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    /**
     * Copies the content behind [uri] to this object, off the main thread.
     */
    fun putFile(uri: Uri): Task<UploadTask.TaskSnapshot> {
        val source = TaskCompletionSource<UploadTask.TaskSnapshot>()
        FirebaseStorage.executor.execute {
            try {
                val target = file()
                target.parentFile?.mkdirs()
                val input = FirebaseStorage.applicationContext().contentResolver.openInputStream(uri)
                    ?: throw StorageException("Cannot read $uri")
                val bytes = input.use { stream -> target.outputStream().use { stream.copyTo(it) } }
                source.setResult(UploadTask.TaskSnapshot(this, bytes))
            } catch (e: Exception) {
                source.setException(if (e is StorageException) e else StorageException(e.message ?: "Upload failed", e))
            }
        }
        return source.task
    }

    /** The object's download URL; fails when the object does not exist. */
    val downloadUrl: Task<Uri>
        get() {
            val source = TaskCompletionSource<Uri>()
            val file = file()
            if (file.isFile) source.setResult(Uri.fromFile(file))
            else source.setException(StorageException("Object does not exist at location: $path"))
            return source.task
        }

    private fun file(): File = File(storage.root, path)
}

class UploadTask private constructor() {
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long)
}

class StorageException(message: String, cause: Throwable? = null) : Exception(message, cause)
