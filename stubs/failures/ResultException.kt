// Stand-in for the exception a Callable throws to signal a failed result to an Rx emitter.
package failures

class ResultException(message: String?) : Exception(message)
