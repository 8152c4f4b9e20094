package eu.velromex.library.system.cloudstorage

import android.content.Context
import android.net.Uri
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser

/**
 * Sends the content of [fileUri] as the raw body of a [method] request to [path], with the given
 * [headers] and [bodyContentType]. The file is read when Volley asks for the body, on its network
 * thread; a file that cannot be read fails the request through [errorListener].
 */
class UploadRequest(
    private val context: Context,
    private val fileUri: Uri,
    private val headers: Map<String, String>,
    private val bodyContentType: String,
    method: Int,
    path: String,
    private val listener: (NetworkResponse) -> Unit,
    errorListener: (VolleyError) -> Unit
) : Request<NetworkResponse>(method, path, Response.ErrorListener { errorListener(it) }) {

    init {
        // An upload must not be answered from Volley's cache.
        setShouldCache(false)
    }

    override fun getHeaders(): Map<String, String> = headers

    override fun getBodyContentType(): String = bodyContentType

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray =
        try {
            context.contentResolver.openInputStream(fileUri)?.use { it.readBytes() }
                ?: throw AuthFailureError("Cannot open $fileUri")
        } catch (e: AuthFailureError) {
            throw e
        } catch (e: Exception) {
            throw AuthFailureError("Cannot read $fileUri: ${e.message}").apply { initCause(e) }
        }

    override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> =
        Response.success(response, HttpHeaderParser.parseCacheHeaders(response))

    override fun deliverResponse(response: NetworkResponse) {
        listener(response)
    }
}
