/*
 * Lets only one TCP request run at a time across the app, and checks JSON replies. A request waits
 * on the shared requestInProgress subject until it wins the inProgress flag. It then runs a
 * SocketClientService exchange on the IO scheduler, with optional retries. Afterwards it clears
 * the flag and emits false so that a waiting request can claim it.
 */
package eu.velromex.library.network.tcp

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.exceptions.EmptyResponseException
import eu.velromex.library.network.exceptions.GenericException
import eu.velromex.library.network.exceptions.WrongReplyException
import eu.velromex.library.system.logging.Logger
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class TcpService @Inject constructor(val velroMexConfig: VelroMexConfig) {
    init {
        requestInProgress.onNext(false)
    }

    fun sendRequest(jsonString: String, listenForResponse: Boolean = true, timeout: Int = 0, retry: Boolean = true): Single<String> {
        Logger.d("[VelroMexConfig] TcpService.sendRequest ${this.hashCode()}: ${velroMexConfig.serverAddress}")
        return Single.defer {
            // Created for each subscription inside defer, so each request releases only a flag it
            // won itself.
            val acquired = AtomicBoolean(false)
            // The subject replays its latest value to each new subscriber, so the compare-and-set
            // runs at once and again on every later emission; only the caller that flips false to
            // true gets through, and the others keep waiting.
            requestInProgress
                .filter { inProgress.compareAndSet(false, true).also { if (it) acquired.set(true) } }
                .firstOrError()
                .flatMap {
                    requestInProgress.onNext(true)
                    // With retry true, an error opens a new connection, at most twice, 5 seconds
                    // apart. With retry false, the first error ends the request.
                    SocketClientService(velroMexConfig)
                            .sendMessage(jsonString, listenForResponse, timeout)
                            .retryWhen { errors ->
                                var retries = 0
                                // retries counts errors for this subscription: the first and
                                // second errors each wait 5 s and reconnect, and the third is
                                // passed on, so there are at most three attempts.
                                errors.flatMap { error ->
                                    if (retry && retries++ < 2) Flowable.timer(5, TimeUnit.SECONDS) else Flowable.error<Long>(error)
                                }
                            }
                            .subscribeOn(Schedulers.io())
                }
                .doFinally {
                    // Once this request holds the flag, runs on success, error or disposal,
                    // letting the next waiting request through.
                    if (acquired.get()) {
                        inProgress.set(false)
                        requestInProgress.onNext(false)
                    }
                }
        }
    }

    fun checkForError(jsonString: String, action: String, checkForEmpty: Boolean = true) {
        when {
            jsonString.isEmpty() -> {
                if (checkForEmpty) {
                    throw EmptyResponseException
                }
            }
            // getString throws JSONException when reply is absent. The reply check runs before the
            // error check, so an error reply for a different action raises WrongReplyException.
            JSONObject(jsonString).getString("reply") != action -> {
                throw WrongReplyException
            }
            JSONObject(jsonString).has("error") -> {
                throw GenericException().parseErrorMessage(JSONObject(jsonString))
            }
        }
    }


    companion object {
        /**
         * Shared by all instances; toSerialized lets onNext be called from different threads
         * without overlapping emissions.
         */
        val requestInProgress: Subject<Boolean> = BehaviorSubject.createDefault(false).toSerialized()
        val inProgress: AtomicBoolean = AtomicBoolean(false)
    }
}
