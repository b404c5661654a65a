// Stand-in for DivKit's lazy stored-values storage: builds the repository from its params.
package initializers

class StorageInitializer(private val params: params.StorageParams, private val kind: Int) : () -> storage.StorageErrorMapper {
    override fun invoke() = storage.StorageErrorMapper(params.context)
}
