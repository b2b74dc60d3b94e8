/*
 * A mutable box; ActionModeTest hands the host to type 2 inside it.
 */
package common;

public final class ValueHolder {
    public Object value;
}
