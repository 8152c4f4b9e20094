/*
 * Builds the navigation action to the SMS screen. The companion factory is the only way to create
 * the private data class holding the four arguments. Its arguments property builds a new Bundle on
 * each read, using fixed string keys, and the data class compares by value.
 */
package eu.velromex.client.auth.phone

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.velromex.client.R

class RegisterPhoneFragmentDirections private constructor() {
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
        // These string keys are what the receiving screen must read, so renaming one here breaks
        // that lookup.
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
