/*
 * Declares a fixed-capacity memory region that has an address, several size queries and three bulk
 * methods that copy from a byte array into it.
 */
package belrebex.memory;

public interface Buffer
{
    int getCapacity();
    
    long getAddress();
    
    void put2(byte[] data, int srcOffset, int dstOffset, int length);
    
    void putChecked(byte[] data, int srcOffset, int dstOffset, int length);
    
    void putRange(byte[] data, int srcOffset, int dstOffset, int length);
    
    int getSize();
    
    int getLimit();
    
    int getLength();
    
    long getOffset();
}
