package app.actions

/** The lock service and the locked package a lock overlay was shown for. */
class PairAction(val kind: Int, val service: Any?, val packageName: Any?)
