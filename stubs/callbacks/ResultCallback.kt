// Stand-in for an analytics event callback (event type and the screen it came from).
package callbacks

interface ResultCallback {
    fun onEventLogged(eventType: Int, appCompatActivity: String)
}
