/*
 * With kind 0 it returns the wrapped connection. Any other kind closes the connection and returns
 * Unit.
 */
package storage

import dbaccess.DbConnection

class SessionAction(
    private val value: DbConnection,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> value
            else -> {
                value.close()
                Unit
            }
        }
    }

 }
