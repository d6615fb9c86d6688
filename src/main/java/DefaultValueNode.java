/**
 * The default value of a node-typed script variable (ScriptVarType.TYPE_50): an empty node that
 * carries nothing beyond the node links.
 */
public class DefaultValueNode extends ModelBuffer {
}
