// The function interface "ValueProvider" as Java code names it (functions.ValueProvider in
// app/relaunch/RelaunchDialogCallbacks.java): a () -> Any? that Java can name as a type.
package functions

interface ValueProvider : () -> Any?
