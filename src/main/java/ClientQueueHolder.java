/**
 * TaskRunner's name for ListenerRegistryHolder (the two loader copies name it differently);
 * ClientQueueHolder.listenerRegistry is the inherited field.
 */
public class ClientQueueHolder extends ListenerRegistryHolder {
}
