/*
 * Stops the pro timer, then asks the view model to cancel the order, reporting back through
 * CancelOrderCallback.
 */
package eu.velromex.client.main.order.start

internal class CancelOrderAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() {
        fragment.stopProTimer(false)
        fragment.viewModel.onClickCancelOrder(callback = CancelOrderCallback(fragment))
    }
}
