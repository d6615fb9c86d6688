/**
 * The target a script was last run on (FriendList.activeTarget holds it).
 */
public class ScriptNode {
}
