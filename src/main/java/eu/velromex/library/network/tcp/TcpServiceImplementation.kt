package eu.velromex.library.network.tcp

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.exceptions.EmptyResponseException
import eu.velromex.library.network.exceptions.GenericException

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
            .retryWhen {
                // Only failures from sendMessage are retried. Errors thrown later by checkForError
                // are not. After two retries the handler completes, so the Single fails with
                // NoSuchElementException instead of the last socket error.
                it.take(2).delay(5, TimeUnit.SECONDS)
            }
    }

    override fun checkForError(
        jsonString: String,
        checkForEmpty: Boolean
    ) {
        if (jsonString.isEmpty()) {
            if (checkForEmpty)
                throw EmptyResponseException
            else
                return
        }

        val jsonObject = JSONObject(jsonString)
        if (jsonObject.has("error"))
            throw GenericException().parseErrorMessage(jsonObject)
    }
}
