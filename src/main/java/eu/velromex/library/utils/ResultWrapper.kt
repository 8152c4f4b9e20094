/*
 * Holds either a value or an optional exception. Error is typed Nothing, so through covariance a
 * single Error fits any ResultWrapper<T>.
 */
package eu.velromex.library.utils

sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>()
    data class Error constructor(val error: Exception? = null) : ResultWrapper<Nothing>()

    companion object {
        fun makeError(message: String) = Error(Exception(message))

        fun makeError(exception: Exception) = Error(exception)
    }
}
