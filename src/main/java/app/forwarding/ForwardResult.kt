package app.forwarding

/** The outcome of one forwarding pass over a stored SMS. */
data class ForwardResult(val processed: Boolean, val retryable: Boolean)
