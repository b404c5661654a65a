package storage

import core.TypedFactory
import histogram.ParsingHistogramReporter
import inject.ValueProvider

/**
 * Kind 0 returns the provider's reporter. Any other kind returns a new TypedFactory(17).
 */
class LazyReporter(
    private val reporterProvider: ValueProvider,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> reporterProvider() as ParsingHistogramReporter
            else -> {
                // The lazy holder is built but not kept; only the factory is returned
                lazy(LazyReporter(reporterProvider, 0))
                TypedFactory(17)
            }
        }
    }
}
