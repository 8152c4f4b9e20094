/*
 * Covers the launcher start: StartupActivity opens ServerConfigActivity, whose result decides the
 * next activity. tapIcon launches the icon's intent and returns the config request, and
 * startWithStoredConfig saves that screen unchanged and hands its result back by hand, since
 * Robolectric does not return results between activities on its own. One test checks what a
 * changed config stores and that it ends in a restart; the others, after useStandIn, check where
 * StartupActivity routes and what it applies from stored data or the launch intent.
 */
package eu.velromex.client.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import androidx.preference.PreferenceManager
import eu.velromex.client.R
import eu.velromex.client.auth.AuthActivity
import eu.velromex.client.main.MainActivity
import eu.velromex.client.testing.StandIn
import eu.velromex.client.testing.app
import eu.velromex.client.testing.awaitStarted
import eu.velromex.client.testing.launch
import eu.velromex.client.testing.launcherIntent
import eu.velromex.client.testing.withDynamicLink
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.client.testing.registerUser
import eu.velromex.client.testing.returnResult
import eu.velromex.client.testing.useStandIn
import com.jakewharton.processphoenix.ProcessPhoenix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start from the launcher icon: server config, then login routing to Auth or Main. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /** Taps the icon and returns StartupActivity and the server config request it made. */
    private fun tapIcon(intent: Intent = launcherIntent()): Pair<Activity, Intent> {
        // Launches the given intent, which defaults to the launcher's, and expects StartupActivity
        // to be what it opens.
        val startup = launch<Activity>(intent).get()
        assertTrue(startup is StartupActivity)
        // The first activity started by StartupActivity must be the server config screen.
        val request = awaitStarted(startup)
        assertEquals(ServerConfigActivity::class.java.name, request.component?.className)
        return startup to request
    }

    /**
     * Sets the text directly instead of typing, so no key events are sent.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun serverConfigStoresTheTypedServerClearsTheAccountAndAsksForARestart() {
        // An account is stored first so the test can see that saving a new server removes it.
        app.getSharedPreferences("gocabprefs", Context.MODE_PRIVATE).edit().putString("client_account", "{}").commit()
        val (_, request) = tapIcon()
        val config = launch<ServerConfigActivity>(request).get()
        // The server field opens already filled with the configured default.
        assertEquals("dev.server.example", config.findViewById<EditText>(R.id.serverAddressTextview).text.toString())

        config.type(R.id.serverAddressTextview, "127.0.0.1")
        config.findViewById<CompoundButton>(R.id.tcpMqttSwitch).isChecked = false
        config.type(R.id.tcpPortTextview, StandIn.ports.tcp.toString())
        // Recorded before the field is emptied, to compare with what gets stored.
        val openedMqttPort = config.findViewById<EditText>(R.id.mqttPortTextview).text.toString().toInt()
        // a port field left empty keeps the port it was opened with
        config.type(R.id.mqttPortTextview, "")
        // Saving a changed server writes the preferences, clears the account and starts a restart.
        config.findViewById<Button>(R.id.saveServerToPreferences).performClick()

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(openedMqttPort, prefs.getInt("mqtt_port", 0))
        assertEquals("127.0.0.1", prefs.getString("server_address", null))
        assertFalse(prefs.getBoolean("mqtt_mode", true))
        assertEquals(StandIn.ports.tcp, prefs.getInt("tcp_port", 0))
        assertFalse(app.getSharedPreferences("gocabprefs", Context.MODE_PRIVATE).contains("client_account"))
        // ProcessPhoenix's restart, recorded by Robolectric instead of ending the process
        assertEquals(ProcessPhoenix::class.java.name, shadowOf(config).nextStartedActivity.component?.className)
        // Besides the restart, the screen finishes with RESULT_OK.
        assertTrue(config.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
    }

    /** Passes the server config screen unchanged (no restart) and returns what Startup opens next. */
    private fun startWithStoredConfig(intent: Intent = launcherIntent()): Intent {
        val (startup, request) = tapIcon(intent)
        val config = launch<ServerConfigActivity>(request).get()
        config.findViewById<Button>(R.id.saveServerToPreferences).performClick()
        // Unchanged settings start no restart, so the flow continues in this process.
        assertEquals(null, shadowOf(config).nextStartedActivity)
        // Delivers the config screen's result to StartupActivity as the answer to its request.
        returnResult(config, startup, request)
        return awaitStarted(startup)
    }

    @Test
    fun aNewUserIsSentToAuth() {
        // Points the app at StandIn before the start.
        useStandIn()
        assertEquals(AuthActivity::class.java.name, startWithStoredConfig().component?.className)
    }

    @Test
    fun aRegisteredUserLogsInAndOpensMainWithPaymentMethods() {
        useStandIn()
        // Registers an account first, so the start can log in.
        registerUser()
        val main = startWithStoredConfig()
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertNotNull(main.getSerializableExtra("extra.paymentmethods"))
        // The flag check keeps only the CLEAR_TASK bit, so other flags on the intent do not
        // matter.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun aLanguageSavedInAnEarlierRunIsAppliedAtStart() {
        useStandIn()
        // Stored before the start, as an earlier run would have left it.
        VelroMexLibrary.sharedPrefsStorage.putString("lang", "ro")
        startWithStoredConfig()
        // The account title resolves to its Romanian text once the saved language is applied.
        assertEquals("Contul meu", app.getString(R.string.my_account))
    }

    @Test
    fun anInvitationLinkStoresTheInvitersId() {
        useStandIn()
        // The launcher intent carries a dynamic link whose clientinvitedby parameter names the
        // inviter.
        startWithStoredConfig(launcherIntent().withDynamicLink("https://velromex.example/invite?clientinvitedby=42"))
        // The inviter's id is stored as the string from the link, not as a number.
        assertEquals("42", VelroMexLibrary.sharedPrefsStorage.getString("referralId"))
    }
}
