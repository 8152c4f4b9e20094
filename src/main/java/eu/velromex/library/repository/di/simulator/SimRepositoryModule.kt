/*
 * Provides the four simulator repositories by constructing their implementation classes from
 * dependencies passed in by the component, while inheriting the regular providers from
 * RepositoryModule. The config given to the constructor is also forwarded to the parent; the two
 * account providers put it first in the implementation's constructor arguments, and the two order
 * providers do not use it. Each provider call creates a new object. The static factory methods and
 * DaggerSimRepositoryComponent pass arguments to these providers by position, so changing a
 * provider's parameter order means changing those callers too.
 */
package eu.velromex.library.repository.di.simulator

import dagger.Module
import dagger.Provides

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.service.ClientAccountService
import eu.velromex.library.network.service.ClientOrderService
import eu.velromex.library.network.service.DriverAccountService
import eu.velromex.library.network.service.DriverOrderService
import eu.velromex.library.repository.di.RepositoryModule
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepository
import eu.velromex.library.repository.repos.simulator.SimClientAccountRepositoryImplementation
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepository
import eu.velromex.library.repository.repos.simulator.SimClientOrderRepositoryImplementation
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepository
import eu.velromex.library.repository.repos.simulator.SimDriverAccountRepositoryImplementation
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepository
import eu.velromex.library.repository.repos.simulator.SimDriverOrderRepositoryImplementation
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.storage.sharedprefs.DriverAccountStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.cloudstorage.FirebaseStorageImplementation
import eu.velromex.library.system.cloudstorage.MinioStorageImplementation
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.location.LocationService
import eu.velromex.library.system.push.PushNotificationsService
import eu.velromex.library.system.rootinspector.RootInspectorService
import eu.velromex.library.system.telephony.TelephonyInfoService

/**
 * Inherits every RepositoryModule provider and adds the simulator repositories, built from the same
 * dependencies as their regular counterparts. Unscoped like the parent providers.
 */
@Module
class SimRepositoryModule(private val velroMexConfig: VelroMexConfig) : RepositoryModule(velroMexConfig) {

    /**
     * Takes log storage as MinioStorageImplementation and file storage as
     * FirebaseStorageImplementation, concrete classes rather than an interface, so the component
     * must supply values of exactly those classes or subclasses. The config comes first in the
     * constructor call, followed by the six parameters in declaration order.
     */
    @Provides
    fun providesSimDriverAccountRepository(
        driverAccountService: DriverAccountService,
        driverAccountStorage: DriverAccountStorage,
        firebaseService: FirebaseService,
        logStorageService: MinioStorageImplementation,
        fileStorage: FirebaseStorageImplementation,
        pushNotificationsService: PushNotificationsService
    ): SimDriverAccountRepository =
            SimDriverAccountRepositoryImplementation(
                velroMexConfig,
                driverAccountService,
                driverAccountStorage,
                firebaseService,
                logStorageService,
                fileStorage,
                pushNotificationsService
            )

    /**
     * Builds the driver order implementation from the driver account storage, the same storage the
     * driver account provider receives, together with location, telephony and root inspector
     * services; no config is passed.
     */
    @Provides
    fun providesSimDriverOrderRepository(
        driverOrderService: DriverOrderService,
        driverAccountStorage: DriverAccountStorage,
        locationService: LocationService,
        telephonyService: TelephonyInfoService,
        rootInspectorService: RootInspectorService
    ): SimDriverOrderRepository =
            SimDriverOrderRepositoryImplementation(
                driverOrderService,
                driverAccountStorage,
                locationService,
                telephonyService,
                rootInspectorService
            )

    /**
     * Differs from the driver account provider in its fifth parameter, which is the
     * CloudStorageService interface rather than FirebaseStorageImplementation; the component fills
     * it from getCloudStorageService.
     */
    @Provides
    fun providesSimClientAccountRepository(
        clientAccountService: ClientAccountService,
        clientAccountStorage: ClientAccountStorage,
        firebaseService: FirebaseService,
        logStorageService: MinioStorageImplementation,
        cloudStorageService: CloudStorageService,
        pushNotificationsService: PushNotificationsService
    ): SimClientAccountRepository =
            SimClientAccountRepositoryImplementation(
                velroMexConfig,
                clientAccountService,
                clientAccountStorage,
                firebaseService,
                logStorageService,
                cloudStorageService,
                pushNotificationsService
            )

    /**
     * Needs just the client order service, client account storage and location service; with no
     * telephony or root inspector dependency, it is the smallest of the four providers.
     */
    @Provides
    fun providesSimClientOrderRepository(
        clientOrderService: ClientOrderService,
        clientAccountStorage: ClientAccountStorage,
        locationService: LocationService
    ): SimClientOrderRepository =
            SimClientOrderRepositoryImplementation(
                clientOrderService,
                clientAccountStorage,
                locationService
            )
}
