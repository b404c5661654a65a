/*
 * Only aliases: these names and the plain function types are interchangeable.
 */
package app.lists

// The function types of app.functions, with the value type spelled out.
typealias ValueProvider<T> = () -> T
typealias Callback<T> = (T) -> Any?
