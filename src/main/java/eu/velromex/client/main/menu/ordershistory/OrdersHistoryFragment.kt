/*
 * Shows the user's order history as a list that loads more pages of 10 orders as the user scrolls.
 * The fragment binds its layout to OrdersHistoryViewModel and reuses that view model's adapter, so
 * loaded orders survive view recreation. A scroll listener reads the paging flags in the view
 * model (loadCount, loadDataCompleted, lastWasError) to choose when to request the next page.
 * Tapping an order opens the order details screen, and a wait dialog follows the view model's
 * loading state.
 */
package eu.velromex.client.main.menu.ordershistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.findNavControllerSafely
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eu.velromex.client.BaseFragment
import eu.velromex.client.adapter.firstVisiblePosition
import eu.velromex.client.adapter.visibleItemCount
import eu.velromex.client.databinding.FragmentOrdersHistoryBinding

class OrdersHistoryFragment : BaseFragment() {

    private lateinit var binding: FragmentOrdersHistoryBinding
    private val viewModel by viewModels<OrdersHistoryViewModel>()
    /**
     * Last-item position that already triggered a request, kept so repeated scroll events at the
     * same position don't refetch the same page.
     */
    private var preLastItem = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOrdersHistoryBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the tapped order to the details screen with the default source type; nothing
        // happens if no nav controller is found.
        viewModel.ordersAdapter.itemClickListener = {
            findNavControllerSafely()?.navigate(
                OrdersHistoryFragmentDirections.toNavOrderDetails(it)
            )
        }
        viewModel.waitingVisible.observe(viewLifecycleOwner, Observer {
            when (it) {
                true -> showWaitDialog()
                false -> hideWaitDialog()
            }
        })

        binding.ordersList.apply {
            this.adapter = viewModel.ordersAdapter
            this.layoutManager = LinearLayoutManager(context)
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Skips purely horizontal or zero-distance scroll events.
                    if (dy == 0) return
                    if (viewModel.loadDataCompleted) return
                    // Request the next page once the list is scrolled up to its second-to-last item
                    val lastItem =
                        recyclerView.firstVisiblePosition + recyclerView.visibleItemCount
                    // The non-null assertion needs an adapter on the list, which the apply block
                    // sets before adding this listener.
                    if (lastItem == recyclerView.adapter!!.itemCount - 1) {
                        // Fetches again at the same position only if the previous request failed,
                        // which allows a retry after an error.
                        if (preLastItem != lastItem
                            || viewModel.lastWasError
                        ) {
                            preLastItem = lastItem
                            viewModel.lastWasError = false
                            // The offset comes from the number of pages loaded so far, e.g.
                            // loadCount 2 requests from index 20 with a count of 10.
                            viewModel.fetchOrderHistory(
                                viewModel.loadCount * 10,
                                10
                            )
                        }
                    }
                }
            })
        }
        // The view model outlives the view, so the first page is only fetched when no page has
        // loaded yet, for example not when coming back from details.
        if (viewModel.loadCount == 0) {
            viewModel.fetchOrderHistory(0, 10)
        }
    }

    override fun onDestroyView() {
        viewModel.waitingVisible.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }
}
