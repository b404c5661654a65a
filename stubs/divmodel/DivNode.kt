// Stand-in for a DivKit div model node.
package divmodel

class DivNode(@JvmField val type: String)
