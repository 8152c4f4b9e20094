/*
 * Shows the chat with the driver as a full-screen dialog. Its message list uses an adapter held in
 * the activity-scoped MainViewModel, so the same adapter and its messages are reused each time the
 * dialog opens.
 */
package eu.velromex.client.main.order.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import eu.velromex.client.R
import eu.velromex.client.databinding.FragmentChatBinding
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.widget.dialog.BaseDialogFragment

class ChatFragment : BaseDialogFragment(true) {
  private lateinit var binding: FragmentChatBinding
  private val mainViewModel: MainViewModel by activityViewModels()

  override fun getTheme(): Int {
    return R.style.FullScreenDialog
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // Resizes the window when the soft keyboard opens so that input at the bottom stays visible.
    // The null-safe calls skip this when there is no dialog window.
    dialog?.window?.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    )
    binding = FragmentChatBinding.inflate(inflater, container, false)
    binding.mainViewModel = mainViewModel
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.fragmentToolbar.apply {
      setNavigationIcon(R.drawable.ic_back_action_bar)
      setNavigationOnClickListener { dismiss() }
      setTitle(R.string.chat_with_driver)
    }

    // binding is assigned in onCreateView, which runs before onViewCreated, so it is already
    // initialized here.
    binding.chatList.apply {
      adapter = mainViewModel.chatMessagesAdapter
      layoutManager = LinearLayoutManager(context)
      requestFocus()
    }
  }
}
