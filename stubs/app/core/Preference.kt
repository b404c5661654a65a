// Stand-in name for WorkManager's Preference row (key, long value), as the merged preference DAO
// code names it without an import.
package app.core

typealias Preference = androidx.work.impl.model.Preference
