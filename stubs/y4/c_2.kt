// Stand-in for Tink's Key: parameters, key material and the id requirement of a key.
package y4

abstract class c_2(@JvmField val parameters: Any, @JvmField val keyBytes: L4.a_2, @JvmField val idRequirement: Int?)
