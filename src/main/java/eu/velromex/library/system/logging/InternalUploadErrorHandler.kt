package eu.velromex.library.system.logging

import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass

/**
 * Error handler factory for uploads with configurable internal upload worker and maximum number of retries.
 */
internal fun internalUploadErrorHandler(
    retriesCount: Ref.IntRef,
    uploadMaxRetries: Int,
    uploadWorker: Ref.ObjectRef<((Int) -> Unit)?>,
    uploadStatusType: KClass<out LoggingManager.UploadStatus>,
    reEmitEvent: () -> Unit
) = { t: Throwable? ->
    t?.printStackTrace()

    Logger.e("Error while uploading: ${t?.message}")

    // retry while retries remain
    if (retriesCount.element < uploadMaxRetries) {
        // Incremented before the worker call, so the first retry receives 1. With uploadMaxRetries
        // 3 there are 4 attempts in all.
        retriesCount.element++
        Logger.e("File upload didn't succeed. Retry no: ${retriesCount.element}!")
        (uploadWorker.element
            ?: throw UninitializedPropertyAccessException("lateinit property uploadWorker has not been initialized"))(retriesCount.element)
    } else {
        // t may be null, so the fail status can carry a null message.
        Logger.e("File upload didn't succeed. All retries consumed.")
        // Notify that upload failed and don't restart
        LoggingManager._uploadStatus.tryEmit(LoggingManager.UploadStatus.makeFail(uploadStatusType, t?.message))
        reEmitEvent()
    }
}
