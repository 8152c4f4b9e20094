package eu.velromex.library.widget.dialog

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * The library's dialog base. With [isFullscreen] the dialog window fills the screen. When
 * [backEnabled] is false the Back key is swallowed.
 */
open class BaseDialogFragment(
    private val isFullscreen: Boolean = false,
    private val backEnabled: Boolean = true
) : DialogFragment() {

    override fun onStart() {
        super.onStart()
        if (isFullscreen) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!backEnabled) {
            dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    /**
     * Dismisses the dialog if it is showing; answers whether it was.
     */
    open fun dismissIfShown(): Boolean {
        val shown = isAdded && dialog?.isShowing == true
        if (shown) dismissAllowingStateLoss()
        return shown
    }

    /**
     * Dismisses the dialog if it is showing, then runs [afterDismiss] in any case.
     */
    fun dismissIfShown(afterDismiss: () -> Unit): Boolean {
        val dismissed = dismissIfShown()
        afterDismiss()
        return dismissed
    }
}
