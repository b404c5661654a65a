// Stand-in for a Play Core component factory: builds its component from the module and a provider.
package factories

class ProviderFactory(private val kind: Int, private val module: Any, private val provider: inject.InstanceProvider) : inject.InstanceProvider {
    override fun get(): Any = listOf(module, provider.get())
}
