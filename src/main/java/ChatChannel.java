/**
 * Loads motion definitions by id from archive group 1 of StoreHolder.resourceStore. The byte
 * stream is decoded opcode by opcode, then frameDelay, distance and speed are derived from the
 * decoded fields. Results go into the sequenceRefs cache. Definitions whose sourceType is 2 are
 * also registered once in sequenceNodes and the sequences array. The class also carries unrelated
 * static helpers: a free-list node allocator, widget script ops, a minutes clock, a flag push, a
 * record search and a callback check.
 */
public class ChatChannel
{

	public static final int visibleFlag = 1;
	static int counter;
	public static final int kindZero = 0;
	static final int kindOne = 1;
	public static final int kindOneAlt = 1;
	public static final int typeZero = 0;
	static final int typeOne = 1;
	public static final int typeTwo = 2;
	static final int modeTwo = 2;
	static final int modeZero = 0;
	/**
	 * Maps a definition id to an IntNode holding its slot in sequences.
	 */
	public static NodeHashTable sequenceNodes = new NodeHashTable(16);
	static ReferenceCache sequenceRefs = new ReferenceCache(64);
	public int duration;
	public int velocityZ;
	public int easingType;
	public int flagEight = 0;
	public long speed;
	public int flagNine = 0;
	public int frameDelay;
	public int sourceType;
	public int distance;
	public int deltaX;
	public int deltaY;
	int frameIndex;
	public int cacheId;
	boolean flagTen = false;
	public static Language language;
	/**
	 * Slots are filled in registration order, and loadedCount counts the filled ones in scaled
	 * form.
	 */
	public static ChatChannel[] sequences = new ChatChannel[16];
	static int loadedCount = 0;


	public static void resetSequenceCache()
	{
		// Only sequenceRefs is cleared, so registrations in sequenceNodes and sequences survive. A
		// later reload is not registered again because of the findNode check.
		sequenceRefs.clear(-1049371310);
	}


	void decodeParams(PacketBuffer buffer, byte unused)
	{
		// Opcode 0 ends the stream. Every other opcode is handed to readOpcodeBase, which consumes
		// that opcode's payload.
		for (;;)
		{
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode)
			{
				return;
			}
			this.readOpcodeBase(buffer, opcode, (byte) 1);
		}
	}

	ChatChannel()
	{
	}

	void computeSpeedBase(byte unused)
	{
		// The cosine table is indexed at frameIndex shifted left by three, so a frameIndex of 4
		// reads cosine[32].
		this.frameDelay = SineTable.cosine[this.frameIndex * -2120248581 << 3]
				* 1836931165;
		// The deltas are widened to long so their squares cannot overflow int. For example, 3, 4
		// and 0 give a distance of 5.
		long dx = this.deltaX * -1091869801;
		long dy = -1132295303 * this.deltaY;
		long dz = this.velocityZ * 2051399653;
		this.distance = (int) Math
				.sqrt(dz * dz + (dx * dx + dy * dy)) * -2000631823;
		// The replacement value is what opcode 4 stores for a duration of 1, which keeps the
		// divisions below from dividing by zero.
		if (this.duration * -1414063581 == 0)
		{
			this.duration = 544695691;
		}

		// Easing 0 assigns a fixed speed. Easing 1 derives speed from distance over duration and
		// then multiplies it by itself. Easing 2 keeps the single division. Any other easing
		// leaves speed untouched.
		if (0 == 2105757929 * this.easingType)
		{
			this.speed = -6472129267192846851L;
		}
		else if (1 == 2105757929 * this.easingType)
		{

			this.speed = 1 * this.distance * -520468344
					/ (this.duration * -1414063581) * -6518454373491647997L;
			this.speed *= this.speed * -8230685548966666069L;
		}
		else if (2105757929 * this.easingType == 2)
		{
			this.speed = this.distance * -520468344
					/ (this.duration * -1414063581) * -6518454373491647997L;
		}

		// Distance is negated after speed is derived, so the sign does not reach speed.
		if (this.flagTen)
		{
			this.distance *= -1;
		}

	}

	public static void flushSequenceCache()
	{
		sequenceRefs.clear(-536103808);
	}

	public static void setResourceStore(ArchiveStore store)
	{
		// This must be set before getSequence or fetchSequence runs, because both read from this
		// store.
		StoreHolder.resourceStore = store;
	}

	public static ChatChannel getSequence(int id)
	{
		// A cache hit skips loading entirely.
		ChatChannel sequence = (ChatChannel) sequenceRefs
				.get(id);
		if (null != sequence)
		{
			return sequence;
		}
		else
		{
			byte[] data = StoreHolder.resourceStore
					.readFile(1, id, 1998656187);
			sequence = new ChatChannel();
			sequence.cacheId = 423420775 * id;
			// When the file is absent, the definition keeps its defaults but is still computed and
			// cached.
			if (data != null)
			{
				sequence.decodeParams(new PacketBuffer(data), (byte) 1);
			}

			sequence.computeSpeedBase((byte) -41);
			if (2 == sequence.sourceType * 760003617 && sequenceNodes
					.findNode(id) == null)
			{
				// The node stores the slot index before loadedCount grows. The first registered
				// definition gets a node holding 0 and lands in sequences[0].
				sequenceNodes.putNode(
						new IntNode(-766920989 * loadedCount),
						id);
				sequences[(loadedCount += 143343307)
						* -766920989 - 1] = sequence;
			}

			sequenceRefs.putDefault(sequence,
					id);
			return sequence;
		}
	}

	/**
	 * Follows exactly the same load, register and cache path as getSequence.
	 */
	public static ChatChannel fetchSequence(int id)
	{
		ChatChannel sequence = (ChatChannel) sequenceRefs
				.get(id);
		if (null != sequence)
		{
			return sequence;
		}
		else
		{
			byte[] data = StoreHolder.resourceStore
					.readFile(1, id, 2104264011);
			sequence = new ChatChannel();
			sequence.cacheId = 423420775 * id;
			if (data != null)
			{
				sequence.decodeParams(new PacketBuffer(data), (byte) 1);
			}

			sequence.computeSpeedBase((byte) -38);
			if (2 == sequence.sourceType * 760003617 && sequenceNodes
					.findNode(id) == null)
			{
				sequenceNodes.putNode(
						new IntNode(-766920989 * loadedCount),
						id);
				sequences[(loadedCount += 143343307)
						* -766920989 - 1] = sequence;
			}

			sequenceRefs.putDefault(sequence,
					id);
			return sequence;
		}
	}

	void decodeAllOpcodes(PacketBuffer buffer)
	{
		for (;;)
		{
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode)
			{
				return;
			}

			this.readOpcodeBase(buffer, opcode, (byte) 1);
		}
	}

	void decodeOpcodeStream(PacketBuffer buffer)
	{
		for (;;)
		{
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode)
			{
				return;
			}

			this.readOpcodeBase(buffer, opcode, (byte) 1);
		}
	}

	/**
	 * This dispatch matches readOpcodeAlt and readOpcodeBase. Opcodes not listed here read no
	 * payload, so any bytes they carry would be taken as the next opcode.
	 */
	void readOpcode(PacketBuffer buffer, int opcode)
	{
		if (1 == opcode)
		{
			this.frameIndex = buffer.readByte((byte) -128)
					* -361519053;
		}
		else if (opcode == 2)
		{
			// Opcode 2's byte is read only to advance past it.
			buffer.readUnsignedByte(-1130636365);
		}
		else if (opcode == 3)
		{
			this.deltaX = buffer.readInt(1097722201) * -228242393;
			this.deltaY = buffer.readInt(1097722201) * 1929834185;
			this.velocityZ = buffer.readInt(1097722201)
					* 581649901;
		}
		else if (4 == opcode)
		{
			this.easingType = buffer.readUnsignedByte(-1130636365)
					* 327059289;
			this.duration = buffer.readInt(1097722201) * 544695691;
		}
		else if (opcode == 6)
		{
			this.sourceType = buffer.readUnsignedByte(
							-1130636365)
					* -1489909791;
		}
		else if (opcode == 8)
		{
			this.flagEight = -506817461;
		}
		else if (opcode == 9)
		{
			this.flagNine = -342522535;
		}
		else if (opcode == 10)
		{
			this.flagTen = true;
		}

	}

	void readOpcodeAlt(PacketBuffer buffer, int opcode)
	{
		if (1 == opcode)
		{
			this.frameIndex = buffer.readByte(
					(byte) -116) * -361519053;
		}
		else if (opcode == 2)
		{
			buffer.readUnsignedByte(-1130636365);
		}
		else if (opcode == 3)
		{
			this.deltaX = buffer.readInt(1097722201) * -228242393;
			this.deltaY = buffer.readInt(1097722201) * 1929834185;
			this.velocityZ = buffer.readInt(1097722201)
					* 581649901;
		}
		else if (4 == opcode)
		{
			this.easingType = buffer.readUnsignedByte(-1130636365)
					* 327059289;
			this.duration = buffer.readInt(1097722201) * 544695691;
		}
		else if (opcode == 6)
		{
			this.sourceType = buffer.readUnsignedByte(-1130636365)
					* -1489909791;
		}
		else if (opcode == 8)
		{
			this.flagEight = -506817461;
		}
		else if (opcode == 9)
		{
			this.flagNine = -342522535;
		}
		else if (opcode == 10)
		{
			this.flagTen = true;
		}

	}

	/**
	 * Performs the same derivation as computeSpeedBase, and computeSpeedAlt repeats it again.
	 */
	void computeSpeed()
	{
		this.frameDelay = SineTable.cosine[this.frameIndex * -2120248581 << 3]
				* 1836931165;
		long dx = this.deltaX * -1091869801;
		long dy = -1132295303 * this.deltaY;
		long dz = this.velocityZ * 2051399653;
		this.distance = (int) Math
				.sqrt(dz * dz + (dx * dx + dy * dy)) * -2000631823;
		if (this.duration * -1414063581 == 0)
		{
			this.duration = 544695691;
		}

		if (0 == 2105757929 * this.easingType)
		{
			this.speed = -6472129267192846851L;
		}
		else if (1 == 2105757929 * this.easingType)
		{

			this.speed = 1 * this.distance * -520468344
					/ (this.duration * -1414063581) * -6518454373491647997L;

			this.speed *= this.speed * -8230685548966666069L;
		}
		else if (2105757929 * this.easingType == 2)
		{
			this.speed = this.distance * -520468344
					/ (this.duration * -1414063581) * -6518454373491647997L;
		}

		if (this.flagTen)
		{

			this.distance *= -1;
		}

	}

	void computeSpeedAlt()
	{
		this.frameDelay = SineTable.cosine[this.frameIndex * -2120248581 << 3]
				* 1836931165;

		long dx = this.deltaX * -1091869801;
		long dy = -1132295303 * this.deltaY;
		long dz = this.velocityZ * 2051399653;
		this.distance = (int) Math
				.sqrt(dz * dz + (dx * dx + dy * dy)) * -2000631823;

		if (this.duration * -1414063581 == 0)
		{
			this.duration = 544695691;
		}

		if (0 == 2105757929 * this.easingType)
		{
			this.speed = -6472129267192846851L;
		}
		else if (1 == 2105757929 * this.easingType)
		{
			this.speed = this.distance * -520468344
					/ (this.duration * -1414063581) * -6518454373491647997L;
			this.speed *= this.speed * -8230685548966666069L;
		}
		else if (2105757929 * this.easingType == 2)
		{
			this.speed = this.distance * -520468344
					/ (this.duration * -1414063581) * -6518454373491647997L;
		}

		if (this.flagTen)
		{
			this.distance *= -1;
		}

	}

	/**
	 * This is the dispatch all three decode loops call. Opcode 3 reads three ints in the order x,
	 * y, z, and opcode 4 reads one unsigned byte followed by one int.
	 */
	void readOpcodeBase(PacketBuffer buffer, int opcode, byte unused)
	{
		if (1 == opcode)
		{
			this.frameIndex = buffer.readByte(
					(byte) -55) * -361519053;
		}
		else if (opcode == 2)
		{
			buffer.readUnsignedByte(-1130636365);
		}
		else if (opcode == 3)
		{
			this.deltaX = buffer.readInt(1097722201) * -228242393;
			this.deltaY = buffer.readInt(1097722201) * 1929834185;
			this.velocityZ = buffer.readInt(1097722201)
					* 581649901;
		}
		else if (4 == opcode)
		{
			this.easingType = buffer.readUnsignedByte(-1130636365)
					* 327059289;
			this.duration = buffer.readInt(1097722201) * 544695691;
		}
		else if (opcode == 6)
		{
			this.sourceType = buffer.readUnsignedByte(-1130636365)
					* -1489909791;
		}
		else if (opcode == 8)
		{
			this.flagEight = -506817461;
		}
		else if (opcode == 9)
		{
			this.flagNine = -342522535;
		}
		else if (opcode == 10)
		{
			this.flagTen = true;
		}

	}

	public static void clearSequenceCacheA()
	{
		sequenceRefs.clear(-233710070);
	}

	public static void clearSequenceCacheB()
	{
		sequenceRefs.clear(-1113655590);
	}

	public static void setStoreSource(ArchiveStore store)
	{
		StoreHolder.resourceStore = store;
	}

	// Takes a node from the free pool when one is available
	static PooledNode obtainListNode(SceneEntity payload,
																	 int ignored) {
		PooledNode node;
		// With an empty pool a fresh node is built, and poolSize is left unchanged.
		if (PooledNode.freeHead == null) {
			node = new PooledNode();
		} else {
			node = PooledNode.freeHead;
			PooledNode.freeHead = PooledNode.freeHead.next;
			// Clearing next detaches the reused node from the rest of the free list.
			node.next = null;
			PooledNode.poolSize -= -1960845577;
		}

		node.payload = payload;
		return node;
	}


	static final void runOpenWidget(ScriptContext context, byte unused) {
		// The high 16 bits of the popped id select the panel, as in the other widget handlers.
		int packedId = context.intStack[
				(context.intStackSize -= 1577301031) * 2028895127
				];
		RasterUtil.setNameIfChanged(
				ComponentRef.getComponentById(packedId),
				ComponentRef.panels[packedId >> 16],
				context,
				(byte) 1);
	}

	static final void runSetWidgetHidden(ScriptContext context, int unused) {
		// useSecondaryFrame decides which frame's component and panel are used. Nothing is popped
		// from the stack here.
		Frame frame = context.useSecondaryFrame
				? context.secondaryFrame
				: context.primaryFrame;
		LoadState.setScriptStringResult(frame.component, frame.panel,
				context, -1742393833);
	}

	static final void runTimeMinutes(ScriptContext context, int unused) {
		long millis = Clock.getMonotonicTimeAdjusted(-41311364);
		// Minutes are truncated, so 150000 ms pushes 2.
		context.intStack[
				(context.intStackSize += 1577301031) * 2028895127 - 1
				] = (int) (millis / 60000L);
	}

	static final void runGetFlag(ScriptContext context, int unused) {
		context.intStack[
				(context.intStackSize += 1577301031) * 2028895127 - 1
				] = ObjectDefinition3.enabled ? 1 : 0;
	}

	static ToggleState findSequenceRecord(int searchId, int unused) {
		ToggleState[] set = SampleQueue.getSupportedFormats(-928072296);

		// This is a linear scan, and the first record whose code matches wins. Null means no
		// record matched.
		for (int index = 0; index < set.length; ++index) {
			ToggleState record = set[index];

			if (searchId == -444229087 * record.code) {
				return record;
			}
		}

		return null;
	}


	public static boolean hasCallback(int unused) {
		return null != CallbackHolder.dataSource;
	}
}
