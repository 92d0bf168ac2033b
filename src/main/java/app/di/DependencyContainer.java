/*
 * Checks each request against the keys a component declared and forwards permitted ones to the
 * delegate container. The constructor sorts dependencies into instance, provider and set keys.
 * Each lookup method throws DependencyException when its key is absent from the matching set.
 * Lookups by class build an unqualified key, so they pass only for dependencies declared without a
 * qualifier.
 */
package app.di;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Gives access to the declared dependencies of a {@link Component}. */
public final class DependencyContainer implements Container {

  public final Set<Key<?>> providerKeys;
  public final Set<Key<?>> instanceKeys;
  public final Set<Key<?>> setKeys;

  public final Container delegate;

  public DependencyContainer(Component component, RootContainer delegate) {
    Set<Key<?>> instanceKeys = new HashSet<>();
    Set<Key<?>> providerKeys = new HashSet<>();
    Set<Key<?>> deferredKeys = new HashSet<>();
    Set<Key<?>> setKeys = new HashSet<>();
    Set<Key<?>> providerSetKeys = new HashSet<>();
    for (Dependency dependency : component.dependencies) {
      // injection 0 is direct, 2 is deferred, any other value is a provider; type 2 is a set
      boolean isDirect = dependency.injection == 0;
      boolean isSet = dependency.type == 2;
      Key<?> key = dependency.key;
      if (isDirect) {
        if (isSet) {
          setKeys.add(key);
        } else {
          instanceKeys.add(key);
        }
      } else if (dependency.injection == 2) {
        deferredKeys.add(key);
      } else if (isSet) {
        providerSetKeys.add(key);
      } else {
        providerKeys.add(key);
      }
    }
    // A component with wrappers may always fetch the Wrapper instance, even without declaring it.
    if (!component.wrappers.isEmpty()) instanceKeys.add(Key.unqualified(wrapping.Wrapper.class));
    // The key sets are fixed after construction; the public fields expose read-only views.
    this.instanceKeys = Collections.unmodifiableSet(instanceKeys);
    this.providerKeys = Collections.unmodifiableSet(providerKeys);
    this.setKeys = Collections.unmodifiableSet(setKeys);
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> T get(Class<T> anInterface) {
    Key<T> key = Key.unqualified(anInterface);
    boolean requested = this.instanceKeys.contains(key);
    if (!requested)
      throw new errors.DependencyException(
          String.format("Attempting to request an undeclared dependency %s.", anInterface));
    T result = this.delegate.get(anInterface);
    // A Wrapper result is handed out inside a DependencyWrapper rather than as the delegate's own
    // object.
    if (anInterface.equals(wrapping.Wrapper.class)) {
      wrapping.Wrapper wrapper = (wrapping.Wrapper) result;
      return (T) new DependencyWrapper(wrapper);
    } else {
      return result;
    }
  }

  /**
   * Performs the same check as getSet, using the unqualified key for the class.
   */
  public <T> Set<T> getSetOfClass(Class<T> anInterface) {
    Key<T> key = Key.unqualified(anInterface);
    return getSet(key);
  }

  @Override
  public <T> Set<T> getSet(Key<T> key) {
    if (!this.setKeys.contains(key))
      throw new errors.DependencyException(
          String.format("Attempting to request an undeclared dependency Set<%s>.", key));
    return this.delegate.getSet(key);
  }

  /**
   * Deferred and provider-set dependencies are not in providerKeys, so requesting them here
   * throws.
   */
  @Override
  public <T> providers.Provider<T> providerFor(Key<T> key) {
    if (!this.providerKeys.contains(key))
      throw new errors.DependencyException(
          String.format("Attempting to request an undeclared dependency Provider<%s>.", key));
    return this.delegate.providerFor(key);
  }

  /**
   * Uses the same instanceKeys as get but accepts qualified keys and returns the delegate's result
   * unwrapped, including for Wrapper.
   */
  @Override
  public <T> T getInstance(Key<T> key) {
    if (!this.instanceKeys.contains(key))
      throw new errors.DependencyException(
          String.format("Attempting to request an undeclared dependency %s.", key));
    return this.delegate.getInstance(key);
  }

  @Override
  public <T> providers.Provider<T> getProvider(Class<T> anInterface) {
    Key<T> key = Key.unqualified(anInterface);
    return providerFor(key);
  }

  public static final class DependencyWrapper implements wrapping.Wrapper {
    public final wrapping.Wrapper wrapped;

    public DependencyWrapper(wrapping.Wrapper wrapped) {
      this.wrapped = wrapped;
    }
  }
}
