/*
 * Listens to one Firestore document and republishes its contents as (version, url, autoUpdate)
 * triples on an Rx Observable. Each subscription reconfigures the shared Firestore instance,
 * attaches a snapshot listener, and detaches it when the subscriber disposes.
 */
package eu.velromex.library.system.firebase

import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import eu.velromex.library.di.VelroMexConfig
import io.reactivex.Observable
import kotlin.Triple
import timber.log.Timber

class FirebaseServiceImplementation(private val velroMexConfig: VelroMexConfig) : FirebaseService {
    override fun listenForVersionChange(): Observable<Triple<Int, String, Boolean>> {
        // Emits a (version, url, autoUpdate) triple for every existing snapshot of the configured
        // document that has a version field. Listener errors are only logged, never passed to the emitter, so the stream
        // neither errors nor completes.
        return Observable.create { emitter ->
            val db = Firebase.firestore
            // With persistence off, snapshots are not served from an on-device cache. These
            // settings are assigned again on every subscription.
            val settings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(false)
                .build()
            db.firestoreSettings = settings

            // The config pair gives the collection path first and the document id second.
            val registration = db.collection(velroMexConfig.firestoreUpdateSetting.first)
                .document(velroMexConfig.firestoreUpdateSetting.second)
                .addSnapshotListener { snapshot, e ->
                    when {
                        e != null -> Timber.e(e, "[Firestore] Listen failed.")
                        snapshot != null && snapshot.exists() -> {
                            Timber.d("[Firestore] " + "Current data: " + snapshot.data)

                            // A missing or non-Long version skips the snapshot without emitting. A
                            // stored 3 arrives as Long 3 and becomes Int 3.
                            val version = (snapshot["version"] as? Long)?.toInt() ?: run {
                                Timber.w("[Firestore] Version field missing.")
                                return@addSnapshotListener
                            }
                            val url = (snapshot.getString("url")).orEmpty()
                            // A document without autoupdate yields true, and a missing url yields
                            // an empty string.
                            val autoUpdate =
                                if (snapshot.contains("autoupdate")) snapshot.getBoolean("autoupdate")!! else true

                            emitter.onNext(Triple(version, url, autoUpdate))
                        }
                        else -> Timber.d("[Firestore] Current data: null")
                    }
                }
            emitter.setCancellable { registration.remove() }
        }
    }
}
