/*
 * A one-method supplier; lambdas such as () -> 1 implement it.
 */
package providers;

/** Gives an instance of T on each call. */
public interface Provider<T> {
  T get();
}
