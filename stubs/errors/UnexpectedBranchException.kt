// Stand-in for Kotlin's NoWhenBranchMatchedException (with a site number).
package errors

class UnexpectedBranchException(val site: Int) : RuntimeException("Unexpected branch $site")
