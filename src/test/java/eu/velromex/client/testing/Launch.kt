package eu.velromex.client.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import io.reactivex.Completable
import io.reactivex.Single
import java.time.Duration

private var processStartedFor: Any? = null

/**
 * Does what Android does at process start and Robolectric leaves out: creates the content providers the
 * manifest declares (Firebase's and androidx.startup's initialisers). Once per test application.
 */
@Suppress("UNCHECKED_CAST")
fun startManifestProviders() {
    if (processStartedFor === app) return
    processStartedFor = app
    StandIn.server // its trust store must be the JVM's before Firebase's start makes the first TLS context
    FirebaseApp.clearInstancesForTest() // a new process: none of the last test's Firebase state or pending tasks
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}

/** The intent a tap on the launcher icon sends: the manifest's MAIN/LAUNCHER activity of the app. */
fun launcherIntent(): Intent =
    checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "no launcher activity" }

/** Starts the activity that [intent] names and takes it to resumed, as Android does. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> launch(intent: Intent): ActivityController<T> {
    startManifestProviders()
    val cls = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(cls, intent).setup()
}

/** Taps the launcher icon: starts the launcher activity. */
fun <T : Activity> launchFromIcon(): ActivityController<T> = launch(launcherIntent())

/**
 * Runs the main looper (and so what the app's background threads post to it) until [done] holds,
 * failing after [timeout].
 */
fun idleUntil(timeout: Duration = Duration.ofSeconds(60), what: String = "condition", done: () -> Boolean) =
    pollUntil(timeout, what, { shadowOf(Looper.getMainLooper()).idle() }, done)

/** Does [step] (a turn of the main looper) until [done] holds, failing after [timeout] of real time. */
fun pollUntil(timeout: Duration, what: String, step: () -> Unit, done: () -> Boolean) {
    val end = System.nanoTime() + timeout.toNanos()
    while (true) {
        step()
        if (done()) return
        if (System.nanoTime() >= end) printBusyThreads("timed out waiting for $what")
        check(System.nanoTime() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Where each thread that is not an idle pool worker stands, on stderr: what a timed-out wait was held up by. */
private fun printBusyThreads(title: String) {
    val idle = listOf("ThreadPoolExecutor.getTask", "SelectorImpl.select", "DelayedWorkQueue.take")
    System.err.println("=== $title; threads:")
    for ((thread, stack) in Thread.getAllStackTraces()) {
        if (stack.isEmpty() || stack.take(8).any { frame -> idle.any { it in frame.toString() } }) continue
        System.err.println("\"${thread.name}\" ${thread.state}\n" + stack.take(30).joinToString("\n") { "\tat $it" })
    }
}

/**
 * Waits until [from] has started another activity and returns that intent (Robolectric records a
 * started activity instead of running it).
 */
fun awaitStarted(from: Activity, timeout: Duration = Duration.ofSeconds(60)): Intent {
    var started: Intent? = null
    idleUntil(timeout, "an activity started from ${from.javaClass.simpleName}") {
        started = shadowOf(from).nextStartedActivity
        started != null
    }
    return started!!
}

/** Waits for the activity [from] starts next and starts it in turn (the host's part). */
fun <T : Activity> followStart(from: Activity, timeout: Duration = Duration.ofSeconds(60)): ActivityController<T> =
    launch(awaitStarted(from, timeout))

/**
 * Hands the result that [child] finished with back to [parent], which started it with [request]
 * for a result (what Android does when the child finishes).
 */
fun returnResult(child: Activity, parent: Activity, request: Intent) {
    check(child.isFinishing) { "${child.javaClass.simpleName} has not finished" }
    val result = shadowOf(child)
    shadowOf(parent).receiveResult(request, result.resultCode, result.resultIntent)
}

/**
 * Play services' part when a user opens a dynamic link: the app is launched with the resolved link in
 * the intent, where the Dynamic Links library reads it.
 */
fun Intent.withDynamicLink(deepLink: String): Intent = apply {
    SafeParcelableSerializer.serializeToIntentExtra(
        DynamicLinkData(null, deepLink, 0, 0L, null, null), this, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA"
    )
}

/**
 * Waits for this call's result while running the main looper (the library's replies may pass through
 * it, so blocking the test's main thread would never see them).
 */
fun <T : Any> Single<T>.await(timeout: Duration = Duration.ofSeconds(60)): T {
    var result: Result<T>? = null
    val d = subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
    try {
        idleUntil(timeout, "the reply") { result != null }
    } finally {
        d.dispose()
    }
    return result!!.getOrThrow()
}

fun Completable.await(timeout: Duration = Duration.ofSeconds(60)) {
    toSingleDefault(Unit).await(timeout)
}
