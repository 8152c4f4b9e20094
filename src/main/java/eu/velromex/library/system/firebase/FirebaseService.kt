package eu.velromex.library.system.firebase

import io.reactivex.Observable

interface FirebaseService {
    /**
     * Emits (version, url, autoUpdate) each time the configured version document changes.
     */
    fun listenForVersionChange(): Observable<Triple<Int, String, Boolean>>
}
