package androidx.fragment.app

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * The fragment's NavController, or null when the fragment is no longer added or sits outside any
 * NavHost, so late callbacks (timers, Rx results) cannot crash on navigation.
 */
fun Fragment.findNavControllerSafely(): NavController? {
    if (!isAdded) return null
    return try {
        NavHostFragment.findNavController(this)
    } catch (e: IllegalStateException) {
        null
    }
}

/**
 * Whether a back-stack entry still holds this fragment. Lives in this package because
 * Fragment.isInBackStack() is package-private.
 */
fun Fragment.isOnBackstack(): Boolean = isInBackStack
