/*
 * Decodes a keyed value table from a PacketBuffer and answers lookups by key and reverse lookups
 * by value. A decode loop reads opcodes until 0: opcodes 5 and 6 fill mapValues with int keys
 * mapped to strings or Integers, opcodes 7 and 8 fill the array objectValues by byte index, and
 * opcodes 1 to 4 set two chars and the string and int defaults. Key lookups try objectValues
 * first, then mapValues, and the typed getters fall back to the defaults. Reverse lookups build
 * indexMap on first use, mapping each value to the keys that hold it, and return early without
 * building when the scaled count is zero. ensureLoaded and clearState are static and touch none of
 * the instance fields.
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ValueDefinition
{
    /**
     * Only opcode 1 sets it, from one byte converted by RenderSettings.toUnicodeChar; opcode 2
     * sets secondChar the same way.
     */
    public char firstChar;
    public char secondChar;
    /**
     * Array store from opcodes 7 and 8, indexed by a byte-sized key; slots never written stay null
     * and read as absent. When non-null it takes precedence over mapValues in every lookup and
     * every index build.
     */
    Object[] objectValues;
    /**
     * Hash store from opcodes 5 and 6 with Integer keys; consulted only while objectValues is
     * null.
     */
    Map mapValues;
    /**
     * Returned by getString and getStringAt for a missing key; it starts as the four-letter text
     * null, not a null reference.
     */
    String defaultString = "null";
    /**
     * Stored multiplied by 1073743515 when decoded and read back multiplied by -1983025261 in
     * getInt.
     */
    int defaultInt;
    /**
     * Entry count kept multiplied by 1874763985; every reader multiplies it by -1654802383. For
     * opcodes 7 and 8 it counts entries written, not the array length.
     */
    int count = 0;
    /**
     * Maps each value to an int[] of its keys; decoding does not clear it, so after the first
     * reverse lookup it keeps the grouping of the data present at that time.
     */
    HashMap indexMap;

    static int instanceCount;

    ValueDefinition()
    {
    }

    /**
     * Rebuilds the value->keys index map
     */
    void rebuildIndexAgain()
    {
        // Keys are first grouped per value in LinkedLists because the size of each final int[] is
        // only known once every key has been seen.
        HashMap map = new HashMap();

        // The array branch wins when both stores are set; null slots are skipped, so null never
        // becomes a value in the index.
        if (null != objectValues)
        {
            for (int i = 0; i < objectValues.length; i++)
            {
                if (null != objectValues[i])
                {
                    Object value = objectValues[i];
                    List indices = (List) map.get(value);
                    if (indices == null)
                    {
                        indices = new LinkedList();
                        map.put(value, indices);
                    }

                    // Keys here are array positions visited in order, so each list is already
                    // ascending and needs no sort.
                    indices.add(new Integer(i));
                }
            }
        }
        else if (mapValues != null)
        {
            Iterator it = mapValues.entrySet().iterator();

            while (it.hasNext())
            {
                Entry kv = (Entry) it.next();

                Object value = kv.getValue();
                List indices = (List) map.get(value);
                if (indices == null)
                {
                    indices = new LinkedList();
                    map.put(value, indices);
                }

                // Keys come in HashMap iteration order, which is unspecified, hence the sort for
                // this branch below.
                indices.add(kv.getKey());
            }
        }
        else
            throw new IllegalStateException();

        // Replaced only after grouping has finished, so the throw above leaves any earlier
        // indexMap in place.
        indexMap = new HashMap();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry kv = (Entry) it.next();
            List indices = (List) kv.getValue();
            int[] result = new int[indices.size()];
            int i = 0;

            // The loop body is empty: the update clause unboxes each key into result, so a
            // non-Integer key would throw ClassCastException here.
            for (Iterator it2 = indices.iterator(); it2.hasNext(); result[i++] = (Integer) it2.next()) ;
            // Example: mapValues {9→"a", 2→"a"} may iterate 9 then 2 and sorts to "a"→[2,9];
            // objectValues ["a",null,"a"] gives "a"→[0,2] directly.
            if (objectValues == null)
                Arrays.sort(result);

            indexMap.put(kv.getKey(), result);
        }
    }

    /**
     * Rebuild the hash->index map cache.
     */
    void rebuildIndex()
    {
        // Builds the same value-to-keys grouping as rebuildIndexAgain and replaces indexMap with
        // it.
        HashMap map = new HashMap();

        if (null != objectValues)
        {
            for (int i = 0; i < objectValues.length; i++)
            {
                if (null != objectValues[i])
                {

                    Object value = objectValues[i];
                    List indices = (List) map.get(value);
                    if (indices == null)
                    {
                        indices = new LinkedList();
                        map.put(value, indices);
                    }

                    indices.add(new Integer(i));
                }
            }
        }
        else if (mapValues != null)
        {
            Iterator it = mapValues.entrySet().iterator();

            while (it.hasNext())
            {
                Entry kv = (Entry) it.next();

                Object value = kv.getValue();
                List indices = (List) map.get(value);
                if (indices == null)
                {
                    indices = new LinkedList();
                    map.put(value, indices);
                }
                indices.add(kv.getKey());
            }
        }
        else
            throw new IllegalStateException();

        indexMap = new HashMap();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry kv = (Entry) it.next();
            List indices = (List) kv.getValue();
            int[] result = new int[indices.size()];
            int i = 0;

            // Each list is copied into an int[] sized to the number of keys found for that value.
            for (Iterator it2 = indices.iterator(); it2.hasNext(); result[i++] = (Integer) it2.next()) ;
            if (objectValues == null)
                Arrays.sort(result);

            indexMap.put(kv.getKey(), result);
        }
    }

    /**
     * Rebuilds the index of the value definition
     */
    void rebuildIndexCopy()
    {
        // Same grouping and sort rule as rebuildIndexAgain; it throws IllegalStateException when
        // neither store is set.
        HashMap map = new HashMap();

        if (null != objectValues)
        {
            for (int i = 0; i < objectValues.length; i++)
            {
                if (null != objectValues[i])
                {
                    Object value = objectValues[i];
                    List indices = (List) map.get(value);
                    if (indices == null)
                    {
                        indices = new LinkedList();
                        map.put(value, indices);
                    }

                    indices.add(new Integer(i));
                }
            }
        }
        else if (mapValues != null)
        {
            Iterator it = mapValues.entrySet().iterator();

            while (it.hasNext())
            {
                Entry kv = (Entry) it.next();

                Object value = kv.getValue();
                List indices = (List) map.get(value);
                if (indices == null)
                {
                    indices = new LinkedList();
                    map.put(value, indices);
                }
                indices.add(kv.getKey());
            }
        }
        else
            throw new IllegalStateException();

        indexMap = new HashMap();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry kv = (Entry) it.next();
            List indices = (List) kv.getValue();
            int[] result = new int[indices.size()];
            int i = 0;

            for (Iterator it2 = indices.iterator(); it2.hasNext(); result[i++] = (Integer) it2.next()) ;
            if (objectValues == null)
                Arrays.sort(result);

            indexMap.put(kv.getKey(), result);
        }
    }

    /**
     * Recomputes the value->keys index map
     */
    void recomputeIndex()
    {
        // Same steps as rebuildIndexAgain; indexMap ends holding one int[] per distinct non-null
        // value.
        HashMap map = new HashMap();

        if (null != objectValues)
        {
            for (int i = 0; i < objectValues.length; i++)
            {
                if (null != objectValues[i])
                {
                    Object value = objectValues[i];
                    List indices = (List) map.get(value);
                    if (indices == null)
                    {
                        indices = new LinkedList();
                        map.put(value, indices);
                    }

                    indices.add(new Integer(i));
                }
            }
        }
        else if (mapValues != null)
        {
            Iterator it = mapValues.entrySet().iterator();

            while (it.hasNext())
            {
                Entry kv = (Entry) it.next();

                Object value = kv.getValue();
                List indices = (List) map.get(value);
                if (indices == null)
                {
                    indices = new LinkedList();
                    map.put(value, indices);
                }
                indices.add(kv.getKey());
            }
        }
        else
            throw new IllegalStateException();

        indexMap = new HashMap();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry kv = (Entry) it.next();
            List indices = (List) kv.getValue();
            int[] result = new int[indices.size()];
            int i = 0;

            for (Iterator it2 = indices.iterator(); it2.hasNext(); result[i++] = (Integer) it2.next()) ;
            if (objectValues == null)
                Arrays.sort(result);

            indexMap.put(kv.getKey(), result);
        }
    }

    /**
     * Regenerates the value->keys index map
     */
    void regenerateIndex()
    {
        // Same steps as rebuildIndexAgain; a value stored under several keys gets all of them in
        // one array.
        HashMap map = new HashMap();

        if (null != objectValues)
        {
            for (int i = 0; i < objectValues.length; i++)
            {
                if (null != objectValues[i])
                {
                    Object value = objectValues[i];
                    List indices = (List) map.get(value);
                    if (indices == null)
                    {
                        indices = new LinkedList();
                        map.put(value, indices);
                    }

                    indices.add(new Integer(i));
                }
            }
        }
        else if (mapValues != null)
        {
            Iterator it = mapValues.entrySet().iterator();

            while (it.hasNext())
            {
                Entry kv = (Entry) it.next();

                Object value = kv.getValue();
                List indices = (List) map.get(value);
                if (indices == null)
                {
                    indices = new LinkedList();
                    map.put(value, indices);
                }
                indices.add(kv.getKey());
            }
        }
        else
            throw new IllegalStateException();

        indexMap = new HashMap();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry kv = (Entry) it.next();
            List indices = (List) kv.getValue();
            int[] result = new int[indices.size()];
            int i = 0;

            for (Iterator it2 = indices.iterator(); it2.hasNext(); result[i++] = (Integer) it2.next()) ;
            if (objectValues == null)
                Arrays.sort(result);

            indexMap.put(kv.getKey(), result);
        }
    }

    /**
     * Decode a field/opcode of the definition opcode body
     *
     * @param decoder The class decoder with the input data
     * @param opcode  The field identifier
     */
    void decodeField(PacketBuffer decoder, int opcode, byte dummy)
    {
        // Opcodes outside 1 to 8 read nothing and change nothing.
        if (opcode == 1)
            firstChar = RenderSettings.toUnicodeChar(decoder.readByte(1494411077), 2020804685);
        else if (2 == opcode)
            secondChar = RenderSettings.toUnicodeChar(decoder.readByte(-843212724), 2053473631);
        else if (3 == opcode)
            defaultString = decoder.readString(311529841);
        else if (opcode == 4)
            defaultInt = decoder.readInt(1097722201) * 1073743515;
        else if (opcode == 5 || 6 == opcode)
        {
            // The count is one unsigned byte, so at most 255 pairs follow, each an int key and
            // then a string for opcode 5 or an int for opcode 6.
            count = decoder.readUnsignedByte((byte) -87) * 1874763985;

            // A fresh map replaces any earlier one, so a repeated opcode 5 or 6 drops earlier
            // pairs, and a duplicate key keeps its last value.
            mapValues = new HashMap(-1654802383 * count);

            for (int i = 0; i < -1654802383 * count; ++i)
            {
                int k = decoder.readInt(1097722201);
                Object value;
                if (opcode == 5)
                    value = decoder.readString(886109828);
                else
                    value = new Integer(decoder.readInt(1097722201));

                mapValues.put(new Integer(k), value);
            }
        }
        else if (7 == opcode || opcode == 8)
        {
            // Array length and entry count are separate bytes; each entry then names its slot with
            // another byte, and a slot at or past size throws ArrayIndexOutOfBoundsException.
            // Example: size 4, count 2, entries (1,"x") and (3,"y") leave [null,"x",null,"y"].
            int size = decoder.readUnsignedByte((byte) -51);
            count = decoder.readUnsignedByte((byte) -110) * 1874763985;

            // mapValues is not cleared here, but once objectValues is set it hides mapValues from
            // every lookup.
            objectValues = new Object[size];

            for (int i = 0; i < count * -1654802383; ++i)
            {
                int j = decoder.readUnsignedByte((byte) -22);
                Object obj;
                if (7 == opcode)
                    obj = decoder.readString(-1645095162);
                else
                    obj = new Integer(decoder.readInt(1097722201));

                objectValues[j] = obj;
            }
        }
    }

    /**
     * Reads each opcode the same way as decodeField; decodeAll and decodeAllFields both call
     * decodeField.
     */
    void decodeFieldAlt(PacketBuffer decoder, int opcode)
    {
        if (opcode == 1)
        {
            firstChar = RenderSettings.toUnicodeChar(decoder.readByte(-1442257289), 1524380148);
        } else if (2 == opcode)
        {
            secondChar = RenderSettings.toUnicodeChar(decoder.readByte(-463270700), 1186728844);
        } else if (3 == opcode)
        {
            defaultString = decoder.readString(463218038);
        } else if (opcode == 4)
        {
            defaultInt = decoder.readInt(1097722201) * 1073743515;
        } else if (opcode == 5 || 6 == opcode)
        {
            count = decoder.readUnsignedByte((byte) -5) * 1874763985;

            mapValues = new HashMap(-1654802383 * count);

            for (int i = 0; i < -1654802383 * count; ++i)
            {
                int k = decoder.readInt(1097722201);
                Object object;
                if (opcode == 5)
                    object = decoder.readString(-1174140725);
                else
                    object = new Integer(decoder.readInt(1097722201));

                mapValues.put(new Integer(k), object);
            }
        } else if (7 == opcode || opcode == 8)
        {
            int size = decoder.readUnsignedByte((byte) -40);
            count = decoder.readUnsignedByte((byte) -52) * 1874763985;

            objectValues = new Object[size];

            for (int i = 0; i < count * -1654802383; ++i)
            {
                int j = decoder.readUnsignedByte((byte) -78);
                Object object;
                if (7 == opcode)
                    object = decoder.readString(1182393768);
                else
                    object = new Integer(decoder.readInt(1097722201));

                objectValues[j] = object;
            }
        }
    }

    /**
     * Decode the opcode body of the definition
     *
     * @param dec The class decoder with the input data
     */
    void decodeAll(PacketBuffer dec, int dummy)
    {
        // Reads opcodes until a 0 terminator, so the stream must contain one; fields may come in
        // any order and a later field overwrites an earlier one.
        while (true)
        {
            int opcode = dec.readOpcode(-1130636365);
            if (0 == opcode)
                break;

            decodeField(dec, opcode, (byte) 0);
        }
    }

    /**
     * Same loop as decodeAll, without the extra int parameter.
     */
    void decodeAllFields(PacketBuffer decoder)
    {
        while (true)
        {
            int opcode = decoder.readOpcode(-1130636365);
            if (0 == opcode)
                break;

            decodeField(decoder, opcode, (byte) 0);
        }
    }

    /**
     * Array form: a key outside 0 to length-1 gives null instead of throwing, as does a slot never
     * written. Map form: the key is boxed for the lookup. Neither store: null.
     */
    Object lookupValue(int key)
    {
        if (null != objectValues)
        {
            if (key < 0 || key >= objectValues.length)
                return null;

            return objectValues[key];
        }

        if (null != mapValues)
            return mapValues.get(new Integer(key));

        return null;
    }

    /**
     * Gives the same result as lookupValue for every key.
     */
    Object fetchValue(int key)
    {
        if (null != objectValues)
        {
            if (key < 0 || key >= objectValues.length)
                return null;

            return objectValues[key];
        }

        if (null != mapValues)
            return mapValues.get(new Integer(key));

        return null;
    }

    Object getElement(int key)
    {
        if (null != objectValues)
        {
            if (key < 0 || key >= objectValues.length)
                return null;

            return objectValues[key];
        }

        if (null != mapValues)
            return mapValues.get(new Integer(key));

        return null;
    }

    /**
     * The lookup behind getInt, getString and getStringAt.
     */
    Object getValue(int key, byte dummy)
    {
        if (null != objectValues)
        {
            if (key < 0 || key >= objectValues.length)
                return null;

            return objectValues[key];
        }

        if (null != mapValues)
            return mapValues.get(new Integer(key));

        return null;
    }

    /**
     * Return the value associated with the key
     *
     * @param key The key
     * @return Returns the default int if the key does not exist
     */
    public int getInt(int key, int dummy)
    {
        Object value = getValue(key, (byte) 114);
        // A missing key returns the stored default multiplied back by -1983025261; a present
        // String value makes the cast below throw ClassCastException.
        if (null == value)
            return defaultInt * -1983025261;

        return (Integer) value;
    }

    /**
     * Return the value associated with the key
     *
     * @param key The key
     * @return Returns the default string if the key does not exist
     */
    public String getString(int key, int dummy)
    {
        Object value = getValue(key, (byte) 58);
        // A present Integer value makes the cast below throw ClassCastException.
        if (value == null)
            return defaultString;

        return (String) value;
    }

    /** The int under a char key; the key is the char's code. */
    public int getValueForChar(char key, byte dummy)
    {
        return getInt(key, dummy);
    }

    public String getStringValue(int key, int dummy)
    {
        return getString(key, dummy);
    }

    /**
     * Returns the value associated with the key
     *
     * @param index The key
     * @return Returns the default string if the key does not exist
     */
    public String getStringAt(int index)
    {
        // Same result as getString for the same key.
        Object value = getValue(index, (byte) 60);
        if (value == null)
            return defaultString;

        return (String) value;
    }

    /**
     * Check if the specified value maps to some keys
     *
     * @param value The value
     * @return Returns true if the value maps to one or more keys
     */


    public boolean hasValue(Object value)
    {
        // The count check comes first, so a definition with no decoded entries answers false
        // without building the index.
        if (-1654802383 * count == 0)
            return false;

        // Built once and reused; later changes to objectValues or mapValues are not seen.
        if (indexMap == null)
            buildIndex(2049394491);

        // Matching uses equals, so Integer 5 and the string "5" are different values.
        return indexMap.containsKey(value);
    }

    public boolean containsValue(Object value, int dummy)
    {
        if (-1654802383 * count == 0)
            return false;

        if (indexMap == null)
            buildIndex(2141433886);

        return indexMap.containsKey(value);
    }

    public boolean containsKeyValue(Object value)
    {
        if (-1654802383 * count == 0)
            return false;

        if (indexMap == null)
            buildIndex(2063076349);

        return indexMap.containsKey(value);
    }

    public int[] getIndicesFor(Object value)
    {
        // Returns null both when there are no entries and when the value is absent, so the result
        // alone does not tell these apart.
        if (-1654802383 * count == 0)
            return null;

        if (null == indexMap)
            buildIndex(2111060452);

        // The array returned is the one stored in indexMap, so a caller writing into it changes
        // later answers.
        return (int[]) (int[]) indexMap.get(value);
    }

    /**
     * Return the keys that are mapped to the specified value
     *
     * @param value The value
     * @return The keys.. Null if the value is not present
     */
    public int[] getIndices(Object value, byte dummy)
    {
        if (-1654802383 * count == 0)
            return null;

        if (null == indexMap)
            buildIndex(2031921249);

        // Example: objectValues ["a",null,"a"] returns [0,2] for "a" and null for "b".
        return (int[]) (int[]) indexMap.get(value);
    }

    /**
     * Return the keys that are mapped to the specified value
     *
     * @param value The value
     * @return The keys.. Null if the value is not present
     */
    public int[] getIndicesOf(Object value)
    {
        if (-1654802383 * count == 0)
            return null;

        if (null == indexMap)
            buildIndex(2095025553);

        return (int[]) (int[]) indexMap.get(value);
    }

    /**
     * Force the creation of the hash->index map cache
     */
    void buildIndex(int dummy)
    {
        // Same grouping as rebuildIndexAgain; the int argument is not read.
        HashMap map = new HashMap();

        if (null != objectValues)
        {
            for (int i = 0; i < objectValues.length; i++)
            {
                if (null != objectValues[i])
                {
                    Object value = objectValues[i];
                    List indices = (List) map.get(value);
                    if (indices == null)
                    {
                        indices = new LinkedList();
                        map.put(value, indices);
                    }

                    indices.add(new Integer(i));
                }
            }
        }
        else if (mapValues != null)
        {
            Iterator it = mapValues.entrySet().iterator();

            while (it.hasNext())
            {
                Entry kv = (Entry) it.next();

                Object value = kv.getValue();
                List indices = (List) map.get(value);
                if (indices == null)
                {
                    indices = new LinkedList();
                    map.put(value, indices);
                }

                indices.add(kv.getKey());
            }
        }
        else
            throw new IllegalStateException();

        indexMap = new HashMap();

        Iterator it = map.entrySet().iterator();
        while (it.hasNext())
        {
            Entry kv = (Entry) it.next();
            List indices = (List) kv.getValue();
            int[] result = new int[indices.size()];
            int i = 0;

            for (Iterator it2 = indices.iterator(); it2.hasNext(); result[i++] = (Integer) it2.next()) ;
            if (objectValues == null)
                Arrays.sort(result);

            indexMap.put(kv.getKey(), result);
        }
    }

    public int size()
    {
        // Number of entries decoded, not the array length: an array of 10 with 3 written entries
        // reports 3.
        return -1654802383 * count;
    }

    /**
     * Return the count of the elements in the value definition
     */
    public int count(byte dummy)
    {
        return -1654802383 * count;
    }

    /**
     * Updates the entity's registered effect, or adds a new one if none is registered
     */
    public static void ensureLoaded(Player animDef, int dummy)
    {
        // Looks up the effect under seedValue multiplied by 1297544125; when none is found a spot
        // animation is added at the player's level and first path point, which needs pathX and
        // pathY to be non-empty, otherwise the existing effect is refreshed.
        SceneEffect entity = (SceneEffect) SceneEffect.npcEffects.get(animDef.seedValue * 1297544125);

        if (null == entity)
            LayoutMode.addSpotAnimation(animDef.level, animDef.pathX[0], animDef.pathY[0], 0, null, null, animDef,
                    (byte) -19);
        else
            entity.updateFromDefinition(-135696673);
    }

    /**
     * Clear the client cached state
     */
    public static void clearState(byte dummy)
    {
        // Resets the texture source first, then clears Guard.frozen before invalidating the
        // region.
        TextureSource.reset((byte) 48);
        Guard.frozen = false;
        // Each of the four arguments is a static field multiplied by its own constant before the
        // call.
        ColorPicker.invalidateRegion(2105024575 * AreaX.menuX, ScriptEnumA.counter * -6863045,
                -1907370511 * ObjectPropertyAdapter.counter, 472119439 * MenuMetrics.menuHeight, (byte) 9);
        // Both entry references are dropped after the region is invalidated.
        EnumLookup.firstEntry = null;
        WebLauncher.nextEntry = null;
    }
}
