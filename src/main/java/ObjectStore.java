public interface ObjectStore extends SizedEntity {

        void putObjectAt(ModelRef2 key, Object obj, int num);

        Object getObjectValue(ModelRef2 key);
        
	void writeBlock(ModelRef key, int offset, int num) throws StorageException;
	
	Object getObjectAt(ModelRef2 key, int num);
	
	public abstract long getLongAt(ModelRef2 key, int num);
	
	public abstract void deleteEntry(ModelRef key, int offset) throws StorageException;
	
	public abstract Object getObjectAlt(ModelRef2 key);
	
	public abstract void putLong(ModelRef2 key, long val);
	
	public abstract void removeEntry(ModelRef key, int offset) throws StorageException;
	
	public abstract void putObjectAlt(ModelRef2 key, Object obj);
	
	public abstract void putPair(ModelRef2 key, int val1, int val2);
	
	public abstract long getLongValue(ModelRef2 key);
	
	public abstract void putIntAt(ModelRef2 key, int val);
	
	public abstract void putValue(ModelRef2 key, Object val);
	
	public abstract long getLongAlt(ModelRef2 key);
	
	public abstract void clearInt(ModelRef2 key, int val);
	
	public abstract long getLongValue2(ModelRef2 key);
	
	public abstract void setObject(ModelRef2 key, Object obj);
	
	public abstract void addLong(ModelRef2 key, long val);
	
	public abstract void setObjectAlt(ModelRef2 key, Object obj);
	
	public abstract void setLong(ModelRef2 key, long val);

	/**
	 * These re-declarations keep the exact SizedEntity signatures, so one method each satisfies
	 * both interfaces.
	 */
	@Override
	int getType(ModelRef2 key, byte flag);

	@Override
	int getKind(ModelRef key, byte flag);

	@Override
	int getSize(ModelRef2 key);

	@Override
	int getLength(ModelRef2 key);

	@Override
	int getCount(ModelRef2 key);

	@Override
	int getSizeOf(ModelRef key);
	
}
