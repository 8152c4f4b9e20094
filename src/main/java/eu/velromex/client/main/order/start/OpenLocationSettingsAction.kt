/*
 * Sends the user to location settings through the fragment's result launcher; checkCards runs at
 * once, since launch does not wait.
 */
package eu.velromex.client.main.order.start

import android.content.Intent
import android.provider.Settings

internal class OpenLocationSettingsAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        fragment.requestEnableLocationActivity.launch(intent)
        fragment.checkCards()
    }
}
