/*
 * Lists card issuers, each with a display name and a pattern for the number's prefix; the
 * companion resolves a type from a card number or an issuer name and falls back to Unknown.
 */
package eu.velromex.library.repository.model.payment

enum class CardType(val issuer: String, val regex: String) {
    Unknown("Unknown", ""),
    Visa("VISA", "^4[0-9]{6,}\$"),
    MasterCard("Mastercard", "^5[1-5][0-9]{5,}\$"),
    AmericanExpress("Amex", "^3[47][0-9]{5,}\$"),
    DinersClub("Dinners", "^3(?:0[0-5]|[68][0-9])[0-9]{4,}\$"),
    Discover("Discover", "^6(?:011|5[0-9]{2})[0-9]{3,}\$"),
    JCB("JCB", "^(?:2131|1800|35[0-9]{3})[0-9]{3,}\$");

    companion object {
        /**
         * Returns the first pattern match in declaration order; e.g. "4111111" is 4 then six
         * digits and matches Visa.
         */
        fun fromCardNumber(cardNumber: String): CardType = CardType.values()
                .firstOrNull { cardNumber.matches(it.regex.toRegex()) }
                    ?: CardType.Unknown

        /**
         * Compares names ignoring case, so "visa" gives Visa.
         */
        fun fromCardIssuer(issuer: String): CardType = CardType.values()
                .firstOrNull { it.issuer.compareTo(issuer, true) == 0 }
                ?: CardType.Unknown
    }
}
