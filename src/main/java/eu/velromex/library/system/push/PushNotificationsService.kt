package eu.velromex.library.system.push

import eu.velromex.library.system.push.model.PushInstance
import io.reactivex.Single

interface PushNotificationsService {
    /**
     * The identity the push provider gave this installation, sent to the server at login.
     */
    fun getInstanceDetails(): Single<PushInstance>
}
