// Stand-in for DivKit's expression evaluator (only passed along, never called here).
package expressions

class Evaluator
