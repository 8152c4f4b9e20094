/*
 * Exposes device connectivity as Boolean Rx streams built on ReactiveNetwork, each subscribing on
 * the io scheduler and delivering on the Android main thread. Network methods map each
 * Connectivity to whether its state is CONNECTED, while internet methods pass through
 * ReactiveNetwork's own reachability result. Single variants keep only the first value, and
 * Observable variants suppress repeats.
 */
package eu.velromex.library.system.connectivity

import android.content.Context
import android.net.NetworkInfo
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConnectivityServiceImplementation constructor(private val context: Context) :
    ConnectivityService {
    /**
     * firstOrError reports the current network state once; if the source completes without a
     * value, the Single errors instead.
     */
    override fun isConnectedToNetwork(): Single<Boolean> =
        ReactiveNetwork
            .observeNetworkConnectivity(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { networkConnectedMapper(it) }
            .firstOrError()

    /**
     * Readings true, true, false reach subscribers as true, false.
     */
    override fun observeNetworkConnection(): Observable<Boolean> =
        ReactiveNetwork
            .observeNetworkConnectivity(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { networkConnectedMapper(it) }
            .distinctUntilChanged()

    override fun isConnectedToInternet(): Single<Boolean> =
        ReactiveNetwork
            .checkInternetConnectivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun observeInternetConnection(): Observable<Boolean> =
        ReactiveNetwork
            .observeInternetConnectivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()

    /**
     * Mapper to be used in rx chains
     */
    private fun networkConnectedMapper(
        connectivity: Connectivity
    ) = (connectivity.state() == NetworkInfo.State.CONNECTED)
}
