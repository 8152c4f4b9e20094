package eu.velromex.client.testing

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * A person on the card page the app's WebView opened (Robolectric's WebView loads nothing): reads
 * the page at the URL the app loaded, submits its form with [fields] added to the page's own hidden
 * ones (and the choices it has checked), and hands the URL the page redirects to back to the app's WebViewClient, as the WebView
 * does when a page navigates. Returns that URL.
 */
fun submitCardPage(webView: WebView, vararg fields: Pair<String, String>): String {
    val pageUrl = checkNotNull(shadowOf(webView).lastLoadedUrl) { "the WebView loaded nothing" }
    val page = URL(pageUrl).openConnection() as HttpURLConnection
    val html = page.inputStream.bufferedReader().readText()
    check(page.responseCode == 200 && "<form" in html) { "no form at $pageUrl: $html" }
    val action = Regex("<form method=\"post\" action=\"([^\"]+)\"").find(html)!!.groupValues[1]
    val hidden = Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(html)
        .map { it.groupValues[1] to it.groupValues[2] }.toList() +
        Regex("<input type=\"radio\" name=\"([^\"]+)\" value=\"([^\"]*)\" checked>").findAll(html)
            .map { it.groupValues[1] to it.groupValues[2] }.filter { (k, _) -> fields.none { it.first == k } }
    val body = (hidden + fields).joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }

    val post = URL(URL(pageUrl), action).openConnection() as HttpURLConnection
    post.instanceFollowRedirects = false
    post.requestMethod = "POST"
    post.doOutput = true
    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
    post.outputStream.use { it.write(body.toByteArray()) }
    check(post.responseCode in 300..399) { "the page answered ${post.responseCode}" }
    val next = URL(URL(pageUrl), post.getHeaderField("Location")).toString()

    val client = checkNotNull(shadowOf(webView).webViewClient) { "no WebViewClient" }
    if (!client.shouldOverrideUrlLoading(webView, navigation(next))) webView.loadUrl(next)
    idleMain()
    return next
}

private fun navigation(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/** A card the user added earlier on the card page (the add-card screen's page), for [clientId]. */
fun addCardOnPage(clientId: Long, pan: String = "4242424242424242") {
    val post = URL("${StandIn.server.cardPageUrl()}/api/pay/card-payment-page").openConnection() as HttpURLConnection
    post.instanceFollowRedirects = false
    post.requestMethod = "POST"
    post.doOutput = true
    post.outputStream.use { it.write("clientId=$clientId&pan=$pan&expiry=12%2F39&cvv=123&alias=".toByteArray()) }
    check(post.getHeaderField("Location")?.startsWith("/api/pay/success") == true) { "card $pan not added" }
}
