package eu.velromex.library.repository.repos.simulator

import android.location.Location
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.repository.repos.DriverOrderRepository
import io.reactivex.Flowable

/**
 * DriverOrderRepository plus the simulator's one-time and custom-interval pending-message fetches and
 * the replay of mocked locations.
 */
interface SimDriverOrderRepository : DriverOrderRepository {
    fun fetchPendingMessagesOneTime(): Flowable<PendingMessage>
    fun sendMockedLocationUpdates(locations: List<Location>, emissionInterval: IntRange): Flowable<Location>
    fun fetchPendingMessagesCustom(emissionInterval: IntRange): Flowable<PendingMessage>
}
