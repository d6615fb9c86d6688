/*
 * Keeps TableB nodes in a HashMap keyed by int id. Each add method refuses an id already present
 * by returning null, resolves the parent id (-1 for none), asks the LoaderContext for data made
 * from that parent, and passes that data, this tree, the parent and parentNode3 to a new TableB,
 * which it stores and returns. The lookups are plain map gets, and the reset methods tick every
 * node once. runClientScript and isNameInList are static helpers that use no tree state.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NodeTree {
   LoaderContext loader;
   /**
    * Raw map from boxed int id to TableB; the add methods keep ids unique by checking before each
    * put.
    */
   Map nodes = new HashMap();

   public NodeTree(LoaderContext loader) {
      this.loader = loader;
   }

   /**
    * Returns null for an id never added; getNodeById and the getNodeByKey variants make the same
    * lookup.
    */
   public TableB getNode(int id) {
      return (TableB)this.nodes.get(id);
   }

   /**
    * A parentid of -1 gives a null parent, and so does a parentid that is not in the map, with no
    * error. When id is already taken, this returns null and changes nothing. Variants B to E
    * behave the same apart from the numbers passed to the lookups and to createFromAnimation; tag
    * is not read.
    */
   public TableB addNodeWithParent(int id, int parentid, float weight, FloatProvider parentNode3, int tag) {
      if(this.getNodeById(id, 171928542) != null) {
         return null;
      } else {
         TableB node;
         if(-1 != parentid) {
            node = this.getNodeById(parentid, 1050775658);
         } else {
            node = null;
         }

         // The parent must be resolved first, since the loader builds the data from it, possibly
         // from null.
         Object data = this.loader.createFromAnimation(node, -850914);
         TableB newNode = new TableB(id, weight, data, this, parentNode3, node);
         this.nodes.put(id, newNode);
         return newNode;
      }
   }

   /**
    * Calls tickByte((byte) 1) on every node in HashMap order, which is unspecified; tickByte must
    * not add or remove nodes here or the iterator throws ConcurrentModificationException.
    * resetAllNodes2 to 4 run the same loop.
    */
   public void resetAllNodes(int tag) {
      Iterator it = this.nodes.values().iterator();

      while(it.hasNext()) {
         TableB node = (TableB)it.next();
         node.tickByte((byte) 1);
      }

   }

   public void resetAllNodes2() {
      Iterator it = this.nodes.values().iterator();

      while(it.hasNext()) {
         TableB node = (TableB)it.next();
         node.tickByte((byte) 1);
      }

   }

   public void resetAllNodes3() {
      Iterator it = this.nodes.values().iterator();

      while(it.hasNext()) {
         TableB node = (TableB)it.next();
         node.tickByte((byte) 1);
      }

   }

   public void resetAllNodes4() {
      Iterator it = this.nodes.values().iterator();

      while(it.hasNext()) {
         TableB node = (TableB)it.next();
         node.tickByte((byte) 1);
      }

   }

   public TableB addNodeWithParentB(int id, int parentid, float weight, FloatProvider parentNode3) {
      if(this.getNodeById(id, 883391815) != null) {
         return null;
      } else {
         TableB node;
         if(-1 != parentid) {
            node = this.getNodeById(parentid, 1639367489);
         } else {
            node = null;
         }

         Object data = this.loader.createFromAnimation(node, -1095527856);
         TableB newNode = new TableB(id, weight, data, this, parentNode3, node);
         this.nodes.put(id, newNode);
         return newNode;
      }
   }

   public TableB addNodeWithParentC(int id, int parentid, float weight, FloatProvider parentNode3) {
      if(this.getNodeById(id, 1587628167) != null) {
         return null;
      } else {
         TableB node;
         if(-1 != parentid) {
            node = this.getNodeById(parentid, 977574015);
         } else {
            node = null;
         }

         Object data = this.loader.createFromAnimation(node, -2699464);
         TableB newNode = new TableB(id, weight, data, this, parentNode3, node);
         this.nodes.put(id, newNode);
         return newNode;
      }
   }

   public TableB getNodeById(int id, int tag) {
      return (TableB)this.nodes.get(id);
   }

   public TableB addNodeWithParentD(int id, int parentid, float weight, FloatProvider parentNode3) {
      if(this.getNodeById(id, 2118673435) != null) {
         return null;
      } else {
         TableB node;
         if(-1 != parentid) {
            node = this.getNodeById(parentid, 1121624218);
         } else {
            node = null;
         }

         Object data = this.loader.createFromAnimation(node, -2075611607);
         TableB newNode = new TableB(id, weight, data, this, parentNode3, node);
         this.nodes.put(id, newNode);
         return newNode;
      }
   }

   public TableB getNodeByKey(int key) {
      return (TableB)this.nodes.get(key);
   }

   public TableB getNodeByKey2(int key) {
      return (TableB)this.nodes.get(key);
   }

   public TableB getNodeByKey3(int key) {
      return (TableB)this.nodes.get(key);
   }

   public TableB addNodeWithParentE(int id, int parentid, float weight, FloatProvider parentNode3) {
      if(this.getNodeById(id, 33642895) != null) {
         return null;
      } else {
         TableB node;
         if(-1 != parentid) {
            node = this.getNodeById(parentid, 1711713096);
         } else {
            node = null;
         }

         Object data = this.loader.createFromAnimation(node, 850886895);
         TableB newNode = new TableB(id, weight, data, this, parentNode3, node);
         this.nodes.put(id, newNode);
         return newNode;
      }
   }

   /**
    * Runs client script scriptId with stringArg as its first string local and intArg as its first
    * int local, and returns silently if EnumKind.loadEntry gives null.
    */
   public static void runClientScript(int scriptId, String stringArg, int intArg, byte tag) {
      SequenceNode script = EnumKind.loadEntry(OptionType.scriptKind, scriptId, -1, -178836616);
       if(script == null) {
          return;
       }

       ScriptContext ctx = Config.acquireScriptFrame((byte) 1);
       // Locals are sized from the script's decoded counts, so a script that declares zero int or
       // zero string locals makes the writes to index 0 throw ArrayIndexOutOfBoundsException.
       ctx.intLocals = new int[102894459 * script.intLocalCount];
       ctx.objectLocals = new String[-1564191497 * script.objectLocalCount];
       ctx.objectLocals[0] = stringArg;
       ctx.intLocals[0] = intArg;
       ScriptEngine.execute(script, 200000, ctx, -1648674484);
    }

   /**
    * Returns true when name equals, ignoring case, one of the first decoded nameCount entries of
    * client.scriptOps or the local player's name, so "Bob" matches "bob"; a null name returns
    * false before any comparison.
    */
   public static boolean isNameInList(String name, byte tag) {
      if(name == null) {
         return false;
      } else {
         for(int i = 0; i < client.nameCount * 1592642939; ++i) {
            if(name.equalsIgnoreCase(client.scriptOps[i].name)) {
               return true;
             }
         }

         if(name.equalsIgnoreCase(PixelSpriteHolder.localPlayer.name)) {
            return true;
          } else {
            return false;
          }
       }
    }
}
