// Stand-in for Retrofit's Converter<ResponseBody, T>: turns a response body into a value.
package converter

interface BodyConverter {
    fun convert(o: Any?): Any?
}
