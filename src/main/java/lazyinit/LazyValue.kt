package lazyinit

/** A lazily made view or value, read through `.value`. */
typealias LazyValue = Lazy<Any?>
