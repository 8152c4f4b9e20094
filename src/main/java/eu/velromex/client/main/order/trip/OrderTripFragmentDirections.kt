/*
 * Builds the navigation action that opens order details from the trip screen, packing an order
 * history item and a review source into an argument Bundle. The outer class and the data class are
 * private, so the companion factory is the only way to create the action.
 */
package eu.velromex.client.main.order.trip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import eu.velromex.client.R
import eu.velromex.client.main.menu.ordershistory.ReviewSource
import eu.velromex.library.repository.model.history.OrderHistoryItem
import java.io.Serializable

class OrderTripFragmentDirections private constructor() {
  private data class ToNavOrderDetails(
    val orderItem: OrderHistoryItem,
    val sourceType: ReviewSource = ReviewSource.SIDE_MENU
  ) : NavDirections {
    override val actionId: Int = R.id.toNavOrderDetails

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle type is chosen by reflection on the declared classes. Parcelable is tried
        // first, then Serializable, and an order item that is neither throws when the arguments
        // are read.
        if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          result.putParcelable("orderItem", this.orderItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          result.putSerializable("orderItem", this.orderItem as Serializable)
        } else {
          throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike orderItem, a sourceType that is neither Parcelable nor Serializable is simply
        // left out of the Bundle instead of throwing.
        if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          result.putParcelable("sourceType", this.sourceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          result.putSerializable("sourceType", this.sourceType as Serializable)
        }
        return result
      }
  }

  companion object {
    fun toNavOrderDetails(orderItem: OrderHistoryItem,
        sourceType: ReviewSource = ReviewSource.SIDE_MENU): NavDirections =
        ToNavOrderDetails(orderItem, sourceType)
  }
}
