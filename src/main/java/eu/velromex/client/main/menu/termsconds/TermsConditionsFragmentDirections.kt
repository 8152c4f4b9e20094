/*
 * Builds the only navigation action this class offers: the toRegisterPhoneFragment action id, with
 * no arguments attached.
 */
package eu.velromex.client.main.menu.termsconds

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import eu.velromex.client.R

public class TermsConditionsFragmentDirections private constructor() {
  public companion object {
    public fun toRegisterPhoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toRegisterPhoneFragment)
  }
}
