package tasks

/** Names one piece of tracked work; tokens with the same [id] are the same work. */
data class WorkToken(val id: String)
