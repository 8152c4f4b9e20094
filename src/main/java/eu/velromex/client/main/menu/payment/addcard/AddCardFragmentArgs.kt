/*
 * Carries the add-card screen's navigation arguments, a required title and two ids that default to
 * 0, and converts them to and from a Bundle or a SavedStateHandle under the same three keys.
 * fromBundle and fromSavedStateHandle rebuild the object and throw IllegalArgumentException when
 * the title is absent or null, while a missing id falls back to 0.
 */
package eu.velromex.client.main.menu.payment.addcard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.Long
import kotlin.String
import kotlin.jvm.JvmStatic

public data class AddCardFragmentArgs(
  public val title: String,
  public val paymentId: Long = 0L,
  public val cardId: Long = 0L,
) : NavArgs {
  /**
   * Every field is written, defaults included, so fromBundle finds all three keys after a round
   * trip.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putLong("paymentId", this.paymentId)
    result.putLong("cardId", this.cardId)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle reads back exactly what this writes.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("paymentId", this.paymentId)
    result.set("cardId", this.cardId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddCardFragmentArgs {
      bundle.setClassLoader(AddCardFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __paymentId : Long
      // A missing paymentId or cardId becomes 0, the same default the constructor uses.
      if (bundle.containsKey("paymentId")) {
        __paymentId = bundle.getLong("paymentId")
      } else {
        __paymentId = 0L
      }
      val __cardId : Long
      if (bundle.containsKey("cardId")) {
        __cardId = bundle.getLong("cardId")
      } else {
        __cardId = 0L
      }
      return AddCardFragmentArgs(__title, __paymentId, __cardId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddCardFragmentArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      // Here the ids are read as nullable Long: a key that is present but holds null throws, while
      // a missing key gives 0.
      val __paymentId : Long?
      if (savedStateHandle.contains("paymentId")) {
        __paymentId = savedStateHandle["paymentId"]
        if (__paymentId == null) {
          throw IllegalArgumentException("Argument \"paymentId\" of type long does not support null values")
        }
      } else {
        __paymentId = 0L
      }
      val __cardId : Long?
      if (savedStateHandle.contains("cardId")) {
        __cardId = savedStateHandle["cardId"]
        if (__cardId == null) {
          throw IllegalArgumentException("Argument \"cardId\" of type long does not support null values")
        }
      } else {
        __cardId = 0L
      }
      return AddCardFragmentArgs(__title, __paymentId, __cardId)
    }
  }
}
