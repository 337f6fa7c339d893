/*
 * Wraps a CoroutineWorker so its doWork can be started through the suspending run call.
 */
package androidx.work

/**
 * Suspending block that runs [CoroutineWorker.doWork] for the given worker.
 */
internal class d(private val worker: CoroutineWorker) {
    suspend fun run() = worker.doWork()
}
