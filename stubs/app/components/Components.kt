// Stand-in for Firebase components: ComponentContainer (looks up a registered instance by type)
// and the registrar's component factory (EventObserver.createComponent).
package app.components

interface ComponentContainer {
    fun <T> get(type: Class<T>): T?
}

interface EventObserver {
    fun createComponent(container: ComponentContainer): Any?
}
