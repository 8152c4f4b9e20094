/*
 * Uploads the app's log files to cloud storage in three ways: on demand, from a cached copy left
 * by an earlier failed upload, or on a repeating timer counted in minutes. Progress and state are
 * reported through two shared flows, uploadStatus and internalStatus. They can be observed
 * separately or merged, and each re-emits pending state when a new collector subscribes. The
 * periodic path runs a ticker flow in lifecycleScope, which stores elapsed minutes and marks an
 * interval upload as pending at the end of each cycle; a caller then claims that upload with
 * tryIntervalUpload. Every upload path goes through internalUpload, which makes up to three
 * attempts. init must run before an upload reaches uploadToCloud, because that method reads the
 * lateinit logType.
 */
package eu.velromex.library.system.logging

import android.net.Uri
import eu.velromex.library.di.VelroMexLibrary
import eu.velromex.library.system.cloudstorage.CloudStorageService
import eu.velromex.library.system.cloudstorage.CloudStorageService.FileType
import eu.velromex.library.system.logging.printer.FilePrinter
import eu.velromex.library.system.logging.printer.RemotePrinter
import eu.velromex.library.usecase.usecases.ClientAccountUseCase
import eu.velromex.library.usecase.usecases.DriverAccountUseCase
import eu.velromex.library.usecase.usecases.SystemServicesUseCase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import timber.log.Timber

object LoggingManager {

    /**
     * Written in brackets at the start of every message this object logs.
     */
    internal const val InternalTag: String = "LOGGING_INTERNAL"
    /**
     * makeMessage puts one of these two prefixes in front of user-facing text, depending on which
     * UploadStatus branch the status belongs to.
     */
    private const val OneTimeTag = "[ONE-TIME]"
    private const val IntervalTag = "[INTERVAL]"

    /**
     * Each interactor is resolved from VelroMexLibrary.appInjector on its first use.
     * systemInteractor is used by the initializer of minutesFromLastUpload, so it is resolved as
     * soon as this object is initialized.
     */
    private val clientAccountInteractor: ClientAccountUseCase
            by lazy { VelroMexLibrary.appInjector.getClientAccountInteractor() }
    private val driverAccountInteractor: DriverAccountUseCase
            by lazy { VelroMexLibrary.appInjector.getDriverAccountInteractor() }
    private val systemInteractor: SystemServicesUseCase
            by lazy { VelroMexLibrary.appInjector.getSystemServicesInteractor() }
    /**
     * uploadToCloud reads this value, so calling it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logType: CloudStorageService.FileType

    /**
     * True while a cached log file waits to be uploaded. compareAndSet in logFileDeletedAndCached
     * and in tryUploadCachedLogs means that concurrent callers emit the notice at most once and
     * start at most one upload.
     */
    private val pendingCachedLogsUpload: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set when a cycle ends and cleared when tryIntervalUpload claims the upload. If it is still
     * set at the next cycle, intervalUploadTick caches the log instead of uploading it.
     */
    private val pendingIntervalLogsUpload: AtomicBoolean = AtomicBoolean(false)

    /**
     * The job that collects the ticker flow; stopIntervalUploading cancels it.
     */
    private var intervalJob: Job? = null


    // The getter always reports 60 minutes; a new value is only stored and persisted
    var uploadInterval: Duration = 60.minutes
        get() = 60.minutes
        /**
         * The stored value is passed to updateLoggingPrefs in whole minutes; for example, 90
         * minutes is sent as 90.
         */
        private set(value) {
            field = value
            systemInteractor.updateLoggingPrefs(uploadInterval = value.inWholeMinutes.toInt())
        }

    /**
     * The value is written to prefs before the field changes. The initial value is true, not read
     * from prefs.
     */
    var periodicUpload: Boolean = true
        private set(value) {
            systemInteractor.updateLoggingPrefs(periodicUpload = value)
            field = value
        }

    /**
     * Starts from the count reported by getPeriodicLogsUploadStatus, or 0 if that is null. Every
     * assignment is also sent to updateLoggingPrefs, and startIntervalUploading passes the value
     * to the ticker as its catch-up ticks.
     */
    private var minutesFromLastUpload: Int = systemInteractor.getPeriodicLogsUploadStatus()?.minutesFromLastUpload ?: 0
        set(value) {
            systemInteractor.updateLoggingPrefs(minutesFromLastPeriodicUpload = value)
            field = value
        }

    /**
     * There is no replay. The buffer holds 128 values and drops the oldest when full, so tryEmit
     * never suspends or fails. With no subscribers, an emitted value is simply lost, which is why
     * both public flows re-emit pending state on subscription.
     */
    private val _uploadStatus: MutableSharedFlow<UploadStatus> =
        MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 128,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * onSubscription runs for each new collector before it receives values. Because tryEmit
     * reaches every current subscriber, existing collectors also see the repeated PendingUpload.
     */
    val uploadStatus = _uploadStatus.asSharedFlow()
        .onSubscription {
            Logger.i("[$InternalTag] New subscription on uploadStatus.")
            if (pendingIntervalLogsUpload.get()) {
                Logger.i("[$InternalTag] Got pendingIntervalLogsUpload on true. Notify about this firstly...")
                _uploadStatus.tryEmit(UploadStatus.Interval.PendingUpload())
            }
        }

    private val _internalStatus: MutableSharedFlow<InternalStatus> =
        MutableSharedFlow(
            replay = 0,
            extraBufferCapacity = 128,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * If no cached upload is flagged, checkForCachedLogsFile looks on disk and, if it finds a
     * cached file, sets the flag and emits.
     */
    val internalStatus = _internalStatus.asSharedFlow()
        .onSubscription {
            Logger.i("[$InternalTag] New subscription on internalStatus.")
            if (pendingCachedLogsUpload.get()) {
                Logger.i("[$InternalTag] Detected a pending cached logs to be uploaded. Notify about this firstly...")
                _internalStatus.tryEmit(InternalStatus.LogFileDeletedAndCached())
            } else {
                checkForCachedLogsFile()
            }
        }

    /**
     * Defaults to the configured applicationScope, or to MainScope if reading it throws or returns
     * null; init replaces it.
     */
    private var lifecycleScope: CoroutineScope = runCatching {
        VelroMexLibrary.config.applicationScope
    }.getOrNull() ?: MainScope()



    /**
     * Every status belongs to either OneTime or Interval, and the exhaustive when in makeMessage
     * depends on that split.
     */
    sealed interface UploadStatus {

        // OneTime upload
        sealed interface OneTime: UploadStatus {
            data class Succeeded(val details: String? = null): OneTime
            data class Failed(val details: String? = null): OneTime
            data class Loading(val details: String? = null): OneTime
        }

        // Interval/Periodic upload
        sealed interface Interval: UploadStatus {
            data class Succeeded(val details: String? = null): Interval
            data class Failed(val details: String? = null): Interval
            data class Loading(val details: String? = null): Interval
            data class PendingUpload(val details: String? = null): Interval
            data class TurnedOn(val period: Duration): Interval
            data class TurnedOff(val details: String? = null): Interval
            data class PeriodChanged(val period: Duration): Interval
            data class Exception(val crashMessage: String?): Interval
        }

        // The factories compare against the exact class. Only OneTime::class gives a OneTime
        // status; any other KClass, including OneTime.Failed::class, gives the Interval variant.
        companion object {
            fun makeSuccess(uploadType: KClass<out UploadStatus>, details: String? = null): UploadStatus
                = when (uploadType) {
                    OneTime::class -> OneTime.Succeeded(details)
                    else -> Interval.Succeeded(details)
                }
            fun makeFail(uploadType: KClass<out UploadStatus>, details: String? = null): UploadStatus
                = when (uploadType) {
                    OneTime::class -> OneTime.Failed(details)
                    else -> Interval.Failed(details)
                }
            fun makeLoading(uploadType: KClass<out UploadStatus>, details: String? = null): UploadStatus
                = when (uploadType) {
                    OneTime::class -> OneTime.Loading(details)
                    else -> Interval.Loading(details)
                }
        }
    }

    /**
     * Reports file-level events that are separate from upload progress.
     */
    sealed interface InternalStatus {
        class LogFileDeletedAndCached(
            val reason: FilePrinter.Companion.DeleteReasons? = null
        ): InternalStatus
        class NoRemotePrinter(val reasaon: String? = null): InternalStatus
    }

    /**
     * Wraps either kind of status so that mergeAllStatusFlows can emit a single type.
     */
    sealed interface GenericLoggerStatus {
        class Upload(val uploadStatus: UploadStatus): GenericLoggerStatus
        class Internal(val internalStatus: InternalStatus): GenericLoggerStatus
        class Unknown(val data: Any? = null): GenericLoggerStatus
    }


    /**
     * Each Library consumer must specify the [logType] and the appropriate [lifecycleScope]
     * when initializing [LoggingManager].
     *
     * [logType] selects whose userId (client or driver) is attached to the uploaded logs.
     *
     * [lifecycleScope] is the coroutine scope of your application, in which
     * the periodic upload job runs.
     *
     */
    @JvmStatic
    fun init(logType: CloudStorageService.FileType, lifecycleScope: CoroutineScope) {
        // The qualifier is needed because the parameters shadow the properties of the same names.
        this@LoggingManager.logType = logType
        this@LoggingManager.lifecycleScope = lifecycleScope
    }


    /**
     * Marks the log file as cached before its deletion
     * and notifies the observers about it.
     *
     */
    internal fun logFileDeletedAndCached(reason: FilePrinter.Companion.DeleteReasons) {
        // Only the false-to-true transition emits. Repeated calls before tryUploadCachedLogs
        // claims the file send nothing further.
        if (pendingCachedLogsUpload.compareAndSet(false, true)) {
            Logger.e("[$InternalTag] The log file is about to be deleted... Notify every new observer from now on.")
            _internalStatus.tryEmit(InternalStatus.LogFileDeletedAndCached(reason))
        }
    }

    /**
     * Treats a cached file reported by the registered RemotePrinter as a failed upload, so the
     * pending flag is set again and subscribers are notified.
     */
    private fun checkForCachedLogsFile(): Boolean {
        val remotePrinter = Logger.getPrinter(RemotePrinter::class) as? RemotePrinter
        if (remotePrinter != null && remotePrinter.getCachedLogsFileUri() != null) {
            logFileDeletedAndCached(FilePrinter.Companion.DeleteReasons.UPLOAD_FAILED)
            return true
        }
        return false
    }

    @ExperimentalCoroutinesApi
    fun mergeAllStatusFlows(): Flow<GenericLoggerStatus> {
        // flattenMerge collects both flows at once. Each inner collection triggers its
        // onSubscription hook, so a merged subscriber gets both replays.
        return flowOf(uploadStatus, internalStatus)
            .flattenMerge()
            .map { status ->
                when (status) {
                    is UploadStatus -> GenericLoggerStatus.Upload(status)
                    is InternalStatus -> GenericLoggerStatus.Internal(status)
                    else -> GenericLoggerStatus.Unknown(status)
                }
            }
    }

    fun startIntervalUploading() {
        // Returns early only when the flag is set and the job is still active. After a stop the
        // flag is false, so the ticker is launched again.
        if (periodicUpload && intervalJob?.isActive == true) {
            Logger.i("[$InternalTag] Upload interval already started... Will ignore.")
            return
        }

        periodicUpload = true
        Logger.i("[$InternalTag] Upload interval scheduled to start...")

        // Ticks every minute, and a cycle lasts uploadInterval (60 minutes as read), which gives
        // 60 ticks. For example, with minutesFromLastUpload at 25, there are 25 immediate catch-up
        // ticks, and the first CycleTick comes after 35 delayed minutes.
        val tickerFlow = cycleTickerFlow(
            tickDuration = 1.minutes,
            cycleDuration = uploadInterval,
            totalCycles = Int.MAX_VALUE,
            startingTicks = minutesFromLastUpload
        )

        // The job runs in lifecycleScope, so cancelling that scope also ends the ticker.
        intervalJob = lifecycleScope.launch {
            tickerFlow.collect ticker@ { tickerStatus ->
                when (tickerStatus) {
                    is TickerStatus.Start -> {
                        Logger.i("[$InternalTag] Upload interval started!")
                    }

                    is TickerStatus.IntermediateTick -> {
                        // For example, 35 minutes left in a 60-minute interval stores 25.
                        minutesFromLastUpload = (uploadInterval - tickerStatus.timeToNextCycle).inWholeMinutes.toInt()
                    }

                    is TickerStatus.CycleTick -> {
                        // The count is reset before the tick, so a restart during the upload does
                        // not resume the old count.
                        minutesFromLastUpload = 0
                        intervalUploadTick()
                    }

                    is TickerStatus.End -> {
                        Logger.i("[$InternalTag] Upload interval ended!")
                    }
                }
            }
        }
    }

    fun stopIntervalUploading(silent: Boolean = false) {
        // The minute count is kept, so a later start resumes partway through the cycle.
        intervalJob?.cancel(CancellationException(if (silent) "stop_silent" else "stop"))
        periodicUpload = false
    }

    fun togglePeriodicUploading() {
        when {
            periodicUpload.not() -> startIntervalUploading()
            periodicUpload -> stopIntervalUploading()
        }
    }

    fun tryUploadCachedLogs() {
        // The flag is cleared before uploading. If every attempt then fails, reEmitEvent calls
        // logFileDeletedAndCached, which sets the flag again.
        if (pendingCachedLogsUpload.compareAndSet(true, false)) {
            internalUpload(
                publicFileName = "${RemotePrinter.getPublicFileName()}_cached.zip",
                usingCachedLogsFile = true,
                UploadStatus.OneTime::class
            )
        }
    }

    /**
     * A server trigger adds "_server", giving a name ending in "_one_time_server.zip".
     */
    fun oneTimeUpload(triggeredByServer: Boolean = false) {
        internalUpload(
            publicFileName = "${RemotePrinter.getPublicFileName()}_one_time${if (triggeredByServer) "_server" else ""}.zip",
            usingCachedLogsFile = false,
            UploadStatus.OneTime::class
        )
    }

    /**
     * Runs only after a cycle has marked an upload as pending. The name uses Duration.toString, so
     * 60 minutes gives "_period_1h.zip".
     */
    fun tryIntervalUpload() {
        if (pendingIntervalLogsUpload.compareAndSet(true, false)) {
            internalUpload(
                publicFileName = "${RemotePrinter.getPublicFileName()}_period_${uploadInterval}.zip",
                usingCachedLogsFile = false,
                UploadStatus.Interval::class
            )
        }
    }

    /**
     * " minutes" and " hours" are rewritten to Duration format, so "2 hours" parses as 2h. Any
     * text that fails to parse falls back to 60 minutes.
     */
    fun changeIntervalPeriod(periodAsString: String) {
        val newTimeDuration = runCatching {
            getDurationFromSelection(periodAsString)
        }.getOrDefault(60.minutes)

        // The ticker is restarted only when the period changes.
        if (uploadInterval != newTimeDuration) {
            uploadInterval = newTimeDuration
            silentRestartPeriodicUploadingIfAny()
        }
    }

    /**
     * Runs up to three attempts. On success it clears the uploaded logs; once all attempts fail,
     * it keeps the logs for a later cached upload.
     */
    private fun internalUpload(
        publicFileName: String,
        usingCachedLogsFile: Boolean,
        uploadStatusType: KClass<out UploadStatus>
    ) {
        val remotePrinter = Logger.getPrinter(RemotePrinter::class) as? RemotePrinter
        // Without a RemotePrinter, both flows report the problem and nothing is cached.
        if (remotePrinter == null) {
            _internalStatus.tryEmit(InternalStatus.NoRemotePrinter())
            _uploadStatus.tryEmit(UploadStatus.makeFail(uploadStatusType, "No remote printer defined!"))
            return
        }

        // start upload to cloud
        val maxRetries = 3
        val buffer = 30.seconds
        var failedAttempts = 0
        // Declared ahead of time so that errorHandler can call the worker; it is assigned before
        // the first call below.
        lateinit var uploadWorker: (Int) -> Unit

        // keeps the unsent logs around so that they can be uploaded later
        val reEmitEvent: () -> Unit = {
            if (usingCachedLogsFile) {
                // A cached file only needs the pending flag set again, while the live log is first
                // cached and then cleared.
                logFileDeletedAndCached(FilePrinter.Companion.DeleteReasons.UPLOAD_FAILED)
            } else {
                cacheAndDeleteLogFile()
            }
        }

        val errorHandler: (Throwable) -> Unit = { error ->
            Logger.e("[$InternalTag] Error uploading log file: ${error.message}")
            failedAttempts++
            if (failedAttempts < maxRetries) {
                // The retry runs on the thread that delivers onError, which is an io scheduler
                // thread set by uploadToCloud.
                uploadWorker(failedAttempts)
            } else {
                _uploadStatus.tryEmit(UploadStatus.makeFail(uploadStatusType, error.message))
                reEmitEvent()
            }
        }

        uploadWorker = uploadWorker@ { retriesCounter ->
            if (retriesCounter > 0) {
                Logger.i("[$InternalTag] Retry: $retriesCounter - Sending log file to cloud...")
            }

            // The attempt number shown to the user is retriesCounter plus one.
            _uploadStatus.tryEmit(
                UploadStatus.makeLoading(
                    uploadStatusType,
                    "Trimitem fișierul de jurnal... #${retriesCounter + 1}"
                )
            )
            remotePrinter.startForUploadBlocked(buffer)

            // Each attempt on the live path caches the current log again.
            val fileUri = when {
                usingCachedLogsFile -> remotePrinter.getCachedLogsFileUri()
                else -> remotePrinter.cacheLogFile()
            }

            // A null uri ends the upload with a failure but does not retry or run reEmitEvent.
            if (fileUri == null) {
                Logger.e("[$InternalTag] Failed to cache the current log file. Calling remotePrinter.cacheLogFile() has returned null!")
                _uploadStatus.tryEmit(UploadStatus.makeFail(uploadStatusType, "Failed to upload!"))
                return@uploadWorker
            }

            uploadToCloud(
                null,
                onSuccess = {
                    Logger.i("[$InternalTag] Log file uploaded successfully to cloud!")
                    _uploadStatus.tryEmit(
                        UploadStatus.makeSuccess(
                            uploadStatusType,
                            "V-am primit fișierul de jurnal!"
                        )
                    )

                    runCatching {
                        // The live log is cleared only when it was the file uploaded, while the
                        // cached copy is deleted in both cases.
                        if (usingCachedLogsFile.not()) {
                            remotePrinter.clearLogs()
                        }
                        tryDeleteCachedLogFile()
                    }.onFailure { error ->
                        Logger.e("[$InternalTag] Exception has occurred after successful log upload and automatic cache cleanup. Reason: ${error.message}")
                        // A cleanup error is reported as Failed even though the upload itself
                        // succeeded.
                        _uploadStatus.tryEmit(
                            UploadStatus.makeFail(
                                uploadStatusType,
                                "A apărut o problemă după ce am primit fișierul de jurnal."
                            )
                        )
                    }
                },
                onError = errorHandler,
                fileUri,
                publicFileName
            )
        }

        uploadWorker(0)
    }

    /**
     * If no RemotePrinter is registered, the cast throws inside runCatching and the code takes
     * onFailure. That path emits directly without setting the pending flag; the success path sets
     * it through logFileDeletedAndCached.
     */
    private fun cacheAndDeleteLogFile() {
        runCatching {
            val remotePrinter = Logger.getPrinter(RemotePrinter::class) as RemotePrinter
            remotePrinter.cacheLogFile()
            remotePrinter.clearLogs()
        }.onFailure {
            Logger.e("[$InternalTag] Main log file couldn't be deleted... It's still persisted on device disk! Notify all status subscribers to retry...")
            _internalStatus.tryEmit(InternalStatus.LogFileDeletedAndCached())
        }.onSuccess {
            Logger.e("[$InternalTag] Main log file has been successfully cached and deleted from disk!")
            logFileDeletedAndCached(FilePrinter.Companion.DeleteReasons.UPLOAD_FAILED)
        }
    }

    /**
     * On failure, subscribers are told that a cached file still exists so that they retry.
     */
    private fun tryDeleteCachedLogFile() {
        runCatching {
            val remotePrinter = Logger.getPrinter(RemotePrinter::class) as RemotePrinter
            remotePrinter.deleteCachedLogs()
        }.onFailure {
            Logger.e("[$InternalTag] Cached file couldn't be deleted... It's still persisted on device disk! Notify all status subscribers to retry...")
            _internalStatus.tryEmit(InternalStatus.LogFileDeletedAndCached())
        }.onSuccess {
            Logger.e("[$InternalTag] Cached file has been successfully deleted from disk!")
        }
    }

    /**
     * If a cycle ends while the previous upload is still unclaimed, for example at minutes 60 and
     * 120 with no tryIntervalUpload in between, the log is cached, the flag is reset and no
     * PendingUpload is sent for that cycle.
     */
    private fun intervalUploadTick() {
        if (pendingIntervalLogsUpload.compareAndSet(false, true)) {
            _uploadStatus.tryEmit(UploadStatus.Interval.PendingUpload())
        } else {
            Logger.e("[$InternalTag] An upload interval ticked, but the last one failed to be observed (no_upload). Try to cache it and notify all observers that the file has been cached and deleted.")
            cacheAndDeleteLogFile()
            pendingIntervalLogsUpload.set(false)
        }
    }

    /**
     * Stopping sets periodicUpload to false, so the guard in startIntervalUploading does not skip
     * the relaunch. The kept minute count becomes the new ticker's starting ticks.
     */
    private fun silentRestartPeriodicUploadingIfAny() {
        if (periodicUpload) {
            stopIntervalUploading(true)
            startIntervalUploading()

            Logger.e("[$InternalTag] Upload interval restarted. New interval duration: ${uploadInterval} ; Minutes remaining from last interval: $minutesFromLastUpload")
        }
    }

    /**
     * The userId comes from the driver or client account, or is 0 when no details exist. Any other
     * FileType completes at once, so onSuccess runs without an upload. Both subscription and
     * callbacks run on io threads.
     */
    private fun uploadToCloud(
        onStart: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        internalFileUri: Uri,
        publicFileName: String
    ) {
        onStart?.invoke()

        when (logType) {
            FileType.DriverLog, FileType.EquinoxLog -> {
                systemInteractor.uploadLogsToStorage(
                    internalFileUri,
                    publicFileName,
                    userId = driverAccountInteractor.getDriverDetails()?.userId ?: 0L,
                    logType = logType
                )
            }
            FileType.ClientLog, FileType.HotelLog -> {
                systemInteractor.uploadLogsToStorage(
                    internalFileUri,
                    publicFileName,
                    userId = clientAccountInteractor.clientDetails?.userId ?: 0L,
                    logType = logType
                )
            }
            else -> Completable.complete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {
                    onSuccess?.invoke()
                },
                { error ->
                    onError?.invoke(error)
                }
            )
    }

    /**
     * This is a member extension, so it can only be called where LoggingManager is the receiver in
     * scope. The when covers every UploadStatus subtype.
     */
    fun UploadStatus.convertToMessage(includeTag: Boolean = true): String {
        val message = when (this) {
            is UploadStatus.Interval.Succeeded, is UploadStatus.OneTime.Succeeded -> "Fișier de jurnal încărcat cu succes!"
            is UploadStatus.Interval.Loading, is UploadStatus.OneTime.Loading-> "Se încarcă fișierul de jurnal..."
            is UploadStatus.Interval.Failed, is UploadStatus.OneTime.Failed -> "Încărcarea fișierului de jurnal a eșuat!"

            is UploadStatus.Interval.TurnedOn -> "Încărcarea automată la ${period} a a fost pornită!"
            is UploadStatus.Interval.PeriodChanged -> "Încărcarea automată la ${period} este pornită!"
            is UploadStatus.Interval.TurnedOff -> "Încărcarea automată este acum oprită!"
            is UploadStatus.Interval.Exception -> "Încărcarea automată a fost oprită deoarece a intervenit o problemă!"

            is UploadStatus.Interval.PendingUpload -> "Este disponibil un nou fișier de jurnal. Vă rugăm să îl transmiteți!"
        }

        return makeMessage(this, message, includeTag)
    }

    /**
     * With the tag included, a OneTime status gives "[ONE-TIME] " followed by the body; with
     * includeTag false, only the body is returned.
     */
    private fun makeMessage(status: UploadStatus, body: String, includeTag: Boolean = true): String {
        val tag = when (status) {
            is UploadStatus.OneTime -> OneTimeTag
            is UploadStatus.Interval -> IntervalTag
        }.takeIf { includeTag.and(it.isNotBlank()) }

        return when {
            tag != null -> "$tag $body"
            else -> body
        }
    }

    /**
     * totalTicks is the cycle divided by the tick, truncated to an Int; 60m / 1m gives 60. The
     * flow is cold and suspends in delay, so cancelling intervalJob takes effect between ticks.
     * End is emitted only after totalCycles cycles.
     */
    private fun cycleTickerFlow(tickDuration: Duration, cycleDuration: Duration, totalCycles: Int, startingTicks: Int = 0): Flow<TickerStatus> = flow {
        val totalTicks = (cycleDuration / tickDuration).toInt()
        repeat(totalCycles) { cycle ->
            // emit cycle start
            if (cycle == 0) {
                emit(TickerStatus.Start())
                // For example, with 2 starting ticks and a 60-minute cycle, these ticks report 59m
                // and then 58m remaining.
                repeat(startingTicks) { preTick ->
                    emit(TickerStatus.IntermediateTick(cycleDuration - tickDuration * (preTick + 1)))
                }
            }

            // In the first cycle, the delayed ticks continue after the catch-up ticks, so only the
            // remainder of `totalTicks` is waited.
            val skippedTicks = if (cycle == 0) startingTicks else 0
            // If startingTicks exceeds totalTicks, repeat receives a negative count and runs
            // nothing, so the first CycleTick fires at once.
            repeat(totalTicks - skippedTicks) { tick ->
                delay(tickDuration)
                emit(TickerStatus.IntermediateTick(cycleDuration - tickDuration * (skippedTicks + tick + 1)))
            }

            // emit cycle end
            emit(TickerStatus.CycleTick())
        }

        // emit end tick
        emit(TickerStatus.End())
    }

    /**
     * Only the plural suffixes are rewritten. "1 hour" stays as it is, and Duration.parse throws,
     * which changeIntervalPeriod catches.
     */
    private fun getDurationFromSelection(selection: String): Duration = selection
        .replace(" minutes", "m")
        .replace(" hours", "h")
        .let { Duration.parse(it) }

    /**
     * Whole hours take priority and leftover minutes are dropped: 90 minutes gives "1 hours" and
     * 45 minutes gives "45 minutes".
     */
    fun Duration.toSelectionString(): String {
        val hours = inWholeMinutes / 60
        val remainingMinutes = inWholeMinutes - (hours * 60)

        return when {
            hours > 0 -> "$hours hours"
            else -> "$remainingMinutes minutes"
        }
    }

    /**
     * These are the events from cycleTickerFlow, in order: Start, IntermediateTick values, a
     * CycleTick per cycle, and End.
     */
    sealed interface TickerStatus {
        class Start: TickerStatus
        class IntermediateTick(val timeToNextCycle: Duration): TickerStatus
        class CycleTick: TickerStatus
        class End: TickerStatus
    }
}
