package eu.velromex.library.repository.repos.simulator

import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.repos.ClientAccountRepository
import io.reactivex.Single

/**
 * ClientAccountRepository plus a login by user id only, for the simulator.
 */
interface SimClientAccountRepository : ClientAccountRepository {
    fun clientLogin(userId: Long): Single<ClientModel>
}
