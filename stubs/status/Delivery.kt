// Stand-ins for a status value, its receiver, and the task that delivers one to the other.
package status

data class StatusValue(val code: Int)

fun interface StatusReceiver {
    fun deliver(value: StatusValue)
}

class StatusDeliveryTask(private val value: StatusValue, private val receiver: StatusReceiver, private val continuation: Any?) {
    suspend fun run() = receiver.deliver(value)
}
