/**
 * Wraps one SceneEntity so it can be held where a DualNode is expected.
 */
public class EntityHolderNode extends DualNode {

   SceneEntity owner;


   public EntityHolderNode(SceneEntity owner) {
      this.owner = owner;
   }


}
