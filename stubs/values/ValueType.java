// Stand-in for DivKit's stored-value type enum (StoredValue.Type): the types a stored value can
// hold, each with the name it is stored under.
package values;

public enum ValueType {
    STRING("string"),
    INTEGER("integer"),
    BOOLEAN("boolean"),
    NUMBER("number"),
    COLOR("color"),
    URL("url");

    public final String value;

    ValueType(String value) {
        this.value = value;
    }
}
