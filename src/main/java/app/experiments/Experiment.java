/*
 * Validates a raw experiment map and turns it into the property record the analytics connector
 * takes, with the experiment id as the property name and the variant as its value.
 */
package app.experiments;

import com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty;

import java.util.Map;

/** One experiment: its id and variant. */
public class Experiment {
    private final String experimentId;
    private final String variantId;

    Experiment(String experimentId, String variantId) {
        this.experimentId = experimentId;
        this.variantId = variantId;
    }

    /**
     * Both keys are checked before either is read, so a map lacking one fails with an
     * ExperimentException naming the first missing key, experimentId before variantId; extra keys
     * are ignored.
     */
    static Experiment fromMap(Map<String, String> map) throws ExperimentException {
        for (String key : new String[]{"experimentId", "variantId"}) {
            if (!map.containsKey(key)) {
                throw new ExperimentException("The experiment map is missing the key " + key + ".");
            }
        }
        return new Experiment(map.get("experimentId"), map.get("variantId"));
    }

    String getExperimentId() {
        return experimentId;
    }

    ConditionalUserProperty toUserProperty(String origin) {
        ConditionalUserProperty property = new ConditionalUserProperty();
        property.origin = origin;
        property.name = experimentId;
        property.value = variantId;
        return property;
    }
}
