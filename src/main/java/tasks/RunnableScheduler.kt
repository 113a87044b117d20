package tasks

/** Runs work later, on whatever thread the implementation chooses. */
interface RunnableScheduler {
    /** Runs [runnable] once, after [delayMillis] milliseconds. */
    fun schedule(runnable: Runnable, delayMillis: Long)

    /** Drops [runnable] if it has not run yet. */
    fun cancel(runnable: Runnable)
}
