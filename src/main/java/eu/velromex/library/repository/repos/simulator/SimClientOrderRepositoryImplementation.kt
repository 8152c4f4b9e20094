package eu.velromex.library.repository.repos.simulator

import eu.velromex.library.network.service.ClientOrderService
import eu.velromex.library.repository.repos.ClientOrderRepositoryImplementation
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.system.location.LocationService

/**
 * Forwards every dependency unchanged to ClientOrderRepositoryImplementation. All behaviour is
 * inherited; this class only adds the SimClientOrderRepository type.
 */
class SimClientOrderRepositoryImplementation(
    clientOrderService: ClientOrderService,
    clientAccountStorage: ClientAccountStorage,
    locationService: LocationService
) : ClientOrderRepositoryImplementation(
    clientOrderService,
    clientAccountStorage,
    locationService
), SimClientOrderRepository
