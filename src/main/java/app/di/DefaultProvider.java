/*
 * A placeholder provider whose get always returns null; kind only keeps the number passed in and
 * is not read here.
 */
package app.di;

/** Provides nothing: a {@link LazyProvider}'s provider until a delegate is set. */
public final class DefaultProvider implements providers.Provider<Object> {
  public final int kind;

  public DefaultProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public Object get() {
    return null;
  }
}
