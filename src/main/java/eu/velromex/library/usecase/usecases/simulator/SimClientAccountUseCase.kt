package eu.velromex.library.usecase.usecases.simulator

import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import io.reactivex.Single

/**
 * ClientAccountUseCase plus a login by user id only, for the simulator.
 */
interface SimClientAccountUseCase : ClientAccountUseCase {
    fun clientLogin(id: Long): Single<ClientModel>
}
