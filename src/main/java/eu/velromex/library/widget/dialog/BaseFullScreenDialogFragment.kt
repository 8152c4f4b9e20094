package eu.velromex.library.widget.dialog

/**
 * A dialog that fills the screen; Back closes it only when [backEnabled].
 */
open class BaseFullScreenDialogFragment(backEnabled: Boolean) :
    BaseDialogFragment(isFullscreen = true, backEnabled = backEnabled)
