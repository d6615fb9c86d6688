/**
 * Turns an entry name into the long key that an EntryTable2 files the name's node under.
 */
public interface EntryFactory {
   /**
    * Equal names must give equal keys, or table lookups miss.
    */
   long hash(String name, int dummy);
}
