/*
 * Function object that hands each invocation to the fragment's onBackPressed.
 */
package eu.velromex.client.main.order.start

internal class BackPressedAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() {
        fragment.onBackPressed()
    }
}
