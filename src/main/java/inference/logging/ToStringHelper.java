/*
 * Builds a "ClassName{name=value, ...}" string from name/value pairs appended in call order. Each
 * add method links a node onto a singly linked list and returns this, so calls can be chained.
 * toString then walks the list from the node after the head.
 */
package inference.logging;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.CheckForNull;

public final class ToStringHelper {
    /**
     * The head is a sentinel holding no value, so appends never need a null check and toString
     * starts at head.next.
     */
    private final ValueNode head = new ValueNode(null);
    private ValueNode tail = head;
    private final String className;

    ToStringHelper(String className, ToStringNameSource toStringNameSource) {
        this.className = className;
    }

    /**
     * Typed adders convert their value to a String first, so a float 1.5 prints as 1.5.
     */
    private final ToStringHelper addEntry(String name, Object value) {
        ValueNode namedValueNode = new NamedValueNode(null);
        this.tail.next = namedValueNode;
        this.tail = namedValueNode;
        namedValueNode.value = value;
        namedValueNode.name = name;
        return this;
    }

    public final ToStringHelper addFloat(String name, float value) {
        addEntry(name, String.valueOf(value));
        return this;
    }

    public final ToStringHelper addInt(String name, int value) {
        addEntry(name, String.valueOf(value));
        return this;
    }

    /**
     * Unlike the typed adders, this keeps the raw object, which may be null, and rejects a null
     * name with NullPointerException.
     */
    public final ToStringHelper addObject(String name, @CheckForNull Object value) {
        ValueNode valueNode = new ValueNode(null);
        this.tail.next = valueNode;
        this.tail = valueNode;
        valueNode.value = value;
        this.tail.name = Objects.requireNonNull(name);
        return this;
    }

    public final ToStringHelper addBoolean(String name, boolean value) {
        addEntry(name, String.valueOf(value));
        return this;
    }

    @Override
    public final String toString() {
        // Example: className "Foo" after addInt("a", 1) and addObject("b", null) yields "Foo{a=1,
        // b=null}". The separator is empty before the first pair and ", " after.
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append(this.className);
        stringBuilder.append('{');
        String separator = "";
        for (ValueNode valueNode = this.head.next; valueNode != null; valueNode = valueNode.next) {
            Object value = valueNode.value;
            stringBuilder.append(separator);
            String name = valueNode.name;
            if (name != null) {
                stringBuilder.append(name);
                stringBuilder.append('=');
            }
            // A null value prints as "null".
            if (value == null || !value.getClass().isArray()) {
                stringBuilder.append(value);
            } else {
                // Wrapping the array in a one-element Object[] lets deepToString handle any array
                // type. For int[]{1, 2} it gives "[[1, 2]]", and cutting the outer brackets leaves
                // "[1, 2]".
                String deepToString = Arrays.deepToString(new Object[]{value});
                stringBuilder.append(deepToString, 1, deepToString.length() - 1);
            }
            separator = ", ";
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
