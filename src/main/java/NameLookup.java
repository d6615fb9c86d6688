/**
 * Holds the loader of the named char mappings, whose names a script looks up by id
 * (MathUtil.pushNameFromLookup).
 */
public class NameLookup {
	static CharMappingDefinitionLoader table = new CharMappingDefinitionLoader();
}
