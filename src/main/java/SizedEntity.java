/**
 * Contract of six int queries on ModelRef2 or ModelRef keys; two of them also take a byte flag.
 */
public interface SizedEntity {

        int getSize(ModelRef2 key);
        
	int getType(ModelRef2 key, byte flag);
	
	int getKind(ModelRef key, byte flag);
	
	int getLength(ModelRef2 key);
	
	int getSizeOf(ModelRef key);
	
	int getCount(ModelRef2 key);
        
}
