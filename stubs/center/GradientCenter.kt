// Stand-in: DivKit's gradient centre type, under the package AppHelper imports it from.
package center

typealias GradientCenter = gradient.Center
