/*
 * Builds the navigation actions that leave the payment method screen, each pairing a destination
 * action id with an argument bundle. Callers use the two companion factories, which hide private
 * data classes behind plain NavDirections, so the navigation controller reads actionId and
 * arguments only when it navigates. The card action packs a title and two ids that default to
 * zero. The fixed-address action packs a voucher destination set and an optional current location,
 * and picks Parcelable or Serializable storage by type.
 */
package eu.velromex.client.main.menu.payment

import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import eu.velromex.client.R
import eu.velromex.library.repository.model.payment.VoucherDestinations
import java.io.Serializable

class PaymentMethodFragmentDirections private constructor() {
  private data class ToAddCardFragment(
    public val title: String,
    public val paymentId: Long = 0L,
    public val cardId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int = R.id.toAddCardFragment

    /**
     * Built anew on each read under the keys the add-card screen reads its arguments by, where a
     * zero id stands for no payment or card.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putLong("paymentId", this.paymentId)
        result.putLong("cardId", this.cardId)
        return result
      }
  }

  private data class ToSetFixedAddressFragment(
    public val voucherDestinations: VoucherDestinations,
    public val currentLocation: Location?,
  ) : NavDirections {
    public override val actionId: Int = R.id.toSetFixedAddressFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check picks the storage form at run time: a Parcelable type goes through
        // putParcelable, otherwise a Serializable one through putSerializable, and any other type
        // throws when the arguments are read.
        if (Parcelable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
          result.putParcelable("voucherDestinations", this.voucherDestinations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
          result.putSerializable("voucherDestinations", this.voucherDestinations as Serializable)
        } else {
          throw UnsupportedOperationException(VoucherDestinations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Location is Parcelable on Android, so the first branch applies, and a null
        // currentLocation is stored as null under its key.
        if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
          result.putParcelable("currentLocation", this.currentLocation as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
          result.putSerializable("currentLocation", this.currentLocation as Serializable?)
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toAddCardFragment(
      title: String,
      paymentId: Long = 0L,
      cardId: Long = 0L,
    ): NavDirections = ToAddCardFragment(title, paymentId, cardId)

    public fun toSetFixedAddressFragment(voucherDestinations: VoucherDestinations,
        currentLocation: Location?): NavDirections = ToSetFixedAddressFragment(voucherDestinations,
        currentLocation)
  }
}
