/*
 * Holds one partner entry: a title, styled message text, logo and background integers, and a
 * localized URL.
 */
package eu.velromex.library.repository.model.partner

import android.text.Spanned

data class PartnerItem(val title: String,
                       val message: Spanned,
                       val logo: Int,
                       val url: LocalizedUrl,
                       val background: Int)
