/*
 * Records how a component asked for one key: injection gives the form of access and type gives a
 * single value or a set. DependencyContainer accepts only requests that match.
 */
package app.di;

/** One dependency that a {@link Component} declares. */
public final class Dependency {
  public final Key<?> key;
  /** 0 direct, 2 deferred, any other value a provider. */
  public final int injection;
  /** 2 for a set of all the instances of the key. */
  public final int type;

  public Dependency(Key<?> key, int injection, int type) {
    this.key = key;
    this.injection = injection;
    this.type = type;
  }
}
