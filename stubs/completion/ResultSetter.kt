// Stand-in for CallbackToFutureAdapter.Completer: sets a result once.
package completion

typealias ResultSetter = completers.Completer
