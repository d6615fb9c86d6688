/**
 * A source of definitions; ModelLoader is the item definitions' one.
 */
public interface DefinitionSource {
}
