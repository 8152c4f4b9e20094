/*
 * Outcome of a feedback mail request, emitted by DebugViewModel to DebugFragment.
 */
package eu.velromex.client.main.menu.debug

enum class FeedbackState {
    ERROR,
    SUCCESS
}
