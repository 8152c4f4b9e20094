/*
 * Sends each JSON request through a new SocketClientService on the IO scheduler, retries socket
 * failures, and checks reply text for an error marker. sendRequest delivers the raw reply; callers
 * then pass it to checkForError before using it.
 */
package eu.velromex.library.network.tcp

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.exceptions.EmptyResponseException
import eu.velromex.library.network.exceptions.GenericException

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

internal class TcpServiceImplementation(
    private val velroMexConfig: VelroMexConfig
) : TcpService {

    override fun sendRequest(
        jsonString: String,
        listenForResponse: Boolean,
        overrideTimeout: Int
    ): Single<String> {
        return SocketClientService(velroMexConfig)
            .sendMessage(
                jsonString = jsonString,
                listenForResponse = listenForResponse,
                overrideTimeout = overrideTimeout
            )
            .subscribeOn(Schedulers.io())
            // Retry at most twice, 5 seconds apart
            .retryWhen { errors ->
                // Only failures from sendMessage are retried. Errors thrown later by checkForError
                // are not. After two retries the Single fails with the last socket error.
                var retries = 0
                // The counter lives in the lambda, so it restarts per subscription. Trace: first
                // error, retries 0, wait 5 s; second, retries 1, wait; third, retries 2, rethrow.
                // That gives three attempts in all.
                errors.flatMap { error ->
                    if (retries++ < 2) Flowable.timer(5, TimeUnit.SECONDS)
                    else Flowable.error<Long>(error)
                }
            }
    }

    override fun checkForError(
        jsonString: String,
        checkForEmpty: Boolean
    ) {
        if (jsonString.isEmpty()) {
            // Fire-and-forget callers pass false here, so an empty reply returns normally instead
            // of failing.
            if (checkForEmpty)
                throw EmptyResponseException
            else
                return
        }

        // Text that is not a JSON object makes the JSONObject constructor throw JSONException, so
        // malformed replies fail the stream too.
        val jsonObject = JSONObject(jsonString)
        if (jsonObject.has("error"))
            throw GenericException().parseErrorMessage(jsonObject)
    }
}
