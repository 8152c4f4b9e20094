/*
 * Shows a chat transcript in a RecyclerView and picks a sent or received row layout for each
 * message from its type value. setItemsList replaces the whole list, redraws it and scrolls to the
 * newest message. The scroll only happens once onAttachedToRecyclerView has stored the
 * RecyclerView. Each row's stable id comes from its message's hash code.
 */
package eu.velromex.client.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import eu.velromex.client.databinding.ChatReceivedItemBinding
import eu.velromex.client.databinding.ChatSentItemBinding
import eu.velromex.library.repository.model.order.TextMessage
import eu.velromex.library.utils.TimeUtils

class ChatMessagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<TextMessage>()
    private var mRecyclerView: RecyclerView? = null

    init {
        // Stable ids let RecyclerView match rows across the full redraws done by setItemsList.
        setHasStableIds(true)
    }

    inner class ChatMessageSentViewHolder(val binding: ChatSentItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TextMessage) {
            binding.message.text = item.payload
            // The message id is passed as the time to format for the timestamp.
            binding.timestamp.text = TimeUtils.getFormattedTime(item.msgId)
        }
    }

    inner class ChatMessageReceivedViewHolder(val binding: ChatReceivedItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TextMessage) {
            binding.message.text = item.payload
            binding.timestamp.text = TimeUtils.getFormattedTime(item.msgId)
        }
    }

    fun setItemsList(list: List<TextMessage>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        // The scroll needs an attached RecyclerView and at least one item; for example, 5 items
        // scroll to position 4, while an empty list only redraws.
        if (mRecyclerView != null && this.items.size > 0) {
            mRecyclerView!!.smoothScrollToPosition(this.items.size - 1)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // Two messages with equal hash codes get the same id.
        return items[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    /**
     * Type 0 inflates the sent layout, and every other value gets the received layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val binding = ChatSentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChatMessageSentViewHolder(binding)
        } else {
            val binding = ChatReceivedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ChatMessageReceivedViewHolder(binding)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder having made the holder for the same type value.
        if (getItemViewType(position) == 0) {
            (holder as ChatMessageSentViewHolder).bind(items[position])
        } else {
            (holder as ChatMessageReceivedViewHolder).bind(items[position])
        }
    }
}
