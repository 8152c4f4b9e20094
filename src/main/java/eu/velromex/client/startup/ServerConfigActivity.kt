/*
 * Lets the user edit the stored server connection settings and save them. onCreate fills each
 * dropdown with suggested values, loads the stored config from ClientApplication into the fields,
 * and keeps that config in initialConfig. The save button builds a new config from the fields.
 * Only when it differs from initialConfig does the code remove the stored client account, write
 * the config and restart the process. Saving always ends the activity with RESULT_OK, which
 * StartupActivity waits for before it continues startup.
 */
package eu.velromex.client.startup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.jakewharton.processphoenix.ProcessPhoenix
import eu.velromex.client.ClientApplication
import eu.velromex.client.ClientServerConfig
import eu.velromex.client.adapter.NoFilterArrayAdapter
import eu.velromex.client.databinding.ActivityServerConfigBinding
import eu.velromex.library.storage.sharedprefs.SharedPrefsKey

class ServerConfigActivity : AppCompatActivity() {

    private lateinit var binding: ActivityServerConfigBinding

    /**
     * The config as it was loaded. The save button compares against it to decide whether to write
     * and restart, and uses it as the fallback for port fields that do not parse.
     */
    private lateinit var initialConfig: ClientServerConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServerConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.serverAddressTextview.setAdapter(
            NoFilterArrayAdapter(
                this,
                android.R.layout.select_dialog_item,
                listOf("server-a.example", "server-b.example")
            )
        )

        // Picks the payment URL at the same position as the selected server
        binding.serverAddressTextview.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                binding.paymentUrlTextview.setText((binding.paymentUrlTextview.adapter as NoFilterArrayAdapter).getItem(i))
            }

        // Each touch opens the suggestion list. Returning false leaves the touch unconsumed, so
        // the field still takes focus and places the cursor as usual.
        binding.serverAddressTextview.setOnTouchListener { _, _ ->
            binding.serverAddressTextview.showDropDown()
            binding.serverAddressTextview.performClick()
            false
        }

        // The label and the visible port field follow the switch on every change, so TCP mode
        // shows only the TCP port and MQTT mode only the MQTT port.
        binding.tcpMqttSwitch.setOnCheckedChangeListener { _, _ ->
            onSwitchToMqtt(binding.tcpMqttSwitch.isChecked)
        }

        binding.tcpPortTextview.setAdapter(
            NoFilterArrayAdapter(
                this,
                android.R.layout.select_dialog_item,
                listOf(2230, 2221, 2222).map { "$it" }
            )
        )

        binding.tcpPortTextview.setOnTouchListener { _, _ ->
            binding.tcpPortTextview.showDropDown()
            binding.tcpPortTextview.performClick()
            false
        }

        binding.mqttPortTextview.setAdapter(
            NoFilterArrayAdapter(
                this,
                android.R.layout.select_dialog_item,
                listOf(11883).map { "$it" }
            )
        )

        binding.mqttPortTextview.setOnTouchListener { _, _ ->
            binding.mqttPortTextview.showDropDown()
            binding.mqttPortTextview.performClick()
            false
        }

        binding.paymentUrlTextview.setAdapter(
            NoFilterArrayAdapter(
                this,
                android.R.layout.select_dialog_item,
                listOf(
                    "https://payments-a.example:44334",
                    "https://payments-b.example:44334"
                )
            )
        )

        binding.paymentUrlTextview.setOnTouchListener { _, _ ->
            binding.paymentUrlTextview.showDropDown()
            binding.paymentUrlTextview.performClick()
            false
        }

        // Inside this block `this` is the ClientApplication, so the Toast, the preferences and the
        // restart use the application context. setResult and finish still resolve to the activity.
        with(application as ClientApplication) {
            val config = readServerConfig()
            binding.serverAddressTextview.setText(config.serverAddress)
            binding.tcpMqttSwitch.isChecked = config.mqttMode
            // Called directly because setting isChecked only fires the listener when the state
            // changes. Loading mqttMode = false into a switch that is already off would otherwise
            // leave the label and port visibility unset.
            onSwitchToMqtt(binding.tcpMqttSwitch.isChecked)
            binding.tcpPortTextview.setText(config.tcpPort.toString())
            binding.mqttPortTextview.setText(config.mqttPort.toString())
            binding.engineeringModeSwitch.isChecked = config.engineeringMode
            binding.paymentUrlTextview.setText(config.paymentUrl)
            binding.fileLoggingSwitch.isChecked = config.useFileLogging

            // Taken after the fields are filled, so an unchanged form rebuilds a config equal to
            // this one.
            initialConfig = config

            binding.saveServerToPreferences.setOnClickListener {
                // A port field that is empty or not numeric keeps the port it was opened with.
                val newConfig =
                    ClientServerConfig(
                        serverAddress = binding.serverAddressTextview.text.toString(),
                        mqttMode = binding.tcpMqttSwitch.isChecked,
                        tcpPort = binding.tcpPortTextview.text.toString().toIntOrNull() ?: initialConfig.tcpPort,
                        mqttPort = binding.mqttPortTextview.text.toString().toIntOrNull() ?: initialConfig.mqttPort,
                        engineeringMode = binding.engineeringModeSwitch.isChecked,
                        paymentUrl = binding.paymentUrlTextview.text.toString(),
                        useFileLogging = binding.fileLoggingSwitch.isChecked
                    )
                // With no edits nothing is written and no restart happens; the activity just
                // returns RESULT_OK below.
                if (initialConfig != newConfig) {
                    // commit() writes synchronously, so the account removal is on disk before the
                    // new config is written and the process is restarted.
                    getSharedPreferences(
                        "gocabprefs",
                        Context.MODE_PRIVATE
                    ).edit()
                        .remove(SharedPrefsKey.ClientAccount.value)
                        .commit()
                    writeServerConfig(newConfig)
                    Toast.makeText(this, "Restarting app...", Toast.LENGTH_SHORT).show()

                    // Restarts the app process, so the new config is read again from startup.
                    ProcessPhoenix.triggerRebirth(this)
                }

                val intent = Intent().apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                // Reached both with and without a config change; StartupActivity only initialises
                // the library and continues on RESULT_OK.
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun onSwitchToMqtt(mqttMode: Boolean) {
        binding.tcpMqttSwitch.text = if (mqttMode)
            "MQTT"
        else
            "TCP"
        binding.tcpPortTitle.isVisible = !mqttMode
        binding.tcpPortTextview.isVisible = !mqttMode
        binding.mqttPortTitle.isVisible = mqttMode
        binding.mqttPortTextview.isVisible = mqttMode
    }

    /**
     * super is not called, so the back key never closes this screen. Saving is the only way out,
     * and it is what gives StartupActivity its result.
     */
    override fun onBackPressed() {
        // Can't go back
    }
}
