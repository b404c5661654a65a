// The start-up tracker under the name app/dialog/PremiumConfigurator.kt imports (stand-in, see app.startup).
package app.performance

typealias StartupTracker = app.startup.StartupTracker
