/*
 * Converts the account screen's single boolean navigation argument between a Bundle or
 * SavedStateHandle and a typed object. Both readers fall back to true when the key is absent,
 * matching the constructor default.
 */
package eu.velromex.client.main.menu.account

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyAccountFragmentArgs(
  val isRegistration: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isRegistration", this.isRegistration)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isRegistration", this.isRegistration)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyAccountFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(MyAccountFragmentArgs::class.java.classLoader)
      val __isRegistration : Boolean
      if (bundle.containsKey("isRegistration")) {
        __isRegistration = bundle.getBoolean("isRegistration")
      } else {
        // A missing key takes the same default as the constructor, true.
        __isRegistration = true
      }
      return MyAccountFragmentArgs(__isRegistration)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MyAccountFragmentArgs {
      val __isRegistration : Boolean?
      if (savedStateHandle.contains("isRegistration")) {
        __isRegistration = savedStateHandle["isRegistration"]
        // A key that is present but holds null is rejected instead of falling back to the default.
        if (__isRegistration == null) {
          throw IllegalArgumentException("Argument \"isRegistration\" of type boolean does not support null values")
        }
      } else {
        __isRegistration = true
      }
      return MyAccountFragmentArgs(__isRegistration)
    }
  }
}
