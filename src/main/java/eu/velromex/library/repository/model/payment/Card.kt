/*
 * A saved card as a Cash-free PaymentMethod of type Card, where only the card type can be
 * reassigned.
 */
package eu.velromex.library.repository.model.payment

data class Card(val alias: String, val number: String, var type: CardType, val active: Boolean,
                val id: Long, val isBlocked: Boolean, val isExpired: Boolean): PaymentMethod(PaymentType.Card)
