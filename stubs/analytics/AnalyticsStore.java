/*
 * Stand-in for the analytics SDK, not to be had: an in-memory store of conditional user properties
 * per origin, with a cap on their count set when it is made.
 */
package analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsStore implements AnalyticsConnector {
    private final int cap;
    private final List<ConditionalUserProperty> properties = new ArrayList<>();

    public AnalyticsStore(int cap) {
        this.cap = cap;
    }

    /** The properties of origin, as [name=value, ...]. */
    public String list(String origin) {
        return getConditionalUserProperties(origin, "").stream().map(property -> property.name + "=" + property.value).toList().toString();
    }

    public void setConditionalUserProperty(ConditionalUserProperty property) {
        clearConditionalUserProperty(property.name, null, null);
        properties.add(property);
    }

    public List<ConditionalUserProperty> getConditionalUserProperties(String origin, String namePrefix) {
        List<ConditionalUserProperty> result = new ArrayList<>();
        for (ConditionalUserProperty property : properties) {
            if (property.origin.equals(origin) && property.name.startsWith(namePrefix)) {
                result.add(property);
            }
        }
        return result;
    }

    public int getMaxUserProperties(String origin) {
        return cap;
    }

    public void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
        properties.removeIf(property -> property.name.equals(name));
    }

    /**
     * Ignores the event here, whereas the Firebase connector passes it on to Analytics;
     * setUserProperty likewise does nothing.
     */
    public void logEvent(String origin, String name, Bundle params) {
    }

    public void setUserProperty(String origin, String name, Object value) {
    }

    /**
     * Always empty here, whatever was set.
     */
    public Map<String, Object> getUserProperties(boolean includeInternal) {
        return Map.of();
    }

    public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener) {
        return null;
    }
}
