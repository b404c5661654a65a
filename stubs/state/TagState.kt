// Stand-in for DivKit's tag state: the current tag and the data bound with it.
package state

class TagState(@JvmField val tag: tags.ViewTag, @JvmField val data: schema.LayoutData?)
