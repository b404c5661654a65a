// Stand-in for a Play-services style result status.
package status

class Status(@JvmField val statusCode: Int)
