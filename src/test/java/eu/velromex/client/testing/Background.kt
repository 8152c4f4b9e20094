package eu.velromex.client.testing

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * What ActivityManager reports about the app's process, which the app reads to tell whether it is
 * in the foreground: a visible app, or one whose screens are all gone to the background.
 */
fun processVisible(visible: Boolean) {
    val am = app.getSystemService(ActivityManager::class.java)
    shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
        processName = app.packageName
        pid = Process.myPid()
        importance = if (visible) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
    }))
}

/**
 * ProcessLifecycleOwner is one per process and androidx.startup (the manifest's provider) attaches it
 * once per JVM, but Robolectric makes a new application for each test: this puts it (and the app's own
 * flags about it) back to a fresh process's state, following this test's application, no activity started.
 */
fun freshProcessLifecycle() {
    startManifestProviders()
    val owner = ProcessLifecycleOwner.get()
    val type = owner.javaClass
    fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
    (field("handler").get(owner) as Handler?)?.removeCallbacksAndMessages(null)
    field("startedCounter").setInt(owner, 0)
    field("resumedCounter").setInt(owner, 0)
    field("pauseSent").setBoolean(owner, true)
    field("stopSent").setBoolean(owner, true)
    (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    val callbacks = Application::class.java.getDeclaredField("mActivityLifecycleCallbacks")
        .apply { isAccessible = true }.get(app) as List<*>
    if (callbacks.none { it?.javaClass?.name?.startsWith(type.name) == true }) {
        type.getDeclaredMethod("init\$lifecycle_process_release", Context::class.java).invoke(null, app)
    }
    ClientApplication.appIsPaused = false
    ClientApplication.foregroundServiceStarted = false
}

/** The user leaves the app (Home): the screen stops, and after ProcessLifecycleOwner's delay the app is in the background. */
fun leave(screen: ActivityController<out Activity>) {
    screen.pause().stop()
    processVisible(false)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ProcessLifecycleOwner.TIMEOUT_MS + 1))
}

/** The user comes back to the app from the recents. */
fun comeBack(screen: ActivityController<out Activity>) {
    processVisible(true)
    screen.restart().resume()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The app started by [intent] (the launcher's or a notification's) for a registered user: the
 * launcher screen, the server screen (already pointed at the stand-in, so it is confirmed), the
 * login, then the main screen, resumed, which is returned with the intent it was started with
 * (as it was sent). The screens that finished on the way are taken down, as Android does.
 */
fun startFrom(intent: Intent): Pair<ActivityController<MainActivity>, Intent> {
    val startupScreen = launch<Activity>(intent)
    val startup = startupScreen.get()
    val configIntent = awaitStarted(startup)
    val configScreen = launch<Activity>(configIntent)
    val config = configScreen.get()
    tap(config.findViewById(R.id.saveServerToPreferences))
    configScreen.pause().stop().destroy() // it finished: gone, as Android takes it down
    shadowOf(startup).receiveResult(configIntent, shadowOf(config).resultCode, shadowOf(config).resultIntent)
    val mainIntent = awaitStarted(startup)
    val sent = Intent(mainIntent) // as sent: the main screen removes extras it has handled
    val main = launch<MainActivity>(mainIntent)
    startupScreen.pause().stop().destroy() // it finished once it opened the main screen
    idleUntil(what = "the main screen") { main.get().screen.view != null }
    return main to sent
}

/**
 * The signed-in user orders a taxi and takes the first driver's bid: an order in progress; returns its id.
 * The ride goes 20 km (over 3 minutes at the stand-in's pace), so it is still on when a slow machine
 * has started the app.
 */
fun orderInProgress(): Long =
    orderTaxi(to = eu.velromex.library.repository.model.order.Address("Snagov", "", 44.6269, 26.0973)).also(::acceptFirstBid)
