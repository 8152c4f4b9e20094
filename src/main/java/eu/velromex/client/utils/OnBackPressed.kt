/*
 * Declares a single back-press callback that reports its outcome as a Boolean.
 */
package eu.velromex.client.utils

interface OnBackPressed {
    fun onBackPressed(): Boolean
}
