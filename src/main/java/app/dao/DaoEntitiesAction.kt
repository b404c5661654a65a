/*
 * Wraps a batched delete of intruder rows as a Callable. call() always performs the delete and
 * returns the number of deleted rows, boxed as Any.
 */
package app.dao

import app.entity.IntruderEntity
import java.util.concurrent.Callable

/** A DAO write over a batch of entities, run by an Rx job: kind 1 deletes intruder records. */
class DaoEntitiesAction(private val kind: Int, private val dao: IntruderDao, private val entities: Array<IntruderEntity>) : Callable<Any> {
    override fun call(): Any = dao.delete(*entities)
}
