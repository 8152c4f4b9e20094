/*
 * One driver in the login reply, Java-serializable, with every field nullable.
 */
package eu.velromex.library.network.dto.login

import java.io.Serializable

data class DriverDto(
    val driverId: Int? = null,
    val pwd: String? = null,
    val name: String? = null,
) : Serializable
