/*
 * Request payload for driver login, which hands the name driverLogin to BaseRequestDto.
 */
package eu.velromex.library.network.dto.login

import android.os.Build
import eu.velromex.library.network.dto.BaseRequestDto

/**
 * os defaults to Android, and osVersion takes Build.VERSION.SDK_INT when the object is built;
 * every other field defaults to null.
 */
data class DriverLoginDto(
    val signature: String? = null,
    var flavor: String? = null,
    var appVersion: Int? = null,
    var userId: Long? = null,
    var os: String = "Android",
    var identifier: String? = null,
    var token: String? = null,
    var mobileService: String? = null,
    var lang: String? = null,
    val osVersion: Int = Build.VERSION.SDK_INT
) : BaseRequestDto("driverLogin")
