/*
 * Turns thrown exceptions into ResultWrapper.Error values. The block given to safeCall, or the
 * awaited Play services Task, yields a Success on normal completion. handle then sends the wrapper
 * to the matching callback.
 */
package eu.velromex.library.utils

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

fun <T> safeCall(action: ()-> ResultWrapper<T>): ResultWrapper<T> {
    return try {
        action()
    } catch (e: Exception) {
        ResultWrapper.Error(e)
    }
}

suspend fun <T> Task<T>.awaitResult() : ResultWrapper<T> {
    try {
        return ResultWrapper.Success(await())
    } catch (e: Exception) {
        return ResultWrapper.Error(e)
    }
}

suspend fun <T, K> Task<T>.awaitResult(mapper: (T)-> K) : ResultWrapper<K> {
    try {
        // An exception thrown by the mapper is also caught and returned as Error.
        return ResultWrapper.Success(mapper(await()))
    } catch (e: Exception) {
        return ResultWrapper.Error(e)
    }
}

inline fun<T> ResultWrapper<T>.handle(onSuccess: (T)->Unit, onError: (Exception?)->Unit) {
    when (this) {
        is ResultWrapper.Success -> onSuccess(this.value)
        is ResultWrapper.Error -> onError(this.error)
    }
}
