/**
 * One element of the loading screen under the names SpriteLayoutBinding implements; they are the
 * ones of Element.
 */
public interface LoadingScreenElement extends Element {
}
