/*
 * An edit text that rewrites autofilled phone numbers. It keeps only the local part in the field
 * and hands the split parts to a registered callback.
 */
package eu.velromex.client.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.autofill.AutofillValue
import androidx.appcompat.widget.AppCompatEditText

class AutofillEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var autofillCallback: OnAutofillCallback? = null

    override fun autofill(value: AutofillValue) {
        if(value.isText) {
            super.autofill(AutofillValue.forText(sanitizeAutofillValue(value.textValue)))
        } else {
            super.autofill(value)
        }
    }

    fun setAutofillCallback(callback: OnAutofillCallback) {
        this.autofillCallback = callback
    }

    private fun sanitizeAutofillValue(value: CharSequence): CharSequence {
        var cleaned = value
        // Only text that matches the phone pattern, contains a plus and is longer than ten
        // characters is split. For example, +12345678901 gives prefix +12 and phone 345678901;
        // other text passes unchanged.
        if(Patterns.PHONE.matcher(cleaned).matches() && cleaned.contains("+") && cleaned.length > 10) {
            val phone = cleaned.subSequence(cleaned.length - 9, cleaned.length).toString()
            val prefix = cleaned.subSequence(0, cleaned.length - 9).toString()
            // The callback runs before the field is filled. Without a callback the value is still
            // trimmed.
            autofillCallback?.onAutofill(prefix, phone)
            cleaned = phone
        }
        return cleaned
    }
}
