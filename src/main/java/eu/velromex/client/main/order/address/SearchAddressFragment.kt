/*
 * Shows a full-screen dialog where the user picks a pickup or destination address and returns it
 * through the fragment result API under requestKey, with the chosen Address stored as
 * "extra.address". The caller sets the public fields before showing it, and setViews reads them
 * once the view exists. It wires up five sources: Places predictions for typed text, a map picker,
 * recent and favourite addresses from the view model, and voucher fixed addresses. Typing in
 * either field goes through getAutoComplete, which debounces Places queries. A clicked suggestion
 * is resolved with fetchPlace before it is posted. Each selection handled here posts its result
 * and then dismisses the dialog, while back navigation posts an empty bundle.
 */
package eu.velromex.client.main.order.address

import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import eu.velromex.client.R
import eu.velromex.client.adapter.GooglePlacesHelper
import eu.velromex.client.adapter.SuggestionAddress
import eu.velromex.client.adapter.SuggestionAddressAdapter
import eu.velromex.client.adapter.SuggestionFavouriteAdapter
import eu.velromex.client.adapter.VoucherFixedAddressAdapter
import eu.velromex.client.adapter.toAddress
import eu.velromex.client.databinding.FragmentSearchAddressBinding
import eu.velromex.client.main.order.address.corporate.FixedAddressSetType
import eu.velromex.client.utils.UiUtils
import eu.velromex.client.widget.dialog.BaseDialogFragment
import eu.velromex.library.repository.model.account.FavouriteAddress
import eu.velromex.library.repository.model.order.Address
import eu.velromex.library.repository.model.payment.VoucherDestinations
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SearchAddressFragment : BaseDialogFragment(true) {

    enum class SelectionType {
        PICKUP,
        DESTINATION;
    }

    /**
     * Device location passed to the map picker and, as a LatLng, to getPredictions; when null,
     * getAutoComplete passes null in its place.
     */
    var origin: Location? = null
    /**
     * Chooses the toolbar title and the hint. For DESTINATION only, it also hides the recent and
     * favourite lists while the user types.
     */
    var selectionType: SelectionType = SelectionType.PICKUP
    /**
     * When set, its text up to the first comma is prefilled and focus moves to the street number
     * field, e.g. "Main Street, Springfield" becomes "Main Street".
     */
    var extraAddress: Address? = null
    /**
     * Non-null means voucher mode, where the recent and favourite lists stay hidden and are never
     * loaded. It must be non-null whenever fixedAddressPermittedList contains LOCATION or
     * DESTINATION, because setFixedAddressesAdapter dereferences it with !!.
     */
    var voucherDestinations: VoucherDestinations? = null
    var fixedAddressPermittedList = listOf<FixedAddressSetType>()
    /**
     * Key for every result this dialog posts, including the empty one sent on back navigation. Set
     * it to the key the caller listens on before the dialog is shown.
     */
    var requestKey: String = ""
    internal lateinit var binding: FragmentSearchAddressBinding
    private val viewModel by viewModels<SearchAddressViewModel>()
    /**
     * These lazy adapters call requireContext, so they may only be touched after the fragment is
     * attached.
     */
    internal val suggestionAddressAdapter by lazy { SuggestionAddressAdapter(requireContext()) }
    private val favouriteAddressAdapter by lazy { SuggestionFavouriteAdapter(requireContext()) }
    private val lastAddressAdapter by lazy { SuggestionFavouriteAdapter(requireContext()) }
    private val voucherDestinationsAdapter by lazy {
        VoucherFixedAddressAdapter(voucherDestinationsHandler(this))
    }
    /**
     * Holds only the pending prediction request. It is kept apart from compositeDisposable so that
     * clearing it on each keystroke does not drop the recent-addresses subscription.
     */
    private val searchCompositeDisposable = CompositeDisposable()

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Resizing the window for the keyboard keeps the suggestion lists visible above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = FragmentSearchAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViews()
    }

    override fun onDestroyView() {
        // Clearing rather than disposing lets compositeDisposable accept new subscriptions if the
        // view is created again; it is disposed only in onDestroy. Clearing the search also stops
        // a pending prediction request once the view is gone.
        compositeDisposable.clear()
        searchCompositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    private fun setViews() {

        binding.fragmentToolbar.setNavigationIcon(R.drawable.ic_back_action_bar)
        binding.fragmentToolbar.setNavigationOnClickListener {
            // An empty bundle carries no "extra.address", which lets the listener tell that the
            // user backed out.
            setFragmentResult(requestKey, bundleOf())
            dismiss()
        }

        binding.fragmentToolbar.setTitle(if (selectionType == SelectionType.PICKUP) R.string.set_pickup else R.string.set_destination)


        binding.addressEditText.requestFocus()
        binding.addressEditText.hint = if (selectionType == SelectionType.PICKUP) getString(R.string.enter_pickup) else getString(R.string.enter_destination)

        binding.selectOnMapTv.setOnClickListener {

            // The map picker's callback posts its address under the same key and closes this
            // dialog too.
            PickMapAddressFragment(
                origin,
                selectionType
            ) {
                Timber.d("Selected address: $it")
                setFragmentResult(requestKey, bundleOf("extra.address" to it))
                dismiss()
            }.show(
                parentFragmentManager,
                "PickMapAddressFragment"
            )

        }

        // The subscription is set up before getRecentAddresses() is called below, so it is already
        // listening when that call starts.
        listenForRecentAddresses()
        // Runs in every mode. With an empty fixedAddressPermittedList it installs an empty list.
        setFixedAddressesAdapter()

        if (voucherDestinations != null) {
            binding.favAddressesTitleTv.visibility = View.GONE
            binding.favoritesListView.visibility = View.GONE
            binding.lastAddressListTitle.visibility = View.GONE
            binding.lastAddressListView.visibility = View.GONE
        } else {
            // Fills the lists with whatever the view model already holds; later updates arrive
            // through listenForRecentAddresses.
            setRecentAddressesAdapter()
            setFavAddressesAdapter()
            showRecentAddresses(true)
            viewModel.getRecentAddresses()

            binding.voucherDestinationsAddressList.visibility = View.GONE
        }
        setTextChangeListeners()
        setAddressSuggestionsAdapter()

        extraAddress?.let {
            // setText fires the address watcher, so a prediction search for the street starts here
            // as well.
            binding.addressEditText.setText(it.address.split(",")[0])
            binding.streetNumberEditText.requestFocus()
            UiUtils.showToast(getString(R.string.please_insert_street_number), requireContext())
        }

    }


    private fun listenForRecentAddresses() {
        // On true, refills the recent list and shows the lists only while no suggestions are
        // listed, so a late update does not cover typed results. False values are ignored, and
        // favourites are not refilled here.
        compositeDisposable.add(viewModel.recentAddressesSubject.subscribe({
            if (it) {
                setRecentAddressesAdapter()
                if (suggestionAddressAdapter.isEmpty) {
                    showRecentAddresses(true)
                }
            }
        }, { listenForRecentAddressesErrorHandler(it) }))
    }


    private fun setTextChangeListeners() {

        binding.addressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(filterText: CharSequence, start: Int, before: Int, count: Int) {

                Timber.d("[onTextChanged] filterText $filterText")

                // The map option is offered only while the street field is empty.
                binding.selectOnMapTv.visibility = if (binding.addressEditText.length() == 0) View.VISIBLE else View.GONE

                // Filters the fixed voucher addresses on every change, in any mode.
                voucherDestinationsAdapter.filterItems(filterText.toString())
                getAutoComplete(filterText.toString())
                // For DESTINATION, the recent and favourite lists hide while typing and reappear
                // when the field is cleared. For PICKUP they are left as they are.
                if (selectionType == SelectionType.DESTINATION) showRecentAddresses(false)
                if (filterText.isEmpty()) {
                    suggestionAddressAdapter.clearResults()
                    // Clearing the number fires its own watcher, which clears the suggestions
                    // again.
                    binding.streetNumberEditText.text.clear()
                    if (selectionType == SelectionType.DESTINATION) showRecentAddresses(true)
                }
            }

            override fun afterTextChanged(s: Editable) {

                if (s.isNullOrBlank()) {
                    binding.addressEditText.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_empty)
                } else {
                    binding.addressEditText.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_focus)
                }
            }
        })

        binding.streetNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(filterText: CharSequence, start: Int, before: Int, count: Int) {

                Timber.d("[onTextChanged] filterText $filterText")

                if (filterText.isNotEmpty()) {
                    // The query joins both fields, e.g. street "Main Street" and number "12"
                    // search for "Main Street 12".
                    getAutoComplete(binding.addressEditText.text.toString() + " " + filterText.toString())
                    if (selectionType == SelectionType.DESTINATION) showRecentAddresses(false)
                } else {
                    // Emptying the number drops the suggestions without searching for the street
                    // alone again.
                    suggestionAddressAdapter.clearResults()
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNullOrBlank()) {
                    binding.streetNumberEditText.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_empty)
                } else {
                    binding.streetNumberEditText.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_focus)
                }
            }
        })
    }


    /**
     * Searches only after 500 ms without new input. Typing "a", "ab" and "abc" within that time
     * cancels the first two, so only "abc" reaches getPredictions. delaySubscription postpones the
     * create block, and that block is where the Places call is made.
     */
    private fun getAutoComplete(constraint: String) {
        val mappedOrigin = origin?.let { location ->
            LatLng(location.latitude, location.longitude)
        }
        // Drop the pending query so only the latest input is searched after the delay
        searchCompositeDisposable.clear()
        searchCompositeDisposable.add(Completable.create {
            GooglePlacesHelper.getPredictions(
                requireContext(),
                constraint,
                mappedOrigin,
                getAutoCompleteResultHandler(this)
            )
        }
            .observeOn(AndroidSchedulers.mainThread())
            .delaySubscription(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe())
    }


    private fun showRecentAddresses(show: Boolean) {
        // Each list and its title show only when requested and when the adapter has items, so an
        // empty list never leaves a bare title.
        binding.lastAddressListView.visibility = if (show && lastAddressAdapter.count > 0) View.VISIBLE else View.GONE
        binding.lastAddressListTitle.visibility = if (show && lastAddressAdapter.count > 0) View.VISIBLE else View.GONE

        binding.favoritesListView.visibility = if (show && favouriteAddressAdapter.count > 0) View.VISIBLE else View.GONE
        binding.favAddressesTitleTv.visibility = if (show && favouriteAddressAdapter.count > 0) View.VISIBLE else View.GONE
    }

    private fun setAddressSuggestionsAdapter() {
        binding.suggestionsLv.adapter = suggestionAddressAdapter
        binding.suggestionsLv.setOnItemClickListener { parent, view, position, id ->
            UiUtils.vibrateClick(requireActivity().applicationContext)
            val address = parent.adapter.getItem(position) as SuggestionAddress
            // A street picked without a number: keep the street and ask for the number first
            if ((binding.streetNumberEditText.text.isNullOrEmpty() && address.type!!.contains(Place.Type.ROUTE))) {
                binding.addressEditText.setText(address.mainDisplayName)
                binding.streetNumberEditText.requestFocus()
            } else {
                // Any other suggestion is first resolved to full place details. The typed street
                // number is then passed to toAddress together with the fetched place.
                GooglePlacesHelper.fetchPlace(
                    requireContext(),
                    address.placeId!!
                ) {
                    setFragmentResult(
                        requestKey,
                        bundleOf("extra.address" to it.toAddress(binding.streetNumberEditText.text.toString()))
                    )
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns whether recent addresses exist. The adapter and click listener are installed only
     * when there are items.
     */
    private fun setRecentAddressesAdapter(): Boolean {
        val recentAddresses = viewModel.recentAddresses

        if (recentAddresses.isNotEmpty()) {
            binding.lastAddressListView.apply {
                lastAddressAdapter.setItems(recentAddresses)
                adapter = lastAddressAdapter
                setOnItemClickListener { parent, view, position, id ->
                    UiUtils.vibrateClick(requireActivity().applicationContext)
                    val address = parent.adapter.getItem(position) as FavouriteAddress
                    // Recent entries and favourites both post the inner Address, the type the
                    // listener reads under this key.
                    setFragmentResult(requestKey, bundleOf("extra.address" to address.address))
                    dismiss()
                }
            }
        }

        return recentAddresses.isNotEmpty()
    }

    /**
     * Follows the same flow as setRecentAddressesAdapter, using viewModel.favouriteAddress.
     */
    private fun setFavAddressesAdapter(): Boolean {
        val favouriteAddresses = viewModel.favouriteAddress

        if (favouriteAddresses.isNotEmpty()) {
            binding.favoritesListView.apply {
                favouriteAddressAdapter.setItems(favouriteAddresses)
                adapter = favouriteAddressAdapter
                setOnItemClickListener { parent, view, position, id ->
                    UiUtils.vibrateClick(requireActivity().applicationContext)
                    val address = parent.adapter.getItem(position) as FavouriteAddress
                    setFragmentResult(requestKey, bundleOf("extra.address" to address.address))
                    dismiss()
                }
            }
        }

        return favouriteAddresses.isNotEmpty()
    }

    private fun setFixedAddressesAdapter() {
        binding.voucherDestinationsAddressList.apply {
            // LOCATION adds the single voucher location and DESTINATION adds all destinations. For
            // example, with both permitted and three destinations the list has four items, with
            // the location first.
            val fixedAddresses = mutableListOf<Address>().apply {
                if (fixedAddressPermittedList.contains(FixedAddressSetType.LOCATION)) {
                    add(
                        voucherDestinations!!.location!!
                    )
                }
                if (fixedAddressPermittedList.contains(FixedAddressSetType.DESTINATION)) {
                    addAll(voucherDestinations!!.destinations!!)
                }
            }
            voucherDestinationsAdapter.setItems(fixedAddresses)

            // With fixed choices and no MAP permission, free input and the map picker are hidden,
            // so the user can only choose from this list.
            if (fixedAddresses.isNotEmpty() && !fixedAddressPermittedList.contains(FixedAddressSetType.MAP)) {
                binding.selectOnMapTv.visibility = View.GONE
                binding.textInputLayout.visibility = View.GONE
            }
            adapter = voucherDestinationsAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }
}
