package eu.velromex.library.system.rootinspector

import android.app.ActivityManager
import android.content.Context

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class RootInspectorServiceImplementation(private val context: Context) :
    RootInspectorService {

    @Suppress("ControlFlowWithEmptyBody", "KotlinRedundantDiagnosticSuppress")
    override fun checkRootPresent(magiskPresent: Boolean): Single<Boolean> {
        // When the caller already reports Magisk, no check runs and the stored flag is set to true
        // at once.
        return if (magiskPresent) {
            rooted = true
            Single.just(true)
        } else {
            // Java checks run first, and native checks run only if none of them reported root. The
            // first hit stops all further checks.
            Single.create<Boolean> { emitter ->
                var detectionResult = RootMethodModel("", false)

                // First, try to detect root by Java code.
                if (detectionResult.detected == false) {
                    detectionResult = checkRootJava()
                }

                // Second, try to detect root by native code (obtained by NDK).
                if (detectionResult.detected == false) {
                    detectionResult = checkRootNative()
                }

                // Save result globally.
                rooted = detectionResult.detected == true

                // A false here means no check reported root. A check that throws is caught inside
                // its helper and counts as not detected.
                emitter.onSuccess(detectionResult.detected == true)
            }
        }.subscribeOn(Schedulers.computation())
    }

    /**
     * This runs no check. It only returns the flag last written by checkRootPresent or by the
     * detection loops.
     */
    override fun checkRootPresentSync(): Boolean {
        return rooted
    }

    /**
     * Perform root detection by using implemented root checking methods in Java.
     *
     * @return RootMethodModel
     */
    private fun checkRootJava(): RootMethodModel {
        // Iterate through all implemented methods and invoke them.
        rooted = false
        for (method in 0 until javaDetectionMethods.size) {
            val detectionResult = checkRootUsingMethodJava(method)
            // The flag is cleared before this loop and set to true inside it. The returned model
            // reads the flag, so it reports only what this run found.
            if (detectionResult.detected == true) {
                rooted = true
                break
            }
        }

        // Return result.
        return RootMethodModel("", rooted)
    }

    /**
     * Helper method which executes the root checking method identified by method number.
     *
     * @param method - int
     * @return RootMethodModel
     */
    private fun checkRootUsingMethodJava(method: Int): RootMethodModel {
        // An index with no branch below keeps detected false. An exception from any check is
        // swallowed and also leaves detected false.
        var result = RootMethodModel("Invalid method.", false)

        // A new Root is built for every index, so once per check.
        try {
            // Instanciate object which performs all detection work.
            val root = Root(
                context.applicationContext.packageManager,
                context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            )

            // The loop keeps the index below javaDetectionMethods.size. Branches exist for 0 to
            // 14.
            result.method = javaDetectionMethods[method]
            when (method) {
                0 -> result.detected = root.checkRootMethod0()
                1 -> result.detected = root.checkRootMethod1()
                2 -> result.detected = root.checkRootMethod2()
                3 -> result.detected = root.checkRootMethod3()
                4 -> result.detected = root.checkRootMethod4()
                5 -> result.detected = root.checkRootMethod5()
                6 -> result.detected = root.checkRootMethod6()
                7 -> result.detected = root.checkRootMethod7()
                8 -> result.detected = root.checkRootMethod8()
                9 -> result.detected = root.checkRootMethod9()
                10 -> result.detected = root.checkRootMethod10()
                11 -> result.detected = root.checkRootMethod11()
                12 -> result.detected = root.checkRootMethod12()
                13 -> result.detected = root.checkRootMethod13()
                14 -> result.detected = root.checkRootMethod14()
            }
        } catch (e: Exception) {
        }

        return result
    }

    /**
     * Perform root detection by using implemented root checking methods in Native code.
     *
     * @return RootMethodModel
     */
    private fun checkRootNative(): RootMethodModel {
        // Iterate through all implemented methods and invoke them.
        for (method in 0 until nativeDetectionMethods.size) {
            val detectionResult = checkRootUsingMethodNative(method)
            if (detectionResult.detected == true) {
                rooted = true
                break
            }
        }

        // Return result.
        return RootMethodModel("", rooted)
    }

    /**
     * Helper method which executes the root checking method identified by method number.
     *
     * @param method - int
     * @return RootMethodModel
     */
    private fun checkRootUsingMethodNative(method: Int): RootMethodModel {
        // This behaves like the Java helper: an unmatched index or a thrown exception leaves
        // detected false.
        var result = RootMethodModel("Invalid method.", false)

        try {
            // Instanciate object which performs all detection work.
            val root = Root(
                context.applicationContext.packageManager,
                context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            )

            // Branches exist for indexes 0 to 12. The loop bounds the index by
            // nativeDetectionMethods.size.
            result.method = nativeDetectionMethods[method]
            when (method) {
                0 -> result.detected = root.checkRootMethodNative0()
                1 -> result.detected = root.checkRootMethodNative1()
                2 -> result.detected = root.checkRootMethodNative2()
                3 -> result.detected = root.checkRootMethodNative3()
                4 -> result.detected = root.checkRootMethodNative4()
                5 -> result.detected = root.checkRootMethodNative5()
                6 -> result.detected = root.checkRootMethodNative6()
                7 -> result.detected = root.checkRootMethodNative7()
                8 -> result.detected = root.checkRootMethodNative8()
                9 -> result.detected = root.checkRootMethodNative9()
                10 -> result.detected = root.checkRootMethodNative10()
                11 -> result.detected = root.checkRootMethodNative11()
                12 -> result.detected = root.checkRootMethodNative12()
            }
        } catch (e: Exception) {
        }

        return result
    }
}
