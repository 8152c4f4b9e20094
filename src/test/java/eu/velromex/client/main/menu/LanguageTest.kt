/*
 * Switches the app to Romanian on the language screen and checks the choice in three places. These
 * are the "lang" value in shared preferences, strings resolved by the running activity, and
 * strings in a freshly built MainActivity. The last shows that the choice outlives the first
 * activity.
 */
package eu.velromex.client.main.menu

import android.widget.RadioButton
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import eu.velromex.client.main.menu.language.LanguageFragment
import eu.velromex.client.testing.idleMain
import eu.velromex.client.testing.openFromDrawer
import eu.velromex.client.testing.startSignedIn
import eu.velromex.client.testing.tap
import eu.velromex.library.di.VelroMexLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

/** Job 41: choosing the app's language. */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {

    @Test
    fun `Romanian, once saved, is stored and the screens speak it, also when the app opens again`() {
        val main = startSignedIn()
        val screen = main.openFromDrawer<LanguageFragment>(R.id.nav_language).requireView()
        // English is checked before the change, so the later assertions show a switch rather than
        // a default.
        assertTrue(screen.findViewById<RadioButton>(R.id.english).isChecked)

        screen.findViewById<RadioButton>(R.id.romanian).isChecked = true
        tap(screen.findViewById(R.id.saveBtn))
        // Lets the main looper run the save and the locale change before anything is read back.
        idleMain()

        assertEquals("ro", VelroMexLibrary.sharedPrefsStorage.getString("lang"))
        assertEquals("Contul meu", main.getString(R.string.my_account))
        val reopened = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Contul meu", reopened.getString(R.string.my_account))
    }
}
