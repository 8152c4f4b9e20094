/*
 * Adds two NavController extensions, one taking a destination id and one taking NavDirections.
 * Each navigates at once when the given lifecycle is resumed; otherwise it defers the call to the
 * next ON_RESUME event through a lifecycle observer.
 */
package eu.velromex.client.utils

import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.NavDirections

inline fun NavController.navigateWhenResumed(lifecycle: Lifecycle, @IdRes destination: Int) {

    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        navigate(destination)
    } else {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // The observer removes itself before navigating, so it fires for one resume only
                // and later resumes do not repeat the navigation.
                lifecycle.removeObserver(this)
                this@navigateWhenResumed.navigate(destination)
            }
        })
    }

}

inline fun NavController.navigateWhenResumed(lifecycle: Lifecycle, navDirection: NavDirections) {

    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        navigate(navDirection)
    } else {
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                lifecycle.removeObserver(this)
                this@navigateWhenResumed.navigate(navDirection)
            }
        })
    }
}
