/*
 * Exposes the one navigation action from the account screen, to account deletion, which takes no
 * arguments.
 */
package eu.velromex.client.main.menu.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import eu.velromex.client.R

class MyAccountFragmentDirections private constructor() {
  companion object {
    fun toDeleteAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toDeleteAccountFragment)
  }
}
