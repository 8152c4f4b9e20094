/*
 * Shows a scrolling list of partner entries and opens an entry's link in another app when it is
 * tapped. onCreateView inflates the binding. onViewCreated then sets the adapter's click callback
 * and attaches the view model's adapter to the list. Because the adapter lives in the view model,
 * its items survive view recreation.
 */
package eu.velromex.client.main.menu.partners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import eu.velromex.client.BaseFragment
import eu.velromex.client.databinding.FragmentPartnersBinding

class PartnersFragment : BaseFragment() {

    private val viewModel by viewModels<PartnersViewModel>()

    private lateinit var binding: FragmentPartnersBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPartnersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The callback gets a URL string. If no app can handle the ACTION_VIEW intent, the
        // exception is only printed, so the tap has no visible effect.
        viewModel.partnersAdapter.itemClickListener = {
            val sendIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(it))
            try {
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        with(binding.partnersList) {
            adapter = viewModel.partnersAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onDestroyView() {
        viewModel.waitingVisible.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }
}
