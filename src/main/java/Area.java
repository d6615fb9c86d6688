import java.util.ArrayList;
import java.util.List;

/**
 * A picking area of the scene: the testers its last draw left, which SceneInteractionUtil walks
 * for the entity under the mouse, and the offset a CollisionTester adds to a point before it
 * tests its node's hit areas. x and y are kept encoded like the other int fields.
 */
public class Area {
	int x;
	int y;
	List<CollisionTester> entries = new ArrayList<CollisionTester>();
}
