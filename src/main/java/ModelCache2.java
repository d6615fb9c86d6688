/*
 * Loads animation sets by entry id through a reference cache backed by an archive store. It also
 * offers static helpers for script strings, base-37 text and render settings. Each loader looks in
 * the cache under the cache lock. On a miss it reads the ANIMATION_SETS file under the store lock,
 * decodes the file when data came back, and stores the new set. A missing file still yields an
 * empty set, and that set is cached. The two locks are never held together, so two threads that
 * miss on the same id can each read and decode it.
 */
import java.awt.Canvas;

public class ModelCache2 {

	/**
	 * All removals, clears and lookups in this class lock on this instance.
	 */
	ReferenceCache cache = new ReferenceCache(64);

	public static AnimationSet defaultSet = new AnimationSet();

	ReferenceCache2 referenceCache2;

	ArchiveStore archiveStore;

	static int[] sharedInts;

	public void clearCache() {
		synchronized(cache) {
			cache.clear(-69145564);
		}
	}

	public void clearCacheFlagged(int i) {
		synchronized(cache) {
			cache.clear(-1219828435);
		}
	}

	public void removeEntry(int entryId, int i) {
		synchronized(cache) {
			cache.demoteAged(entryId, -1947388192);
		}
	}

	public void resetCache(byte b) {
		synchronized(cache) {
			cache.clearSoft((byte)1);
		}
	}

	public AnimationSet loadModelPrimary(int entryId, int i) {
		AnimationSet set;
		synchronized(cache) {
			set = (AnimationSet) cache.get(entryId);
		}
		if(null != set) {
			return set;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.ANIMATION_SETS.id, entryId, 2115705132);
			}
			set = new AnimationSet();
			// Each new set points back to this loader, whether or not any data was found.
			set.loader = this;
			// A null read leaves the set undecoded, but it is still cached and returned, so a
			// later call for the id can be answered from the cache.
			if(null != data) {
				set.decode(new PacketBuffer(data), -1464344571);
			}
			synchronized(cache) {
				cache.putDefault(set, entryId);
			}
			return set;
		}
	}

	/**
	 * Follows the same lookup, read, decode and store sequence as loadModelPrimary. The five
	 * loaders stay identical, so a change to one belongs in all of them.
	 */
	public AnimationSet loadModelSecondary(int entryId) {
		AnimationSet set;
		synchronized(cache) {
			set = (AnimationSet) cache.get(entryId);
		}
		if(null != set) {
			return set;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.ANIMATION_SETS.id, entryId, 1953076505);
			}
			set = new AnimationSet();
			set.loader = this;
			if(null != data) {
				set.decode(new PacketBuffer(data), -311358554);
			}

			synchronized(cache) {
				cache.putDefault(set, entryId);
			}
			return set;
		}
	}

	public AnimationSet loadModelTertiary(int entryId) {
		AnimationSet set;
		synchronized(cache) {
			set = (AnimationSet) cache.get(entryId);
		}
		if(null != set) {
			return set;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.ANIMATION_SETS.id, entryId, 2083726049);
			}
			set = new AnimationSet();
			set.loader = this;
			if(null != data) {
				set.decode(new PacketBuffer(data), -1071647300);
			}
			synchronized(cache) {
				cache.putDefault(set, entryId);
			}
			return set;
		}
	}

	public AnimationSet loadModelQuaternary(int entryId) {
		AnimationSet set;
		synchronized(cache) {
			set = (AnimationSet) cache.get(entryId);
		}
		if(null != set) {
			return set;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.ANIMATION_SETS.id, entryId, 2132269464);
			}
			set = new AnimationSet();
			set.loader = this;
			if(null != data) {
				set.decode(new PacketBuffer(data), -1854925284);
			}

			synchronized(cache) {
				cache.putDefault(set, entryId);
			}
			return set;
		}
	}

	public AnimationSet loadModelQuinary(int entryId) {
		AnimationSet set;
		synchronized(cache) {
			set = (AnimationSet) cache.get(entryId);
		}
		if(null != set) {
			return set;
		} else {
			byte[] data;
			synchronized(archiveStore) {
				data = archiveStore.readFile(-1784645805 * ArchiveIndex.ANIMATION_SETS.id, entryId, 2005324227);
			}
			set = new AnimationSet();
			set.loader = this;
			if(null != data) {
				set.decode(new PacketBuffer(data), -1101123480);
			}
			synchronized(cache) {
				cache.putDefault(set, entryId);
			}
			return set;
		}
	}

	public void removeEntryLater(int entryId) {
		synchronized(cache) {
			cache.demoteAged(entryId, 1937820608);
		}
	}

	public void clearCacheAll() {
		synchronized(cache) {
			cache.clear(-15553270);
		}
	}

	public ModelCache2(ClientMode clientMode, Language index, ArchiveStore store, ReferenceCache2 referenceCache2) {
		this.archiveStore = store;
		this.archiveStore.getFileCountOf(ArchiveIndex.ANIMATION_SETS.id * -1784645805, 1959677830);
		this.referenceCache2 = referenceCache2;
	}

	public void releaseEntry(int entryId) {
		synchronized(cache) {
			cache.demoteAged(entryId, 1626641049);
		}
	}

	public void discardEntry(int entryId) {
		synchronized(cache) {
			cache.demoteAged(entryId, -1627917987);
		}
	}

	public void purgeEntry(int entryId) {
		synchronized(cache) {
			cache.demoteAged(entryId, 406241934);
		}
	}

	/**
	 * Lowers the object stack size once for both operands, reads a at the new top and b in the
	 * slot above, then pushes their join. For example, "ab" and "cd" give "abcd". Because this is
	 * Java string concatenation, a null operand appears as "null".
	 */
	static final void concatStrings(ScriptContext context, int i) {
		context.objectStackSize -= -688286802;
		String a = (String) context.objectStack[context.objectStackSize * -443336217];
		String b = (String) context.objectStack[-443336217 * context.objectStackSize + 1];
		context.objectStack[(context.objectStackSize += 1803340247) * -443336217 - 1] = a + b;
	}

	/**
	 * Encodes the text to a long and decodes it back, so only what survives that round trip is
	 * returned. A null decode becomes the empty string.
	 */
	public static String toJavaString(CharSequence cs, int i) {
		long mangled = AngleHelper.encodeBase37(cs, (byte)-24);
		String string = StringCodec.decodeBase37(mangled);
		if (string == null) {
			string = "";
		}
		return string;
	}

	/**
	 * Returns a new CanvasRenderSettings on every call, built from the given canvas, helpers,
	 * width and height.
	 */
	public static RenderSettings createWidgetView(Canvas view, ClientScriptHelper clientScript, RendererHost executor, int width, int height, int i) {
		RenderSettings ret = new CanvasRenderSettings(view, clientScript, executor, width, height);
		return ret;
	}

	static void noOp(int arg0, int arg1) {
	}
}
