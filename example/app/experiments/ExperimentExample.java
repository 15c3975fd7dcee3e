/*
 * Drives an ExperimentManager against an AnalyticsStore built with 3. It applies one experiment
 * list, then a second list that keeps exp2, drops exp1 and adds exp3, then clears everything.
 * After each step it prints the store's "frc" listing.
 */
package app.experiments;

import analytics.AnalyticsStore;

import java.util.List;
import java.util.Map;

/** ExperimentManager on the analytics store of stubs/ (cap 3). */
public class ExperimentExample {
    public static void main(String[] args) throws ExperimentException {
        AnalyticsStore store = new AnalyticsStore(3);
        ExperimentManager manager = new ExperimentManager(null, () -> store, "frc");
        manager.updateExperiments(List.of(experiment("exp1", "a"), experiment("exp2", "b")));
        System.out.println("update to exp1, exp2: " + store.list("frc"));
        manager.updateExperiments(List.of(experiment("exp2", "b"), experiment("exp3", "c")));
        System.out.println("update to exp2, exp3: " + store.list("frc"));
        manager.clearAll();
        System.out.println("clearAll: " + store.list("frc"));
    }

    /**
     * Builds the two-key map that Experiment.fromMap requires; Map.of makes it immutable and
     * rejects a null id or variant.
     */
    private static Map<String, String> experiment(String id, String variant) {
        return Map.of("experimentId", id, "variantId", variant);
    }
}
