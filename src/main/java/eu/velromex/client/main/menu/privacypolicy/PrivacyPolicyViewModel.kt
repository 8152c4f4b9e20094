/*
 * Empty BaseViewModel subclass that the privacy policy layout is bound to.
 */
package eu.velromex.client.main.menu.privacypolicy

import eu.velromex.client.BaseViewModel

class PrivacyPolicyViewModel : BaseViewModel()
