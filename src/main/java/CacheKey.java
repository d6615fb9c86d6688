/**
 * Pairs a cache entry's value with the key it is looked up by, plus an access time and a sort key.
 * Equality and hashing use key alone, while compareTo and the compare methods use sortKey, so two
 * entries can be equal yet compare unequal. The static helpers share no state with instances.
 */
public final class CacheKey
  implements Comparable
{
  long accessTime;
  Object value;
  long sortKey;
  Object key;
  public static int counter;
  
  int compareSortKey(CacheKey paramCacheKey)
  {
    // Both sides are multiplied by the same long constant and the products compared, so equal
    // sortKeys give 0.
    if (sortKey * 24011899413865497L < paramCacheKey.sortKey * 24011899413865497L) {
      return -1;
    }
    if (sortKey * 24011899413865497L > paramCacheKey.sortKey * 24011899413865497L) {
      return 1;
    }
    return 0;
  }
  
  int compareSortKeyOrdered(CacheKey paramCacheKey, int paramInt)
  {
    if (sortKey * 24011899413865497L < paramCacheKey.sortKey * 24011899413865497L) {
      return -1;
    }
    if (sortKey * 24011899413865497L > paramCacheKey.sortKey * 24011899413865497L) {
      return 1;
    }
    return 0;
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if ((paramObject instanceof CacheKey)) {
      // Only key is compared. A non-CacheKey argument throws instead of returning false, and a
      // null key throws when dereferenced.
      return key.equals(((CacheKey)paramObject).key);
    }
    throw new IllegalArgumentException();
  }
  
  @Override
  public int hashCode()
  {
    // Uses key only, matching equals, so hashed collections treat entries with equal keys as one.
    return key.hashCode();
  }
  
  CacheKey(Object paramObject1, Object paramObject2)
  {
    // Arguments come as value then key; sortKey and accessTime stay 0 until set.
    value = paramObject1;
    key = paramObject2;
  }
  
  public boolean keyEquals(Object paramObject)
  {
    if ((paramObject instanceof CacheKey)) {
      return key.equals(((CacheKey)paramObject).key);
    }
    throw new IllegalArgumentException();
  }
  
  @Override
  public int compareTo(Object paramObject)
  {
    // compareSortKeyOrdered ignores its int argument, so this orders by sortKey just as
    // compareSortKey does.
    return compareSortKeyOrdered((CacheKey)paramObject, 465726255);
  }
  
  public boolean keyEqualsAlt(Object paramObject)
  {
    if ((paramObject instanceof CacheKey)) {
      return key.equals(((CacheKey)paramObject).key);
    }
    throw new IllegalArgumentException();
  }

	public int keyHash()
	{
		return this.key.hashCode();
	}

	public boolean keyEqualsCheck(Object paramObject)
	{
		if ((paramObject instanceof CacheKey)) {
			return this.key.equals(((CacheKey) paramObject).key);
		}
		throw new IllegalArgumentException();
	}

	int compareSortKeyCopy(CacheKey paramCacheKey)
	{
		if (this.sortKey * 24011899413865497L < paramCacheKey.sortKey * 24011899413865497L) {
			return -1;
		}
		if (this.sortKey * 24011899413865497L > paramCacheKey.sortKey * 24011899413865497L) {
			return 1;
		}
		return 0;
	}

	int compareSortKeyAlt(CacheKey paramCacheKey)
	{
		if (this.sortKey * 24011899413865497L < paramCacheKey.sortKey * 24011899413865497L) {
			return -1;
		}
		if (this.sortKey * 24011899413865497L > paramCacheKey.sortKey * 24011899413865497L) {
			return 1;
		}
		return 0;
	}

	public int compareSortKeyTo(Object paramObject)
	{
		return compareSortKeyOrdered((CacheKey) paramObject, 1159584757);
	}

	public static void clearCache(int paramInt)
	{
		// paramInt is unused; fonts are cleared first, then the shared sprites field is set to
		// null.
		ModelAction.clearCachedFonts(1302634911);
		TextLookupProvider.sprites = null;
	}

	static final void scriptGetStatus(ScriptContext paramScriptContext, byte paramByte)
	{
		int i = paramScriptContext.intStack[(paramScriptContext.intStackSize -= 1577301031) * 2028895127];
		ValueDefinition definition = client.definitionLoader.getDefinitionSecondary(i, (byte) -114);
		// Raising the counter by the amount it was lowered restores it, and the -1 puts the count
		// in the slot the id was popped from, so stack depth is unchanged.
		paramScriptContext.intStack[(paramScriptContext.intStackSize += 1577301031) * 2028895127 - 1] = definition.count((byte) 1);
	}
}
