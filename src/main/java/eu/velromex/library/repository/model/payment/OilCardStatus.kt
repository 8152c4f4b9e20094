/*
 * Oil card status, derived from a DTO's active flag and its reason.
 */
package eu.velromex.library.repository.model.payment

import eu.velromex.library.network.dto.payment.OilCardDto

enum class OilCardStatus {
    Active, PendingApproval, Rejected, NotEnrolled;

    companion object {
        /**
         * An inactive card with a null or blank reason gives PendingApproval; any other reason
         * gives Rejected.
         */
        internal fun fromObject(oilCard: OilCardDto): OilCardStatus = when {
            oilCard.active -> Active
            !oilCard.active -> if (oilCard.reason.isNullOrBlank()) PendingApproval else Rejected
            else -> NotEnrolled
        }
    }
}
