/*
 * On fallback, stops the pro timer before refetching nearby drivers through the view model.
 */
package eu.velromex.client.main.order.start

internal class OrderStatusFallbackFetchAction(private val orderStartFragment: OrderStartFragment) : () -> Unit {
    override fun invoke() {
        orderStartFragment.stopProTimer(false)
        orderStartFragment.viewModel.fetchDriversNearby()
    }
}
