/**
 * What a model leaves in the scene after it is transformed for a location: built by the model
 * renderer (transform, project) and added to the scene's tile lists, or kept with the cached
 * model it came from. The renderers define what it holds.
 */
public abstract class ModelNode extends ModelBuffer {
}
