/*
 * Wraps the Play in-app review flow in an RxJava Completable: it requests review info, launches
 * the review flow on the given activity, then completes; a failed request or setup exception
 * becomes an error.
 */
package eu.velromex.library.system.review

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.google.android.play.core.review.ReviewManagerFactory

import io.reactivex.Completable

class AppReviewServiceImplementation(private val context: Context) : AppReviewService {

    @SuppressLint("RestrictedApi")
    override fun requestAppReview(activity: Activity) : Completable {
        return Completable.create { emitter ->
            try {
                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()

                // The listener runs asynchronously, so the Completable stays pending until the
                // request finishes.
                request.addOnCompleteListener { reviewInfo ->
                    if (reviewInfo.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = reviewInfo.result

                        val flow = manager.launchReviewFlow(activity, reviewInfo)
                        // Completes whatever the flow's result, so subscribers cannot tell whether
                        // a review was shown.
                        flow.addOnCompleteListener { _ ->
                            emitter.onComplete()
                        }
                    } else {
                        // There was some problem, pass the error on to the subscriber.
                        val exception = reviewInfo.exception ?: Throwable()

                        // A missing task exception is replaced by a bare Throwable, so onError
                        // never receives null.
                        emitter.onError(exception)
                    }
                }
            } catch (exception : Exception) {
                emitter.onError(exception)
            }
        }
    }
}
