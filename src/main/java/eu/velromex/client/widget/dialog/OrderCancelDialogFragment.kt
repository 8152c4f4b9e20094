/*
 * Shows a dialog listing cancellation reasons. Tapping a reason dismisses the dialog and hands
 * that reason string to the positive callback, while the cancel button dismisses it and runs the
 * negative callback. The list adapter is built lazily from the constructor's reasons the first
 * time onViewCreated attaches it to the recycler view.
 */
package eu.velromex.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import eu.velromex.client.R
import eu.velromex.client.adapter.OrderCancelReasonsAdapter
import eu.velromex.client.databinding.DialogOrderCancelBinding

class OrderCancelDialogFragment(private var reasons: List<String>? = null,
                                private val callbackPositive: ((String) -> Unit)? = null,
                                private val callbackNegative: (() -> Unit)? = null) : BaseDialogFragment() {

    lateinit var binding: DialogOrderCancelBinding

    /**
     * Created on first access in onViewCreated, so the adapter gets whatever the reasons list
     * holds at that moment.
     */
    private val cancelReasonsListAdapter: OrderCancelReasonsAdapter by lazy {
        OrderCancelReasonsAdapter(reasons) { reason ->
            dismiss()
            callbackPositive?.invoke(reason)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOrderCancelBinding.inflate(layoutInflater, container, false)
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.bg_white_rounded)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dialog cannot be created if we have no reasons
        if (reasons.isNullOrEmpty()) {
            // dismiss() does not end this method, so the cancel button and the list are still
            // wired up below even when there are no reasons.
            dismiss()
        }

        binding.cancelBtn.setOnClickListener {
            dismiss()
            callbackNegative?.invoke()
        }

        with(binding.reasonsList) {
            layoutManager = LinearLayoutManager(context)
            adapter = cancelReasonsListAdapter
        }

    }

}
