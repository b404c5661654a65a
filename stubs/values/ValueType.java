// Stand-in for DivKit's stored-value type enum (StoredValue.Type), the types a stored value can hold.
package values;

public enum ValueType {
    STRING,
    INTEGER,
    BOOLEAN,
    NUMBER,
    COLOR,
    URL
}
