/*
 * Builds the navigation action from the SMS screen to the account screen. The private data class
 * puts isRegistration into a Bundle under the same key, and callers can only get it through the
 * companion factory.
 */
package eu.velromex.client.auth.sms

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.velromex.client.R

class RegisterSmsFragmentDirections private constructor() {
  private data class ToMyAccountFragment(
    val isRegistration: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.toMyAccountFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isRegistration", this.isRegistration)
        return result
      }
  }

  companion object {
    fun toMyAccountFragment(isRegistration: Boolean = true): NavDirections =
        ToMyAccountFragment(isRegistration)
  }
}
