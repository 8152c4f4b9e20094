package eu.velromex.library.repository.repos.simulator

import eu.velromex.library.repository.repos.ClientOrderRepository

/**
 * Simulator type for the client order repository; it adds no members.
 */
interface SimClientOrderRepository : ClientOrderRepository
