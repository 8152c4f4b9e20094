/*
 * Carries the client's order calls over a shared TcpService, with one HTTP exception for travel
 * estimates. For most calls, Gson turns the request object into JSON, TcpService sends it and
 * yields the raw reply, and a map step runs checkForError on that reply before parsing it into the
 * reply type. Calls that need no data map to Unit and drop it with ignoreElement. fetchDriverEta
 * instead builds a GET URL and runs it on a lazily made Volley queue, bridging the callback into a
 * Single.
 */
package eu.velromex.library.network.tcp

import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import eu.velromex.library.di.VelroMexConfig
import eu.velromex.library.network.dto.history.OrderHistoryItemDto
import eu.velromex.library.network.dto.history.OrderHistoryRequestDto
import eu.velromex.library.network.dto.history.OrderHistoryResponseDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyDto
import eu.velromex.library.network.dto.keepalive.FetchDriversNearbyResponseDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusDto
import eu.velromex.library.network.dto.keepalive.FetchOrderStatusResponseDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageDto
import eu.velromex.library.network.dto.keepalive.FetchPendingMessageResponseDto
import eu.velromex.library.network.dto.keepalive.ReleaseDriverNearbyDto
import eu.velromex.library.network.dto.keepalive.SensorDataDto
import eu.velromex.library.network.dto.order.AcceptDriverDto
import eu.velromex.library.network.dto.order.CancelOrderDto
import eu.velromex.library.network.dto.order.MatrixEtaDto
import eu.velromex.library.network.dto.order.OrderRequestDto
import eu.velromex.library.network.dto.order.OrderRequestResponseDto
import eu.velromex.library.network.dto.order.OrderReviewDto
import eu.velromex.library.network.dto.order.OrderWayPointsRequestDto
import eu.velromex.library.network.dto.order.OrderWayPointsResponseDto
import eu.velromex.library.network.dto.order.TextMessageSendDto
import eu.velromex.library.network.dto.order.WayPointDto

import io.reactivex.Completable
import io.reactivex.Single

/**
 * TcpService does the sending and error checks, and VelroMexConfig supplies only the context for
 * the Volley queue.
 */
internal class ClientOrderServiceImplementation(private val tcpService: TcpService, private val velroMexConfig: VelroMexConfig) :
    ClientOrderService {

    /**
     * Made on the first fetchDriverEta call and reused for every later one, so later estimates do
     * not create a new queue.
     */
    private val etaRequestQueue by lazy { Volley.newRequestQueue(velroMexConfig.context) }

    override fun sendOrderRequest(orderRequestDto: OrderRequestDto): Single<OrderRequestResponseDto> {
        val gson = Gson()
        // The same Gson instance writes the request and parses the reply, and parsing waits until
        // checkForError has returned.
        return tcpService.sendRequest(gson.toJson(orderRequestDto))
            .map {
                tcpService.checkForError(it)
                return@map gson.fromJson(it, OrderRequestResponseDto::class.java)
            }
    }

    override fun sendOrderAcceptDriver(acceptDriverDto: AcceptDriverDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(acceptDriverDto))
            .map {
                tcpService.checkForError(it, false)
                return@map
            }
            .ignoreElement()
    }

    override fun sendOrderCancel(cancelOrderDto: CancelOrderDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(cancelOrderDto))
            .map {
                tcpService.checkForError(it, false)
                return@map
            }
            .ignoreElement()
    }

    override fun fetchOrderStatus(fosDto: FetchOrderStatusDto): Single<FetchOrderStatusResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fosDto))
            .map {
                tcpService.checkForError(it)
                return@map gson.fromJson(it, FetchOrderStatusResponseDto::class.java)
            }
    }

    override fun fetchPendingMessages(fpmDto: FetchPendingMessageDto): Single<FetchPendingMessageResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fpmDto))
            .map {
                tcpService.checkForError(it)
                return@map gson.fromJson(it, FetchPendingMessageResponseDto::class.java)
            }
    }

    override fun sendChatMessage(textMessageSendDto: TextMessageSendDto): Completable {
        val gson = Gson()
        // Chat, review, release and sensor upload pass false as a second argument to sendRequest,
        // while accept and cancel use the one-argument form.
        return tcpService.sendRequest(gson.toJson(textMessageSendDto), false)
            .map {
                tcpService.checkForError(it, false)
                return@map
            }
            .ignoreElement()
    }

    override fun reviewOrder(orderReviewDto: OrderReviewDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderReviewDto), false)
            .map {
                tcpService.checkForError(it, false)
                return@map
            }
            .ignoreElement()
    }

    override fun fetchOrderHistory(orderHistoryRequestDto: OrderHistoryRequestDto): Single<List<OrderHistoryItemDto>> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderHistoryRequestDto))
            .map {
                tcpService.checkForError(it)
                // Only the orderHistory field of the wrapper reaches the caller.
                return@map gson.fromJson(it, OrderHistoryResponseDto::class.java).orderHistory
            }
    }


    override fun fetchOrderWayPoints(orderWayPointsRequestDto: OrderWayPointsRequestDto): Single<List<WayPointDto>> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(orderWayPointsRequestDto))
            .map {
                tcpService.checkForError(it)
                // Only the wayPoints field of the reply object reaches the caller.
                return@map gson.fromJson(it, OrderWayPointsResponseDto::class.java).wayPoints
            }
    }

    override fun fetchDriverEta(clientLatLng: LatLng, driverLatLng: LatLng): Single<MatrixEtaDto> {
        // The service address is fixed here rather than taken from VelroMexConfig.
        var requestUrl = "http://203.0.113.10:5000/table/v1/driving/"

        // Coordinates are given as longitude,latitude; the client location is destination 0
        requestUrl += "${clientLatLng.longitude},${clientLatLng.latitude};"
        requestUrl += "${driverLatLng.longitude},${driverLatLng.latitude}"

        // For example, a client at latitude 48.2, longitude 16.37 and a driver at 48.21, 16.4 give
        // the path 16.37,48.2;16.4,48.21, and destinations=0 asks only for travel to coordinate 0,
        // the client, with both duration and distance returned.
        requestUrl += "?destinations=0&annotations=duration,distance"

        // Nothing is sent until subscription, and each new subscription adds a fresh request to
        // the queue.
        return Single.create { emitter ->
            val requestQueue = etaRequestQueue
            val stringRequest = StringRequest(Request.Method.GET, requestUrl, { response ->
                try {
                    // A null body is answered with an empty MatrixEtaDto made of two empty lists
                    // instead of an error.
                    if (response != null) {
                        emitter.onSuccess(Gson().fromJson(response, MatrixEtaDto::class.java))
                    } else {
                        emitter.onSuccess(MatrixEtaDto(listOf(), listOf()))
                    }
                } catch (e: Exception) {
                    // A body that Gson cannot parse fails the Single with that exception after the
                    // stack trace is printed.
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }, { error ->
                emitter.onError(error)
            })
            // Volley's error listener feeds the same emitter, so network and HTTP failures also
            // arrive as onError.
            requestQueue.add(stringRequest)
        }
    }

    override fun fetchDriversNearby(fdnDto: FetchDriversNearbyDto): Single<FetchDriversNearbyResponseDto> {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(fdnDto))
            .map {
                tcpService.checkForError(it)
                return@map gson.fromJson(it, FetchDriversNearbyResponseDto::class.java)
            }
    }

    override fun releaseDriverNearby(rdnDto: ReleaseDriverNearbyDto): Completable {
        val gson = Gson()
        // Only success or failure matters here, as no reply body is parsed.
        return tcpService.sendRequest(gson.toJson(rdnDto), false)
            .map {
                tcpService.checkForError(it, false)
                return@map
            }
            .ignoreElement()
    }

    /**
     * Like release, this sends with false as the second argument and completes once checkForError
     * accepts the reply.
     */
    override fun uploadSensorData(sensorDataDto: SensorDataDto): Completable {
        val gson = Gson()
        return tcpService.sendRequest(gson.toJson(sensorDataDto), false)
            .map {
                tcpService.checkForError(it, false)
                return@map
            }
            .ignoreElement()
    }


}
