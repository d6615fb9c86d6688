/**
 * The 19 kinds EntryManager.getAllKinds lists (KIND_0 to KIND_18), each with its ordinal;
 * a type of its own, apart from the nine-kind EntryKind. Ordinals chosen: 0 to 18 in order.
 */
public class ManagedEntryKind {
	/**
	 * Each constant is built once, when the class is first initialised. The class does not
	 * override equals, so two kinds match only when they are the same instance, and == is enough
	 * to compare them.
	 */
	static final ManagedEntryKind KIND_0 = new ManagedEntryKind(0);
	static final ManagedEntryKind KIND_1 = new ManagedEntryKind(1);
	static final ManagedEntryKind KIND_2 = new ManagedEntryKind(2);
	static final ManagedEntryKind KIND_3 = new ManagedEntryKind(3);
	static final ManagedEntryKind KIND_4 = new ManagedEntryKind(4);
	static final ManagedEntryKind KIND_5 = new ManagedEntryKind(5);
	static final ManagedEntryKind KIND_6 = new ManagedEntryKind(6);
	static final ManagedEntryKind KIND_7 = new ManagedEntryKind(7);
	static final ManagedEntryKind KIND_8 = new ManagedEntryKind(8);
	static final ManagedEntryKind KIND_9 = new ManagedEntryKind(9);
	static final ManagedEntryKind KIND_10 = new ManagedEntryKind(10);
	static final ManagedEntryKind KIND_11 = new ManagedEntryKind(11);
	static final ManagedEntryKind KIND_12 = new ManagedEntryKind(12);
	static final ManagedEntryKind KIND_13 = new ManagedEntryKind(13);
	static final ManagedEntryKind KIND_14 = new ManagedEntryKind(14);
	static final ManagedEntryKind KIND_15 = new ManagedEntryKind(15);
	static final ManagedEntryKind KIND_16 = new ManagedEntryKind(16);
	static final ManagedEntryKind KIND_17 = new ManagedEntryKind(17);
	static final ManagedEntryKind KIND_18 = new ManagedEntryKind(18);

	/**
	 * A kind's ordinal is final, so it keeps the value its constructor was given; for example,
	 * KIND_7.ordinal is 7.
	 */
	final int ordinal;

	/**
	 * Stores the ordinal as given, without checking its range or whether another kind already uses
	 * it.
	 */
	ManagedEntryKind(int ordinal) {
		this.ordinal = ordinal;
	}
}
