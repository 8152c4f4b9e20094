package eu.velromex.client.widget

/**
 * Told by AutofillEditText when an autofilled phone number is split into its prefix and number.
 */
interface OnAutofillCallback {
    fun onAutofill(prefix: String, phone: String)
}
