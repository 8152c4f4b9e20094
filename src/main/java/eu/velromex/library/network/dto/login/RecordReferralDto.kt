/*
 * Pairs a referrer id with a user id in a request tagged recordReferral.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class RecordReferralDto(
    val referrerId: String,
    val userId: Long
): BaseRequestDto("recordReferral")
