// Stand-in for com.tbruyelle.rxpermissions3.Permission of RxPermissions 3 (published on JitPack
// only, which is not served here). Only the members the app calls.
package com.tbruyelle.rxpermissions3

/**
 * The answer for one permission: [granted], or refused; [shouldShowRequestPermissionRationale]
 * when refused without "don't ask again".
 */
data class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean = false
)
