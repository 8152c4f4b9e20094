/*
 * Forwards a click to the view model's onClickNext with forceNoDestination set to false.
 */
package eu.velromex.client.main.order.start

internal class ClickNextAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.onClickNext(forceNoDestination = false)
}
