// Stand-in for DivKit's merged factory classes: the kind says which object it stands for (17: the
// parsing histogram reporter's factory).
package core

class TypedFactory(val kind: Int)
