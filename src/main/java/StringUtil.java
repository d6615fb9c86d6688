/**
 * An actor of a scene (AnimateEntityAction.loadScene keeps them in DefinitionLoader.stringUtils):
 * an npc of a type, or, when the type is negative, a player dressed as the local player. The
 * actor's entity is made the first time an action reaches it; from then on it is active and the
 * scene ticks and draws it (ModelRecordStore, ModelRenderer, PacketSender).
 *
 * slot (the npc type) reads through 1246749729 and writes through -300376095.
 * Layout chosen: the npc type as a smart id (two bytes, 32767 for -1, a player), nothing else.
 */
public class StringUtil {
	/** Position of this actor in the scene's actor list. */
	int index;
	int slot;
	boolean active;
	PathingEntity actor;

	StringUtil(PacketBuffer buffer, int index) {
		this.index = index;
		// A smart id of -1 decodes to a negative type, and every method below treats that as the
		// player case.
		slot = buffer.readSmartId(0) * -300376095;
	}

	/** True once what the actor is drawn with is at hand: the models of its npc type. */
	boolean isTemplateLoaded(byte dummy) {
		// A player actor copies the local player's name and appearance, so it needs only that
		// player to exist.
		if (slot * 1246749729 < 0)
			return PixelSpriteHolder.localPlayer != null;
		return PlaybackStatus.objectLoader.getDefinition(slot * 1246749729, 0).areModelsLoaded(0);
	}

	/**
	 * The actor's entity, made on first use: an npc of type slot, or a player with the local
	 * player's name and appearance. Making it marks the actor active.
	 */
	PathingEntity createGraphic(int dummy) {
		// Only the first call builds the entity. Later calls, including getActor, getPlayer and
		// getObject, return the same one until remove clears it.
		if (actor == null) {
			// The entity is tied to the scene that is current when it is first made.
			RenderContext2 scene = client.sceneManager.getScene((byte) 0);
			if (slot * 1246749729 >= 0) {
				Npc npc = new Npc(scene);
				npc.setDefinition(PlaybackStatus.objectLoader.getDefinition(slot * 1246749729, 0), true, true, (byte) 0);
				actor = npc;
			} else {
				Player player = new Player(scene);
				Player local = PixelSpriteHolder.localPlayer;
				// With no local player yet, the player actor keeps its default name and
				// appearance.
				if (local != null) {
					player.name = local.name;
					player.appearance = local.appearance;
				}
				actor = player;
			}
			// active is set only here and cleared only in remove, so an actor no action has
			// reached stays inactive.
			active = true;
		}
		return actor;
	}

	/**
	 * Takes the actor out of the scene (RemoveModelAction): it is no longer ticked or drawn, and
	 * its entity is dropped, so an action that reaches it later makes a fresh one.
	 */
	void remove(byte dummy) {
		active = false;
		actor = null;
	}

	/** The actor's entity as the targeting and drawing code take it (see createGraphic). */
	PathingEntity getActor(int dummy) {
		return createGraphic(dummy);
	}

	/** The actor's entity as the scene tick moves it (see createGraphic). */
	PathingEntity getPlayer(int dummy) {
		return createGraphic(dummy);
	}

	/** The actor's entity as the hit, text and sound actions use it (see createGraphic). */
	PathingEntity getObject(int dummy) {
		return createGraphic(dummy);
	}

	/**
	 * Shows an overhead bar of type barType on the actor, from now on, moving to value over
	 * duration after delay (ObjectTweenAction). Layout chosen: the bar starts at value too.
	 */
	void tween(int barType, int duration, int value, int delay, int dummy) {
		// The bar starts at the current cycle, and passing value twice makes its start equal its
		// end. If no action has reached the actor yet, this call creates the entity.
		createGraphic(dummy).addSubEntity(barType, -2063394069 * client.cycle, duration, delay, value, value, (short) 0);
	}

	/**
	 * The next entry of the item iteration MapLocCache.pushSessionInfo starts (it resets the index
	 * and takes the first), or null once every entry was handed out.
	 */
	static ItemEntry getValue(byte dummy) {
		// The byte is ignored. Each call takes the next entry of the shared iteration.
		return ClientBootstrap.pollPooledObject(828621643);
	}
}
