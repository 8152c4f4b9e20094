/*
 * Copies the navigation arguments into the view model, then inflates the layout and gives it the
 * view model. After the view exists, it subscribes to the view model's close stream on the main
 * thread and navigates up on each emission. The subscription is added to the base fragment's
 * compositeDisposable.
 */
package eu.velromex.client.main.menu.favaddresses.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import eu.velromex.client.BaseFragment
import eu.velromex.client.databinding.FragmentSaveFavouriteAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Opened from the favourite button on the order screen with the pickup address and the order
 * notes; the user names the address and saves it among the favourites.
 */
class SaveFavouriteAddressFragment : BaseFragment() {

    private lateinit var binding: FragmentSaveFavouriteAddressBinding
    private val viewModel: SaveFavouriteAddressViewModel by viewModels()
    private val args: SaveFavouriteAddressFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // These are set before the binding receives the view model, so the first bind already
        // shows the passed address and notes.
        viewModel.address.set(args.address)
        viewModel.notes.set(args.notes)

        binding = FragmentSaveFavouriteAddressBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        compositeDisposable.add(viewModel.closeSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The Boolean, true after a save and false on close, is ignored, because both
                // cases leave the screen. With no nav controller found, the emission does nothing.
                findNavControllerSafely()?.navigateUp()
            }, { it.printStackTrace() }))
    }
}
