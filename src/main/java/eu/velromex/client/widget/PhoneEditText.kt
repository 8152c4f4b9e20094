package eu.velromex.client.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

/**
 * Phone number field for two-way data binding: its value is the number without spaces, dashes or
 * brackets, and isPhoneValid tells whether that value looks like a phone number.
 */
class PhoneEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var valueListener: InverseBindingListener? = null
    private var validityListener: InverseBindingListener? = null

    /**
     * An optional leading '+' and 9 to 15 digits, e.g. "0712345678" or "+40712345678".
     */
    val isPhoneValid: Boolean
        get() = PHONE_REGEX.matches(phoneNumber)

    val phoneNumber: String
        get() = normalize(text?.toString())

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Both values follow every edit, so the model always sees the number it validates.
            override fun afterTextChanged(s: Editable?) {
                valueListener?.onChange()
                validityListener?.onChange()
            }
        })
    }

    companion object {
        private val PHONE_REGEX = Regex("^\\+?[0-9]{9,15}$")

        private fun normalize(value: String?): String =
            value?.replace(Regex("[\\s\\-().]"), "") ?: ""

        @JvmStatic
        @BindingAdapter("selectedValue")
        fun setSelectedValue(view: PhoneEditText, value: String?) {
            // Only a different number replaces the text, so typing is not disturbed by its own
            // echo from the model.
            if (view.phoneNumber != normalize(value)) {
                view.setText(value)
                view.setSelection(view.text?.length ?: 0)
            }
        }

        @JvmStatic
        @InverseBindingAdapter(attribute = "selectedValue", event = "phoneNumberAttrChanged")
        fun getSelectedValue(view: PhoneEditText): String = view.phoneNumber

        @JvmStatic
        @BindingAdapter("phoneNumberAttrChanged")
        fun setValueListener(view: PhoneEditText, listener: InverseBindingListener?) {
            view.valueListener = listener
        }

        /**
         * Validity follows the text, so a different value from the model is answered with the
         * field's own.
         */
        @JvmStatic
        @BindingAdapter("isPhoneValid")
        fun setPhoneValidValue(view: PhoneEditText, valid: Boolean) {
            if (valid != view.isPhoneValid) view.validityListener?.onChange()
        }

        @JvmStatic
        @InverseBindingAdapter(attribute = "isPhoneValid", event = "isPhoneValidAttrChanged")
        fun getIsPhoneValid(view: PhoneEditText): Boolean = view.isPhoneValid

        @JvmStatic
        @BindingAdapter("isPhoneValidAttrChanged")
        fun setValidityListener(view: PhoneEditText, listener: InverseBindingListener?) {
            view.validityListener = listener
        }
    }
}
