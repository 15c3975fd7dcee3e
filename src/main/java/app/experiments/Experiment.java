package app.experiments;

import java.util.Map;

/** One experiment: its id and variant. */
public class Experiment {
    private final String experimentId;
    private final String variantId;

    Experiment(String experimentId, String variantId) {
        this.experimentId = experimentId;
        this.variantId = variantId;
    }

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

    e5.a_2.c_2 toUserProperty(String origin) {
        e5.a_2.c_2 property = new e5.a_2.c_2();
        property.a = origin;
        property.b = experimentId;
        property.c = variantId;
        return property;
    }
}
