// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by any registry
// here). Only the members the app calls. Documents live in memory, seeded from an optional JSON
// file: the one the system property firestore.documents names, else stubs/firestore/documents.json
// under the working directory or a parent; its shape is {"collection": {"document": {fields}}}.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class FirebaseFirestore private constructor() {

    /**
     * Any value is accepted at any time and has no effect in this stub, while Firestore throws
     * once the instance has already been used.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    private val documents = HashMap<String, Map<String, Any?>>()
    private val listeners = HashMap<String, CopyOnWriteArrayList<EventListener<DocumentSnapshot>>>()

    init {
        seed()
    }

    fun collection(collectionPath: String): CollectionReference {
        // Only emptiness is checked here; Firestore also rejects a path with an even number of
        // segments.
        require(collectionPath.isNotEmpty()) { "Provided collection path must not be empty." }
        return CollectionReference(this, collectionPath)
    }

    internal fun snapshot(path: String): DocumentSnapshot =
        DocumentSnapshot(path.substringAfterLast('/'), synchronized(documents) { documents[path] })

    internal fun listen(path: String, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(listeners) { listeners.getOrPut(path) { CopyOnWriteArrayList() }.add(listener) }
        // The first snapshot is delivered synchronously on the calling thread here, whereas
        // Firestore delivers it later on the main thread.
        listener.onEvent(snapshot(path), null)
        return ListenerRegistration { synchronized(listeners) { listeners[path]?.remove(listener) } }
    }

    private fun seed() {
        val file = System.getProperty("firestore.documents")?.let { File(it) }?.takeIf { it.isFile }
            ?: generateSequence(File("").absoluteFile) { it.parentFile }
                .map { File(it, "stubs/firestore/documents.json") }
                .firstOrNull { it.isFile }
            ?: return
        val root = JSONObject(file.readText())
        root.keys().forEach { collection ->
            val docs = root.getJSONObject(collection)
            docs.keys().forEach { id -> documents["$collection/$id"] = toMap(docs.getJSONObject(id)) }
        }
    }

    private fun toMap(json: JSONObject): Map<String, Any?> = json.keys().asSequence().associateWith { toValue(json.get(it)) }

    private fun toValue(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { toValue(value.get(it)) }
        // Firestore hands integers back as Long.
        is Int -> value.toLong()
        else -> value
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}

class FirebaseFirestoreSettings private constructor(val isPersistenceEnabled: Boolean) {

    class Builder {
        private var persistenceEnabled = true

        fun setPersistenceEnabled(value: Boolean): Builder = apply { persistenceEnabled = value }

        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings(persistenceEnabled)
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    fun document(documentPath: String): DocumentReference {
        require(documentPath.isNotEmpty()) { "Provided document path must not be empty." }
        return DocumentReference(firestore, "$path/$documentPath")
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    /**
     * Calls [listener] at once with the document as it is, and again on every change.
     */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(path, listener)
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class DocumentSnapshot internal constructor(val id: String, private val fields: Map<String, Any?>?) {

    fun exists(): Boolean = fields != null

    val data: Map<String, Any?>?
        get() = fields

    operator fun get(field: String): Any? = fields?.get(field)

    fun contains(field: String): Boolean = fields?.containsKey(field) == true

    /**
     * A field of another type gives null in this stub, unlike Firestore, which throws a
     * RuntimeException.
     */
    fun getString(field: String): String? = get(field) as? String

    fun getBoolean(field: String): Boolean? = get(field) as? Boolean
}

class FirebaseFirestoreException(message: String) : FirebaseException(message)
