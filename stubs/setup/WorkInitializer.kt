// Stand-in for datatransport's WorkInitializer.
package setup

class WorkInitializer
