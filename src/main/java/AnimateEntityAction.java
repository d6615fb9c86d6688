/*
 * Holds a scene action that, on execute or executeAlt, builds a graphic from the template at
 * entityIndex in DefinitionLoader.stringUtils and starts animationId on it, along with static
 * script and loading helpers. loadScene fills the shared arrays that execute reads, moving
 * ClientConfig.loadState from primary to secondary to tertiary: it decodes every section of one
 * archive file, then polls templates, actions and placements until all report ready. canRun,
 * isReady and isBlocked give one answer, whether the definition for animationId is cached, and
 * canRun is the check loadScene polls.
 */
import java.util.Arrays;
import java.util.Iterator;

public class AnimateEntityAction extends SceneAction {
    int   entityIndex;
    int   animationId;
    int   delay;
    /**
     * Four slots, each filled by the constructor with the same id, so a zero-delay run applies one
     * animation to every slot.
     */
    int[] animationIds;
    public static int globalValue;
    static int storedValue;

    @Override
    public void execute(int i) {
	// A zero delay passes all four animationIds from slot 0; any other delay sends a single slot
	// holding animationId with the delay, so only that path carries timing.
	PathingEntity graphic
	    = DefinitionLoader.stringUtils[entityIndex * -977831081]
		  .createGraphic(-1658018966);
	if (0 == -1421299863 * delay)
	    NamedValue.applySequences(graphic, animationIds, 0, false,
					       -1080756338);
	else
	    Cp1252Codec.applyTransformSlots(graphic,
					    new int[] { 1083195093 * animationId },
					    new int[] { 0 },
					    new int[] { -1421299863 * delay },
					    535879238);
    }
    
    @Override
    boolean canRun(int i) {
	return (ConfigBits.objDefinitionLoader
				       .lookup(animationId * 1083195093,
					       (short) -12398)
				       .isCached(1929438074));
    }
    
    @Override
    boolean isReady() {
	return (ConfigBits.objDefinitionLoader
				       .lookup(animationId * 1083195093,
					       (short) 254)
				       .isCached(-2113786846));
    }
    
    @Override
    public void executeAlt() {
	PathingEntity graphic
	    = DefinitionLoader.stringUtils[entityIndex * -977831081]
		  .createGraphic(-1711645353);
	if (0 == -1421299863 * delay)
	    NamedValue.applySequences(graphic, animationIds, 0, false,
					       -123612515);
	else
	    Cp1252Codec.applyTransformSlots(graphic,
					    new int[] { 1083195093 * animationId },
					    new int[] { 0 },
					    new int[] { -1421299863 * delay },
					    -1721291535);
    }
    
    @Override
    boolean isBlocked() {
	return (ConfigBits.objDefinitionLoader
				       .lookup(animationId * 1083195093,
					       (short) -21421)
				       .isCached(-1112125662));
    }
    
    AnimateEntityAction(PacketBuffer buffer) {
	super(buffer);
	// Fields are read in stream order after the base class: entityIndex as unsigned short,
	// animationId as big smart, then delay as int; reordering these reads misaligns every later
	// action in loadScene's last section.
	entityIndex = buffer.readUnsignedShort((byte) -19) * 323068007;
	animationIds = new int[4];
	animationId = buffer.readBigSmart(462007028) * 724109949;
	// Runs after animationId is read, so the fill copies the decoded id rather than zero.
	Arrays.fill(animationIds, 0, animationIds.length,
		    1083195093 * animationId);
	delay = buffer.readInt(1097722201) * -600911655;
    }
    
    static final void pushSelectedId(ScriptContext context, int i) {
	// Pushes -1 when no chat filter mode is selected (Terrain.activePalette), otherwise its id.
	if (null == Terrain.activePalette)
	    context.intStack[(context.intStackSize += 1577301031)
				    * 2028895127 - 1]
		= -1;
	else
	    context.intStack[(context.intStackSize += 1577301031)
				    * 2028895127 - 1]
		= Terrain.activePalette.index * 266955863;
    }
    
    // Loads the scene data in stages; returns true once everything is ready.
    public static boolean loadScene(int i, int i1) {
	// A different id, or no state at all, discards the earlier region and restarts at the primary
	// stage; a repeat call for the same id resumes where it left off.
	if (-1443368915 * ClientConfig.loadedId != i
	    || null == ClientConfig.loadState) {
	    ValueKind.resetRegionState(1674784318);
	    ClientConfig.loadState = ModeHolder.primary;
	    ClientConfig.loadedId = i * -1631068251;
	}
	if (ModeHolder.primary == ClientConfig.loadState) {
	    byte[] data
		= ActionKind.actionArchive.readSingleFile(i, 2028895127);
	    // The archive file is not yet available, so the primary stage stays and a later call
	    // retries.
	    if (null == data)
		return false;
	    PacketBuffer buffer = new PacketBuffer(data);
	    BufferHeader.skipHeader(buffer, (short) 8192);
	    // Sections follow in fixed order, each led by a smart count: entries, grid builders,
	    // templates, placements, paths, actions; a count of zero leaves an empty array.
	    int entryCount = buffer.readSmart(-1130636365);
	    for (int index = 0; index < entryCount; index++)
		ClientConfig.entries.add
		    ((new SceneEntry
		      (buffer)), -1384340028);
	    int builderCount = buffer.readSmart(2086031623);
	    ClientConfig.gridCellBuilders = new GridCellBuilder[builderCount];
	    for (int index = 0; index < builderCount; index++)
		ClientConfig.gridCellBuilders[index]
		    = new GridCellBuilder(buffer);
	    int count = buffer.readSmart(2092022791);
	    DefinitionLoader.stringUtils = new StringUtil[count];
	    for (int index = 0; index < count; index++)
		DefinitionLoader.stringUtils[index]
		    = new StringUtil(buffer, index);
	    count = buffer.readSmart(2043491459);
	    PlacementRegistry.placements = new SceneObjectPlacement[count];
	    for (int index = 0; index < count; index++)
		PlacementRegistry.placements[index]
		    = new SceneObjectPlacement(buffer);
	    count = buffer.readSmart(2090055415);
	    ClientConfig.paths = new PathData[count];
	    for (int index = 0; index < count; index++)
		ClientConfig.paths[index]
		    = new PathData(buffer);
	    count = buffer.readSmart(2132148878);
	    DebugTrace.sceneActions = new SceneAction[count];
	    for (int index = 0; index < count; index++)
		DebugTrace.sceneActions[index]
		    = SceneAction.decodeAction(buffer);
	    // Set only after all six sections decode, so later calls go straight to the readiness
	    // pass.
	    ClientConfig.loadState = ModeHolder.secondary;
	}
	if (ClientConfig.loadState == ModeHolder.secondary) {
	    // The loops do not stop at the first failure, so each template, action and placement is
	    // queried on every call.
	    boolean ready = true;
	    StringUtil[] templates = DefinitionLoader.stringUtils;
	    for (int index = 0; index < templates.length; index++) {
		if (!templates[index].isTemplateLoaded((byte) 1))
		    ready = false;
	    }
	    SceneAction[] actions = DebugTrace.sceneActions;
	    for (int index = 0; index < actions.length; index++) {
		if (!actions[index].canRun(-1568563477))
		    ready = false;
	    }
	    SceneObjectPlacement[] placements = PlacementRegistry.placements;
	    for (int index = 0; index < placements.length; index++) {
		if (!placements[index].isModelReady(-99632308))
		    ready = false;
	    }
	    if (!ready)
		return false;
	    // Once tertiary, a later call with the same id skips both stages and returns true at once.
	    ClientConfig.loadState = ModeHolder.tertiary;
	}
	return true;
    }
    
    public static boolean isSupportedType(int i, byte b) {
	return 0 == i || 2 == i;
    }
    
    static final void updateAnimatedObjects(int i) {
	Iterator iterator = client.spawnedObjects.iterator();
	while (iterator.hasNext()) {
	    SpawnedObjectNode node
		= (SpawnedObjectNode) iterator.next();
	    SceneAnimatedEntity sceneObject
		= (node.object);
	    sceneObject.setAnimatorFrame(1, -1822077893);
	    // The frame is advanced before the idle check, so an object is unlinked and its model
	    // released on the call where its animation ends.
	    if (sceneObject.isAnimatorIdle(-1760562914)) {
		node.unlink((byte) 68);
		sceneObject.releaseModel((byte) -7);
	    }
	}
    }
}
