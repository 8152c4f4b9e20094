/*
 * Builds action-only navigation directions for the two destinations reachable from the contact
 * screen; the private constructor leaves only the companion factories.
 */
package eu.velromex.client.main.menu.contact

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import eu.velromex.client.R

class ContactFragmentDirections private constructor() {
  companion object {
    fun toNavTermsConds(): NavDirections = ActionOnlyNavDirections(R.id.toNavTermsConds)

    fun toNavPrivacyPolicy(): NavDirections = ActionOnlyNavDirections(R.id.toNavPrivacyPolicy)
  }
}
