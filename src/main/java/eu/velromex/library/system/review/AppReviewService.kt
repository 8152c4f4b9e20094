/*
 * Contract for asking for an app review from a given Activity, with the outcome reported as a
 * Completable.
 */
package eu.velromex.library.system.review

import android.app.Activity
import io.reactivex.Completable

interface AppReviewService {
    fun requestAppReview(activity: Activity): Completable
}
