/*
 * Models the welcome page addresses and maps them from the login DTO and from the stored DAO, and
 * back to the DAO.
 */
package eu.velromex.library.repository.model.order

import eu.velromex.library.network.dto.login.WelcomeBannerDto
import eu.velromex.library.storage.dao.WelcomeBannerDao
import java.io.Serializable

/**
 * The welcome page address in Romanian and in English.
 */
data class WelcomeBanner(
    val ro: String? = null,
    val en: String? = null
) : Serializable

fun WelcomeBannerDto.toWelcomeBanner(): WelcomeBanner = WelcomeBanner(ro = ro, en = en)

fun WelcomeBannerDao.toWelcomeBanner(): WelcomeBanner = WelcomeBanner(ro = ro, en = en)

/**
 * Either language may be null, and it stays null rather than being filled from the other.
 */
fun WelcomeBanner.toWelcomeBannerDao(): WelcomeBannerDao = WelcomeBannerDao(ro = ro, en = en)
