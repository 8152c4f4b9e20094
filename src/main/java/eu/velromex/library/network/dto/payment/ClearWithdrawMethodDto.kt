/*
 * Request that carries only a user id and the action name clearWithdrawMethod.
 */
package eu.velromex.library.network.dto.payment

import eu.velromex.library.network.dto.BaseRequestDto

data class ClearWithdrawMethodDto(
    val userId: Long,
): BaseRequestDto(action = "clearWithdrawMethod")
