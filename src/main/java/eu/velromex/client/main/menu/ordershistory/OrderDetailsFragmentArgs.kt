/*
 * Carries the arguments of the order details screen: a required OrderHistoryItem under "orderItem"
 * and a ReviewSource under "sourceType" that defaults to SIDE_MENU. The writers store each value
 * as Parcelable or Serializable after testing its class at run time. The readers restore them from
 * a Bundle or a SavedStateHandle. A missing or null orderItem is an error. A missing sourceType
 * takes the default, but a sourceType that is present and null is still rejected.
 */
package eu.velromex.client.main.menu.ordershistory

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import eu.velromex.library.repository.model.history.OrderHistoryItem
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic

/**
 * Kotlin callers may leave out sourceType; it then gets the same SIDE_MENU default that the
 * readers use for an absent key.
 */
public data class OrderDetailsFragmentArgs(
  public val orderItem: OrderHistoryItem,
  public val sourceType: ReviewSource = ReviewSource.SIDE_MENU,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The class test picks the storage type once for all instances; Parcelable is preferred when
    // OrderHistoryItem implements both.
    if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
      result.putParcelable("orderItem", this.orderItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
      result.putSerializable("orderItem", this.orderItem as Serializable)
    } else {
      throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Unlike orderItem, there is no else here. If ReviewSource implements neither interface, the
    // key is not written, and the readers then fall back to SIDE_MENU.
    if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java)) {
      result.putParcelable("sourceType", this.sourceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
      result.putSerializable("sourceType", this.sourceType as Serializable)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
      result.set("orderItem", this.orderItem as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
      result.set("orderItem", this.orderItem as Serializable)
    } else {
      throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java)) {
      result.set("sourceType", this.sourceType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
      result.set("sourceType", this.sourceType as Serializable)
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): OrderDetailsFragmentArgs {
      // Sets this class's loader so that Parcelable values from app classes can be unmarshalled
      // from the bundle.
      bundle.setClassLoader(OrderDetailsFragmentArgs::class.java.classLoader)
      val __orderItem : OrderHistoryItem?
      if (bundle.containsKey("orderItem")) {
        if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          // The deprecated untyped get is read through a nullable cast, so a stored null reaches
          // the explicit check below.
          __orderItem = bundle.get("orderItem") as OrderHistoryItem?
        } else {
          throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__orderItem == null) {
          throw IllegalArgumentException("Argument \"orderItem\" is marked as non-null but was passed a null value.")
        }
      } else {
        // orderItem has no default, so a bundle without it can never build these arguments.
        throw IllegalArgumentException("Required argument \"orderItem\" is missing and does not have an android:defaultValue")
      }
      val __sourceType : ReviewSource?
      if (bundle.containsKey("sourceType")) {
        if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java) ||
            Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          // Reading sourceType follows the same rules as orderItem once the key is present.
          __sourceType = bundle.get("sourceType") as ReviewSource?
        } else {
          throw UnsupportedOperationException(ReviewSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The default applies only to an absent key, not to a present null. For example, a bundle
        // mapping "sourceType" to null throws here instead of yielding SIDE_MENU.
        if (__sourceType == null) {
          throw IllegalArgumentException("Argument \"sourceType\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Example: a bundle holding only "orderItem" yields these arguments with sourceType
        // SIDE_MENU.
        __sourceType = ReviewSource.SIDE_MENU
      }
      return OrderDetailsFragmentArgs(__orderItem, __sourceType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OrderDetailsFragmentArgs {
      val __orderItem : OrderHistoryItem?
      if (savedStateHandle.contains("orderItem")) {
        if (Parcelable::class.java.isAssignableFrom(OrderHistoryItem::class.java) ||
            Serializable::class.java.isAssignableFrom(OrderHistoryItem::class.java)) {
          // The same rules as fromBundle, applied to the handle's entries; no class loader step is
          // needed.
          __orderItem = savedStateHandle.get<OrderHistoryItem?>("orderItem")
        } else {
          throw UnsupportedOperationException(OrderHistoryItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__orderItem == null) {
          throw IllegalArgumentException("Argument \"orderItem\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderItem\" is missing and does not have an android:defaultValue")
      }
      val __sourceType : ReviewSource?
      if (savedStateHandle.contains("sourceType")) {
        if (Parcelable::class.java.isAssignableFrom(ReviewSource::class.java) ||
            Serializable::class.java.isAssignableFrom(ReviewSource::class.java)) {
          // As with orderItem, the value is read as nullable so that an explicit null can be
          // rejected below.
          __sourceType = savedStateHandle.get<ReviewSource?>("sourceType")
        } else {
          throw UnsupportedOperationException(ReviewSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__sourceType == null) {
          throw IllegalArgumentException("Argument \"sourceType\" is marked as non-null but was passed a null value")
        }
      } else {
        // The default applies only when the handle has no sourceType key, which matches
        // fromBundle.
        __sourceType = ReviewSource.SIDE_MENU
      }
      return OrderDetailsFragmentArgs(__orderItem, __sourceType)
    }
  }
}
