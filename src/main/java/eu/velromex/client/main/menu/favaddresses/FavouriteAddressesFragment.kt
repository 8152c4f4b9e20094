/*
 * Shows the saved favourite addresses and wires the list callbacks. Picking an entry copies its
 * address and notes into the activity-scoped MainViewModel and navigates back. Deleting asks for
 * confirmation before the screen's view model removes the entry. onCreateView builds the binding
 * with the view model attached, and onViewCreated then sets the callbacks and the RecyclerView
 * adapter.
 */
package eu.velromex.client.main.menu.favaddresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import eu.velromex.client.BaseFragment
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentFavouriteAddressesBinding
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.utils.UiUtils

class FavouriteAddressesFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the adapter and its items live as long as this screen's view
     * model.
     */
    private val viewModel: FavouriteAddressesViewModel by viewModels()
    /**
     * Shared with the host activity, so the values written on selection are still there after this
     * fragment is popped.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private lateinit var binding: FragmentFavouriteAddressesBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFavouriteAddressesBinding.inflate(inflater, container, false)
        with(binding) {
            setViewModel(this@FavouriteAddressesFragment.viewModel)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (viewModel) {
            favAddressesAdapter.itemSelected = {
                with (mainViewModel) {
                    pickupAddress.value = it.address
                    orderNotes.set(it.notes)
                    // Set on the shared view model together with the address and notes, before
                    // navigating up.
                    addressSetFromFav = true

                    findNavControllerSafely()?.navigateUp()
                }
            }
            // The address is removed only in the positive callback; cancelling leaves the list
            // untouched.
            favAddressesAdapter.itemDeleted = {
                UiUtils.showOkCancelDialog(
                    message = requireContext().getString(R.string.delete_address_confirmation),
                    fragment = this@FavouriteAddressesFragment,
                    callbackPositive = { deleteAddress(it) })
            }
        }
        with (binding.addressesList) {
            adapter = viewModel.favAddressesAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }
}
