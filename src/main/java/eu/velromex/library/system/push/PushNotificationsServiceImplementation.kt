package eu.velromex.library.system.push

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import eu.velromex.library.system.push.model.PushInstance
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Firebase Cloud Messaging backs the push identity. When Firebase cannot give an installation id
 * (no FirebaseApp in this process), an id generated once and kept in the preferences stands for
 * it; when it gives no token, the instance goes out without one and the server cannot push to it.
 * A Firebase task that has not answered within [TASK_TIMEOUT_SECONDS] counts as giving nothing, so
 * that the login waiting on it goes on.
 */
class PushNotificationsServiceImplementation(private val context: Context) : PushNotificationsService {

    companion object {
        private const val PROVIDER = "GMS"
        private const val PREFS_NAME = "push_instance"
        private const val KEY_INSTANCE_ID = "instance_id"
        private const val TASK_TIMEOUT_SECONDS = 10L
    }

    override fun getInstanceDetails(): Single<PushInstance> =
        Single.zip(
            fromTask { FirebaseInstallations.getInstance().id }
                .onErrorReturn { error ->
                    Timber.w("[Push] No Firebase installation id: ${error.message}")
                    localInstanceId()
                },
            fromTask { FirebaseMessaging.getInstance().token }
                .onErrorReturn { error ->
                    Timber.w("[Push] No push token: ${error.message}")
                    ""
                }
        ) { instanceId, token ->
            PushInstance(instanceId = instanceId, token = token.ifEmpty { null }, provider = PROVIDER)
        }

    private fun localInstanceId(): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_INSTANCE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_INSTANCE_ID, it).apply()
        }
    }

    private fun fromTask(task: () -> Task<String>): Single<String> = Single.create { emitter ->
        try {
            task()
                .addOnSuccessListener { value ->
                    if (value != null) emitter.onSuccess(value)
                    else emitter.onError(NullPointerException("Task gave no value"))
                }
                .addOnFailureListener { emitter.onError(it) }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }.timeout(TASK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
}
