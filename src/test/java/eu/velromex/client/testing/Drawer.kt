package eu.velromex.client.testing

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The fragment the main screen's nav host shows now. */
val MainActivity.screen: Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** Waits until the main screen shows a [T] and returns it. */
inline fun <reified T : Fragment> MainActivity.awaitScreen(): T {
    idleUntil(what = "the ${T::class.java.simpleName} screen") { screen is T && screen.view != null }
    return screen as T
}

/** Taps the drawer item [itemId] (the drawer's own listener runs) and waits for the [T] screen. */
inline fun <reified T : Fragment> MainActivity.openFromDrawer(itemId: Int): T {
    val menu = findViewById<NavigationView>(R.id.navigationView).menu
    check(menu.findItem(itemId)?.isVisible == true) { "the drawer shows no item $itemId" }
    pauseForDebounce()
    menu.performIdentifierAction(itemId, 0)
    return awaitScreen()
}

/**
 * The app drops a second tap on the same control within 500 ms (ClickHelper); a person is never
 * that fast, so each tap on a guarded control waits that long first.
 */
fun pauseForDebounce() = Thread.sleep(550)

/** Taps [view] as a person would (after the double-tap guard's window). */
fun tap(view: View) {
    pauseForDebounce()
    check(view.isShown && view.isEnabled) { "${view.javaClass.simpleName} cannot be tapped" }
    view.performClick()
    idleMain()
}

fun idleMain() = shadowOf(android.os.Looper.getMainLooper()).idle()

/** The dialog shown under [tag] (the app's dialogs use their class name), waiting for it. */
fun FragmentActivity.awaitDialog(tag: String): DialogFragment {
    var found: DialogFragment? = null
    idleUntil(what = "the $tag dialog") {
        found = allFragments(this).filterIsInstance<DialogFragment>()
            .firstOrNull { it.tag == tag && it.dialog?.isShowing == true }
        found != null
    }
    return found!!
}

/** The text of the dialog [tag]'s message and then a tap on its button [buttonId]. */
fun FragmentActivity.answerDialog(tag: String, buttonId: Int = R.id.okBtn): String {
    val dialog = awaitDialog(tag)
    val message = dialog.requireView().findViewById<android.widget.TextView>(R.id.msgTv).text.toString()
    tap(dialog.requireView().findViewById(buttonId))
    return message
}

fun allFragments(activity: FragmentActivity): List<Fragment> {
    val out = mutableListOf<Fragment>()
    fun walk(fs: List<Fragment>): Unit = fs.forEach { out.add(it); walk(it.childFragmentManager.fragments) }
    walk(activity.supportFragmentManager.fragments)
    return out
}

/** Waits until [list] holds at least [count] rows. */
fun awaitRows(list: RecyclerView, count: Int, what: String = "rows") {
    idleUntil(what = "$count $what") { (list.adapter?.itemCount ?: 0) >= count }
}

/** The row view at adapter [position] of [list]. */
fun row(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    idleMain()
    return checkNotNull(list.findViewHolderForAdapterPosition(position)) { "no row $position shown" }.itemView
}

/** Long-presses [view] and picks the one item of the popup menu it opens. */
fun longPressAndPick(view: View) {
    pauseForDebounce()
    view.performLongClick()
    idleMain()
    val popup = checkNotNull(ShadowPopupMenu.getLatestPopupMenu()) { "no popup menu" }
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
    idleMain()
}

/** The next intent the activity started (outside intents are recorded, not run), waiting for it. */
fun FragmentActivity.awaitOutsideIntent(): Intent = awaitStarted(this)

/**
 * A registered user (who first does [before], e.g. adds a card or rides) opens the app from its icon: the launcher screen, the server screen (already
 * pointed at the stand-in, so the user just confirms it), the login, then the main screen.
 * Returns the main screen, resumed.
 */
fun startSignedIn(phone: String = newPhone(), before: (userId: Long) -> Unit = {}): MainActivity {
    useStandIn()
    before(registerUser(phone).userId!!)
    val startup = launchFromIcon<android.app.Activity>().get()
    val configIntent = awaitStarted(startup)
    val config = launch<android.app.Activity>(configIntent).get()
    tap(config.findViewById(R.id.saveServerToPreferences))
    shadowOf(startup).receiveResult(configIntent, shadowOf(config).resultCode, shadowOf(config).resultIntent)
    val main = followStart<MainActivity>(startup).get()
    idleUntil(what = "the order screen") { main.screen.view != null }
    return main
}
