/*
 * Request body passed to BaseRequestDto as kioskLogin; flavor, appVersion and os are var so they
 * can be set after construction, and os defaults to Android.
 */
package eu.velromex.library.network.dto.login

import eu.velromex.library.network.dto.BaseRequestDto

data class KioskLoginDto(
        var flavor: String? = null,
        var appVersion: Int? = null,
        val userId: Long? = null,
        var os: String = "Android"
): BaseRequestDto("kioskLogin")
