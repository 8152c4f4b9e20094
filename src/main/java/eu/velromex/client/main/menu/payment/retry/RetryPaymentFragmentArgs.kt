/*
 * Carries the retry-payment screen's one required argument, the Debt, under the key "debt" in a
 * Bundle or a SavedStateHandle. Each direction checks at run time whether Debt is Parcelable or
 * Serializable and stores or reads it that way. If it is neither, UnsupportedOperationException is
 * thrown, and reading a missing or null debt throws IllegalArgumentException.
 */
package eu.velromex.client.main.menu.payment.retry

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import eu.velromex.library.repository.model.account.Debt
import java.io.Serializable
import java.lang.IllegalArgumentException
import java.lang.UnsupportedOperationException
import kotlin.Suppress
import kotlin.jvm.JvmStatic

public data class RetryPaymentFragmentArgs(
  public val debt: Debt,
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried first, so a Debt that implements both interfaces is stored as a
    // Parcelable.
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

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Debt::class.java)) {
      // Same order as toBundle: Parcelable before Serializable.
      result.set("debt", this.debt as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Debt::class.java)) {
      result.set("debt", this.debt as Serializable)
    } else {
      throw UnsupportedOperationException(Debt::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): RetryPaymentFragmentArgs {
      bundle.setClassLoader(RetryPaymentFragmentArgs::class.java.classLoader)
      val __debt : Debt?
      if (bundle.containsKey("debt")) {
        if (Parcelable::class.java.isAssignableFrom(Debt::class.java) ||
            Serializable::class.java.isAssignableFrom(Debt::class.java)) {
          // bundle.get returns Parcelable and Serializable values alike; the cast to Debt? throws
          // ClassCastException if the key holds some other type.
          __debt = bundle.get("debt") as Debt?
        } else {
          throw UnsupportedOperationException(Debt::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is refused just like a missing key, since debt
        // is non-null.
        if (__debt == null) {
          throw IllegalArgumentException("Argument \"debt\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"debt\" is missing and does not have an android:defaultValue")
      }
      return RetryPaymentFragmentArgs(__debt)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RetryPaymentFragmentArgs {
      val __debt : Debt?
      if (savedStateHandle.contains("debt")) {
        // The interface check runs before reading, so an unsupported Debt class fails the same way
        // as in fromBundle.
        if (Parcelable::class.java.isAssignableFrom(Debt::class.java) ||
            Serializable::class.java.isAssignableFrom(Debt::class.java)) {
          __debt = savedStateHandle.get<Debt?>("debt")
        } else {
          throw UnsupportedOperationException(Debt::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__debt == null) {
          throw IllegalArgumentException("Argument \"debt\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"debt\" is missing and does not have an android:defaultValue")
      }
      return RetryPaymentFragmentArgs(__debt)
    }
  }
}
