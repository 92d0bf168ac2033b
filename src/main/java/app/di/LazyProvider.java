package app.di;

/**
 * A {@link providers.Provider} that forwards {@link #get()} to a replaceable delegate provider.
 */
public final class LazyProvider<T> implements providers.Provider<T> {

  public static final DefaultProvider defaultProvider = new DefaultProvider(1);
  public volatile providers.Provider<T> provider;
  public static final Object UNINITIALIZED = new Object();
  public Object cache;

  @Override
  public T get() {
    // The volatile field is read once per call, so a delegate swapped in from another thread is
    // used by the next call.
    return provider.get();
  }

  public LazyProvider() {
    this.cache = UNINITIALIZED;
    // Starts with the shared default provider until a delegate is assigned.
    this.provider = (providers.Provider<T>) defaultProvider;
  }
}
