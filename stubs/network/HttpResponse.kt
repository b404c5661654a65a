// Stand-in for Crashlytics' HttpResponse: a status code and the body text.
package network

class HttpResponse(val code: Int, val body: String?)
