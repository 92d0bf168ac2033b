package wrapping;

/** A dependency that stands for another one. */
public interface Wrapper {
}
