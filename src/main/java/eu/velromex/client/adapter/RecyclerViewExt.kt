package eu.velromex.client.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets a click listener on the holder's item view that reports the holder's current adapter
 * position and view type. Clicks while the holder has no position (NO_POSITION) are dropped.
 */
fun <T : RecyclerView.ViewHolder> T.listenForClick(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        val position = bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            event.invoke(position, itemViewType)
        }
    }
    return this
}

/**
 * Adapter position of the first visible item, or NO_POSITION without a LinearLayoutManager.
 */
val RecyclerView.firstVisiblePosition: Int
    get() = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION

/**
 * Number of item views the layout manager currently shows.
 */
val RecyclerView.visibleItemCount: Int
    get() = layoutManager?.childCount ?: 0
