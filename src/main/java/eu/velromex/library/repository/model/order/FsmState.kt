/*
 * Records one driver state transition from oldState to newState at timestamp ts.
 */
package eu.velromex.library.repository.model.order

import java.io.Serializable

data class FsmState(
    val newState: DriverState,
    val oldState: DriverState,
    val ts: Long,
): Serializable
