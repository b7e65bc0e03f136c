package inference.logging;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * Entries form a singly linked list in call order; head is an empty sentinel and tail the last
 * node.
 */
public final class ToStringHelper {
    private final ValueNode head = new ValueNode(null);
    private ValueNode tail = head;
    private final String className;

    ToStringHelper(String str, ToStringNameSource toStringNameSource) {
        this.className = str;
    }

    private final ToStringHelper addEntry(String str, Object obj) {
        ValueNode namedValueNode = new NamedValueNode(null);
        this.tail.next = namedValueNode;
        this.tail = namedValueNode;
        namedValueNode.value = obj;
        namedValueNode.name = str;
        return this;
    }

    public final ToStringHelper addFloat(String str, float f) {
        addEntry(str, String.valueOf(f));
        return this;
    }

    public final ToStringHelper addInt(String str, int i) {
        addEntry(str, String.valueOf(i));
        return this;
    }

    /**
     * The name must be non-null, but the value may be null.
     */
    public final ToStringHelper addObject(String str, @CheckForNull Object obj) {
        ValueNode valueNode = new ValueNode(null);
        this.tail.next = valueNode;
        this.tail = valueNode;
        valueNode.value = obj;
        this.tail.name = Objects.requireNonNull(str);
        return this;
    }

    public final ToStringHelper addBoolean(String str, boolean z) {
        addEntry(str, String.valueOf(z));
        return this;
    }

    @Override
    public final String toString() {
        // Output looks like Name{a=1, b=2}; a node with no name prints only its value, and null
        // prints as null.
        StringBuilder stringBuilder = new StringBuilder(32);
        stringBuilder.append(this.className);
        stringBuilder.append('{');
        String str = "";
        for (ValueNode valueNode = this.head.next; valueNode != null; valueNode = valueNode.next) {
            Object obj = valueNode.value;
            stringBuilder.append(str);
            String str2 = valueNode.name;
            if (str2 != null) {
                stringBuilder.append(str2);
                stringBuilder.append('=');
            }
            if (obj == null || !obj.getClass().isArray()) {
                stringBuilder.append(obj);
            } else {
                // Wrapping lets deepToString handle any array type: int[]{1, 2} gives [[1, 2]],
                // and trimming the outer brackets leaves [1, 2].
                String deepToString = Arrays.deepToString(new Object[]{obj});
                stringBuilder.append(deepToString, 1, deepToString.length() - 1);
            }
            // Every entry after the first is preceded by a comma and space.
            str = ", ";
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
