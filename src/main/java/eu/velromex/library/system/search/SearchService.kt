/*
 * Declares asynchronous lookups of reference lists and company records, each delivered as an
 * RxJava Single that emits one value or an error.
 */
package eu.velromex.library.system.search

import eu.velromex.library.network.dto.registration.CompanyDto

import io.reactivex.Single

import org.json.JSONException

interface SearchService {
    fun getAllBanks(): Single<List<String>>

    fun getCounties(): Single<List<String>>

    fun getCitiesByCounty(county: String): Single<List<String>>

    fun getCompanyInfo(utr: String): Single<CompanyDto>

    @Throws(JSONException::class)
    fun getCompanyInfoAnaf(cui: String): Single<CompanyDto>
}
