// Stand-in for a library interceptor whose release() frees what it holds.
package app.intercept

interface Interceptor {
    fun release()
}
