/*
 * Opens the system app-details settings screen for a fixed package id through the fragment.
 */
package eu.velromex.client.main.order.start

import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal class OpenAppSettingsAction(private val fragment: OrderStartFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", "ro.mobiessence.android.clevertaxi.astaxi", null)
        )
        // The new-task flag makes the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.startActivity(intent)
    }
}
