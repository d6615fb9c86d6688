/**
 * The variable type loader the loader's definitions stage makes for domains A, C, D and E
 * (see ComponentLoader).
 */
public class ComponentLoaderA extends ComponentLoader implements StoreSource {
	/**
	 * Adds nothing to ComponentLoader's loading; mode and language are passed on and not kept.
	 */
	ComponentLoaderA(ClientMode mode, VarType domain, Language language, ArchiveStore archive) {
		super(mode, domain, language, archive);
	}
}
