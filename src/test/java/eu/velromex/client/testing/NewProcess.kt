package eu.velromex.client.testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Each test stands for a new process of the app, but all run in one JVM: before a test's
 * application is made, this puts back the JVM's own uncaught-exception handler, so that the
 * handlers the app and Crashlytics install don't pile up over the earlier tests' ones
 * (surefire's `listener` property names it).
 */
class NewProcess : RunListener() {

    private val jvmHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun testStarted(description: Description) = Thread.setDefaultUncaughtExceptionHandler(jvmHandler)
}
