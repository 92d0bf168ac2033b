/*
 * Tests DependencyContainer against a mocked RootContainer. A component declares String directly,
 * Long as a set, Integer through a provider and Double deferred. Every lookup must match the form
 * it was declared in or throw DependencyException. The tests also cover wrapper handling, Key
 * equality and text, and LazyProvider forwarding.
 */
package app.di;

import errors.DependencyException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import wrapping.Wrapper;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class DependencyContainerTest {
    /**
     * A runtime-visible annotation used only as a Key qualifier.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Named {
    }

    /**
     * Answers whatever each test stubs on it.
     */
    private final RootContainer root = mock(RootContainer.class);

    private DependencyContainer container(Set<Class<?>> wrappers) {
        Set<Dependency> dependencies = new HashSet<>();
        // Injection 0 with type 0: a direct single instance.
        dependencies.add(new Dependency(Key.unqualified(String.class), 0, 0));
        // Type 2: only the set of all Longs is offered.
        dependencies.add(new Dependency(Key.unqualified(Long.class), 0, 2));
        // Injection 1: reachable only as a provider.
        dependencies.add(new Dependency(Key.unqualified(Integer.class), 1, 0));
        // Injection 2: deferred, so neither direct nor provider access is allowed.
        dependencies.add(new Dependency(Key.unqualified(Double.class), 2, 0));
        return new DependencyContainer(new Component(dependencies, wrappers), root);
    }

    private static void refused(Runnable call) {
        // JUnit's assertThrows, taking a Runnable so each refusal is one lambda.
        assertThrows(DependencyException.class, call::run);
    }

    @Test
    public void eachAccessGivesOnlyWhatWasDeclaredThatWay() {
        DependencyContainer container = container(Collections.emptySet());
        providers.Provider<Integer> provider = () -> 1;
        when(root.get(String.class)).thenReturn("text");
        when(root.getInstance(Key.unqualified(String.class))).thenReturn("text");
        when(root.getSet(Key.unqualified(Long.class))).thenReturn(Collections.singleton(2L));
        when(root.providerFor(Key.unqualified(Integer.class))).thenReturn(provider);

        // Allowed lookups pass through to the root unchanged.
        assertEquals("text", container.get(String.class));
        assertEquals("text", container.getInstance(Key.unqualified(String.class)));
        // getSetOfClass takes a class and reaches the same Long set that was declared by key.
        assertEquals(Collections.singleton(2L), container.getSetOfClass(Long.class));
        assertSame(provider, container.providerFor(Key.unqualified(Integer.class)));
        // getProvider by class returns the same provider as providerFor by key.
        assertSame(provider, container.getProvider(Integer.class));

        // Integer is declared as a provider, so direct get is refused.
        refused(() -> container.get(Integer.class));
        refused(() -> container.get(Long.class));
        // The Named qualifier makes a different key from the declared plain String.
        refused(() -> container.getInstance(new Key<>(Named.class, String.class)));
        refused(() -> container.getSet(Key.unqualified(String.class)));
        refused(() -> container.providerFor(Key.unqualified(String.class)));
        // Double is deferred, which does not count as a provider.
        refused(() -> container.getProvider(Double.class));
        // With no wrapper types declared, asking for Wrapper is refused.
        refused(() -> container.get(Wrapper.class));
    }

    @Test
    public void aComponentWithWrappersGetsTheWrapperInsideItsOwn() {
        Wrapper wrapper = new Wrapper() {
        };
        when(root.get(Wrapper.class)).thenReturn(wrapper);
        // A non-empty wrapper set allows the lookup; Object.class is its only entry here.
        Wrapper given = container(Collections.singleton(Object.class)).get(Wrapper.class);
        // The result is a DependencyWrapper around the root's instance, not that instance itself.
        assertSame(wrapper, ((DependencyContainer.DependencyWrapper) given).wrapped);
    }

    @Test
    public void keysAreEqualByTypeAndQualifier() {
        assertEquals(Key.unqualified(String.class), Key.unqualified(String.class));
        assertEquals(Key.unqualified(String.class).hashCode(), Key.unqualified(String.class).hashCode());
        assertEquals(new Key<>(Named.class, String.class), new Key<>(Named.class, String.class));
        assertNotEquals(Key.unqualified(String.class), new Key<>(Named.class, String.class));
        assertNotEquals(Key.unqualified(String.class), Key.unqualified(Integer.class));
        // An unqualified key prints as the class name; a qualified one puts @ and the annotation's
        // name first.
        assertEquals("java.lang.String", Key.unqualified(String.class).toString());
        assertEquals("@" + Named.class.getName() + " java.lang.String", new Key<>(Named.class, String.class).toString());
    }

    @Test
    public void aLazyProviderForwardsToItsDelegate() {
        LazyProvider<String> lazy = new LazyProvider<>();
        // The provider field is set directly, and get forwards to it.
        lazy.provider = () -> "given";
        assertEquals("given", lazy.get());
    }
}
