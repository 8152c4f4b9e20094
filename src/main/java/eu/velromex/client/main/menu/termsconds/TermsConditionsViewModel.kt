/*
 * Empty view model bound to the terms layout, adding nothing beyond BaseViewModel.
 */
package eu.velromex.client.main.menu.termsconds

import eu.velromex.client.BaseViewModel

class TermsConditionsViewModel : BaseViewModel() {

}
