package eu.velromex.library.utils

/**
 * Base for a companion object that keeps the single instance of its class, built on the first
 * [getInstance] from that call's argument; later arguments are ignored.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
