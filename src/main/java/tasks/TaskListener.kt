package tasks

/** Told when tracked work fails. */
interface TaskListener {
    /** The work that [token] names ended with [exception]. */
    fun onWorkError(token: WorkToken, exception: Exception)
}
