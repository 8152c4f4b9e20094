package eu.velromex.library.repository.model.account

import java.io.Serializable

/**
 * Login details typed by the user. Every field may be left out; the repositories fill the missing
 * ones from the stored account.
 */
data class LoginModel(
    val userName: String? = null,
    val password: String? = null,
    val externalId: Long? = null,
    val userId: Long? = null
) : Serializable
