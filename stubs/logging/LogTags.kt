// Stand-in for Timber's tagged tree (Timber.tag(t).d(...)): the same tagged logger as Logs.
package logging

typealias LogTags = Logs
