// Stand-in for ExoPlayer's component-listener holder: the player wrapper its events go to.
package app.core

class DelegateHolder(@JvmField val wrapper: Any)
