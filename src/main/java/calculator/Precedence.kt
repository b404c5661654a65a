package calculator

/**
 * Rank of an operator token for the infix-to-postfix pass: "(" below every operator, then + -,
 * then * / %, then ^. Anything else ranks like "(".
 */
fun precedence(token: String): Int = when (token) {
    "+", "-" -> 1
    "*", "/", "%" -> 2
    "^" -> 3
    else -> 0
}
