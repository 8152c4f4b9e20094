/*
 * Adds three Flowable members to DriverOrderUseCase. Two take an IntRange named emissionInterval,
 * and sendMockedLocationUpdates takes a Location list and emits Location values. The interface
 * itself fixes no unit or meaning for the ranges.
 */
package eu.velromex.library.usecase.usecases.simulator

import android.location.Location
import eu.velromex.library.repository.model.order.PendingMessage
import eu.velromex.library.usecase.usecases.DriverOrderUseCase
import io.reactivex.Flowable

/**
 * DriverOrderUseCase plus the simulator's pending-message fetches and mocked location replay.
 */
interface SimDriverOrderUseCase : DriverOrderUseCase {
    fun fetchPendingMessagesOneTime(): Flowable<PendingMessage>
    fun sendMockedLocationUpdates(locations: List<Location>, emissionInterval: IntRange): Flowable<Location>
    fun fetchPendingMessagesCustom(emissionInterval: IntRange): Flowable<PendingMessage>
}
