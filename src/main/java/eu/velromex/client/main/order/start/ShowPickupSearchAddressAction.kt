/*
 * Function object that opens the fragment's address search dialog for choosing the pickup address.
 */
package eu.velromex.client.main.order.start

import eu.velromex.client.main.order.address.SearchAddressFragment

internal class ShowPickupSearchAddressAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() =
        fragment.showSearchAddressDialog(addressType = SearchAddressFragment.SelectionType.PICKUP)
}
