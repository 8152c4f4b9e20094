/*
 * Offers one navigation action, from the privacy policy screen to the terms and conditions screen,
 * with no arguments.
 */
package eu.velromex.client.main.menu.privacypolicy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import eu.velromex.client.R

public class PrivacyPolicyFragmentDirections private constructor() {
  public companion object {
    public fun toTermsConditionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toTermsConditionsFragment)
  }
}
