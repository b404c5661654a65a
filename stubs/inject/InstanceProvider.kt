// Stand-in for javax.inject/Dagger Provider: the same as provider.InstanceProvider.
package inject

typealias InstanceProvider = provider.InstanceProvider
