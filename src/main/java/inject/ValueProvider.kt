package inject

// The same function type as app.functions.ValueProvider, under the package these callers import.
typealias ValueProvider = app.functions.ValueProvider
