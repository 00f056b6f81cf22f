/*
 * Checks, under Robolectric so that a real Application exists, a set of small library pieces. It
 * covers value classes whose equality and hash follow their fields, and a view model factory that
 * passes the Application into the models it creates. It also covers a provider registry, a
 * consumer that forwards its values to a Binder, and a subscription holder that enters itself on
 * creation. Last come a continuation step and a state tracker that tells weakly held listeners
 * about changed states only.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Has the one-Application constructor, so the factory can pass its application in; the test
     * reads it back through the inherited field.
     */
    public static class Held extends ApplicationViewModel {
        public Held(Application application) { super(application); }
    }

    /**
     * Has only the implicit no-argument constructor, so the factory must build it without an
     * application.
     */
    public static class Plain extends Model {
    }

    /**
     * Its only constructor takes no Application and passes null up; the test expects create to
     * fail for this class.
     */
    public static class Unmakeable extends ApplicationViewModel {
        public Unmakeable() { super(null); }
    }

    @Test
    public void valueClassesCompareByTheirFields() {
        // A default-constructed value must equal DEFAULT, and a copy must hash the same, so both
        // rest on field values, not identity.
        var constraints = new NetworkConstraints();
        assertEquals(NetworkConstraints.DEFAULT, constraints);
        assertEquals(NetworkConstraints.DEFAULT.hashCode(), new NetworkConstraints(constraints).hashCode());
        // toString reports requiresCharging=true for this value, so changing one field must change
        // both equals and hashCode.
        var charging = new NetworkConstraints(new NetworkRequestHolder(null), NetworkType.NOT_REQUIRED, true, false, false, false, -1, -1, Set.of());
        assertNotEquals(constraints, charging);
        assertNotEquals(constraints.hashCode(), charging.hashCode());
        // Only the start of toString is pinned: the network type first, then requiresCharging.
        assertTrue(charging.toString().startsWith("Constraints{requiredNetworkType=NOT_REQUIRED, requiresCharging=true,"));
        // InitializeRequest compares by its int: two requests of 5 are equal with equal hashes,
        // while 5 and 6 differ.
        assertEquals(new InitializeRequest(5), new InitializeRequest(5));
        assertEquals(new InitializeRequest(5).hashCode(), new InitializeRequest(5).hashCode());
        assertNotEquals(new InitializeRequest(5), new InitializeRequest(6));
    }

    @Test
    public void theViewModelFactoryHandsTheApplicationToItsModels() {
        // Robolectric's application, so assertSame can check that this very instance reaches the
        // model.
        Application app = RuntimeEnvironment.getApplication();
        var factory = new AndroidViewModelFactory(app);
        assertSame(app, ((Held) factory.create(Held.class)).application);
        assertEquals(Plain.class, factory.create(Plain.class).getClass());
        // A model whose constructor lacks the Application makes create throw, with a message
        // starting "Cannot create an instance of ".
        assertTrue(assertThrows(RuntimeException.class, () -> factory.create(Unmakeable.class)).getMessage().startsWith("Cannot create an instance of "));
        // With no application, the factory refuses even a plain model.
        assertThrows(UnsupportedOperationException.class, () -> new AndroidViewModelFactory(null).create(Plain.class));
    }

    @Test
    public void registriesConsumersAndContinuations() {
        // getClass is compared, so the first entry must be exactly ServiceProvider and not a
        // subclass.
        assertEquals(ServiceProvider.class, ProviderRegistry.providers.get(0).getClass());
        var bound = new ArrayList<Object>();
        var options = new Options();
        // accept calls bind with the pair's two values, the options and the flags 3; the lambda
        // records those four and skips the callback.
        new SetupConsumer(new Pair("a", "b"), null, options, 3).accept((Binder) (first, second, callback, opts, flags) -> bound.addAll(List.of(first, second, opts, flags)));
        assertEquals(List.of("a", "b", options, 3), bound);
        // accept expects a Binder: any other value ends in ClassCastException.
        assertThrows(ClassCastException.class, () -> new SetupConsumer(new Pair("a", "b"), null, options, 3).accept("not a binder"));
        // Creating the holder subscribes it: it appears among its subscription's subscribers, and
        // exactly one registry entry is made.
        var holder = new SubscriptionHolder(new Source() { });
        assertTrue(holder.subscription.subscribers.contains(holder));
        assertEquals(1, holder.subscription.registry.entries.size());
        // At label 2, resumeStep returns the given result unchanged and leaves label at 2.
        var state = new ContinuationState(null);
        state.label = 2;
        assertEquals("resumed", state.resumeStep("resumed"));
        assertEquals(2, state.label);
    }

    @Test
    public void theStateTrackerNotifiesChangesOnly() throws Exception {
        var tracker = new StateTracker(RuntimeEnvironment.getApplication());
        // The tracker initializes in the background, so the test polls up to 500 times at 10 ms,
        // about five seconds, before reading the starting state 3.
        for (int i = 0; i < 500 && !tracker.initialized; i++) Thread.sleep(10);
        assertEquals(3, tracker.getState());
        var heard = new ArrayList<Integer>();
        // Runnable::run runs each notification on the calling thread, so heard is filled before
        // the asserts.
        var listener = new Listener(tracker, heard::add, Runnable::run);
        var gone = new Listener(tracker, heard::add, Runnable::run);
        tracker.listeners.addAll(List.of(listener, gone));
        // Clearing the weak reference imitates a collected callback.
        gone.reference.clear();
        // The repeated 2 notifies nobody, so heard gets 2, then 1. The listener with the cleared
        // reference is dropped from the list.
        tracker.updateState(2);
        tracker.updateState(2);
        tracker.updateState(1);
        assertEquals(List.of(2, 1), heard);
        assertEquals(List.of(listener), tracker.listeners);
    }
}
