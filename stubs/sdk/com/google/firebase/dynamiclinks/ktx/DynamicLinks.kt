// Stand-in for the Firebase Dynamic Links Kotlin extensions (firebase-dynamic-links-ktx, not
// served here); they sit on the served firebase-dynamic-links 18.0.0 classes. Only the members
// the app calls. The Java builders have setters only, so the properties below can be written but
// not read back.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/**
 * Builds a short link from the parameters [init] sets. The short-link service can't be reached here: the long link
 * that the served builder makes is shortened on the spot, under the same domain prefix, to a code derived from it.
 */
fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> {
    val longLink = createDynamicLink().apply(init).buildDynamicLink().uri
    val code = Integer.toUnsignedString(longLink.toString().hashCode(), 36)
    val shortLink = longLink.buildUpon().clearQuery().path((longLink.path ?: "").trimEnd('/') + "/" + code).build()
    return Tasks.forResult(object : ShortDynamicLink {
        override fun getShortLink(): Uri = shortLink
        override fun getPreviewLink(): Uri = longLink.buildUpon().appendQueryParameter("d", "1").build()
        override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
    })
}

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    setAndroidParameters(DynamicLink.AndroidParameters.Builder(packageName).apply(init).build())
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    setIosParameters(DynamicLink.IosParameters.Builder(bundleId).apply(init).build())
}

var DynamicLink.Builder.link: Uri
    get() = throw UnsupportedOperationException("link can only be set")
    set(value) {
        setLink(value)
    }

var DynamicLink.Builder.domainUriPrefix: String
    get() = throw UnsupportedOperationException("domainUriPrefix can only be set")
    set(value) {
        setDomainUriPrefix(value)
    }

var DynamicLink.AndroidParameters.Builder.minimumVersion: Int
    get() = throw UnsupportedOperationException("minimumVersion can only be set")
    set(value) {
        setMinimumVersion(value)
    }

var DynamicLink.IosParameters.Builder.appStoreId: String
    get() = throw UnsupportedOperationException("appStoreId can only be set")
    set(value) {
        setAppStoreId(value)
    }

var DynamicLink.IosParameters.Builder.minimumVersion: String
    get() = throw UnsupportedOperationException("minimumVersion can only be set")
    set(value) {
        setMinimumVersion(value)
    }
