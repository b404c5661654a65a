// Stand-in for Kotlin's NoWhenBranchMatchedException as R8 left it (with a site number).
package errors

class UnexpectedBranchException(val site: Int) : RuntimeException("Unexpected branch $site")
