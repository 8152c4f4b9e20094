package eu.velromex.client.auth

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import eu.velromex.client.BaseFullScreenActivity
import eu.velromex.client.R
import eu.velromex.library.utils.OnBackPressed

/**
 * Hosts the sign-up flow: privacy policy, terms and conditions, phone number, SMS code and the
 * account form in registration mode. Startup opens it when login fails, and it is opened again
 * after logout and account deletion.
 */
class AuthActivity : BaseFullScreenActivity() {

    lateinit var navController: NavController
    private lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // The graph is set in code, as in MainActivity; on recreation setGraph restores the saved
        // back stack.
        navController.setGraph(R.navigation.auth_graph)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The shown screen may consume Back first, as the account form does during registration.
        val current = navHostFragment.childFragmentManager.primaryNavigationFragment
        if (current is OnBackPressed && current.onBackPressed()) {
            return
        }
        if (!navController.navigateUp()) {
            super.onBackPressed()
        }
    }
}
