/*
 * A weak reference that is registered with a queue and carries a scaled hash and a link to another
 * reference.
 */
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class KeyedWeakReference
extends WeakReference
{
    int hash;
    KeyedWeakReference next;
    
    KeyedWeakReference(Object target, ReferenceQueue reftab, int hash, Object extra) {
        super(target, reftab);
        this.hash = hash * 1886690181;
    }
}
