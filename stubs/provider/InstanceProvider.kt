// Stand-in for the dependency-injection provider of Play Core's update component.
package provider

fun interface InstanceProvider {
    fun get(): Any?
}
