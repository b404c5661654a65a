// Stand-in for Crashlytics' ReportQueue, which sends through a datatransport transport.
package app.report

class ReportSender(@JvmField val transport: Any?)
