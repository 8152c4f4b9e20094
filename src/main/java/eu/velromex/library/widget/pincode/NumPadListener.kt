package eu.velromex.library.widget.pincode

/**
 * Told about the keys of the PIN pad.
 */
interface NumPadListener {
    fun onNumberClicked(number: Char)

    fun onEraseClicked()
}
