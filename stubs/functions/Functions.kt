// Stand-in for the Kotlin function interfaces (Function0/1/2).
package functions

typealias Func0<R> = () -> R
typealias Func1<A, R> = (A) -> R
typealias Func2<A, B, R> = (A, B) -> R
