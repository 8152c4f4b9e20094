package eu.velromex.library.system.telephony

import io.reactivex.Single

interface TelephonyInfoService {
    /**
     * The cells the device currently sees; an empty list when they cannot be read.
     */
    fun getCellInformation(): Single<List<CellInformation>>
}
