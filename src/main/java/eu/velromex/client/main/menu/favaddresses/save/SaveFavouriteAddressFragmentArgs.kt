/*
 * Carries the two required arguments of the save screen, an Address and a notes string, under the
 * keys "address" and "notes" in a Bundle or a SavedStateHandle. The writers choose Parcelable or
 * Serializable storage by testing Address's class at run time. The readers reject a missing key or
 * a null value with IllegalArgumentException, so any instance they return holds both values. The
 * key strings in the writers and readers must stay identical.
 */
package eu.velromex.client.main.menu.favaddresses.save

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import eu.velromex.library.repository.model.order.Address
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.String
import kotlin.Suppress
import kotlin.jvm.JvmStatic

public data class SaveFavouriteAddressFragmentArgs(
  public val address: Address,
  public val notes: String,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the declared class, not on the instance, so every call takes the same branch;
    // Parcelable wins if Address implements both.
    if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
      result.putParcelable("address", this.address as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
      result.putSerializable("address", this.address as Serializable)
    } else {
      // Reached only when Address implements neither interface; nothing is written to the bundle
      // then.
      throw UnsupportedOperationException(Address::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // notes is non-null, so the stored string is never null, which fromBundle depends on.
    result.putString("notes", this.notes)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
      result.set("address", this.address as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
      result.set("address", this.address as Serializable)
    } else {
      throw UnsupportedOperationException(Address::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("notes", this.notes)
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): SaveFavouriteAddressFragmentArgs {
      // Sets this class's loader on the bundle so that a Parcelable Address of this app can be
      // unmarshalled.
      bundle.setClassLoader(SaveFavouriteAddressFragmentArgs::class.java.classLoader)
      val __address : Address?
      if (bundle.containsKey("address")) {
        if (Parcelable::class.java.isAssignableFrom(Address::class.java) ||
            Serializable::class.java.isAssignableFrom(Address::class.java)) {
          // The deprecated untyped get is why DEPRECATION is suppressed; the nullable cast lets a
          // stored null reach the check below.
          __address = bundle.get("address") as Address?
        } else {
          throw UnsupportedOperationException(Address::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__address == null) {
          throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default for address, so an absent key is always an error.
        throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
      }
      val __notes : String?
      if (bundle.containsKey("notes")) {
        // getString returns null both for a stored null and for a value under the key that is not
        // a String; either one is rejected below.
        __notes = bundle.getString("notes")
        if (__notes == null) {
          throw IllegalArgumentException("Argument \"notes\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"notes\" is missing and does not have an android:defaultValue")
      }
      return SaveFavouriteAddressFragmentArgs(__address, __notes)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SaveFavouriteAddressFragmentArgs {
      val __address : Address?
      if (savedStateHandle.contains("address")) {
        if (Parcelable::class.java.isAssignableFrom(Address::class.java) ||
            Serializable::class.java.isAssignableFrom(Address::class.java)) {
          // The same rules as fromBundle, applied to the handle's entries. No class loader is
          // needed because the handle holds objects, not a parcel.
          __address = savedStateHandle.get<Address?>("address")
        } else {
          throw UnsupportedOperationException(Address::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__address == null) {
          throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
      }
      val __notes : String?
      if (savedStateHandle.contains("notes")) {
        // The value is read as a nullable String; a null here, even with the key present, is
        // rejected.
        __notes = savedStateHandle["notes"]
        if (__notes == null) {
          throw IllegalArgumentException("Argument \"notes\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"notes\" is missing and does not have an android:defaultValue")
      }
      return SaveFavouriteAddressFragmentArgs(__address, __notes)
    }
  }
}
