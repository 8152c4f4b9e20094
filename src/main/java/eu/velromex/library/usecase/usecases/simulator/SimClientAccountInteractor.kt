/*
 * Adds an id-based client login to the inherited ClientAccountInteractor behaviour, built over the
 * simulator account repository.
 */
package eu.velromex.library.usecase.usecases.simulator

import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository
import eu.velromex.library.usecase.usecases.ClientAccountInteractor

import io.reactivex.Single

import javax.inject.Inject

class SimClientAccountInteractor @Inject constructor(
    private val clientAccountRepository: SimClientAccountRepository,
) : ClientAccountInteractor(clientAccountRepository), SimClientAccountUseCase {
    /**
     * Passes the id straight to the simulator repository, with no retry or mapping.
     */
    override fun clientLogin(id: Long): Single<ClientModel> {
        return clientAccountRepository.clientLogin(id)
    }
}
