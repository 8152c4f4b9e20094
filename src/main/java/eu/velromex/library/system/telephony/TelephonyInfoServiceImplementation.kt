/*
 * Reads the device's visible cells from TelephonyManager and turns each one into a CellInformation
 * record, delivered through an RxJava Single. The public method wraps the whole read, and the
 * private overload converts one CellInfo by its radio type: GSM, LTE, WCDMA or anything else.
 * Errors are not passed on as Single errors. A failed read yields an empty list, and a failed
 * conversion drops only that cell.
 */
package eu.velromex.library.system.telephony

import android.content.Context
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import io.reactivex.Single

internal class TelephonyInfoServiceImplementation(context: Context) : TelephonyInfoService {
    /**
     * Looked up once at construction. The cast assumes the system returns a TelephonyManager.
     */
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    override fun getCellInformation(): Single<List<CellInformation>> {
        return Single.create { emitter ->
            try {
                // If allCellInfo or the mapping throws, the catch below still emits successfully.
                emitter.onSuccess(telephonyManager.allCellInfo.mapNotNull { getCellInformation(it) })
            } catch (e: Exception) {
                // Subscribers cannot tell a failed read from a device that sees no cells.
                emitter.onSuccess(emptyList())
            }
        }
    }

    /**
     * Returns null when reading any field throws, so the caller's mapNotNull skips that cell and
     * keeps the rest.
     */
    private fun getCellInformation(it: CellInfo): CellInformation? = try {
        when (it) {
            is CellInfoGsm -> {
                val cellIdentity = it.cellIdentity
                val mcc: Int
                val mnc: Int
                val operator: String
                // From API 28 the codes are read as strings. A null or non-numeric string becomes
                // 0, so "262" gives 262 and null gives 0. Calling toString on a null
                // operatorAlphaLong yields "null", which matches the pre-28 literal.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mcc = cellIdentity.mccString?.toIntOrNull() ?: 0
                    mnc = cellIdentity.mncString?.toIntOrNull() ?: 0
                    operator = cellIdentity.operatorAlphaLong.toString()
                } else {
                    mcc = cellIdentity.mcc
                    mnc = cellIdentity.mnc
                    operator = "null"
                }
                // GSM puts its location area code in the fourth position and 0 in the fifth.
                CellInformation(
                        mcc,
                        mnc,
                        cellIdentity.cid,
                        cellIdentity.lac,
                        0,
                        it.cellSignalStrength.dbm,
                        "gsm",
                        operator,
                        it.isRegistered
                )
            }
            is CellInfoLte -> {
                val cellIdentity = it.cellIdentity
                val mcc: Int
                val mnc: Int
                val operator: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mcc = cellIdentity.mccString?.toIntOrNull() ?: 0
                    mnc = cellIdentity.mncString?.toIntOrNull() ?: 0
                    operator = cellIdentity.operatorAlphaLong.toString()
                } else {
                    mcc = cellIdentity.mcc
                    mnc = cellIdentity.mnc
                    operator = "null"
                }
                // LTE uses its ci as the cell id, puts 0 in the fourth position and its tracking
                // area code in the fifth, the reverse of the GSM and WCDMA layout.
                CellInformation(
                        mcc,
                        mnc,
                        cellIdentity.ci,
                        0,
                        cellIdentity.tac,
                        it.cellSignalStrength.dbm,
                        "lte",
                        operator,
                        it.isRegistered
                )
            }
            is CellInfoWcdma -> {
                val cellIdentity = it.cellIdentity
                val mcc: Int
                val mnc: Int
                val operator: String
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mcc = cellIdentity.mccString?.toIntOrNull() ?: 0
                    mnc = cellIdentity.mncString?.toIntOrNull() ?: 0
                    operator = cellIdentity.operatorAlphaLong.toString()
                } else {
                    mcc = cellIdentity.mcc
                    mnc = cellIdentity.mnc
                    operator = "null"
                }
                // WCDMA uses the same layout as GSM, with cid and lac.
                CellInformation(
                        mcc,
                        mnc,
                        cellIdentity.cid,
                        cellIdentity.lac,
                        0,
                        it.cellSignalStrength.dbm,
                        "wcdma",
                        operator,
                        it.isRegistered
                )
            }
            // Unknown cell types are still reported, with empty values
            else -> CellInformation(
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    "",
                    "",
                    it.isRegistered
            )
        }
    } catch (e: Exception) {
        null
    }
}
