// Stand-in for a queued event of the library's event bus, handed to the main thread.
package events

class PendingEvent(val payload: Any?)
