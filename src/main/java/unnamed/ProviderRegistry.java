/*
 * Builds the static providers list once, at class load, from a one-element iterator of
 * ServiceProvider wrapped as a sequence.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderRegistry {
    public static final List providers;

    static {
        Iterator it;
        try {
            it = Arrays.asList(new ServiceProvider[]{new ServiceProvider()}).iterator();
        } catch (Throwable e) {
            // Any failure while creating the provider surfaces as ServiceConfigurationError and
            // fails class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        IteratorSequence iteratorSequence = new IteratorSequence(it);
        providers = SequenceUtils.toList(new WrappedSequence(iteratorSequence));
    }
}
