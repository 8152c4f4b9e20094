package eu.velromex.library.network.dto.registration

import java.io.Serializable

/**
 * The account part of a driver registration. The password is sent under the key "pwd" and is var,
 * so the repository can replace it with its MD5 before sending.
 */
class UserDto(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    password: String? = null
) : Serializable {
    var pwd: String? = password
}
