/*
 * Lists the supported app languages, each with a lowercase language code and an uppercase country
 * code; toString gives the display name.
 */
package eu.velromex.client.utils

enum class Language(val code: String, val country: String) {
    Romana("ro", "RO"),
    English("en", "EN"),
    Francaise("fr", "FR");

    override fun toString(): String {
        return when (this) {
            Romana -> "Romana"
            English -> "English"
            Francaise -> "Francaise"
        }
    }

    companion object {
        fun fromString(value: String): Language? {
            // Matches by code only and is case-sensitive: "ro" gives Romana, while "RO" or "de"
            // gives null.
            return values().firstOrNull { it.code == value }
        }
    }
}
