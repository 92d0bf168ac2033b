package app.di;

import java.util.Set;

/** Hands out dependencies by class or {@link Key}. */
public interface Container {
  <T> T get(Class<T> anInterface);

  <T> Set<T> getSet(Key<T> key);

  <T> providers.Provider<T> providerFor(Key<T> key);

  <T> T getInstance(Key<T> key);

  <T> providers.Provider<T> getProvider(Class<T> anInterface);
}
