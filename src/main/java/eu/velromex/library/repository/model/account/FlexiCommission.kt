package eu.velromex.library.repository.model.account

import eu.velromex.library.network.dto.login.FlexiCommissionDto
import java.io.Serializable

/**
 * One step of a flexi driver's commission scale: the commission that applies from threshold on.
 */
data class FlexiCommission(
    val threshold: Double? = null,
    val commission: Double? = null
) : Serializable

fun FlexiCommissionDto.toFlexiCommission(): FlexiCommission = FlexiCommission(
    threshold = threshold,
    commission = commission
)
