// Stand-in for OkHttp's RealConnectionPool (its lock) and a call that releases its connection.
package connection

class ConnectionPool
