package eu.velromex.library.repository.repos.simulator

import eu.velromex.library.repository.repos.DriverAccountRepository

/**
 * Simulator type for the driver account repository; it adds no members.
 */
interface SimDriverAccountRepository : DriverAccountRepository
