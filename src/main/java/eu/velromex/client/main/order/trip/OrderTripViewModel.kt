/*
 * Holds the trip screen's order state and turns user clicks and server status updates into events
 * on a publish stream. setMainModel must be called first: it takes the shared MainViewModel once,
 * seeds the state and pickup minutes from its active order and selected bid, then subscribes to
 * that order's status stream. Each accepted status update is pushed to orderStatusData and written
 * back to the shared order, and it may also update the selected bid and pickup time. Chat messages
 * carried by updates are added to the shared chat list. sendOrderCancel resets the shared order on
 * success.
 */
package eu.velromex.client.main.order.trip

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import eu.velromex.client.BaseViewModel
import eu.velromex.client.main.MainViewModel
import eu.velromex.client.main.OrderCallbacks
import eu.velromex.client.main.PaymentCallbacks
import eu.velromex.client.utils.UiUtils
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.order.OrderState
import eu.velromex.library.repository.model.order.OrderStatusResponse
import eu.velromex.library.repository.model.order.TextMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class OrderTripViewModel : BaseViewModel() {

  private val orderInteractor = VelroMexLibrary.clientOrderInteractor

  lateinit var mainViewModel: MainViewModel

  /**
   * This stream has no replay, so subscribers get only the events emitted after they subscribe.
   */
  val orderTripEvents = PublishSubject.create<OrderTripState>()

  /**
   * Replays the latest accepted status to each new subscriber.
   */
  var orderStatusData = BehaviorSubject.create<OrderStatusResponse>()

  val orderState = MutableLiveData<OrderState>(OrderState.Unknown)

  /**
   * Pickup ETA in whole minutes, truncated; for example, 150 seconds becomes 2.
   */
  val pickupTime = ObservableInt()


  val changePaymentCallback : PaymentCallbacks = object : PaymentCallbacks {
    override fun onChangePaymentClick() {
      orderTripEvents.onNext(OrderTripState.CLICK_PAYMENT)
    }
  }

  /**
   * Sends a cancel request from the order callback through the same event as the cancel button, so
   * both paths emit CLICK_CANCEL_ORDER.
   */
  val cancelOrderCallback  : OrderCallbacks = object  : OrderCallbacks {
    override fun onOrderCancel() {
      onCancelOrderClick()
    }
  }

  fun setMainModel(viewModel: MainViewModel) {

    // Later calls are ignored, so the state seeding and the status subscription happen only once
    // per view model.
    if (!::mainViewModel.isInitialized) {

      this.mainViewModel = viewModel

      val orderDetails = mainViewModel.activeOrderDetails.get()
      val state = orderDetails?.state ?: OrderState.Unknown

      orderState.value = state

      val driverBidResponse = mainViewModel.selectedDriverBid.get()
      // 0 when no bid is selected; the bid's pickupTime is converted from seconds to minutes.
      pickupTime.set(TimeUnit.SECONDS.toMinutes((driverBidResponse?.pickupTime ?: 0).toLong()).toInt())

      startListenForOrderStatus()
    }
  }


  fun onChatClick() {
     orderTripEvents.onNext(OrderTripState.CLICK_CHAT)
  }

  fun onCallClick() {
    orderTripEvents.onNext(OrderTripState.CLICK_CALL)
  }

  fun onCancelOrderClick() {
    orderTripEvents.onNext(OrderTripState.CLICK_CANCEL_ORDER)
  }

  fun sendOrderCancel(reason: String) {

    // Nothing is sent when there is no active order id. waitingVisible is true while the request
    // is running, whether it succeeds or fails.
    val orderId = mainViewModel.activeOrderDetails.get()?.id

    if (orderId != null) {

      compositeDisposable.add(
        orderInteractor.sendOrderCancel(orderId,  reason)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe { waitingVisible.value = true }
          .doFinally { waitingVisible.value = false }
          .subscribe({
            orderTripEvents.onNext(OrderTripState.ORDER_CANCELED)
            mainViewModel.resetOrder()
          }, { error -> error.printStackTrace() })
      )
    }
  }

  private fun startListenForOrderStatus() {

    val orderId = mainViewModel.activeOrderDetails.get()?.id

    if (orderId != null) {

      compositeDisposable.add(
        orderInteractor.fetchOrderStatus(orderId)
          .distinctUntilChanged()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ data ->

            // ..Don't proceed if order status coming from server is before view model status..
            if (data.orderState!! >= orderState.value!!) {

              // The status is emitted before the terminal check. A final Canceled, Timeout or
              // Destination status therefore still reaches subscribers before
              // compositeDisposable.clear() disposes this stream and any other subscription held
              // there, such as a pending cancel request.
              orderStatusData.onNext(data)
              orderState.value = data.orderState ?: OrderState.Unknown

              // ..Update state of the active order..
              mainViewModel.activeOrderDetails.get()?.state = data.orderState

              // ..See if service request is cancelled, timed out or has reached its destination..
              if (data.orderState == OrderState.Canceled || data.orderState == OrderState.Timeout || data.orderState == OrderState.Destination) {

                // ..No need to continue listening for order status..
                compositeDisposable.clear()

              } else {

                // ..Update driver bid if applicable..
                if (!data.driverBids.isNullOrEmpty()) {
                  // This runs only for non-terminal states, and the first bid in the list becomes
                  // the selected one.
                  mainViewModel.selectedDriverBid.set(data.driverBids!![0])
                }

              }

              // ..Update pick up eta time for driver respect order status..
              if (data.orderState!! < OrderState.ArrivedAtPickup) {

                // The server's pickupEta wins over the first bid's pickupTime. For example, a null
                // pickupEta and a first bid of 300 seconds give 5 minutes. When neither exists,
                // the previous value is kept.
                val pickupEta = data.pickupEta ?: data.driverBids?.firstOrNull()?.pickupTime

                if (pickupEta != null) {
                  pickupTime.set(TimeUnit.SECONDS.toMinutes(pickupEta.toLong()).toInt())
                }
              }
            }

            // ..See if there is incoming chat message..
            val textMessage = data.textMessage
            if (textMessage != null) {
              onChatMessageReceived(textMessage)
            }


          }, { error -> error.printStackTrace() })
      )
    }
  }

  /**
   * This runs on the main thread because the status stream observes there. The adapter is given
   * the full shared list, not just the new message.
   */
  private fun onChatMessageReceived(textMessage: TextMessage) {
    mainViewModel.chatMessages.add(textMessage)
    mainViewModel.chatMessagesAdapter.setItemsList(mainViewModel.chatMessages)
    orderTripEvents.onNext(OrderTripState.CHAT_MESSAGE_RECEIVED)
    UiUtils.playChatSound()
  }
}
