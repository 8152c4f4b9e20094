/*
 * Builds the navigation action from the delete-account screen to the SMS registration screen. Only
 * the companion factory can create it, because the outer constructor and the data class are both
 * private. The data class packs its four values into a new Bundle under fixed keys each time
 * arguments is read. The destination must read those same keys.
 */
package eu.velromex.client.main.menu.account.delete

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.velromex.client.R

class DeleteAccountFragmentDirections private constructor() {
  private data class ToRegisterSmsFragment(
    val phoneNumber: String,
    val smsCode: Int,
    val requestType: Int,
    val deleteReasons: String
  ) : NavDirections {
    override val actionId: Int = R.id.toRegisterSmsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("phoneNumber", this.phoneNumber)
        result.putInt("smsCode", this.smsCode)
        result.putInt("requestType", this.requestType)
        result.putString("deleteReasons", this.deleteReasons)
        return result
      }
  }

  companion object {
    fun toRegisterSmsFragment(
      phoneNumber: String,
      smsCode: Int,
      requestType: Int,
      deleteReasons: String
    ): NavDirections = ToRegisterSmsFragment(phoneNumber, smsCode, requestType, deleteReasons)
  }
}
