/*
 * Reports network and internet connectivity, either once as a Single<Boolean> or as an
 * Observable<Boolean> stream.
 */
package eu.velromex.library.system.connectivity

import io.reactivex.Observable
import io.reactivex.Single

interface ConnectivityService {
    fun isConnectedToNetwork(): Single<Boolean>

    fun observeNetworkConnection(): Observable<Boolean>

    fun isConnectedToInternet(): Single<Boolean>

    fun observeInternetConnection(): Observable<Boolean>
}
