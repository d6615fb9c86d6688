/**
 * Builds the model a scene object draws (PitchedSceneObject asks it while its model is still
 * null); null when the model cannot be built yet.
 */
public interface ModelSupplier {

	/**
	 * Null means not yet, so a caller holding a null model asks again.
	 */
	ModelRenderer2 createModel(RenderSettings settings, int dummy);
}
