/*
 * Restyles the destination field after each edit: empty text gets the empty-state background and
 * only the leading destination icon, while any other text gets the normal background plus a
 * trailing close icon. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package eu.velromex.client.main.order.start

import android.text.Editable
import android.text.TextWatcher

import androidx.core.content.ContextCompat

import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentOrderStartBinding

public class DestinationTextWatcher(
    private val binding: FragmentOrderStartBinding,
    private val fragment: OrderStartFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        with(binding) {
            // Null, empty or whitespace-only text such as "  " all count as empty.
            if (s.isNullOrBlank()) {
                destEt.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_edittext_empty)
                destEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_destination, 0, 0, 0)
            } else {
                destEt.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.bg_edittext)
                // Arguments are left, top, right, bottom, so ic_close sits at the right end.
                destEt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pp_destination, 0,
                    R.drawable.ic_close, 0)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
