/*
 * Derives LiveData streams with MediatorLiveData. Two functions merge two sources through a
 * combiner, and an extension forwards only the values that pass a predicate. Each combining helper
 * keeps the latest value of each source in local variables captured by the source observers. It
 * calls the combiner on every emission and publishes only non-null results that differ from the
 * mediator's current value. Sources are observed only while the returned LiveData has active
 * observers.
 */
package eu.velromex.library.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T1, T2, R> combineLatest(liveData1: MutableLiveData<T1>, liveData2: MutableLiveData<T2>, combiner: (data1: T1?, data2: T2?) -> R?): LiveData<R> {
    val data = MediatorLiveData<R>()
    var first: T1? = null
    var second: T2? = null
    fun update() {
        // Nothing is combined until both sources have delivered a non-null value; after that, any
        // emission from either one recombines with the other's last value.
        val data1 = first ?: return  // Early return on null
        val data2 = second ?: return // Early return on null
        val res = combiner(data1, data2)
        if (res != null && res != data.value) {
            data.value = res
        }
    }

    data.addSource(liveData1) {
        first = it
        update()
    }
    data.addSource(liveData2) {
        second = it
        update()
    }
    return data
}

fun <T1, T2, R> zipLatest(liveData1: MutableLiveData<T1>, liveData2: MutableLiveData<T2>, combiner: (data1: T1?, data2: T2?) -> R?): LiveData<R> {
    val data = MediatorLiveData<R>()
    var isFirstEmitted = false
    var isSecondEmitted = false
    var first: T1? = null
    var second: T2? = null
    fun update() {
        val res = combiner.invoke(first, second)
        if (res != null) {
            // The flags are cleared only after a publish, so the next output needs a new emission
            // from both sources. For example, A1 then B1 publishes, A2 alone does nothing, and B2
            // then publishes combiner(A2, B2). A null or repeated result leaves both flags set.
            if (isFirstEmitted && isSecondEmitted && res != data.value) {
                data.value = res
                isFirstEmitted = false
                isSecondEmitted = false
            }
        }
    }

    data.addSource(liveData1) {
        first = it
        isFirstEmitted = true
        update()
    }
    data.addSource(liveData2) {
        second = it
        isSecondEmitted = true
        update()
    }
    return data
}

fun <T> LiveData<T>.filter(filter: (T) -> Boolean): LiveData<T> {
    val filteredLiveData = MediatorLiveData<T>()
    filteredLiveData.addSource(this) {
        if (filter(it)) {
            filteredLiveData.value = it
        }
    }
    return filteredLiveData
}
