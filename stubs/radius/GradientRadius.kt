// Stand-in: DivKit's gradient radius type, under the package AppHelper imports it from.
package radius

typealias GradientRadius = gradient.Radius
