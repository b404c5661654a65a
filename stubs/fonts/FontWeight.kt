// Stand-in name: DivKit's font weight, the one defined in stubs/font.
package fonts

typealias FontWeight = font.FontWeight
