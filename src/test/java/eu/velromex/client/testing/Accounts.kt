package eu.velromex.client.testing

import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.account.ClientModel
import java.util.concurrent.atomic.AtomicInteger

private val nextPhone = AtomicInteger(100000)

/** A phone number no other test in this JVM has used, in the form the phone screen accepts. */
fun newPhone(): String = "+4072${nextPhone.incrementAndGet()}"

/**
 * Registers [phone] against the stand-in through the app's library calls (SMS request, register
 * with the code the stand-in sent, profile update), as the auth screens do; the app is left logged
 * in as that user. Call [useStandIn] first.
 */
fun registerUser(
    phone: String = newPhone(),
    firstName: String = "Ana",
    lastName: String = "Pop",
    email: String = "ana.pop@example.com"
): ClientModel {
    val account = VelroMexLibrary.getClientAccountInteractor()
    account.requestClientSms(phone, false).await()
    val code = checkNotNull(StandIn.dispatch.smsCode(phone)) { "no SMS code for $phone" }
    account.clientRegister(phone, code).await()
    if (firstName.isNotEmpty()) account.clientUpdate(firstName, lastName, phone, email).await()
    return account.clientLogin().await()
}
