/*
 * Hosts the main screen. It wires the toolbar and the drawer's NavigationView to a NavController
 * for the main graph, and fills the drawer's items and header from MainViewModel's client and
 * referral campaign data. Back presses first walk the nav host's fragments so an OnBackPressed
 * fragment can consume them, then fall back to navigateUp, and finish the activity when nothing is
 * left. The activity registers as the app-wide lifecycle delegate in onCreate and unregisters in
 * onDestroy. While registered, it starts ForegroundService when the app goes to the background
 * during an active order, and stops it on return. Fragments call the public toolbar, title,
 * drawer-lock and account methods to adjust the shared chrome.
 */
package eu.velromex.client.main

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.isOnBackstack
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.navigation.NavigationView
import eu.velromex.client.BaseFullScreenActivity
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.databinding.ActivityMainBinding
import eu.velromex.client.utils.BuildConfigHelper
import eu.velromex.client.utils.background.ApplicationLifecycleObserver
import eu.velromex.client.utils.background.ForegroundService
import eu.velromex.library.repository.model.account.isValid
import eu.velromex.library.system.logging.Logger
import eu.velromex.library.utils.ClickHelper
import eu.velromex.library.utils.OnBackPressed
import eu.velromex.library.utils.SystemUtils

class MainActivity : BaseFullScreenActivity(), ApplicationLifecycleObserver.AppLifecycleObserverDelegate {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes while the activity lives.
     */
    val viewModel: MainViewModel by viewModels()

    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Public lateinit assigned in setupNavigationMenu during onCreate; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    private lateinit var navigationView: NavigationView
    private lateinit var navHostFragment: NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A newer MainActivity overwrites this registration, which is why onDestroy only clears
        // the delegate when it still points at this instance.
        ClientApplication.applicationLifecycleObserver.appLifecycleObserverDelegate = this

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setSupportActionBar(binding.appBarMain.toolbar)
        // Must follow setSupportActionBar, because setupActionBarWithNavController inside it
        // drives the support action bar set just above.
        setupNavigationMenu()

        // customizeNavigationView already ran once inside setupNavigationMenu with whatever
        // campaign was present; it runs again here so the referral item and toolbar button reflect
        // the loaded campaigns.
        viewModel.getActiveCampaigns {
            customizeNavigationView()
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onSupportNavigateUp(): Boolean {
        // With appBarConfiguration, up at the top-level destination opens the drawer; elsewhere it
        // pops the nav back stack.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        // The identity check keeps an older instance being destroyed from wiping the registration
        // of a newer one.
        if (ClientApplication.applicationLifecycleObserver.appLifecycleObserverDelegate === this) {
            ClientApplication.applicationLifecycleObserver.appLifecycleObserverDelegate = null
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        //first, let the fragments of the nav host handle the back press:
        val backStackFragmentManager = navHostFragment.childFragmentManager
        if (recursivelyDispatchOnBackPressed(backStackFragmentManager)) {
            return
        }

        //last, we'll exit the activity if there are no more destinations in the main Navigation
        if (!navController.navigateUp()) {
            // Reached only when no fragment consumed the press and the nav graph has nothing left
            // to pop.
            stopActivity()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            //at the start destination the home button keeps its default handling, elsewhere it goes back
            if (navController.currentDestination?.id == navController.graph.startDestinationId) {
                super.onOptionsItemSelected(item)
            } else {
                // Routes the up arrow through the same fragment dispatch as the system back
                // button, so OnBackPressed fragments can intercept it too.
                onBackPressed()
                return true
            }
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Implementation of AppLifecycleObserverDelegate
     */

    override fun onAppGoesToBackground() {
        // The service starts only while an order is active; the flag below lets
        // onAppComesToForeground know there is a service to stop.
        if (viewModel.activeOrderDetails.get() != null) {
            val serviceIntent = Intent(this, ForegroundService::class.java)
            serviceIntent.action = ForegroundService.Actions.START.actionName
            startServiceIntent(serviceIntent)

            ClientApplication.foregroundServiceStarted = true
        }
    }

    override fun onAppComesToForeground() {
        try {
            if (ClientApplication.foregroundServiceStarted) {
                stopService(Intent(this, ForegroundService::class.java))
            }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // cancelAll clears every notification this app has posted, not only the foreground
            // service's one.
            notificationManager.cancelAll()
        } catch (t: Exception) {
            // Failures are logged and swallowed, so a problem here never crashes the foreground
            // transition.
            Logger.e(t)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest launch data rather
        // than the one that created the activity.
        this.intent = intent
    }

    private fun startServiceIntent(serviceIntent: Intent) {
        try {
            // Any exception from starting the service is only printed; the caller sets
            // foregroundServiceStarted either way.
            ContextCompat.startForegroundService(this, serviceIntent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun clientAccountUpdated() {
        // The reload must come first because updateClientInfoInNavHeader reads
        // viewModel.clientModel.
        viewModel.loadClientModel()
        updateClientInfoInNavHeader()

    }

    /**
     * Enabled with a visible toolbar swaps the custom title and referral button for the action bar
     * title plus drop shadow. Enabled with a hidden toolbar changes only the action bar title.
     * Disabled restores the custom title and shows the referral button only for a valid campaign.
     */
    fun showTitleEnabled(enabled: Boolean) {
        supportActionBar?.setDisplayShowTitleEnabled(enabled)

        with(binding.appBarMain) {
            if (enabled) {
                if (toolbar.visibility == View.VISIBLE) {
                    titleTextview.visibility = View.GONE
                    referralButton.visibility = View.GONE
                    viewDropshadow.visibility = View.VISIBLE
                }
            } else {
                titleTextview.visibility = View.VISIBLE
                referralButton.visibility =
                    if (viewModel.referralCampaign.isValid()) View.VISIBLE else View.GONE
                viewDropshadow.visibility = View.GONE
            }
        }
    }

    fun showToolbar() {
        with(binding.appBarMain) {
            toolbar.visibility = View.VISIBLE
            // Recomputed here because hideToolbar hides the referral button along with the
            // toolbar.
            referralButton.visibility = if (viewModel.referralCampaign.isValid()) View.VISIBLE else View.GONE
        }
    }

    fun hideToolbar() {
        binding.appBarMain.toolbar.visibility = View.GONE
        binding.appBarMain.referralButton.visibility = View.GONE
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the drawer from being opened by swipe. hideMenu additionally
     * toggles the home/up button. For example, lockDrawerLayout(true, true) locks the drawer and
     * removes the icon, while lockDrawerLayout(false) unlocks it but leaves the icon as it was.
     */
    fun lockDrawerLayout(lock: Boolean, hideMenu: Boolean = false) {
        with(binding.drawerLayout) {
            if (lock) {
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                if (hideMenu) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
            } else {
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                if (hideMenu) {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                }
            }
        }
    }

    /**
     * Depth first: each fragment's children are asked before the fragment itself, and the first
     * true ends the walk. For example, if visible fragment A holds visible child B, both
     * implementing OnBackPressed, B is asked first and A only if B returns false.
     */
    private fun recursivelyDispatchOnBackPressed(fm: FragmentManager): Boolean {
        val fragmentList = fm.fragments
        // With no fragments, false lets onBackPressed fall through to navigateUp.
        if (fragmentList.size == 0) {
            return false
        }
        //keep the OnBackPressed fragments that are on the back stack or visible, then reverse the list and dispatch onBackPressed() on it.
        val fragmentWithContentList =
            fm.fragments.filter { it is OnBackPressed && (it.isOnBackstack() || it.isVisible) }
                .reversed()
        for (fragment in fragmentWithContentList) {
            val childFm = fragment.childFragmentManager
            if (recursivelyDispatchOnBackPressed(childFm)) return true
            // The filter above guarantees the cast succeeds.
            if ((fragment as OnBackPressed).onBackPressed()) return true
        }
        return false
    }

    private fun setupNavigationMenu() {
        navigationView = binding.navigationView
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        navController.setGraph(R.navigation.main_graph)

        // Only orderStartFragment counts as top level, so the drawer icon appears there and the up
        // arrow on every other destination.
        val topLevelDestinations = setOf(
            R.id.orderStartFragment,
        )

        appBarConfiguration = AppBarConfiguration(topLevelDestinations, binding.drawerLayout)

        setupActionBarWithNavController(navController, appBarConfiguration)
        navigationView.setupWithNavController(navController)

        // A NavigationView holds one item listener, so this replaces the one installed by
        // setupWithNavController; item clicks go through this handler instead.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            ClickHelper.executeClickHandler(menuItem.itemId.toString()) {
                // The referral destination needs the campaign argument, so it goes through
                // goToReferralFragment. Other items navigate to the destination whose id equals
                // the menu item id.
                if (menuItem.itemId == R.id.nav_referral) {
                    goToReferralFragment()
                } else {
                    navController.navigate(menuItem.itemId)
                }
            }
            // The drawer closes and true is returned even when the click handler does not run,
            // marking the item as selected.
            binding.drawerLayout.closeDrawers()
            true
        }

        customizeNavigationView()
    }

    private fun customizeNavigationView() {
        updateClientInfoInNavHeader()

        // Removed items stay gone for this menu instance, so later calls find nothing to remove.
        // The else branch uses findItem with ?. so a missing item is tolerated.
        if (!BuildConfigHelper.isVelroMex()) {
            navigationView.menu.removeItem(R.id.nav_corporate)
            navigationView.menu.removeItem(R.id.nav_referral)
        } else {
            if (!viewModel.referralCampaign.isValid()) {
                val referralNavMenuItem = navigationView.menu.findItem(R.id.nav_referral)
                referralNavMenuItem?.isVisible = false
            } else {
                val referralNavMenuItem = navigationView.menu.findItem(R.id.nav_referral)
                referralNavMenuItem?.isVisible = true
                binding.appBarMain.referralButton.setOnClickListener {
                    goToReferralFragment()
                }
                binding.appBarMain.referralButton.visibility = View.VISIBLE
            }
        }

        val menu: Menu = navigationView.menu
        // Labels and icons live in each item's action view; items whose action view lacks either
        // view are skipped.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val icon = menuItem.actionView?.findViewById<ImageView>(R.id.menu_item_icon)
            val text = menuItem.actionView?.findViewById<TextView>(R.id.menu_item_text)
            if (icon != null && text != null) {
                when (menuItem.itemId) {
                    R.id.nav_my_account -> {
                        icon.setImageResource(R.drawable.ic_menu_my_account)
                        text.setText(R.string.my_account)
                    }
                    R.id.nav_corporate -> {
                        icon.setImageResource(R.drawable.ic_business)
                        text.setText(R.string.corporate)
                    }
                    R.id.nav_referral -> {
                        icon.setImageResource(R.drawable.ic_referral)
                        text.setText(R.string.referral)
                        text.setTextColor(ContextCompat.getColor(this, R.color.st_green))
                    }
                    R.id.nav_orders_history -> {
                        icon.setImageResource(R.drawable.ic_menu_my_orders)
                        text.setText(R.string.order_history)
                    }
                    R.id.nav_fav_addresses -> {
                        icon.setImageResource(R.drawable.ic_menu_fav)
                        text.setText(R.string.fav_addresses)
                    }
                    R.id.nav_payment_methods -> {
                        icon.setImageResource(R.drawable.ic_menu_payment)
                        text.setText(R.string.payment_methods)
                    }
                    R.id.nav_language -> {
                        icon.setImageResource(R.drawable.ic_menu_lang)
                        text.setText(R.string.language)
                    }
                    R.id.nav_contact -> {
                        icon.setImageResource(R.drawable.ic_menu_contact)
                        text.setText(R.string.contact)
                    }
                    R.id.nav_partners -> {
                        icon.setImageResource(R.drawable.ic_partners_gold)
                        text.setText(R.string.partners)
                    }
                    R.id.nav_debug -> {
                        // In production builds the debug entry is hidden instead of being
                        // labelled.
                        if (BuildConfigHelper.isProduction()) menuItem.isVisible = false
                        else {
                            icon.setImageResource(R.drawable.ic_menu_about)
                            text.setText(R.string.debug)
                        }
                    }
                    R.id.nav_feedback -> {
                        icon.setImageResource(R.drawable.ic_menu_feedback)
                        text.setText(R.string.feedback)
                    }
                }
            }
        }

        val versionMenuItem = navigationView.menu.findItem(R.id.nav_app_version)
        val footerText =
            versionMenuItem?.actionView?.findViewById<TextView>(R.id.menu_item_footer_text)
        footerText?.text = "v${BuildConfigHelper.versionName()}"
        // Disabled so the version footer shows text but cannot be selected.
        versionMenuItem?.isEnabled = false
    }

    private fun updateClientInfoInNavHeader() {
        // Every header lookup uses header 0 with !!, so a header layout missing one of these ids
        // throws a NullPointerException.
        navigationView.getHeaderView(0).findViewById<TextView>(R.id.clientNameTv)!!.text =
            "${viewModel.clientModel.firstName} ${viewModel.clientModel.lastName}"
        navigationView.getHeaderView(0).findViewById<TextView>(R.id.clientPhoneNumberTv)!!.text =
            viewModel.clientModel.phone
        val ratingCount =
            navigationView.getHeaderView(0).findViewById<TextView>(R.id.ratingCount)!!
        // String.format without a Locale uses the device default, so 4.8f shows as "4.8" or "4,8",
        // and a null rating shows "5.0" or "5,0".
        ratingCount.text =
            String.format(
                "%.1f",
                viewModel.clientModel.rating ?: 5.0f
            )
        // Without a photoUrl nothing is loaded, and the avatar keeps whatever image it already
        // had. Otherwise the placeholder shows while the circle-cropped photo loads.
        viewModel.clientModel.photoUrl?.let {
            Glide.with(this).load(it).placeholder(R.drawable.male_avatar_big)
                .apply(RequestOptions.circleCropTransform()).into(
                    navigationView.getHeaderView(0).findViewById<ImageView>(R.id.clientAvatarIv)!!
                )
        }
    }

    fun goToReferralFragment() {
        val bundle = Bundle()
        // The campaign travels as a Serializable under the key "campaign"; nav_referral is used
        // both as the menu item id and the destination id.
        bundle.putSerializable("campaign", viewModel.referralCampaign)
        navController.navigate(R.id.nav_referral, bundle)
    }

    private fun stopActivity() {
        // The user is marked offline before the activity finishes. Production and other builds
        // pass a different last argument to finishActivity.
        viewModel.userOffline()
        if (BuildConfigHelper.isProduction()) SystemUtils.finishActivity(
            this,
            true,
            false
        ) else SystemUtils.finishActivity(this, true, true)
    }
}
