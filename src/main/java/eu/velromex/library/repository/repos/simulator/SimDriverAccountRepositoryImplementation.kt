/*
 * Provides the simulator's driver account repository, which has no members of its own. Every call
 * goes to DriverAccountRepositoryImplementation, built from the same seven dependencies, and that
 * base class also serves as the SimDriverAccountRepository implementation.
 */
package eu.velromex.library.repository.repos.simulator

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.service.DriverAccountService
import eu.velromex.library.repository.repos.DriverAccountRepositoryImplementation
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.push.PushNotificationsService

/**
 * The parameters are plain, not properties, so they only feed the base constructor. Keep the order
 * of the two CloudStorageService arguments, because the compiler cannot catch a swap.
 */
class SimDriverAccountRepositoryImplementation(
    velroMexConfig: VelroMexConfig,
    driverAccountService: DriverAccountService,
    driverAccountStorage: DriverAccountStorage,
    firebaseService: FirebaseService,
    logStorageService: CloudStorageService,
    cloudStorageService: CloudStorageService,
    pushNotificationsService: PushNotificationsService
) : DriverAccountRepositoryImplementation(
    velroMexConfig,
    driverAccountService,
    driverAccountStorage,
    firebaseService,
    logStorageService,
    cloudStorageService,
    pushNotificationsService
), SimDriverAccountRepository
