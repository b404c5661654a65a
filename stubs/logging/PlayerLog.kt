// Stand-in for ExoPlayer's Log: the same as app.accessibility.Logger.
package logging

typealias PlayerLog = app.accessibility.Logger
