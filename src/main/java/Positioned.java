/**
 * Something placed on screen by its edges. Anchored and Bounded add the edge setters; no member
 * is read through this type itself.
 */
public interface Positioned {
}
