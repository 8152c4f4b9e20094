// Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction of the Google
// Places SDK (not served here). Only the members the app calls.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    val placeTypes: List<Place.Type>,
    val distanceMeters: Int?,
    private val matchStart: Int,
    private val matchLength: Int
) {

    /**
     * The place's name; [matchStyle], when given, marks the part that matched the query.
     */
    fun getPrimaryText(matchStyle: CharacterStyle?): SpannableString = SpannableString(primaryText).apply {
        if (matchStyle != null && matchLength > 0 && matchStart + matchLength <= primaryText.length) {
            setSpan(CharacterStyle.wrap(matchStyle), matchStart, matchStart + matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun getSecondaryText(matchStyle: CharacterStyle?): SpannableString = SpannableString(secondaryText)
}
