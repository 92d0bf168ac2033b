package app.di;

/**
 * A {@link providers.Provider} that forwards {@link #get()} to a replaceable delegate provider.
 */
public final class LazyProvider<T> implements providers.Provider<T> {

  public static final DefaultProvider defaultProvider = new DefaultProvider(1);
  public volatile providers.Provider<T> provider;
  public static final com.applovin.exoplayer2.m.p_2 UNINITIALIZED = new com.applovin.exoplayer2.m.p_2(8);
  public com.applovin.exoplayer2.m.p_2 cache;

  @Override
  public T get() {
    // The volatile field is read once per call, so a delegate swapped in from another thread is
    // used by the next call.
    return provider.get();
  }

  public LazyProvider() {
    com.applovin.exoplayer2.m.p_2 cache = UNINITIALIZED;
    // Starts with the shared default provider until a delegate is assigned.
    DefaultProvider provider = defaultProvider;
    this.cache = cache;
    this.provider = (providers.Provider<T>) provider;
  }
}
