// Stand-in for OkHttp's RealConnectionPool: up to 5 idle connections kept 5 units of time.
package connection

import java.util.concurrent.TimeUnit

class ConnectionPoolImpl(@JvmField val scheduler: scheduling.TaskScheduler, unit: TimeUnit) {
    @JvmField
    val maxIdleConnections = 5

    @JvmField
    val keepAliveDurationNs = unit.toNanos(5)
}
