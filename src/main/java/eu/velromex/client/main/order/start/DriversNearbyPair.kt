/*
 * Function object pairing a DriversNearby value with a Boolean, keeping argument order in the
 * resulting Pair.
 */
package eu.velromex.client.main.order.start

import eu.velromex.library.repository.model.order.DriversNearby

private object DriversNearbyPair : (DriversNearby, Boolean) -> Pair<DriversNearby, Boolean> {
    override fun invoke(t1: DriversNearby, t2: Boolean): Pair<DriversNearby, Boolean> {
        return t1 to t2
    }
}
