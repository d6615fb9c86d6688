/**
 * One entry of a RegionFlagHelper's list. The list is only stored and handed on; no member of an
 * entry is read in the tree.
 */
public class RegionEntry {
}
