/*
 * Carries the single isRegistration flag to the account screen and converts it to and from a
 * Bundle under the key isRegistration.
 */
package eu.velromex.client.main.menu.myaccount

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyAccountFragmentArgs(val isRegistration: Boolean = true
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isRegistration", this.isRegistration)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyAccountFragmentArgs {
            bundle.classLoader = MyAccountFragmentArgs::class.java.classLoader
            val __isRegistration : Boolean
            // A bundle without the key yields true, the same as the constructor default, so the
            // screen opens in registration mode unless told otherwise.
            if (bundle.containsKey("isRegistration")) {
                __isRegistration = bundle.getBoolean("isRegistration")
            } else {
                __isRegistration = true
            }
            return MyAccountFragmentArgs(__isRegistration)
        }
    }
}
