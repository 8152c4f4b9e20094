/*
 * Collects small String, ByteArray and EditText helpers: hex hashing, email and phone checks, a
 * span-keeping format, a kilometre label and accent stripping. spanFormat is the one with real
 * logic, as it rewrites format specifiers in place inside a SpannableStringBuilder.
 */
package eu.velromex.library.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.Patterns
import android.widget.EditText

import java.io.IOException
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Hashes the string's UTF-8 bytes with MD5 and returns the toHex result in upper case.
 */
fun String.toMD5() =
    MessageDigest.getInstance("MD5").digest(toByteArray()).toHex().uppercase(Locale.ROOT)

// Lowercase hex, two digits per byte
@Throws(IOException::class)
fun ByteArray.toHex(): String {
    return joinToString("") { byte -> "%02x".format(byte) }
}

fun String.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isValidPhone() = Patterns.PHONE.matcher(this).matches()

val EditText.isCompleted get() = text.toString().isNotBlank()

// Like String.format, but keeps the spans of the format text and of Spanned arguments used with %s
fun CharSequence.spanFormat(locale: Locale? = null, vararg args: Any?): SpannedString {
    // Starts at -1 because each unindexed specifier increments it before use, so the first one
    // reads args[0].
    var nextValueIndex = -1
    fun Matcher.format(builder: Appendable) {
        val explicitIndex = group(1)
        val flags = group(2)
        val conversion = group(3)

        val raw = when (conversion) {
            "%" -> "%"
            "n" -> "\n"
            else -> {
                // An empty index takes the next argument, < reuses the previous one, and 2$ reads
                // args[1]. For example, "%s %<s %1$s" with args ("a") gives "a a a".
                val index = when (explicitIndex) {
                    "" -> ++nextValueIndex
                    "<" -> nextValueIndex
                    else -> explicitIndex.substring(0, explicitIndex.length - 1).toInt() - 1
                }
                args[index].let { value ->
                    if (conversion == "s" && value is Spanned) {
                        value
                    } else {
                        if (locale == null) String.format("%$flags$conversion", value)
                        else String.format(locale, "%$flags$conversion", value)
                    }
                }
            }
        }
        builder.append(raw)
    }

    val pattern =
        Pattern.compile("%([0-9]+\\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")
    val builder = SpannableStringBuilder(this)

    var i = 0
    while (i < builder.length) {
        // A fresh matcher is needed on each pass because replace changes the builder's text.
        val m = pattern.matcher(builder)!!
        if (!m.find(i)) break
        val start = m.start()
        val end = m.end()
        val substitution = SpannableStringBuilder().apply { m.format(this) }
        builder.replace(start, end, substitution)
        // Searching resumes after the inserted text, so a "%" inside an argument is never parsed
        // as a specifier.
        i = start + substitution.length
    }

    return SpannedString(builder)
}

fun formatMetersToKm(meters: Int): String {
    // Whole kilometres print without decimals, so 2000 gives "2 km". Other values get one decimal
    // in the default locale, so 1500 gives "1.5 km".
    return StringBuilder()
        .append(if (meters % 1000 != 0)
            String.format("%.01f", meters.toFloat() / 1000) else
            meters / 1000)
        .append(" km")
        .toString()
}

fun String.removeNonSpacingMarks(): String {
    val regex = "\\p{Mn}+".toRegex()
    // NFD splits an accented letter into its base letter plus combining marks, which the regex
    // then removes, so "é" becomes "e".
    val nfdNormalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    return regex.replace(nfdNormalizedString, "")
}
