package belrebex.memory;

/**
 * A region of memory that data can be read from.
 */
public interface Source {
}
