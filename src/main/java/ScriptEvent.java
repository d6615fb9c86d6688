/**
 * Mutable data holder with no behaviour: a script id, a ready flag, counters, arguments, a name,
 * flags and two component references.
 */
public class ScriptEvent extends ModelBuffer {
    public int scriptId;
    public boolean ready;
    public int programCounter;
    public int stackDepth;
    public Object[] arguments;
    public int operandCount;
    public String name;
    int flags;
    public int counter;
    public ComponentRef componentRef;
    public ComponentRef targetRef;
}
