/*
 * Pairs the dependencies a component has declared with the wrapper types it publishes; a
 * DependencyContainer checks each request against them.
 */
package app.di;

import java.util.Set;

/** A component's declared dependencies, and the wrapper types it publishes. */
public final class Component {
  public final Set<Dependency> dependencies;
  public final Set<Class<?>> wrappers;

  public Component(Set<Dependency> dependencies, Set<Class<?>> wrappers) {
    this.dependencies = dependencies;
    this.wrappers = wrappers;
  }
}
