/**
 * A set of sprites a script has open (ScriptContext.spriteSet): the sprite ids in set order, which
 * PathSender.pushSpriteId pushes by index.
 */
public class ScriptSpriteSet {
	ScriptSpriteRef[] sprites;

	ScriptSpriteSet(int[] ids) {
		// One ref per id, in the same order; an empty ids array gives an empty set.
		sprites = new ScriptSpriteRef[ids.length];
		for (int i = 0; i < ids.length; i++)
			sprites[i] = new ScriptSpriteRef(ids[i]);
	}
}
