/*
 * Fetches banks, counties, cities and company records over HTTP with Volley and exposes each
 * result as an RxJava Single. List lookups and one company lookup go through sendGetRequest
 * against the configured searchAddressApi base, which parses a JSON array of strings. The other
 * company lookup goes through sendPostRequest to the ANAF VAT service and maps its JSON reply into
 * a CompanyDto. Both helpers share one lazily built request queue and send nothing until the
 * returned Single is subscribed.
 */
package eu.velromex.library.system.search

import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.dto.registration.CompanyAddressDto
import eu.velromex.library.network.dto.registration.CompanyDto
import eu.velromex.library.network.dto.registration.CompanyInfoDto
import eu.velromex.library.network.dto.registration.toCompanyDto
import eu.velromex.library.network.exceptions.EmptyResponseException
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.utils.TimeUtils

import io.reactivex.Single

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.net.URLEncoder

internal class SearchServiceImplementation(private val velroMexConfig: VelroMexConfig) : SearchService {

    /**
     * Built on first use from the config's context, then reused by every request of this instance.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(velroMexConfig.context) }

    override fun getAllBanks(): Single<List<String>> {
        return sendGetRequest("${velroMexConfig.searchAddressApi}/api/bank/getAll")
    }

    override fun getCounties(): Single<List<String>> {
        return sendGetRequest("${velroMexConfig.searchAddressApi}/api/location/getCounties")
    }

    override fun getCitiesByCounty(county: String): Single<List<String>> {
        return sendGetRequest(
            "${velroMexConfig.searchAddressApi}/api/location/getCitiesByCounty",
            mapOf("county" to county)
        )
    }

    override fun getCompanyInfo(utr: String): Single<CompanyDto> {
        return sendGetRequest(
            "${velroMexConfig.searchAddressApi}/api/general/getCompanyVatInfo",
            mapOf("utr" to utr)
        ).map {
            // An empty list becomes a NoSuchElementException error of the Single; otherwise only
            // the first string is read, as the JSON of one CompanyInfoDto, and later entries are
            // ignored.
            if (it.isEmpty()) throw NoSuchElementException()
            Gson().fromJson(it.first(), CompanyInfoDto::class.java).toCompanyDto()
        }
    }

    @Throws(JSONException::class)
    override fun getCompanyInfoAnaf(cui: String): Single<CompanyDto> {
        // The body sent is a one-element array such as [{"cui":"123","data":"<today>"}], with the
        // date taken from the current time and formatted by TimeUtils.
        return sendPostRequest(
            apiUrl = "https://webservicesp.anaf.ro/PlatitorTvaRest/api/v6/ws/tva",
            bodyParams = mapOf("cui" to cui, "data" to TimeUtils.getSimpleFormattedDate(System.currentTimeMillis()))
        ).map {
            // If "found" is missing or empty, the JSON getters throw, and map turns that into an
            // error of the Single.
            val vatInfo = it.getJSONArray("found").getJSONObject(0)

            // Get company's address
            val secondaryAddress = vatInfo.getString("sdenumire_Strada") + " " + vatInfo.getString("snumar_Strada")
            // The street field joins street name and number with a space, such as "Street X" and
            // "12" giving "Street X 12", while the whole "adresa" text fills the fourth field.
            val address = CompanyAddressDto(
                // Street
                secondaryAddress,
                // City
                vatInfo.getString("sdenumire_Localitate"),
                // County
                vatInfo.getString("sdenumire_Judet"),
                // Secondary address
                vatInfo.getString("adresa")
            )

            // Long legal-form phrases, written with or without diacritics, are shortened, so "X
            // PERSOANA FIZICA AUTORIZATA" becomes "X P.F.A". VAT registration comes from "scpTVA",
            // while the EU VAT and ID card fields stay empty.
            CompanyDto(
                // Company name
                vatInfo.getString("denumire")
                    .replace("PERSOANĂ FIZICĂ AUTORIZATĂ", "P.F.A")
                    .replace("PERSOANA FIZICA AUTORIZATA", "P.F.A")
                    .replace("ÎNTREPRINDERE FAMILIALĂ", "I.F.")
                    .replace("INTREPRINDERE FAMILIALA", "I.F.")
                    .replace("ÎNTREPRINDERE INDIVIDUALĂ", "I.I.")
                    .replace("INTREPRINDERE INDIVIDUALA", "I.I.")
                    .replace("ASOCIAȚIE FAMILIALĂ", "A.F.")
                    .replace("ASOCIATIE FAMILIALA", "A.F."),
                // Company's UTR
                vatInfo.getString("cui"),
                // Company's NR code
                vatInfo.getString("nrRegCom"),
                // Company's EU VAT NR
                "",
                // Company's ID card NR
                "",
                null,
                // Is responsible for filling other vat declarations
                false,
                // Is inscribed to vat
                vatInfo.getBoolean("scpTVA"),
                // Company's address
                address,
            )
        }
    }

    private fun sendGetRequest(apiUrl: String, urlParams: Map<String, String>? = null): Single<List<String>> {
        // With one parameter, mapOf("county" to "Cluj") gives ".../getCitiesByCounty?county=Cluj".
        // Values are URL-encoded as UTF-8.
        val finalUrl = apiUrl + if (urlParams.isNullOrEmpty()) "" else {
            "?${urlParams.map { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.joinToString("")}"
        }

        // A request is created on each subscription, not when this method returns.
        return Single.create<List<String>> { emitter ->
            requestQueue
                .add(object : StringRequest(
                    Method.GET,
                    finalUrl,
                    Response.Listener {
                        // A null body gives an empty list. Otherwise the body must be a JSON
                        // array, and each element is read with getString, so numbers come back as
                        // text.
                        try {
                            if (it == null) {
                                emitter.onSuccess(listOf())
                            } else {
                                val list = mutableListOf<String>()

                                val jsonArray = JSONArray(it)
                                for (i in 0 until jsonArray.length()) {
                                    list.add(jsonArray.getString(i))
                                }

                                emitter.onSuccess(
                                    list
                                )
                            }
                        } catch (e: Exception) {
                            // Parse failures are logged and then reach the subscriber as errors.
                            Logger.e(e)
                            emitter.onError(e)
                        }
                    },
                    Response.ErrorListener {
                        // Volley failures, such as network errors or error HTTP statuses, reach
                        // the subscriber unchanged.
                        emitter.onError(it)
                    }) {
                })
        }
    }

    @Throws(JSONException::class)
    private fun sendPostRequest(apiUrl: String, bodyParams: Map<String, String>? = null):  Single<JSONObject> {
        // The body is built when this method is called, not on subscription, and a null map yields
        // [{}].
        val jsonBodyObject = JSONObject()
        bodyParams?.keys?.forEach {
            jsonBodyObject.put(it, bodyParams[it])
        }
        val requestBody = JSONArray().put(jsonBodyObject)

        return Single.create<JSONObject> { emitter ->
            requestQueue
                .add(object : StringRequest(
                    Method.POST,
                    apiUrl,
                    Response.Listener {
                        try {
                            // A null body is reported as EmptyResponseException rather than as an
                            // empty result.
                            if (it == null) {
                                emitter.onError(EmptyResponseException)
                            } else {
                                // A body that is not a JSON object throws here and is caught
                                // below.
                                emitter.onSuccess(JSONObject(it))
                            }
                        } catch (e: Exception) {
                            Logger.e(e)
                            emitter.onError(e)
                        }
                    },
                    Response.ErrorListener {
                        emitter.onError(it)
                    }) {
                    // Sends the JSON array text as UTF-8 bytes, the default of Kotlin's
                    // toByteArray.
                    override fun getBody(): ByteArray {
                        return requestBody.toString().toByteArray()
                    }

                    override fun getHeaders() = mutableMapOf("Content-Type" to "application/json")

                    // Decodes the reply as UTF-8 no matter what charset the response headers
                    // declare, and passes the parsed cache headers on to Volley.
                    override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                        return Response.success(
                            String(response!!.data),
                            HttpHeaderParser.parseCacheHeaders(
                                response
                            )
                        )
                    }
                })
        }
    }
}
