/*
 * Builds the navigation action from the retry-payment screen to the add-card screen.
 * toAddCardFragment wraps a title and two ids, 0 by default, in a private NavDirections whose
 * arguments Bundle uses the same keys that AddCardFragmentArgs.fromBundle reads.
 */
package eu.velromex.client.main.menu.payment.retry

import android.os.Bundle
import androidx.navigation.NavDirections
import eu.velromex.client.R
import kotlin.Int
import kotlin.Long
import kotlin.String

public class RetryPaymentFragmentDirections private constructor() {
  private data class ToAddCardFragment(
    public val title: String,
    public val paymentId: Long = 0L,
    public val cardId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int = R.id.toAddCardFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putLong("paymentId", this.paymentId)
        result.putLong("cardId", this.cardId)
        return result
      }
  }

  public companion object {
    public fun toAddCardFragment(
      title: String,
      paymentId: Long = 0L,
      cardId: Long = 0L,
    ): NavDirections = ToAddCardFragment(title, paymentId, cardId)
  }
}
