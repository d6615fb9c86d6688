/**
 * One sprite of a ScriptSpriteSet, known by its id; id is kept encoded: reads multiply by
 * 1902746973, writes by 1211211509.
 */
public class ScriptSpriteRef {
	int id;

	ScriptSpriteRef(int id) {
		// Encoding is a plain multiply, so two refs made with the same id hold equal fields.
		this.id = id * 1211211509;
	}
}
