package app.di;

import java.lang.annotation.Annotation;

/**
 * Uniquely represents a dependency within a {@link Component}.
 *
 * <p>Keys contain {@link Qualifier} type annotations to distinguish different instances of a
 * particular type.
 *
 * @param <T> The type of the dependency.
 */
public final class Key<T> {

  public static @interface Qualifier {}

  public final Class<? extends Annotation> qualifier;
  public final Class<T> type;

  public Key(Class<?extends Annotation> qualifier, Class<T> type) {
    this.qualifier = qualifier;
    this.type = type;
  }

  // Creates a key without a qualifier.
  public static <T> Key<T> unqualified(Class<T> type) {
    // Qualifier.class marks "no qualifier", so two unqualified keys for the same type are equal.
    return new Key<T>(Qualifier.class, type);
  }

  /**
   * Compares based on type and qualifier.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    Key<?> key = (Key<?>) obj;
    return this.type.equals(key.type) && this.qualifier.equals(key.qualifier);
  }

  @Override
  public int hashCode() {
    int result = type.hashCode();
    // Hashes the same two fields that equals compares, so equal keys always hash alike.
    result = result * 31 + qualifier.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // An identity check is enough here because each class has a single Class object within its
    // loader.
    if (qualifier == Qualifier.class) {
      result.append(type.getName());
    } else {
      result.append("@").append(qualifier.getName()).append(" ").append(type.getName());
    }
    return result.toString();
  }
}
