/*
 * Wraps a Context so callers can load drawables, strings, colors and dimensions by resource id;
 * drawables and colors go through ContextCompat.
 */
package eu.velromex.client.utils

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

class ResourceProvider(private val mContext: Context) {

    // Drawable
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(mContext, resId)

    // String
    fun getString(resId: Int): String = mContext.getString(resId)

    /**
     * value fills the string resource's format placeholder.
     */
    fun getString(resId: Int, value: String): String = mContext.getString(resId, value)

    // Color

    fun getColor(resId: Int): Int =
        ContextCompat.getColor(mContext, resId)

    // Dimen
    fun getDimension(resId: Int): Float =
        mContext.resources.getDimension(resId)


}
