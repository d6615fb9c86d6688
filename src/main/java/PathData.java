/**
 * A route of a scene (AnimateEntityAction.loadScene keeps them in ClientConfig.paths): the level
 * and the tiles, in order, that RouteAction sends an actor along.
 * Layout chosen: the level as a byte, a smart count, then per point x and y as unsigned shorts
 * (tiles relative to the scene base, the form the entities' path arrays hold).
 */
public class PathData {
	int level;
	int[] pointX;
	int[] pointY;

	PathData(PacketBuffer buffer) {
		level = buffer.readUnsignedByte(0);
		// Both arrays take this count, so the points come as x, y pairs. A count of 0 gives an
		// empty route that queues nothing.
		int count = buffer.readSmart(0);
		pointX = new int[count];
		pointY = new int[count];
		for (int i = 0; i < count; i++) {
			// Unsigned shorts, so each coordinate is in the range 0 to 65535.
			pointX[i] = buffer.readUnsignedShort(0);
			pointY[i] = buffer.readUnsignedShort(0);
		}
	}

	/**
	 * Queues every point of the route, in order, as a step of the actor. A player's steps take
	 * moveType (a MoveMode id); an npc walks with its own default move type. A point more than 8
	 * tiles from the step before it places the actor there directly.
	 */
	void queueRouteSegmentsTimed(StringUtil actor, int moveType, int dummy) {
		// The actor is fetched once, and every point goes to it.
		PathingEntity entity = actor.getActor(dummy);
		for (int i = 0; i < pointX.length; i++) {
			// Only the npc walk takes the level. A player's step takes the move type instead.
			if (entity instanceof Player)
				((Player) entity).moveTo(pointX[i], pointY[i], (byte) moveType, 0);
			else
				((Npc) entity).walkTo(level, pointX[i], pointY[i], false, 1, 0);
		}
	}
}
