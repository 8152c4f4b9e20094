package eu.velromex.library.system.rootinspector

import io.reactivex.Single

/**
 * The last result of a root check, kept for the whole process.
 */
internal var rooted: Boolean = false

/**
 * Names of the checks [Root.checkRootMethod0] to [Root.checkRootMethod14], in that order.
 */
internal val javaDetectionMethods: List<String> = listOf(
    "Build tags contain test-keys",
    "su binary in a known path",
    "su found on PATH",
    "superuser application installed",
    "root management application installed",
    "root cloaking application installed",
    "dangerous application installed",
    "busybox binary in a known path",
    "ro.debuggable is 1",
    "ro.secure is 0",
    "system partition mounted read-write",
    "known root files present",
    "su command runs",
    "root process running",
    "Xposed framework loaded"
)

/**
 * Names of the checks [Root.checkRootMethodNative0] to [Root.checkRootMethodNative12], in that
 * order.
 */
internal val nativeDetectionMethods: List<String> = listOf(
    "su binary readable in a known path",
    "magisk files present",
    "magisk mounts in /proc/self/mounts",
    "magisk daemon socket in /proc/net/unix",
    "suspicious libraries mapped in /proc/self/maps",
    "frida server port open",
    "frida libraries mapped",
    "xposed libraries mapped",
    "substrate libraries mapped",
    "riru or zygisk modules present",
    "writable system paths",
    "SELinux not enforcing",
    "KernelSU files present"
)

interface RootInspectorService {

    companion object {
        fun isRooted(): Boolean = rooted

        fun setRooted(value: Boolean) {
            rooted = value
        }
    }

    /**
     * Runs every check until one reports root; [magiskPresent] short-cuts to true.
     */
    fun checkRootPresent(magiskPresent: Boolean): Single<Boolean>

    /**
     * The result of the last check, without running one.
     */
    fun checkRootPresentSync(): Boolean
}
