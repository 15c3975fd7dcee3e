/*
 * Stand-in for the analytics SDK's connector, not to be had under this name: an in-memory store of
 * conditional user properties per origin, with a cap on their count set when it is made.
 */
package e5;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final int cap;
    private final List<c_2> properties = new ArrayList<>();

    public a_2(int cap) {
        this.cap = cap;
    }

    /** A conditional user property: its origin (a), name (b) and value (c). */
    public static class c_2 {
        public String a;
        public String b;
        public Object c;

        @Override
        public String toString() {
            return b + "=" + c;
        }
    }

    public void c(c_2 property) {
        clearConditionalUserProperty(property.b, null, null);
        properties.add(property);
    }

    public List<c_2> b(String origin, String namePrefix) {
        List<c_2> result = new ArrayList<>();
        for (c_2 property : properties) {
            if (property.a.equals(origin) && property.b.startsWith(namePrefix)) {
                result.add(property);
            }
        }
        return result;
    }

    public int g(String origin) {
        return cap;
    }

    public void clearConditionalUserProperty(String name, String clearEventName, Object clearEventParams) {
        properties.removeIf(property -> property.b.equals(name));
    }
}
