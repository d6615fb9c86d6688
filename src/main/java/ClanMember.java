/**
 * One member of the clan channel (NameHolder.labels): the member's name, the world the member is
 * on and the member's rank in the channel.
 */
public class ClanMember {
	/**
	 * Null until the member's entry is filled in.
	 */
	public String name;
	/** World, stored encoded: read as id * 897399011, written as world * -1017787189. */
	public int id;
	/** Rank, kept plain. */
	public byte rank;
}
