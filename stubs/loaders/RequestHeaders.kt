// Stand-in for Crashlytics' request headers: name and value pairs.
package loaders

class RequestHeaders(val values: MutableMap<String, String> = mutableMapOf())
