/**
 * The type of CachePoller.resourceIndex and MarkupEscaper.resourceIndex. Nothing in the tree
 * reads or sets those fields, so it has no members.
 */
public class ResourceIndex {
}
