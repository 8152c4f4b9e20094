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
    try {
        waitUntil(what = "the ${T::class.java.simpleName} screen") { screen is T && screen.view != null }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; the main screen shows ${screen.javaClass.simpleName}" +
            ", last toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", e)
    }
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

/** Lets the main thread run what is due in the next 50 ms of the app's clock (frames, short delays). */
fun idleMain() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

/**
 * Like [idleUntil], but the app's clock moves on as it waits (frames, bindings and the app's short
 * delays run as they would on a device), failing after [timeout] of real time.
 */
fun waitUntil(what: String = "condition", timeout: java.time.Duration = java.time.Duration.ofSeconds(60), done: () -> Boolean) =
    pollUntil(timeout, what, ::idleMain, done)

/** The dialog shown under [tag] (the app's dialogs use their class name), waiting for it. */
fun FragmentActivity.awaitDialog(tag: String): DialogFragment {
    var found: DialogFragment? = null
    try {
        waitUntil(what = "the $tag dialog") {
            found = allFragments(this).filterIsInstance<DialogFragment>()
                .firstOrNull { it.tag == tag && it.dialog?.isShowing == true }
            found != null
        }
    } catch (e: IllegalStateException) {
        val shown = allFragments(this).map { "${it.javaClass.simpleName}(${it.tag}, resumed=${it.isResumed})" }
        throw IllegalStateException("${e.message}; fragments: $shown, last toast: " +
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e)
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

/** The texts of the TextViews shown under [view]. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Waits until [list] holds at least [count] rows. */
fun awaitRows(list: RecyclerView, count: Int, what: String = "rows") {
    waitUntil(what = "$count $what") { (list.adapter?.itemCount ?: 0) >= count }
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

/**
 * The next intent the activity started that [matches] (outside intents are recorded, not run),
 * waiting for it; intents the screen started on its own before (permission and settings requests)
 * are passed over.
 */
fun FragmentActivity.awaitOutsideIntent(matches: (Intent) -> Boolean = { it.component == null }): Intent {
    val passed = mutableListOf<Intent>()
    var found: Intent? = null
    try {
        waitUntil(what = "an intent") {
            generateSequence { shadowOf(this).nextStartedActivity }.forEach { if (found == null && matches(it)) found = it else passed += it }
            found != null
        }
    } catch (e: IllegalStateException) {
        throw IllegalStateException("${e.message}; started instead: $passed", e)
    }
    return found!!
}

/** The intent that opened the activity [cls] from this one, waiting for it. */
fun FragmentActivity.awaitActivityStart(cls: Class<*>): Intent =
    awaitOutsideIntent { it.component?.className == cls.name }

/**
 * A registered user (who first does [before], e.g. adds a card or rides) reaches the main screen,
 * opened with the intent StartupActivity builds after a successful login (the start from the icon
 * itself is LaunchTest's and Background.kt's startFrom). Returns the main screen, resumed.
 */
fun startSignedIn(phone: String = newPhone(), before: (userId: Long) -> Unit = {}): MainActivity {
    useStandIn()
    before(registerUser(phone).userId!!)
    val main = launch<MainActivity>(mainIntent()).get()
    waitUntil(what = "the order screen") { main.screen.view != null }
    return main
}

/** The intent StartupActivity opens the main screen with after a successful login. */
private fun mainIntent(): Intent {
    val login = eu.velromex.library.di.VelroMexLibrary.getClientAccountInteractor().clientLogin().await()
    return Intent(app, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        login.orderDetails?.let { putExtra("extra.resumeorder", it) }
        login.debt?.let { if (it.value > 0) putExtra("extra.debt", it) }
        login.paymentMethods?.let { putExtra("extra.paymentmethods", it) }
    }
}
