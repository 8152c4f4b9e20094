/*
 * Lets the user choose four extra order options with checkboxes backed by the orderOptions
 * collection on the activity-scoped MainViewModel. When the view is created, the boxes are set
 * from that collection. Save rewrites the collection from the boxes and navigates up, so leaving
 * any other way keeps the old options.
 */
package eu.velromex.client.main.order.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.findNavControllerSafely
import eu.velromex.client.BaseFragment
import eu.velromex.client.databinding.FragmentOrderOptionsBinding
import eu.velromex.client.main.MainViewModel
import eu.velromex.library.repository.model.order.OrderOption

class OrderOptionsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the chosen options outlive this fragment and other screens of the
     * activity can read them.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var binding: FragmentOrderOptionsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrderOptionsBinding.inflate(inflater, container, false)
        binding.viewModel = mainViewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads binding, so it must run after onCreateView has inflated it.
        checkOrderOptions()

        binding.saveBtn.setOnClickListener {
            setCheckedOrderOptions()
            findNavControllerSafely()?.navigateUp()
        }
    }

    private fun checkOrderOptions() = with(binding) {
        optionPet.isChecked = mainViewModel.orderOptions.contains(OrderOption.Pet)
        optionAc.isChecked = mainViewModel.orderOptions.contains(OrderOption.Ac)
        optionLuggage.isChecked = mainViewModel.orderOptions.contains(OrderOption.Luggage)
        optionVignette.isChecked = mainViewModel.orderOptions.contains(OrderOption.Vignette)
    }

    private fun setCheckedOrderOptions() {
        // Clearing first makes the collection match the boxes exactly: if Pet and Ac were stored
        // and only Ac is checked, just Ac remains.
        mainViewModel.orderOptions.clear()
        with(binding) {
            if (optionPet.isChecked) mainViewModel.orderOptions.add(OrderOption.Pet)
            if (optionAc.isChecked) mainViewModel.orderOptions.add(OrderOption.Ac)
            if (optionLuggage.isChecked) mainViewModel.orderOptions.add(OrderOption.Luggage)
            if (optionVignette.isChecked) mainViewModel.orderOptions.add(OrderOption.Vignette)
        }
    }
}
