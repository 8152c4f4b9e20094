/*
 * Stops the pro timer, then has the view model refetch nearby drivers.
 */
package eu.velromex.client.main.order.start

internal class OrderStatusFetchAction(private val orderStartFragment: OrderStartFragment) : () -> Unit {
    override fun invoke() {
        orderStartFragment.stopProTimer(false)
        orderStartFragment.viewModel.fetchDriversNearby()
    }
}
