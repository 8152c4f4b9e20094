/*
 * A single shared payment method tagged with the Cash type; it carries no data.
 */
package eu.velromex.library.repository.model.payment

object Cash: PaymentMethod(PaymentType.Cash)
