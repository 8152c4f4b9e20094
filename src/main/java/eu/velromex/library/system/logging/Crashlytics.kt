package eu.velromex.library.system.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Records this throwable as a non-fatal report in Firebase Crashlytics. Where Crashlytics is not
 * available (no FirebaseApp in this process) the throwable is only logged.
 */
fun Throwable.logToCrashlytics() {
    runCatching { FirebaseCrashlytics.getInstance().recordException(this) }
        .onFailure { Timber.e(this, "Not sent to Crashlytics: ${it.message}") }
}
