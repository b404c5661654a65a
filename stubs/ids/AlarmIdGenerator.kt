// Stand-in for WorkManager's IdGenerator as TaskCallable kind 4 reads it: the WorkDatabase whose
// preference table keeps the next alarm id.
package ids

class AlarmIdGenerator(@JvmField val database: Any)
