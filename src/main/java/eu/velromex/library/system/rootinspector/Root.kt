/*
 * Gathers independent probes for root, root managers and hooking frameworks. No check depends on
 * another or on the order of calls. Most checks reduce to a few helpers: path existence under
 * fixed lists, package lookups through the injected PackageManager, reflective system-property
 * reads, and line scans of /proc and /sys files through readLines. The companion lists are shared,
 * so editing one changes several checks. binaryPaths feeds Method1, Method7 and Native0.
 * readOnlyPaths feeds Method10 and Native10. rootManagementPackages feeds Method4 and Method13.
 */
package eu.velromex.library.system.rootinspector

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * The root checks. The "Java" checks use the Android APIs; the "native" ones read the file system
 * and /proc the way a native checker would, done here in Kotlin since no native library ships
 * with the app. Each check answers true when it finds a sign of root; a check that cannot read
 * what it needs answers false.
 */
internal class Root(
    private val packageManager: PackageManager,
    private val activityManager: ActivityManager
) {

    companion object {
        /**
         * Every entry ends in a slash because binaryExists appends the name directly. For example,
         * "/system/xbin/" + "su" gives /system/xbin/su.
         */
        private val binaryPaths = listOf(
            "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
            "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
            "/system/xbin/", "/cache/", "/data/", "/dev/", "/system/app/", "/vendor/bin/"
        )

        private val superuserPackages = listOf(
            "com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su"
        )

        private val rootManagementPackages = listOf(
            "com.topjohnwu.magisk", "io.github.vvb2060.magisk", "me.weishu.kernelsu",
            "com.kingroot.kinguser", "com.kingo.root", "com.smedialink.oneclickroot", "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
        )

        private val rootCloakingPackages = listOf(
            "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
            "com.saurik.substrate", "com.zachspong.temprootremovejb", "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium", "com.formyhm.hideroot",
            "org.lsposed.manager"
        )

        private val dangerousPackages = listOf(
            "com.koushikdutta.rommanager", "com.koushikdutta.rommanager.license", "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch", "com.ramdroid.appquarantine", "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN", "com.chelpus.luckypatcher"
        )

        private val rootFiles = listOf(
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/etc/init.d/99SuperSUDaemon",
            "/system/xbin/daemonsu", "/system/etc/.has_su_daemon", "/system/etc/.installed_su_daemon",
            "/dev/com.koushikdutta.superuser.daemon/"
        )

        private val readOnlyPaths = listOf(
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/product"
        )

        private val magiskPaths = listOf(
            "/sbin/.magisk", "/data/adb/magisk", "/data/adb/magisk.img", "/data/adb/magisk.db",
            "/cache/.disable_magisk", "/dev/.magisk.unblock", "/cache/magisk.log", "/init.magisk.rc",
            "/debug_ramdisk/.magisk"
        )

        private val rootProcessNames = listOf("su", "magiskd", "daemonsu", "supersu", "kernelsu")

        private const val FRIDA_DEFAULT_PORT = 27042
    }

    // Java checks

    fun checkRootMethod0(): Boolean = Build.TAGS?.contains("test-keys") == true

    /**
     * This tests existence only. Native0 probes the same paths but also requires the file to be
     * readable.
     */
    fun checkRootMethod1(): Boolean = binaryExists("su")

    /**
     * This follows the process's own PATH rather than binaryPaths. Blank segments are skipped
     * instead of being tested as a path of their own.
     */
    fun checkRootMethod2(): Boolean =
        System.getenv("PATH").orEmpty().split(":").filter { it.isNotBlank() }.any { File(it, "su").exists() }

    fun checkRootMethod3(): Boolean = anyPackageInstalled(superuserPackages)

    fun checkRootMethod4(): Boolean = anyPackageInstalled(rootManagementPackages)

    fun checkRootMethod5(): Boolean = anyPackageInstalled(rootCloakingPackages)

    fun checkRootMethod6(): Boolean = anyPackageInstalled(dangerousPackages)

    fun checkRootMethod7(): Boolean = binaryExists("busybox")

    /**
     * systemProperty gives null when the reflective read fails. Null never equals "1", so this
     * answers false.
     */
    fun checkRootMethod8(): Boolean = systemProperty("ro.debuggable") == "1"

    fun checkRootMethod9(): Boolean = systemProperty("ro.secure") == "0"

    fun checkRootMethod10(): Boolean = mountedReadWrite(readLines("/proc/mounts"))

    fun checkRootMethod11(): Boolean = rootFiles.any { File(it).exists() }

    fun checkRootMethod12(): Boolean {
        var process: Process? = null
        return try {
            // Any output line from which counts as found. A failure to launch, such as a missing
            // which binary, gives false. finally destroys the process so it never outlives the
            // check.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            process.inputStream.bufferedReader().readLine() != null
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    fun checkRootMethod13(): Boolean =
        activityManager.runningAppProcesses.orEmpty().any { info ->
            val name = info.processName.substringAfterLast("/")
            // Matches the bare name after the last slash, or a process name that begins with a
            // root manager package, which also covers its ":" subprocesses.
            name in rootProcessNames || rootManagementPackages.any { info.processName.startsWith(it) }
        }

    fun checkRootMethod14(): Boolean =
        try {
            Class.forName("de.robv.android.xposed.XposedBridge")
            true
        } catch (e: ClassNotFoundException) {
            // When the bridge class cannot be loaded, this falls back to the current call stack
            // and looks for any frame whose class name mentions xposed.
            Throwable().stackTrace.any { it.className.contains("xposed", ignoreCase = true) }
        }

    // Native-style checks

    fun checkRootMethodNative0(): Boolean = binaryPaths.any { File(it + "su").let { f -> f.exists() && f.canRead() } }

    fun checkRootMethodNative1(): Boolean = magiskPaths.any { File(it).exists() }

    fun checkRootMethodNative2(): Boolean = readLines("/proc/self/mounts").any { it.contains("magisk", ignoreCase = true) }

    /**
     * Each line of /proc/net/unix names a local socket. A socket path that contains "magisk"
     * counts.
     */
    fun checkRootMethodNative3(): Boolean = readLines("/proc/net/unix").any { it.contains("magisk", ignoreCase = true) }

    fun checkRootMethodNative4(): Boolean =
        readLines("/proc/self/maps").any { line -> listOf("libsu", "magisk", "supersu").any { line.contains(it, ignoreCase = true) } }

    fun checkRootMethodNative5(): Boolean =
        try {
            // A connection accepted on the local port within 100 ms counts. A refusal or timeout
            // gives false.
            Socket().use { it.connect(InetSocketAddress("localhost", FRIDA_DEFAULT_PORT), 100) }
            true
        } catch (e: Exception) {
            false
        }

    fun checkRootMethodNative6(): Boolean = mapsContain("frida")

    fun checkRootMethodNative7(): Boolean = mapsContain("xposed") || mapsContain("lsposed")

    fun checkRootMethodNative8(): Boolean = mapsContain("substrate")

    fun checkRootMethodNative9(): Boolean =
        listOf("/data/adb/modules/riru-core", "/data/adb/riru", "/data/adb/modules/zygisksu", "/system/lib/libriruloader.so")
            .any { File(it).exists() }

    /**
     * This tests write access on the same paths whose mount options Method10 reads.
     */
    fun checkRootMethodNative10(): Boolean = readOnlyPaths.any { File(it).let { f -> f.exists() && f.canWrite() } }

    /**
     * The file holds "1" while SELinux is enforcing and "0" while permissive. An unreadable file
     * yields no first line and so gives false.
     */
    fun checkRootMethodNative11(): Boolean = readLines("/sys/fs/selinux/enforce").firstOrNull()?.trim() == "0"

    fun checkRootMethodNative12(): Boolean =
        listOf("/data/adb/ksu", "/data/adb/ksud", "/data/adb/ap").any { File(it).exists() }

    private fun binaryExists(name: String): Boolean = binaryPaths.any { File(it + name).exists() }

    /**
     * any stops at the first installed package. getPackageInfo throws NameNotFoundException for a
     * package it does not find.
     */
    private fun anyPackageInstalled(packages: List<String>): Boolean = packages.any { name ->
        try {
            packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun systemProperty(name: String): String? =
        try {
            // android.os.SystemProperties is reached through reflection. Its get returns an empty
            // string for an unset property, and any reflection failure gives null.
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, name) as? String
        } catch (t: Throwable) {
            null
        }

    /**
     * A line of /proc/mounts reads "device mountPoint type options ..."; a read-only path mounted
     * with "rw" counts.
     */
    private fun mountedReadWrite(mounts: List<String>): Boolean = mounts.any { line ->
        val parts = line.split(" ")
        // For example, "/dev/block/dm-0 /system ext4 rw,seclabel 0 0" gives mount point /system
        // and options rw,seclabel, so it counts. With "ro,seclabel" it would not. Lines with fewer
        // than four fields are ignored.
        parts.size >= 4 && parts[1] in readOnlyPaths && parts[3].split(",").contains("rw")
    }

    private fun mapsContain(text: String): Boolean = readLines("/proc/self/maps").any { it.contains(text, ignoreCase = true) }

    private fun readLines(path: String): List<String> =
        try {
            // canRead is checked first, and any exception while reading also gives an empty list,
            // so every scan over it answers false.
            File(path).takeIf { it.canRead() }?.readLines().orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
}
