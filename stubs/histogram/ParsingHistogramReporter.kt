// Stand-in for DivKit's parsing histogram reporter (the storage copies only hand it on).
package histogram

class ParsingHistogramReporter
