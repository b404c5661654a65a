// Stand-in for a library event and its listener.
package app.signal

interface Signal

interface SignalListener {
    fun onEvent(event: Signal?)
}
