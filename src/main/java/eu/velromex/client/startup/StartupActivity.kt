/*
 * Entry activity that decides whether startup first shows the server config screen and then logs
 * in. In non-production builds it opens ServerConfigActivity once, and only after RESULT_OK does
 * it initialise the library and run init(). Production builds call init() directly. init() sends
 * pending crash reports and logs, then hands login() to the view model's invitation-link check.
 * login() subscribes to the login result, starts the activity chosen by LoginStatus with any
 * extras it carries, and finishes.
 */
package eu.velromex.client.startup

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.velromex.client.BaseFullScreenActivity
import eu.velromex.client.ClientApplication
import eu.velromex.client.R
import eu.velromex.client.auth.AuthActivity
import eu.velromex.client.main.MainActivity
import eu.velromex.client.utils.BuildConfigHelper
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.repository.model.notification.Notification
import eu.velromex.library.system.logging.LoggingManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class StartupActivity : BaseFullScreenActivity() {

    /**
     * This is kept in saved state, so a recreated activity does not show the config screen again.
     */
    private var serverConfigActivityShown: Boolean = false
    /**
     * Saved with the other flag so that a recreated activity goes straight to init() once the
     * config screen has already returned.
     */
    private var serverConfigResultReceived: Boolean = false

    private val viewModel: StartupViewModel by viewModels()
    private val compositeDisposable = CompositeDisposable()

    /**
     * Any result other than RESULT_OK leaves the activity without calling init().
     */
    private val requestServerConfig = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            serverConfigResultReceived = true
            // The library is initialised before init(), which reads VelroMexLibrary.useFileLogging().
            initVelroMexLibrary()
            init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_startup)
        // On a first launch the bundle is null, so both flags start false.
        serverConfigActivityShown = savedInstanceState?.getBoolean("serverConfigActivityShown") ?: false
        serverConfigResultReceived = savedInstanceState?.getBoolean("serverConfigResultReceived") ?: false

        // Non-production first launch: open the config screen. If the activity is recreated while
        // that screen is still open, both branches are skipped and the result callback resumes
        // startup. Once a result has arrived, the second branch reruns init().
        if (!BuildConfigHelper.isProduction() && !serverConfigActivityShown) {
            val intent = Intent(this, ServerConfigActivity::class.java)
            requestServerConfig.launch(intent)
            serverConfigActivityShown = true
        } else if (BuildConfigHelper.isProduction() || serverConfigResultReceived) {
            init()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("serverConfigActivityShown", serverConfigActivityShown)
        outState.putBoolean("serverConfigResultReceived", serverConfigResultReceived)
    }

    override fun onDestroy() {
        // Disposing first drops the login subscription, so no navigation fires after the activity
        // is gone.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    private fun init() {
        FirebaseCrashlytics.getInstance().sendUnsentReports()
        uploadPendingLogs()
        // login() runs only when the view model invokes this callback.
        viewModel.checkInvitationLink(intent) { login() }
    }

    private fun initVelroMexLibrary() {
        (application as ClientApplication).initVelroMexLibrary()
    }

    /**
     * Any exception here is logged and does not stop startup or login.
     */
    private fun uploadPendingLogs() {
        try {
            if (VelroMexLibrary.useFileLogging()) {
                LoggingManager.oneTimeUpload(false)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The subscription is made before clientLogin() is called, so a result emitted by that call
     * reaches it.
     */
    private fun login() {
        compositeDisposable.add(
            viewModel.loginResultSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // it.first is the LoginStatus, and it.second is optional data whose fields
                        // become extras.
                        startActivity(
                            Intent(
                                this,
                                when (it.first) {
                                    // The when is exhaustive, so adding a LoginStatus value forces
                                    // a choice of target here.
                                    LoginStatus.SUCCESS -> MainActivity::class.java
                                    LoginStatus.PENDING_APPROVAL,
                                    LoginStatus.MISSING_LOGIN_DETAILS,
                                    LoginStatus.NOT_REGISTERED,
                                    LoginStatus.ACCOUNT_BANNED,
                                    LoginStatus.OTHER -> AuthActivity::class.java
                                }
                            ).apply {
                                // Clears the task, so this activity is not left on the back stack.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                it.second?.orderDetails?.let {
                                    putExtra("extra.resumeorder", it)
                                }
                                it.second?.debt?.let {
                                    // A debt of 0 or less adds no extra; for example, value 0
                                    // passes nothing, while 5 passes the debt.
                                    if (it.value > 0)
                                        putExtra("extra.debt", it)
                                }
                                it.second?.paymentMethods?.let {
                                    putExtra("extra.paymentmethods", it)
                                }
                                // Here `intent` is the activity's launching intent, since Intent
                                // itself has no such property. A notification delivered with it is
                                // forwarded to the next screen.
                                intent?.extras?.let { extras ->
                                    // The typed lookup exists from API 33 on
                                    val notification = if (Build.VERSION.SDK_INT >= 33) {
                                        extras.getSerializable(
                                            /* key = */ "notification_message",
                                            /* clazz = */ Notification::class.java
                                        )
                                    } else {
                                        // The safe cast yields null for a missing or differently
                                        // typed value, and then nothing is forwarded.
                                        extras.getSerializable("notification_message") as? Notification
                                    }
                                    notification?.let { notificationMessage ->
                                        putExtra("notification_message", notificationMessage)
                                    }
                                }
                            }
                        )
                        finish()
                    },
                    Throwable::printStackTrace
                )
        )
        // Starts the login whose result the subscription above handles.
        viewModel.clientLogin()
    }
}
