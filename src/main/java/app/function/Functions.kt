/*
 * Re-exports the two function type aliases of app.functions under app.function, so both imports
 * name identical types.
 */
package app.function

// The same function types as app.functions, under the package these callers import.
typealias ValueProvider = app.functions.ValueProvider
typealias Callback = app.functions.Callback
