/*
 * Keeps the analytics connector's conditional user properties for this origin in step with a
 * replacement list of experiments. updateExperiments checks that the connector is present, rejects
 * a null list, parses each map into an Experiment and hands the result to replaceExperiments.
 * replaceExperiments clears the properties whose names are not in the new list. It then sets only
 * the experiments that are not already running, clearing the oldest ones first whenever the
 * per-origin limit is reached. The limit is asked from the connector once and then cached. An
 * empty list clears every property for the origin.
 */
package app.experiments;

import android.content.Context;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.analytics.connector.AnalyticsConnector.ConditionalUserProperty;
import com.google.firebase.inject.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExperimentManager {

    /**
     * Resolved with get() on every call, so each operation uses whatever connector the provider
     * returns then; checkAvailable throws if that is null.
     */
    private final Provider<AnalyticsConnector> analyticsProvider;

    private final String origin;

    /**
     * Cached limit: null until the first getMaxProperties call, then fixed for the life of this
     * object.
     */
    private Integer maxProperties;

    public ExperimentManager(Context context, Provider<AnalyticsConnector> analyticsProvider, String origin) {
        this.analyticsProvider = analyticsProvider;
        this.origin = origin;
        this.maxProperties = null;
    }

    private void setConditionalProperty(ConditionalUserProperty experimentInfo) {
        analyticsProvider.get().setConditionalUserProperty(experimentInfo);
    }

    /**
     * Re-reads the current properties here, after replaceExperiments has cleared the stale ones,
     * and treats the front of the deque as the oldest. For example, with a limit of 3, current [a,
     * b, c] and new [d], a is cleared and d is set and appended, giving [b, c, d].
     */
    private void insertExperiments(List<Experiment> newExperiments) {
        Deque<ConditionalUserProperty> experiments = new ArrayDeque<>(getExperiments());

        int maxProperties = getMaxProperties();
        for (Experiment experiment : newExperiments) {
            while (experiments.size() >= maxProperties) {
                // Max number reached, so clear the oldest experiment.
                clearProperty(experiments.pollFirst().name);
            }
            ConditionalUserProperty experimentInfo = experiment.toUserProperty(origin);
            setConditionalProperty(experimentInfo);
            experiments.offer(experimentInfo);
        }
    }

    /**
     * Parses every map before anything is changed, so an ExperimentException from any entry leaves
     * the stored properties untouched.
     */
    private static List<Experiment> parseExperiments(List<Map<String, String>> experiments) throws ExperimentException {
        List<Experiment> result = new ArrayList<>();
        for (Map<String, String> experiment : experiments) {
            result.add(Experiment.fromMap(experiment));
        }
        return result;
    }

    private List<ConditionalUserProperty> getExperiments() {
        return analyticsProvider.get().getConditionalUserProperties(origin, "");
    }

    /**
     * Keeps the input order and drops experiments whose id is already running, so those are not
     * set again.
     */
    private ArrayList<Experiment> filterNewExperiments(List<Experiment> newExperiments, Set<String> currentExperimentNames) {
        ArrayList<Experiment> experiments = new ArrayList<>();
        for (Experiment experiment : newExperiments) {
            if (!currentExperimentNames.contains(experiment.getExperimentId())) {
                experiments.add(experiment);
            }
        }
        return experiments;
    }

    /**
     * Returns the properties that the replacement list no longer names; these are the ones to
     * clear.
     */
    private ArrayList<ConditionalUserProperty> filterStaleProperties(List<ConditionalUserProperty> properties,
                                                  Set<String> replacementExperimentNames) {
        ArrayList<ConditionalUserProperty> experiments = new ArrayList<>();
        for (ConditionalUserProperty property : properties) {
            if (!replacementExperimentNames.contains(property.name)) {
                experiments.add(property);
            }
        }
        return experiments;
    }

    private int getMaxProperties() {
        if (maxProperties == null) {
            maxProperties = analyticsProvider.get().getMaxUserProperties(origin);
        }
        return maxProperties;
    }

    private void clearProperty(String propertyName) {
        analyticsProvider.get().clearConditionalUserProperty(propertyName, null, null);
    }

    private void clearProperties(Collection<ConditionalUserProperty> experiments) {
        for (ConditionalUserProperty e : experiments) {
            clearProperty(e.name);
        }
    }

    /**
     * Example: with current {A, B} and replacement {B, C}, A is cleared, C is inserted and B is
     * left as it is.
     */
    private void replaceExperiments(List<Experiment> experiments) throws ExperimentException {
        if (experiments.isEmpty()) {
            // clearAll runs checkAvailable again before clearing.
            clearAll();
            return;
        }

        Set<String> replacementExperimentNames = new HashSet<>();
        for (Experiment experiment : experiments) {
            replacementExperimentNames.add(experiment.getExperimentId());
        }
        List<ConditionalUserProperty> currentExperiments = getExperiments();

        // Build a set of names of the experiments that are currently running in this app.
        Set<String> currentExperimentNames = new HashSet<>();
        for (ConditionalUserProperty experimentInfo : currentExperiments) {
            currentExperimentNames.add(experimentInfo.name);
        }
        clearProperties(filterStaleProperties(currentExperiments, replacementExperimentNames));
        insertExperiments(filterNewExperiments(experiments, currentExperimentNames));
    }

    private void checkAvailable() throws ExperimentException {
        if (analyticsProvider.get() == null) {
            throw new ExperimentException(
                    "The Analytics SDK is not available. Please check that " +
                            "the Analytics SDK is included in your app dependencies.");
        }
    }

    /**
     * Clears every property the connector reports for this origin, one name at a time.
     */
    public void clearAll() throws ExperimentException {
        checkAvailable();
        clearProperties(getExperiments());
    }

    public void updateExperiments(List<Map<String, String>> experiments) throws ExperimentException {
        checkAvailable();
        // Checked after availability, so a missing connector is reported before a null list.
        if (experiments == null) {
            throw new IllegalArgumentException("The replacementExperiments list is null.");
        }
        replaceExperiments(parseExperiments(experiments));
    }
}
