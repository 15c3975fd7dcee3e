/*
 * Tests ExperimentManager against an AnalyticsStore under the origin frc: an update rewrites the
 * experiment set and keeps unchanged entries, clearAll removes only frc entries, and bad input or
 * a missing store throws.
 */
package app.experiments;

import static org.junit.Assert.*;
import analytics.AnalyticsStore;
import org.junit.*;
import java.util.*;

public class ExperimentManagerTest {
    final AnalyticsStore store = new AnalyticsStore(3);
    final ExperimentManager manager = new ExperimentManager(null, () -> store, "frc");

    /** "" stands for a map without an id. */
    String update(String... ids) throws ExperimentException {
        List<Map<String, String>> experiments = new ArrayList<>();
        for (String id : ids) {
            // Id B becomes B with variant vB; an empty id gives a map with only variantId.
            experiments.add(id.isEmpty() ? Map.of("variantId", "v") : Map.of("experimentId", id, "variantId", "v" + id));
        }
        manager.updateExperiments(experiments);
        // The store renders entries as a list such as "[A=vA]".
        return store.list("frc");
    }

    @Test
    public void updateReplacesExperimentsWithinTheCapAndClearAllEmpties() throws Exception {
        // A property under another origin, used to show clearAll leaves it.
        store.setConditionalUserProperty(new Experiment("other", "x").toUserProperty("elsewhere"));
        update("A", "B");
        var b = store.getConditionalUserProperties("frc", "B").get(0);
        assertEquals("[B=vB, C=vC]", update("B", "C"));
        // assertSame shows B, present in both updates, keeps its stored object instead of being
        // rewritten.
        assertSame(b, store.getConditionalUserProperties("frc", "B").get(0));
        // B is stale; at the cap the oldest, C, goes.
        assertEquals("[A=vA, D=vD, E=vE]", update("A", "C", "D", "E"));
        manager.clearAll();
        assertEquals("[]", store.list("frc"));
        assertEquals("[other=x]", store.list("elsewhere"));
    }

    @Test
    public void badInputIsRejectedAndChangesNothing() throws Exception {
        update("A");
        // A single map without experimentId fails the whole update with this message.
        assertEquals("The experiment map is missing the key experimentId.", assertThrows(ExperimentException.class, () -> update("B", "")).getMessage());
        assertEquals("[A=vA]", update("A"));
        assertThrows(IllegalArgumentException.class, () -> manager.updateExperiments(null));
        ExperimentManager noSdk = new ExperimentManager(null, () -> null, "frc");
        // With no store even null input throws ExperimentException, not IllegalArgumentException,
        // so the store check comes first.
        assertThrows(ExperimentException.class, () -> noSdk.updateExperiments(null));
        assertThrows(ExperimentException.class, noSdk::clearAll);
    }
}
