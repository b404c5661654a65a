// Stand-in for ExoPlayer's HttpDataSource.RequestProperties: the headers sent with each request.
package http

class RequestProperties(initialCapacity: Int, marker: Byte) {
    val headers = LinkedHashMap<String, String>(initialCapacity)
}
