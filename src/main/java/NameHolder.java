/**
 * Holds the clan channel's member list. Only the first AnimationController.cycleCounter *
 * -1463267015 entries are valid; the count is reset to 0 on logout.
 */
public class NameHolder {
	static ClanMember[] labels;
}
