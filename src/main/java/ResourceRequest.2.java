public abstract class ResourceRequest extends CacheableNode {
   /**
    * Requests start empty. Because the field is volatile, a change made on one thread is seen by
    * threads polling it.
    */
   volatile boolean empty = true;
   boolean flagOne;
   boolean flagTwo;

   abstract int getProgress();

   abstract int getProgressAt(int index);

   abstract int getSizeHint();

    abstract byte[] getBytes();

    abstract byte[] getData(byte idx);

   ResourceRequest() {
   }

   /**
    * True when the entry has no linked model or the model has no file id. Otherwise it returns
    * whether the model data is present. The byte parameter is not used.
    */
   static boolean isRestricted(Identifiable info, byte volume) {
      EntryDefinition entry = (client.definitionManager.getDefinitions(-16777216)).lookup(info.getId(-244125672), -451559687);
      if(-1 == entry.linkedId * -842166869) {
         return true;
      } else {
         ModelDefinition model = ResourceRegistry.modelLoader.getDefinition(-842166869 * entry.linkedId, 313242691);
         return -1 == model.fileId * -1196371513?true:model.isModelPresent((byte)-13);
      }
   }
}
