/**
 * Contract for a sink that takes byte blocks through three write variants, each given an offset,
 * buffer and length, and reports position, length, capacity, an available count and three int
 * values.
 */
public interface BufferWriter {

	public abstract int getAvailable();

	public abstract int getIntA();

	public abstract int getIntB();
	
	public abstract void writeBlockB(int offset, byte[] buffer, int length);
	
	public abstract void writeBlockC(int offset, byte[] buffer, int length);
	
	public abstract void writeBlockA(int offset, byte[] buffer, int length);
	
	public abstract long getPosition();

	public abstract long getLength();

	public abstract long getCapacity();

	public abstract int getIntC();
	
}
