/*
 * Carries the two navigation arguments of the fixed-address screen and converts them to and from a
 * Bundle and a SavedStateHandle under the keys "voucherDestinations" and "currentLocation". The
 * write methods choose Parcelable or Serializable storage from each declared class, and the read
 * methods restore values by the same key strings, so those strings must match on both sides.
 * voucherDestinations must be present and non-null. currentLocation must be present but may hold
 * null. Reads throw IllegalArgumentException instead of falling back to a default.
 */
package eu.velromex.client.main.order.address.corporate

import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import eu.velromex.library.repository.model.payment.VoucherDestinations
import java.io.Serializable

data class SetFixedAddressFragmentArgs(
  val voucherDestinations: VoucherDestinations,
  val currentLocation: Location?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The branch depends only on the declared class, not on the runtime value, so every call takes
    // the same path. A class implementing neither interface would make every call throw.
    if (Parcelable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
      result.putParcelable("voucherDestinations", this.voucherDestinations as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
      result.putSerializable("voucherDestinations",
          this.voucherDestinations as Serializable)
    } else {
      throw UnsupportedOperationException(VoucherDestinations::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // android.location.Location implements Parcelable, so this branch is the one taken. The
    // Parcelable? cast stores a null location as a key with a null value, and fromBundle later
    // reads that back as null instead of reporting a missing argument.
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

  /**
   * Mirrors toBundle for a SavedStateHandle, with the same keys and branch choices, so
   * fromSavedStateHandle can read the result back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
      result.set("voucherDestinations", this.voucherDestinations as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
      result.set("voucherDestinations", this.voucherDestinations as Serializable)
    } else {
      throw UnsupportedOperationException(VoucherDestinations::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
      result.set("currentLocation", this.currentLocation as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
      result.set("currentLocation", this.currentLocation as Serializable?)
    } else {
      throw UnsupportedOperationException(Location::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SetFixedAddressFragmentArgs {
      // The class loader is set before any get so that Parcelable values of app classes can be
      // unmarshalled; without it, reading may fail to find those classes.
      bundle.setClassLoader(SetFixedAddressFragmentArgs::class.java.classLoader)
      val __voucherDestinations : VoucherDestinations?
      if (bundle.containsKey("voucherDestinations")) {
        if (Parcelable::class.java.isAssignableFrom(VoucherDestinations::class.java) ||
            Serializable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
          // The cast throws ClassCastException if the key holds a value of another type.
          __voucherDestinations = bundle.get("voucherDestinations") as VoucherDestinations?
        } else {
          throw UnsupportedOperationException(VoucherDestinations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key with a null value is rejected here, which lets the non-null constructor
        // parameter be filled.
        if (__voucherDestinations == null) {
          throw IllegalArgumentException("Argument \"voucherDestinations\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"voucherDestinations\" is missing and does not have an android:defaultValue")
      }
      val __currentLocation : Location?
      if (bundle.containsKey("currentLocation")) {
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          // No null check follows because currentLocation accepts null, but the key itself must
          // still exist, as the else branch enforces.
          __currentLocation = bundle.get("currentLocation") as Location?
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentLocation\" is missing and does not have an android:defaultValue")
      }
      // __voucherDestinations is smart-cast to non-null here because of the checks above.
      return SetFixedAddressFragmentArgs(__voucherDestinations, __currentLocation)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetFixedAddressFragmentArgs {
      val __voucherDestinations : VoucherDestinations?
      if (savedStateHandle.contains("voucherDestinations")) {
        if (Parcelable::class.java.isAssignableFrom(VoucherDestinations::class.java) ||
            Serializable::class.java.isAssignableFrom(VoucherDestinations::class.java)) {
          __voucherDestinations = savedStateHandle.get<VoucherDestinations?>("voucherDestinations")
        } else {
          throw UnsupportedOperationException(VoucherDestinations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__voucherDestinations == null) {
          throw IllegalArgumentException("Argument \"voucherDestinations\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"voucherDestinations\" is missing and does not have an android:defaultValue")
      }
      val __currentLocation : Location?
      if (savedStateHandle.contains("currentLocation")) {
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          __currentLocation = savedStateHandle.get<Location?>("currentLocation")
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentLocation\" is missing and does not have an android:defaultValue")
      }
      return SetFixedAddressFragmentArgs(__voucherDestinations, __currentLocation)
    }
  }
}
