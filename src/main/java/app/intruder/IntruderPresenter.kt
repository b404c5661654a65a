/*
 * Nothing is defined here; both names point at the intruder package's types.
 */
package app.intruder

/** The intruder gallery's presenter and screen, under the names this package's callers use. */
typealias IntruderPresenter = intruder.IntruderViewModel
typealias IntruderView = intruder.IntruderView
