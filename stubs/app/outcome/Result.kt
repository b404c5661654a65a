// Stand-in for a library result value that a ResultSink passes on.
package app.outcome

class Result(@JvmField val value: Any?)
