// Stand-in for javax.inject/Dagger Provider as R8 renamed it: the same as provider.InstanceProvider.
package inject

typealias InstanceProvider = provider.InstanceProvider
