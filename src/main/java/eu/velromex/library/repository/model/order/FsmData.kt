/*
 * Driver state-machine message parsed by Gson, with transition, suspension and device flags.
 */
package eu.velromex.library.repository.model.order

import com.google.gson.annotations.SerializedName

data class FsmData(
    val active: Boolean,
    val driverId: Long,

    val state: FsmState,
    val suspendUntil : Int?,

    @SerializedName("reason")
    private val _banReason: String?,

    val hasMockLocation: Boolean = false,
    val isRooted: Boolean = false,

    val driverType: OrderDriverType?,
) : PendingMessage(){
    /**
     * Recomputed from the raw JSON "reason" through BanReason.fromString on every access.
     */
    val banReason: BanReason
        get() = BanReason.fromString(_banReason)
}
