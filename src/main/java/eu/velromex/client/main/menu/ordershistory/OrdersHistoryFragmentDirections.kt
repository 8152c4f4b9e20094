/*
 * Builds the navigation action from the order history to the order details screen. The selected
 * order and a source type are packed into a Bundle under the keys "orderItem" and "sourceType".
 * The private constructor and the companion factory make toNavOrderDetails the only way to create
 * the action.
 */
package eu.velromex.client.main.menu.ordershistory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import eu.velromex.client.R
import eu.velromex.library.repository.model.history.OrderHistoryItem
import java.io.Serializable

class OrdersHistoryFragmentDirections private constructor() {
  private data class ToNavOrderDetails(
    val orderItem: OrderHistoryItem,
    val sourceType: ReviewSource = ReviewSource.SIDE_MENU
  ) : NavDirections {
    /**
     * Id of the navigation action, resolved from the app's navigation resources.
     */
    override val actionId: Int = R.id.toNavOrderDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. If OrderHistoryItem is neither, reading
        // arguments throws instead of returning an incomplete Bundle.
        if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          result.putParcelable("orderItem", this.orderItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          result.putSerializable("orderItem", this.orderItem as Serializable)
        } else {
          throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike orderItem, a source type that is neither Parcelable nor Serializable is left out
        // of the Bundle without an error.
        if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          result.putParcelable("sourceType", this.sourceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          result.putSerializable("sourceType", this.sourceType as Serializable)
        }
        return result
      }
  }

  companion object {
    /**
     * Callers that leave out sourceType get SIDE_MENU, as the order list click handler does.
     */
    fun toNavOrderDetails(orderItem: OrderHistoryItem, sourceType: ReviewSource =
        ReviewSource.SIDE_MENU): NavDirections = ToNavOrderDetails(orderItem,
        sourceType)
  }
}
