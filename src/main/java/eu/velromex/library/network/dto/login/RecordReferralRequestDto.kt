/*
 * Request recording a referral, where both the referrer id and the user id are required.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class RecordReferralRequestDto(
    val referrerId: String,
    val userId: Long,
) : BaseRequestDto(action = "recordReferral")
