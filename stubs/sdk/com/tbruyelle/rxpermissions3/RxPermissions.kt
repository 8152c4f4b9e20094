// Stand-in for com.tbruyelle.rxpermissions3.RxPermissions of RxPermissions 3 (JitPack only, not
// served here). Only the members the app calls. Permissions already held are answered at once;
// the others are asked for through a headless fragment added to the activity.
package com.tbruyelle.rxpermissions3

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

class RxPermissions private constructor(private val fragmentManager: () -> FragmentManager) {

    constructor(activity: FragmentActivity) : this({ activity.supportFragmentManager })

    constructor(fragment: Fragment) : this({ fragment.childFragmentManager })

    /** Emits true once every permission is granted, else false. */
    fun request(vararg permissions: String): Observable<Boolean> =
        requestEach(*permissions).toList().map { list -> list.all { it.granted } }.toObservable()

    /** Emits one [Permission] for each permission asked for, in order. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
        require(permissions.isNotEmpty()) { "RxPermissions.request/requestEach requires at least one input permission" }
        val fragment = permissionsFragment()
        val context = fragment.requireContext()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        val answered = if (missing.isEmpty()) Observable.empty() else fragment.ask(missing)
        // Shared by every permission below, so the request goes out once.
        val answers = answered.toList().toObservable().cache()
        Observable.fromIterable(permissions.toList()).concatMap { name ->
            if (name !in missing) Observable.just(Permission(name, true))
            else answers.map { list -> list.first { it.name == name } }
        }
    }

    private fun permissionsFragment(): PermissionsFragment {
        val manager = fragmentManager()
        (manager.findFragmentByTag(TAG) as? PermissionsFragment)?.let { return it }
        return PermissionsFragment().also {
            manager.beginTransaction().add(it, TAG).commitNow()
        }
    }

    /**
     * Headless fragment that asks the system for permissions and hands the answers back.
     */
    class PermissionsFragment : Fragment() {

        private val pending = HashMap<String, ReplaySubject<Permission>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            retainInstance = true
        }

        internal fun ask(permissions: List<String>): Observable<Permission> {
            val subjects = permissions.map { name -> pending.getOrPut(name) { ReplaySubject.create() } }
            @Suppress("DEPRECATION")
            requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
            return Observable.merge(subjects).take(permissions.size.toLong())
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            permissions.forEachIndexed { index, name ->
                val subject = pending.remove(name) ?: return@forEachIndexed
                val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
                @Suppress("DEPRECATION")
                subject.onNext(Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)))
                subject.onComplete()
            }
        }
    }

    companion object {
        private const val TAG = "RxPermissions"
        private const val REQUEST_CODE = 42
    }
}
