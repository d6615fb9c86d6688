/**
 * How a camera controller moves: it follows a target (SteeringMode) or a scripted path
 * (PathModeController). Each kind answers one of the two names every query below has; the name a
 * kind leaves alone passes the call on to the one it answers.
 */
public abstract class ModeController {

	/**
	 * AsyncOutputBuffer.handleStateChange's call on entering game state 6 or 17 (chosen join): drops
	 * the orbit camera (CameraController2.clearCameraStateA), so the next use builds it again.
	 */
	static void resetMode(byte dummy) {
		// The byte argument is not read; only the camera state is cleared here.
		CameraController2.clearCameraStateA();
	}
	/**
	 * The controller this mode drives. The constructor sets it, and nothing in this class
	 * reassigns it.
	 */
	CameraController cameraController;

	ModeController(CameraController cameraController) {
		this.cameraController = cameraController;
	}

	/**
	 * render and update hand the same arguments to each other. A kind must override at least one
	 * of them. Calling either on a kind that overrides neither recurses until a StackOverflowError
	 * is thrown.
	 */
	public void render(float f, int[][][] heights, TileFlags flags, int x, int z, int plane) {
		update(f, heights, flags, x, z, plane);
	}

	public void update(float f, int[][][] heights, TileFlags flags, int x, int z, int plane) {
		render(f, heights, flags, x, z, plane);
	}

	/**
	 * renderScene and advance form the same kind of pair as render and update, but without the
	 * plane argument, so overriding the six-argument pair does not answer this one.
	 */
	public void renderScene(float f, int[][][] heights, TileFlags flags, int x, int z) {
		advance(f, heights, flags, x, z);
	}

	public void advance(float f, int[][][] heights, TileFlags flags, int x, int z) {
		renderScene(f, heights, flags, x, z);
	}

	/**
	 * renderModel and tick are another such pair. The body here adds no work of its own.
	 */
	public void renderModel(float f, int[][][] heights, TileFlags flags, int x, int z) {
		tick(f, heights, flags, x, z);
	}

	public void tick(float f, int[][][] heights, TileFlags flags, int x, int z) {
		renderModel(f, heights, flags, x, z);
	}

	/**
	 * renderView and step forward to each other in the same way.
	 */
	public void renderView(float f, int[][][] heights, TileFlags flags, int x, int z) {
		step(f, heights, flags, x, z);
	}

	public void step(float f, int[][][] heights, TileFlags flags, int x, int z) {
		renderView(f, heights, flags, x, z);
	}

	/**
	 * renderFrame and process: whichever one a kind overrides does the frame's work, and the other
	 * only reaches it.
	 */
	public void renderFrame(float f, int[][][] heights, TileFlags flags, int x, int z) {
		process(f, heights, flags, x, z);
	}

	public void process(float f, int[][][] heights, TileFlags flags, int x, int z) {
		renderFrame(f, heights, flags, x, z);
	}

	/**
	 * The index passes through unchanged, so an override of either name sees the caller's own i.
	 */
	public boolean hasDestination(int i) {
		return isReady(i);
	}

	public boolean isReady(int i) {
		return hasDestination(i);
	}

	/**
	 * The same two-way rule holds for this no-argument check.
	 */
	public boolean hasPosition() {
		return hasSegments();
	}

	public boolean hasSegments() {
		return hasPosition();
	}

	/**
	 * This byte overload and the no-argument getCoordinates below are separate methods, because
	 * Java resolves by signature. Overriding one leaves the other pair forwarding to itself.
	 */
	public double[] getPositionArray(byte i) {
		return getCoordinates(i);
	}

	public double[] getCoordinates(byte i) {
		return getPositionArray(i);
	}

	public double[] getCoordinates() {
		return sampleCoordinates();
	}

	public double[] sampleCoordinates() {
		return getCoordinates();
	}

	/**
	 * Each of the three WorldCoord pairs from here on needs its own override.
	 */
	public WorldCoord getTileAt(byte i) {
		return toNode(i);
	}

	public WorldCoord toNode(byte i) {
		return getTileAt(i);
	}

	public WorldCoord getTileCoords() {
		return createNode();
	}

	public WorldCoord createNode() {
		return getTileCoords();
	}

	public WorldCoord getOccupiedTile() {
		return buildNode();
	}

	public WorldCoord buildNode() {
		return getOccupiedTile();
	}

	/**
	 * Each of the four PathSegment pairs from here on follows the same rule.
	 */
	public PathSegment getLocalPosition() {
		return currentPosition();
	}

	public PathSegment currentPosition() {
		return getLocalPosition();
	}

	public PathSegment getCenterPosition() {
		return samplePosition();
	}

	public PathSegment samplePosition() {
		return getCenterPosition();
	}

	public PathSegment getAnchorPosition() {
		return computePosition();
	}

	public PathSegment computePosition() {
		return getAnchorPosition();
	}

	public PathSegment getWorldPosition(int i) {
		return getPosition(i);
	}

	public PathSegment getPosition(int i) {
		return getWorldPosition(i);
	}

	/**
	 * The int-indexed and the no-argument float queries are separate pairs.
	 */
	public float getVerticalSpeed(int i) {
		return getCurrentValue(i);
	}

	public float getCurrentValue(int i) {
		return getVerticalSpeed(i);
	}

	public float getTurnRate() {
		return currentValue();
	}

	public float currentValue() {
		return getTurnRate();
	}

	/**
	 * These bodies write nothing into target. Only an override fills it.
	 */
	public void fillPosition(FileBytes target, int x, int z, int i) {
		applyTo(target, x, z, i);
	}

	public void applyTo(FileBytes target, int x, int z, int i) {
		fillPosition(target, x, z, i);
	}

	public void fillPositionRelative(FileBytes target, int x, int z) {
		writeTo(target, x, z);
	}

	public void writeTo(FileBytes target, int x, int z) {
		fillPositionRelative(target, x, z);
	}

	/**
	 * None of these base bodies reads from the buffer. Whatever name a kind overrides alone
	 * decides what is consumed.
	 */
	public void readState(PacketBuffer buffer, int i) {
		decode(buffer, i);
	}

	public void decode(PacketBuffer buffer, int i) {
		readState(buffer, i);
	}

	/**
	 * Each of the seven one-argument buffer pairs down to parseFrom needs its own override.
	 */
	public void readStateFromBuffer(PacketBuffer buffer) {
		load(buffer);
	}

	public void load(PacketBuffer buffer) {
		readStateFromBuffer(buffer);
	}

	public void readStateFromStream(PacketBuffer buffer) {
		readFrom(buffer);
	}

	public void readFrom(PacketBuffer buffer) {
		readStateFromStream(buffer);
	}

	public void readStateFromPacket(PacketBuffer buffer) {
		read(buffer);
	}

	public void read(PacketBuffer buffer) {
		readStateFromPacket(buffer);
	}

	public void readStateFromMessage(PacketBuffer buffer) {
		parse(buffer);
	}

	public void parse(PacketBuffer buffer) {
		readStateFromMessage(buffer);
	}

	public void readStateFromSnapshot(PacketBuffer buffer) {
		loadFrom(buffer);
	}

	public void loadFrom(PacketBuffer buffer) {
		readStateFromSnapshot(buffer);
	}

	public void readStateFromSync(PacketBuffer buffer) {
		decodeFrom(buffer);
	}

	public void decodeFrom(PacketBuffer buffer) {
		readStateFromSync(buffer);
	}

	public void readStateFromUpdate(PacketBuffer buffer) {
		parseFrom(buffer);
	}

	public void parseFrom(PacketBuffer buffer) {
		readStateFromUpdate(buffer);
	}
}
