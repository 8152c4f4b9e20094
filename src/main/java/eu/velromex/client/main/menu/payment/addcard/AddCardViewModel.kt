package eu.velromex.client.main.menu.payment.addcard

import eu.velromex.client.BaseViewModel
import eu.velromex.library.di.VelroMexLibrary

/**
 * Supplies the signed-in client's id, which the card payment page needs in its URL.
 */
class AddCardViewModel : BaseViewModel() {

    val clientId: Long = VelroMexLibrary.getClientAccountInteractor().clientDetails?.userId ?: 0L
}
