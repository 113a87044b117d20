/*
 * Arms a 90-minute timeout for a work token through the scheduler. If the timeout fires before
 * cancel is called, the listener receives a WorkCancellationException. The map guarded by lock
 * decides the race: whichever of cancel or the timeout removes the token's runnable first acts,
 * and the other finds nothing and does nothing.
 */
package app.scheduler

import java.util.concurrent.TimeUnit
import tasks.RunnableScheduler
import tasks.TaskListener
import tasks.WorkToken

class DelayedWorkTracker(
    private val scheduler: RunnableScheduler,
    private val listener: TaskListener,
) {
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
    private val lock = Any()
    private val runnables = mutableMapOf<WorkToken, Runnable>()

    fun cancel(token: WorkToken) {
        val runnable = synchronized(lock) { runnables.remove(token) }
        runnable?.let { scheduler.cancel(it) }
    }

    fun schedule(token: WorkToken) {
        val runnable = TimeoutRunnable(this, token)
        synchronized(lock) { runnables[token] = runnable }
        scheduler.schedule(runnable, timeoutMillis)
    }

    private class TimeoutRunnable(private val outer: DelayedWorkTracker, private val token: WorkToken) : Runnable {
        override fun run() {
            synchronized(outer.lock) { outer.runnables.remove(token) }?.let {
                outer.listener.onWorkError(token, WorkCancellationException())
            }
        }
    }
}
