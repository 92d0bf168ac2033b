/*
 * Unchecked, so callers are not forced to catch it; the message carries the detail.
 */
package errors;

/** A dependency was asked for that was not declared so. */
public class DependencyException extends RuntimeException {
  public DependencyException(String message) {
    super(message);
  }
}
