// Stand-in for Lottie's network cache owner: the context whose cache folder it uses.
package network

class ContextHolder(@JvmField val context: android.content.Context)
