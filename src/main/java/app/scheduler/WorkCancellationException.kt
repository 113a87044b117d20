package app.scheduler

/** Reported for work that was still tracked when its timeout passed. */
class WorkCancellationException : Exception("Work was not cancelled before its timeout passed")
