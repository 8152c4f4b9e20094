/*
 * Logs a client in by user id for the simulator and inherits every other client account operation
 * from ClientAccountRepositoryImplementation. clientLogin builds a login request from the shared
 * config and the device language, then sends it through ClientAccountService. It maps the reply to
 * a ClientModel, retries failures that shouldRetry() accepts, and writes the account into
 * ClientAccountStorage before the model is emitted. Nested location, banner, pickup address and
 * broadcast group values are turned into their storage forms on the way. Nothing runs until the
 * returned Single is subscribed.
 */
package eu.velromex.library.repository.repos.simulator

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.dto.login.ClientLoginDto
import eu.velromex.library.network.exceptions.shouldRetry
import eu.velromex.library.network.service.ClientAccountService
import eu.velromex.library.repository.model.account.ClientModel
import eu.velromex.library.repository.model.account.toClientModel
import eu.velromex.library.repository.model.order.toAddressDao
import eu.velromex.library.repository.model.order.toBroadcastGroupDao
import eu.velromex.library.repository.model.order.toLocationUpdateDao
import eu.velromex.library.repository.model.order.toWelcomeBannerDao
import eu.velromex.library.repository.repos.ClientAccountRepositoryImplementation
import eu.velromex.library.storage.sharedprefs.ClientAccountStorage
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.firebase.FirebaseService
import eu.velromex.library.system.push.PushNotificationsService
import io.reactivex.Single
import java.util.Locale

/**
 * All seven dependencies go unchanged to the base class. logStorageService and cloudStorageService
 * have the same type, so swapping their order compiles but mixes up the two stores.
 */
class SimClientAccountRepositoryImplementation(
    private val velroMexConfig2: VelroMexConfig,
    private val clientAccountService: ClientAccountService,
    private val clientAccountStorage: ClientAccountStorage,
    private val firebaseService: FirebaseService,
    private val logStorageService: CloudStorageService,
    private val cloudStorageService: CloudStorageService,
    private val pushService: PushNotificationsService
) : ClientAccountRepositoryImplementation(
    velroMexConfig2,
    clientAccountService,
    clientAccountStorage,
    firebaseService,
    logStorageService,
    cloudStorageService,
    pushService
), SimClientAccountRepository {

    /**
     * The Single emits the model only after updateAccount has returned. If mapping or the storage
     * write throws, subscribers get an error instead, and a failed login leaves the stored account
     * untouched.
     */
    override fun clientLogin(userId: Long): Single<ClientModel> {
        // Flavor and app version come from the inherited velroMexConfig, which is the velroMexConfig2
        // passed up. Language is the device locale's language code, for example "en".
        val loginDto = ClientLoginDto(
            flavor = velroMexConfig.flavor,
            appVersion = velroMexConfig.appVersion,
            userId = userId,
            lang = Locale.getDefault().language
        )
        // retry(3) sits after map, so mapping errors also go through shouldRetry(). It allows at
        // most four attempts in total. Because doOnSuccess is placed after retry, storage is
        // written once, for the attempt that succeeds.
        return clientAccountService
            .clientLogin(loginDto)
            .map { it.toClientModel() }
            .retry(3) { error -> error.shouldRetry() }
            .doOnSuccess { clientModel ->
                clientAccountStorage.updateAccount(
                    userId = clientModel.userId,
                    firstName = clientModel.firstName,
                    lastName = clientModel.lastName,
                    email = clientModel.email,
                    phone = clientModel.phone,
                    photoUrl = clientModel.photoUrl,
                    rating = clientModel.rating,
                    sessionTimeout = clientModel.sessionTimeout,
                    acceptTimeout = clientModel.acceptTimeout,
                    pollInterval = clientModel.pollInterval,
                    locationUpdate = clientModel.locationUpdate?.toLocationUpdateDao(),
                    welcomeBanner = clientModel.welcomeBanner?.toWelcomeBannerDao(),
                    kioskNotes = clientModel.kioskNotes,
                    kioskPickup = clientModel.kioskPickup?.toAddressDao(),
                    broadcastGroups = clientModel.broadcastGroups?.toBroadcastGroupDao(),
                    cancelReasons = clientModel.cancelReasons,
                    identifier = clientModel.identifier,
                    token = clientModel.token
                )
            }
    }

}
