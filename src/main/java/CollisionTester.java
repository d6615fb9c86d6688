/*
 * Pools reusable hit testers and tests a point against the hit areas of the scene entity attached
 * to a tester. obtain hands out a pooled or new tester. The caller must set sceneNode before any
 * hit test, because recycling clears it. The recycle methods return a tester to a pool capped at
 * 200. Three static script handlers read and write a ScriptContext's int stack.
 */
import java.util.Stack;

public class CollisionTester {
	Area area;
	static Stack pool = new Stack();
	boolean flag;
	public SceneEntity sceneNode;
	
	/**
	 * Swaps in an empty stack, so any pooled testers are dropped; testers already handed out are
	 * unaffected.
	 */
	public static void clearPool() {
		synchronized (pool) {
			pool = new Stack();
		}
	}
	
	/**
	 * Returns true at the first area that both contains the point, offset by the scaled area
	 * coordinates, and passes checkPlacement; null hitAreas gives false. Each radius is shifted
	 * left by getInteractionType's result only for its own test, and shifted back on both the hit
	 * and the miss path. The other four hit tests differ only in their constant arguments.
	 */
	public boolean hitTest(RenderSettings settings, int x, int y) {
		int shift = sceneNode.getInteractionType(1023050121);
		boolean hit = false;
		if (sceneNode.hitAreas != null) {
			for (int i = 0; i < sceneNode.hitAreas.length; i++) {
				sceneNode.hitAreas[i].radius <<= shift;
				if (sceneNode.hitAreas[i]
						.contains(x + (-1564159523 * area.x),
								y + 1664638397 * area.y)
						&& sceneNode.checkPlacement(settings, x, y,
								702561331)) {
					hit = true;
					sceneNode.hitAreas[i].radius >>= shift;
					break;
				}
				sceneNode.hitAreas[i].radius >>= shift;
			}
		}
		return hit;
	}

	public boolean hitTestAlt(RenderSettings settings, int x, int y) {
		int shift = sceneNode.getInteractionType(-1288768827);
		boolean hit = false;
		if (sceneNode.hitAreas != null) {
			for (int i = 0; i < sceneNode.hitAreas.length; i++) {
				sceneNode.hitAreas[i].radius <<= shift;
				if (sceneNode.hitAreas[i]
						.contains(x + (-1564159523 * area.x),
								y + 1664638397 * area.y)
						&& sceneNode.checkPlacement(settings, x, y,
								1651201480)) {
					hit = true;
					sceneNode.hitAreas[i].radius >>= shift;
					break;
				}
				sceneNode.hitAreas[i].radius >>= shift;
			}
		}
		return hit;
	}

	/**
	 * Only flag is set here, so a recycled tester keeps its old area and has a null sceneNode
	 * until the caller sets one.
	 */
	public static CollisionTester obtain(boolean intersectAny) {
		synchronized (pool) {
			CollisionTester tester;
			if (pool.isEmpty())
				tester = new CollisionTester();
			else
				tester = (CollisionTester) pool.pop();
			tester.flag = intersectAny;
			return tester;
		}
	}
	CollisionTester() {
	}

	public boolean hitTestWithFlag(RenderSettings settings, int x, int y, int unused) {
		int shift = sceneNode.getInteractionType(1056645986);
		boolean hit = false;
		if (sceneNode.hitAreas != null) {
			for (int i = 0; i < sceneNode.hitAreas.length; i++) {
				sceneNode.hitAreas[i].radius <<= shift;
				if (sceneNode.hitAreas[i]
						.contains(x + (-1564159523 * area.x),
								y + 1664638397 * area.y)
						&& sceneNode.checkPlacement(settings, x, y,
								932152955)) {
					hit = true;
					sceneNode.hitAreas[i].radius >>= shift;
					break;
				}
				sceneNode.hitAreas[i].radius >>= shift;
			}
		}
		return hit;
	}

	public boolean hitTestSimple(RenderSettings settings, int x, int y) {
		int shift = sceneNode.getInteractionType(871626385);
		boolean hit = false;
		if (sceneNode.hitAreas != null) {
			for (int i = 0; i < sceneNode.hitAreas.length; i++) {
				sceneNode.hitAreas[i].radius <<= shift;
				if (sceneNode.hitAreas[i]
						.contains(x + (-1564159523 * area.x),
								y + 1664638397 * area.y)
						&& sceneNode.checkPlacement(settings, x, y,
								1318068041)) {
					hit = true;
					sceneNode.hitAreas[i].radius >>= shift;
					break;
				}
				sceneNode.hitAreas[i].radius >>= shift;
			}
		}
		return hit;
	}

	public boolean hitTestStrict(RenderSettings settings, int x, int y) {
		int shift = sceneNode.getInteractionType(-317813963);
		boolean hit = false;
		if (sceneNode.hitAreas != null) {
			for (int i = 0; i < sceneNode.hitAreas.length; i++) {
				sceneNode.hitAreas[i].radius <<= shift;
				if (sceneNode.hitAreas[i]
						.contains(x + (-1564159523 * area.x),
								y + 1664638397 * area.y)
						&& sceneNode.checkPlacement(settings, x, y,
								578569542)) {
					hit = true;
					sceneNode.hitAreas[i].radius >>= shift;
					break;
				}
				sceneNode.hitAreas[i].radius >>= shift;
			}
		}
		return hit;
	}

	/**
	 * Nulls sceneNode before pooling; once 200 testers are pooled, further ones are not kept.
	 * returnToPool, release, free and discard do exactly the same.
	 */
	static void recycle(CollisionTester tester) {
		tester.sceneNode = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(tester);
		}
	}

	/**
	 * Reads one id from the int stack, at the index derived from the updated size, and runs
	 * executeSwitchOp on the component for that id.
	 */
	static final void runTrigger(ScriptContext ctx, byte dummy) {
		int lookupId = ctx.intStack[((ctx.intStackSize -= 1577301031)
				* 2028895127)];
		RenderBenchmark.executeSwitchOp(ComponentRef.getComponentById(lookupId), ctx, 433277530);
	}

	static void returnToPool(CollisionTester tester) {
		tester.sceneNode = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(tester);
		}
	}

	static void release(CollisionTester tester) {
		tester.sceneNode = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(tester);
		}
	}

	static void free(CollisionTester tester) {
		tester.sceneNode = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(tester);
		}
	}

	static void discard(CollisionTester tester) {
		tester.sceneNode = null;
		synchronized (pool) {
			if (pool.size() < 200)
				pool.push(tester);
		}
	}

	/**
	 * Picks the frame by useSecondaryFrame and writes its component's scaled translateY into the
	 * slot just below the updated size.
	 */
	static final void pushAreaSize(
			ScriptContext ctx, int dummy) {
		Frame frame = ctx.useSecondaryFrame ? ctx.secondaryFrame
				: ctx.primaryFrame;
		ComponentRef ref = frame.component;
		ctx.intStack[((ctx.intStackSize += 1577301031)
				* 2028895127) - 1]
			= (1232787989 * ref.translateY);
	}

	/**
	 * Writes the slot's tooltipFlag as 1 or 0 only when listMode's scaled value is 2 and the slot
	 * is below nameCount; otherwise it writes 0.
	 */
	static final void pushSelectedFlag(
			ScriptContext ctx, int dummy) {
		int itemSlot = ctx.intStack[((ctx.intStackSize
				-= 1577301031)
				* 2028895127)];
		if (-619401357 * client.listMode == 2
				&& itemSlot < 1592642939 * client.nameCount)
			ctx.intStack[((ctx.intStackSize += 1577301031)
					* 2028895127) - 1]
				= (client.scriptOps[itemSlot].tooltipFlag
					? 1 : 0);
		else
			ctx.intStack[((ctx.intStackSize += 1577301031)
					* 2028895127) - 1]
				= 0;
	}
}
