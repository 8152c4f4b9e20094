package eu.velromex.library.system.telephony

import java.io.Serializable

/**
 * One cell seen by the radio. Fields that do not apply to the cell type (lac for LTE, tac for
 * GSM/WCDMA) are 0.
 */
data class CellInformation(
    val mcc: Int,
    val mnc: Int,
    val cid: Int,
    val lac: Int,
    val tac: Int,
    val dbm: Int,
    val type: String,
    val operator: String,
    val isRegistered: Boolean
) : Serializable
