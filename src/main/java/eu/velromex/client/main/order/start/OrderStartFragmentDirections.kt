/*
 * Builds navigation requests that leave the order start screen, each pairing an action id from
 * R.id with a Bundle of arguments for the destination. Callers reach them only through the
 * companion factory functions. The argument-free routes come back as ActionOnlyNavDirections, and
 * the routes with arguments come back as private data classes implementing NavDirections. Each of
 * those data classes fills a new Bundle under fixed string keys whenever its arguments are read,
 * so the keys have to match the names the destination screens read back.
 */
package eu.velromex.client.main.order.start

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import eu.velromex.client.R
import eu.velromex.client.main.menu.ordershistory.ReviewSource
import eu.velromex.library.repository.model.account.Debt
import eu.velromex.library.repository.model.history.OrderHistoryItem
import eu.velromex.library.repository.model.order.Address
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion functions are the only entry point.
 */
class OrderStartFragmentDirections private constructor() {
  private data class ToSaveFavouriteAddress(
    val address: Address,
    val notes: String
  ) : NavDirections {
    override val actionId: Int = R.id.toSaveFavouriteAddress

    /**
     * Being data classes, two requests with equal address and notes compare equal.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This checks the declared Address class and not the runtime object, so the branch taken
        // is the same on every call. Parcelable is tried first, so a type implementing both
        // interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
          result.putParcelable("address", this.address as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
          result.putSerializable("address", this.address as Serializable)
        } else {
          // This throws only if Address implements neither interface, and it does so when
          // arguments is read, not when the request is built.
          throw UnsupportedOperationException(Address::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Notes go in as-is, and an empty string is stored like any other.
        result.putString("notes", this.notes)
        return result
      }
  }

  private data class ToNavOrderDetails(
    val orderItem: OrderHistoryItem,
    val sourceType: ReviewSource = ReviewSource.SIDE_MENU
  ) : NavDirections {
    override val actionId: Int = R.id.toNavOrderDetails

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          result.putParcelable("orderItem", this.orderItem as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          result.putSerializable("orderItem", this.orderItem as Serializable)
        } else {
          throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Here there is no else branch, so this method adds no exception for ReviewSource.
        if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          result.putParcelable("sourceType", this.sourceType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          result.putSerializable("sourceType", this.sourceType as Serializable)
        }
        return result
      }
  }

  private data class ToNavMyAccount(
    val isRegistration: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.toNavMyAccount

    override val arguments: Bundle
      get() {
        // A fresh Bundle on every read means a caller editing one copy cannot change later reads.
        val result = Bundle()
        result.putBoolean("isRegistration", this.isRegistration)
        return result
      }
  }

  private data class ToRetryPaymentFragment(
    val debt: Debt
  ) : NavDirections {
    override val actionId: Int = R.id.toRetryPaymentFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Debt::class.java)) {
          result.putParcelable("debt", this.debt as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Debt::class.java)) {
          result.putSerializable("debt", this.debt as Serializable)
        } else {
          throw UnsupportedOperationException(Debt::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    fun toOrderTripFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toOrderTripFragment)

    fun toNavPaymentMethods(): NavDirections =
        ActionOnlyNavDirections(R.id.toNavPaymentMethods)

    fun toOrderOptionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toOrderOptionsFragment)

    fun toSaveFavouriteAddress(address: Address, notes: String): NavDirections =
        ToSaveFavouriteAddress(address, notes)

    /**
     * When no source is passed, the destination receives ReviewSource.SIDE_MENU under
     * "sourceType".
     */
    fun toNavOrderDetails(orderItem: OrderHistoryItem, sourceType: ReviewSource =
        ReviewSource.SIDE_MENU): NavDirections = ToNavOrderDetails(orderItem, sourceType)

    /**
     * Left at its default, the destination gets isRegistration = false.
     */
    fun toNavMyAccount(isRegistration: Boolean = false): NavDirections =
        ToNavMyAccount(isRegistration)

    fun toRetryPaymentFragment(debt: Debt): NavDirections = ToRetryPaymentFragment(debt)

    fun toPartnersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.toPartnersFragment)
  }
}
