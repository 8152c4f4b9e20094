/*
 * Turns the process lifecycle's ON_START and ON_STOP events into foreground and background
 * callbacks on an optional delegate. The shared ClientApplication.appIsPaused flag guards each
 * direction, so a callback fires only when the state actually flips.
 */
package eu.velromex.client.utils.background

import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import eu.velromex.client.ClientApplication

class ApplicationLifecycleObserver : LifecycleObserver {
    interface AppLifecycleObserverDelegate {
        fun onAppComesToForeground()
        fun onAppGoesToBackground()
    }

    /**
     * While this is null, the flag still changes on each transition but no callback is made.
     */
    var appLifecycleObserverDelegate: AppLifecycleObserverDelegate? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // A second ON_START with no ON_STOP in between finds the flag false and reports nothing.
        if(ClientApplication.appIsPaused) {
            Log.d(TAG, "app went to foreground")

            ClientApplication.appIsPaused = false

            appLifecycleObserverDelegate?.onAppComesToForeground()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        if(!ClientApplication.appIsPaused) {
            Log.d(TAG, "app went to background")

            ClientApplication.appIsPaused = true

            appLifecycleObserverDelegate?.onAppGoesToBackground()
        }
    }

    companion object {
        private const val TAG = "AppLifecycleObserver"
    }
}
