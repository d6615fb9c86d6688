/**
 * The variable type loader of domain B, the one the client's own variable store asks
 * (ClientVarp's ModelStore; see ComponentLoader).
 */
public class ComponentLoaderB extends ComponentLoader {
	/**
	 * Adds nothing to ComponentLoader's loading; mode and language are passed on and not kept.
	 */
	ComponentLoaderB(ClientMode mode, VarType domain, Language language, ArchiveStore archive) {
		super(mode, domain, language, archive);
	}
}
