// Stand-in for javax.inject/Dagger Provider as R8 renamed it.
package inject

interface InstanceProvider {
    fun get(): Any?
}
