/*
 * Carries the four arguments the SMS step needs, all of them required. It converts them to and
 * from a Bundle or a SavedStateHandle under keys equal to the property names. Reading throws
 * IllegalArgumentException when any key is missing or a value is null, so a fragment never
 * receives a partial set. Being a data class, two instances holding equal values compare equal.
 */
package eu.velromex.client.auth.sms

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.Int
import kotlin.String
import kotlin.jvm.JvmStatic

public data class RegisterSmsFragmentArgs(
  public val phoneNumber: String,
  public val smsCode: Int,
  public val requestType: Int,
  public val deleteReasons: String,
) : NavArgs {
  /**
   * Keys written here must match those read in fromBundle; renaming one side alone makes
   * fromBundle throw for a missing argument.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("phoneNumber", this.phoneNumber)
    result.putInt("smsCode", this.smsCode)
    result.putInt("requestType", this.requestType)
    result.putString("deleteReasons", this.deleteReasons)
    return result
  }

  /**
   * Same four keys as toBundle, stored in a new handle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("phoneNumber", this.phoneNumber)
    result.set("smsCode", this.smsCode)
    result.set("requestType", this.requestType)
    result.set("deleteReasons", this.deleteReasons)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RegisterSmsFragmentArgs {
      // Makes the Bundle use this class's loader when it unparcels values, before any of them is
      // read.
      bundle.setClassLoader(RegisterSmsFragmentArgs::class.java.classLoader)
      val __phoneNumber : String?
      if (bundle.containsKey("phoneNumber")) {
        __phoneNumber = bundle.getString("phoneNumber")
        if (__phoneNumber == null) {
          throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      val __smsCode : Int
      // containsKey is needed because getInt returns 0 for an absent key, which could not be told
      // apart from a real code of 0.
      if (bundle.containsKey("smsCode")) {
        __smsCode = bundle.getInt("smsCode")
      } else {
        throw IllegalArgumentException("Required argument \"smsCode\" is missing and does not have an android:defaultValue")
      }
      val __requestType : Int
      if (bundle.containsKey("requestType")) {
        __requestType = bundle.getInt("requestType")
      } else {
        throw IllegalArgumentException("Required argument \"requestType\" is missing and does not have an android:defaultValue")
      }
      val __deleteReasons : String?
      if (bundle.containsKey("deleteReasons")) {
        __deleteReasons = bundle.getString("deleteReasons")
        if (__deleteReasons == null) {
          throw IllegalArgumentException("Argument \"deleteReasons\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deleteReasons\" is missing and does not have an android:defaultValue")
      }
      return RegisterSmsFragmentArgs(__phoneNumber, __smsCode, __requestType, __deleteReasons)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegisterSmsFragmentArgs {
      val __phoneNumber : String?
      if (savedStateHandle.contains("phoneNumber")) {
        __phoneNumber = savedStateHandle["phoneNumber"]
        if (__phoneNumber == null) {
          throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
      }
      // Read as Int? because the handle may hold null under a present key; that null is rejected
      // rather than turned into 0.
      val __smsCode : Int?
      if (savedStateHandle.contains("smsCode")) {
        __smsCode = savedStateHandle["smsCode"]
        if (__smsCode == null) {
          throw IllegalArgumentException("Argument \"smsCode\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"smsCode\" is missing and does not have an android:defaultValue")
      }
      val __requestType : Int?
      if (savedStateHandle.contains("requestType")) {
        __requestType = savedStateHandle["requestType"]
        if (__requestType == null) {
          throw IllegalArgumentException("Argument \"requestType\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"requestType\" is missing and does not have an android:defaultValue")
      }
      val __deleteReasons : String?
      if (savedStateHandle.contains("deleteReasons")) {
        __deleteReasons = savedStateHandle["deleteReasons"]
        if (__deleteReasons == null) {
          throw IllegalArgumentException("Argument \"deleteReasons\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deleteReasons\" is missing and does not have an android:defaultValue")
      }
      return RegisterSmsFragmentArgs(__phoneNumber, __smsCode, __requestType, __deleteReasons)
    }
  }
}
