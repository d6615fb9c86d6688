/*
 * Runs an audio backend behind the LoaderContext interface: a fixed pool of AudioPlayer objects
 * grouped by EntryKind, two AudioMixers at 44100 and 22050 Hz, and a poll thread and a mix thread
 * started by the constructor. Each create method picks the mixer whose sample rate is nearest to
 * duration times rate, wraps it in a RingBuffer and registers that buffer as a channel under the
 * mixer's lock. The upload methods write bytes into such a buffer, and the other handle methods
 * read its available count or unregister it, all under that same lock. The player methods hand out
 * the first idle player of a kind. The periodic update methods refresh and re-sort each kind's
 * players and stop some from the tail, while the shutdown methods stop every player, wait until
 * all are idle, then set shuttingDown and join both threads. The static helpers at the end read
 * their arguments from a ScriptContext's int stack.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Class310_Sub1 extends LoaderContext {

	public static ArchiveStore archiveStore;
	
	/**
	 * Set to true only by the shutdown methods, after every player is idle and just before both
	 * threads are joined. Being volatile, the write is visible to other threads without taking a
	 * lock.
	 */
	volatile boolean shuttingDown = false;
	/**
	 * Passed to the BitReader built for each player slot in the constructor.
	 */
	static final float   DEFAULT_GAIN = 2.0f;

	// === Runtime fields ===
	List          mixers = new ArrayList();
	/**
	 * Maps each EntryKind to an AudioPlayer array whose length is fixed at construction. The
	 * arrays may be re-sorted in place by the update methods. The map itself is the lock that
	 * player handout takes.
	 */
	HashMap       playersByKind;
	/**
	 * Runs on mixThread, while pollTask runs on pollThread. Both hold a reference to this
	 * instance.
	 */
	Runnable      mixTask  = new  TaskRunner(this);
	Runnable      pollTask;
	Thread        pollThread;
	Thread        mixThread;
	/**
	 * Created in the constructor and reset at the start of every update pass. The three format
	 * getters all return this same object.
	 */
	NodeTree nodeTree;

	public Class310_Sub1(  AudioConfig config ) {
		this.pollTask = new  ListenerPollTask( this );
		this.nodeTree = new  NodeTree(this);
		this.playersByKind = new HashMap();

		// First pass: one array per key of config.playerCounts, sized by its Integer count. A
		// count of zero gives an empty array for that kind.
		for (EntryKind  kind : (Set<EntryKind>) config.playerCounts.keySet()) {
			playersByKind.put( kind, new AudioPlayer[ ((Integer) config.playerCounts.get(kind)).intValue() ] );
		}

		// Second pass: fills every slot so that no array entry is left null. Later loops index the
		// slots without null checks.
		for (EntryKind kind : (Set<EntryKind>) playersByKind.keySet()) {
			AudioPlayer[]  souls = (AudioPlayer[]) playersByKind.get( kind  );

			for (int idx = 0; idx < souls.length; idx++) {
				// Each player gets its own freshly configured stream; no stream is shared between
				// slots.
				SoundStream allocator = new BitReader( DEFAULT_GAIN );
				allocator.setFormat2( 0, DisplayMode.mode16A, ActorScriptOps.secondary, 2);
				AudioPlayer playerAlt = new AudioPlayer( kind, 32768, 3, allocator, this);
				souls[idx] = playerAlt;
			}
		}

		// List order matters: findClosestStream keeps the first mixer on a tie, so mixerHigh wins
		// whenever both rates are equally far from the target.
		AudioMixer mixerHigh = new AudioMixer( this, 44100.0F, 32768 );
		AudioMixer mixerLow  = new AudioMixer( this, 22050.0F, 32768 );
		mixers.add(mixerHigh);
		mixers.add(mixerLow);
		pollThread = new Thread(pollTask);
		mixThread = new Thread(mixTask);
		// Both threads start only after the mixers are in the list and every player slot is
		// filled, so the tasks are handed a fully built instance.
		pollThread.setPriority(10);
		mixThread.setPriority(10);
		pollThread.start();
		mixThread.start();
	}

	@Override
	public Object createTexture2D( int channels, int rate, DisplayMode stage, ActorScriptOps scriptable, int frames, float duration) {
		// The target rate is duration * rate. For example, rate 30000 and duration 1.0 give 30000,
		// which is 14100 from 44100 and 7950 from 22050, so mixerLow is chosen.
		AudioMixer trackEntry = findClosestStream( duration * rate, (byte) 0 ) ;
		// A channel count below 2 is raised to 2 (1 becomes 2). The first flag is true only for
		// mode16A or mode8A, and the last only when scriptable is ActorScriptOps.primary.
		RingBuffer  stream    = new RingBuffer(this, trackEntry, frames, rate * duration, -1500632553 * stage.sizeCode, channels >= 2    ? channels : 2, 
												stage == DisplayMode.mode16A   || stage == DisplayMode.mode8A, ActorScriptOps.primary == scriptable);

		// addChannel runs under the mixer's monitor, the same lock every read, write and remove of
		// this stream takes, so channel registration never overlaps those calls.
		synchronized ( stream.audioMixer ) {
			stream.audioMixer.addChannel(stream, -1747069581 );
		}

		return stream;   
	}

	@Override
	public Object createTextureWithParams(  int channels, int rate, DisplayMode stage, ActorScriptOps scriptable, int frames, float duration, byte sentinel) {
		// Same creation path as createTexture2D. The sentinel byte is not used.
		AudioMixer trackEntry = findClosestStream( duration * rate, (byte) 0 ) ;
		RingBuffer  stream    = new RingBuffer(this, trackEntry, frames, rate * duration, -1500632553 * stage.sizeCode, channels >= 2    ? channels : 2, 
												stage == DisplayMode.mode16A   || stage == DisplayMode.mode8A, ActorScriptOps.primary == scriptable);

		synchronized ( stream.audioMixer ) {
			stream.audioMixer.addChannel(stream, -1747069581 );
		}

		return stream;   
	}

	@Override
	public int getResourceSize( Object handle,  byte key)  {      
		// A null handle or a handle that is not a RingBuffer yields 0 instead of an exception.
		if ( handle == null || !( handle  instanceof RingBuffer ) ) { 
			return 0;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		// The count is read under the mixer's lock, so it is not taken while a write or a channel
		// change on that mixer is in progress.
		synchronized ( stream.audioMixer ) {    
			return stream.getAvailable( -205624929 );             
		}
	}

	@Override
	public AudioPlayer createInstanceBuffer( EntryKind kind  ) {
		// Locking the map keeps two callers from claiming the same idle player. Players are
		// scanned in their current array order, which earlier sorts may have changed.
		synchronized ( playersByKind  ) {
			AudioPlayer[] souls = (AudioPlayer[]) playersByKind.get( kind  );
			if (  souls  == null  ) {
				// An EntryKind that was not in the config has no array, so it yields null.
				return null;
			}
			for (int idx = 0; idx < souls.length; idx++) {
				AudioPlayer anima = souls[idx];
				PlaybackStatus status = anima.getState(  170101703 );
				if (  PlaybackStatus.IDLE == status  ) {
					anima.play( 317679860);
					return anima; 
				}    
			}
		}
		// Also reached when every player of the kind is busy, so callers must handle null.
		return null;
	}

	@Override
	public void bindResource( Object handle ) {   
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		// Unregisters the stream from its mixer under that mixer's lock. Null or non-RingBuffer
		// handles return silently.
		synchronized (stream.audioMixer) {    
			stream.audioMixer.removeChannel(stream, -1801450410 ); 
		}    
	}

	@Override
	public void disposeResource( Object handle ) {   
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {    
			stream.audioMixer.removeChannel(stream, -2007262019 ); 
		}    
	} 

	@Override
	public void present( ) {
		// Returns the live playersByKind map, so this lock is the same one the player handout
		// methods take.
		HashMap voiceMap = getVoiceMapSnapshot(550417758);
		// Stop every busy player, then wait until all of them are idle.
		synchronized( voiceMap ) {
			// First pass: every non-idle player is stopped and released while the map is locked.
			for (Iterator it = voiceMap.keySet().iterator(); it.hasNext(); ) {    
				EntryKind kind = (EntryKind) it.next();         
				AudioPlayer[]  souls = (AudioPlayer[]) voiceMap.get( kind  );
				for (int idx = 0; idx < souls.length; idx++) {
					if (souls[idx].getState(576176868) !=  PlaybackStatus.IDLE) {
						souls[idx].stop((byte) -119);
						souls[idx].release();
					}
				}
			}
		}
		boolean complete = false;
		// The wait has no timeout; it ends only when one full scan finds every player IDLE. Each
		// busy player gets updateSync so that its state can advance.
		while( !complete ) {
			complete = true;
			synchronized( voiceMap ) {
				for (Iterator it = voiceMap.keySet().iterator(); it.hasNext(); ) {    
					EntryKind kind = (EntryKind) it.next();         
					AudioPlayer[]  souls = (AudioPlayer[]) voiceMap.get( kind  );
					for (int idx = 0; idx < souls.length; idx++) {
						AudioPlayer  soul = souls[idx];          
						PlaybackStatus state = soul.getState(326749764);  
						if (state !=  PlaybackStatus.IDLE) {
							complete = false;
							soul.updateSync((byte) 79);
						}
					}
				}                    
			}
			// The sleep is outside the synchronized block, so other threads can take the map lock
			// between the 10 ms polls.
			ThreadUtil.sleep(10L);
		}
		// Set only after every player is idle, then both threads are joined in turn. An interrupt
		// during the first join is printed, and the second join still runs.
		shuttingDown = true;
		try {
			pollThread.join(); 
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		try {
			mixThread.join(); 
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void flush( ) {
		// Reads the field into a local once, so the null check and the reset use the same
		// reference.
		NodeTree tree = nodeTree;
		if ( tree != null ) {
			tree.resetAllNodes( 307158641 );
		}
		for (Iterator it = playersByKind.keySet().iterator();  it.hasNext();  ) {
			EntryKind kind = (EntryKind)  it.next();
			AudioPlayer[]  souls = (AudioPlayer[]) playersByKind.get( kind );

			// Flagged kinds skip the update and the re-sort but still go through both stop phases
			// below.
			if (!kind.flagged) {
				boolean changed = false;                                 

				for (int idx = 0; idx < souls.length; idx++) {            
					souls[idx].updateSync((byte) -66); 
					// The OR collects a change from any player, and the array is sorted at most
					// once per pass, only if at least one volume changed.
					changed |= souls[idx].isVolumeChanged(1362192248);                                       
				}            

				if (changed) {
					// Sorts the shared array in place, so the slot order seen by later handouts
					// and by the tail scan below follows FloatKeyComparator.
					Arrays.sort( souls, new  FloatKeyComparator( this ) ); 
				}
			}

			// Stop players from the end of the list while their volume is below zero.
			int cullLimit = 6;
			boolean done = false;
			// Requires at least one player for the kind, since the first read is at souls[length -
			// 1].
			int idx = souls.length - 1;
			while( !done ) {
				float gain = souls[idx].getCurrentVolume( 1023031763 );
				PlaybackStatus state = souls[idx].getState(     1286916453);
				// Only players that are playing, starting or paused are stopped. A negative-volume
				// player in any other state is passed over, and the scan goes on.
				if ( gain  < 0) { 
					if ( state == PlaybackStatus.PLAYING || state == PlaybackStatus.STARTING || PlaybackStatus.PAUSED == state ) {
						souls[idx].stop(  (byte) -95);
					}
				} else {
					done = true;
				}
				// idx is decremented even on the slot that ended the loop. With length 10 and
				// negative volumes at 9 and 8 but not at 7, the loop reads 9, 8 and 7 and leaves
				// idx at 6.
				idx--; if (idx < 0) { done = true; }                
			}

			// Stop playing players that remain among the last six slots.
			if ( idx >= souls.length - cullLimit ) {
				while( idx >= souls.length - cullLimit ) {
					PlaybackStatus state = souls[idx].getState( 1464741964 );
					if ( PlaybackStatus.PLAYING == state) {
						souls[idx].stop(   (byte) -67);
					}
					idx--;                
				}
			}
		}
	}

	@Override
	public void enableResource( Object handle ) {    
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {    
			// Unregisters the stream from its mixer, the same way as bindResource and
			// disposeResource.
			stream.audioMixer.removeChannel(stream, -314852839 ); 
		}   
	}

	@Override
	Object createFromAnimationRaw( TableB loader )   {
		// Returns null for any loader.
		return null;
	} 

	@Override
	public void setResourceLevel( Object handle, int tag ) {   
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {    
			stream.audioMixer.removeChannel(stream, 109293737 ); 
		}    
	} 

	/**
	 * Linear scan over mixers. foundRate < 0 forces the first mixer to be taken, and the strict <
	 * keeps the earlier mixer on a tie. A target of 33075 is 11025 from both rates, so mixerHigh
	 * is returned. An empty list returns null, and dummyA is not used.
	 */
	AudioMixer findClosestStream(float  nominalRate,  byte dummyA ) {
		float foundRate     = -1;
		float distanceOfBestFit = Float.MAX_VALUE;
		AudioMixer foundStream  = null;

		for (AudioMixer mixer : (List<AudioMixer>) mixers) {            
			float sampleRate = mixer.sampleRate;
			float distance = Math.abs(sampleRate  - nominalRate);
			if ( foundRate<0 || distance < distanceOfBestFit ) {
				foundRate   = sampleRate;
				distanceOfBestFit = distance;
				foundStream = mixer;
			}
		}

		return foundStream;
	} 

	@Override
	Object createFromAnimationBase( TableB animation ) {
		return null;
	}

	@Override
	public void setTextureUnit( int tag ) {
		if (nodeTree != null) {
			nodeTree.resetAllNodes( 691089696);
		}
		for (Iterator it =  playersByKind.keySet().iterator();  it.hasNext(); ) {
			EntryKind kind = (EntryKind)  it.next();
			AudioPlayer[]  souls = (AudioPlayer[]) playersByKind.get( kind  );

			if ( !kind.flagged ) {
				boolean changed = false;                                                                             
				for (int idx = 0; idx < souls.length; idx++) {            
					souls[idx].updateSync((byte) 108);  
					changed |= souls[idx].isVolumeChanged( 1581081184);
				}
				if (changed) {
					Arrays.sort( souls, new  FloatKeyComparator( this ) ); 
				}
			}
			// Stop players from the end of the list while their volume is below zero.
			int cullLimit = 6;
			boolean done = false;
			int idx = souls.length - 1;
			while( !done ) {
				float gain = souls[idx].getCurrentVolume( 2068272916);
				PlaybackStatus state = souls[idx].getState(     1727993826);
				if ( gain  < 0) {                      
					if ( state ==  PlaybackStatus.PLAYING || state == PlaybackStatus.STARTING || PlaybackStatus.PAUSED == state ) {
						souls[idx].stop(  (byte) -41);
					}
				} else {
					done = true;
				}
				// As in flush, idx ends one below the slot that stopped the scan, and that slot is
				// not visited by the second phase.
				idx--; if (idx < 0) { done = true; }                
			}

			// Stop playing players that remain among the last six slots.
			if ( idx >= souls.length - cullLimit ) {
				while( idx >= souls.length - cullLimit) {
					PlaybackStatus state = souls[idx].getState( 1645721859 );
					if ( PlaybackStatus.PLAYING == state ) {
						souls[idx].stop(  (byte) -116);                
					}
					idx--;
				}
			}
		}
	}

	@Override
	public NodeTree getDisplayFormat( int tag) {
		return nodeTree;
	}

	@Override
	public void setActiveSlot(  int tag ) {
		// Same stop-and-wait shutdown as present. After this returns, both threads have been
		// joined, and the instance is not restarted here.
		HashMap voiceMap = getVoiceMapSnapshot( -407298043);
		// Stop every busy player, then wait until all of them are idle.
		synchronized( voiceMap ) {
			for (Iterator it = voiceMap.keySet().iterator(); it.hasNext(); ) {    
				EntryKind kind = (EntryKind) it.next();         
				AudioPlayer[]  souls = (AudioPlayer[]) voiceMap.get( kind  );
				for (int idx = 0; idx < souls.length; idx++) {
					if (souls[idx].getState(152042474) !=  PlaybackStatus.IDLE) {
						souls[idx].stop((byte) -8);
						souls[idx].release();
					}
				}
			}
		}
		boolean complete = false;
		while( !complete ) {
			complete = true;
			synchronized( voiceMap ) {
				for (Iterator it = voiceMap.keySet().iterator(); it.hasNext(); ) {    
					EntryKind kind = (EntryKind) it.next();         
					AudioPlayer[]  souls = (AudioPlayer[]) voiceMap.get( kind  );
					for (int idx = 0; idx < souls.length; idx++) {
						AudioPlayer  soul = souls[idx];          
						PlaybackStatus state = soul.getState(-416253122);  
						if (state !=  PlaybackStatus.IDLE) {
							complete = false;
							soul.updateSync((byte) 53);
						}
					}
				}                    
			}
			ThreadUtil.sleep(10L);
		}
		shuttingDown = true;
		try {
			pollThread.join(); 
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		try {
			mixThread.join(); 
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}


	@Override
	public Object createTexture3D( int channels, int rate, DisplayMode stage, ActorScriptOps scriptable, int frames, float duration) {
		AudioMixer trackEntry = findClosestStream( duration * rate, (byte) 0 ) ;
		RingBuffer  stream    = new RingBuffer(this, trackEntry, frames, rate * duration, -1500632553 * stage.sizeCode, channels >= 2    ? channels : 2, 
												stage == DisplayMode.mode16A   || stage == DisplayMode.mode8A, ActorScriptOps.primary == scriptable);

		synchronized ( stream.audioMixer ) {
			stream.audioMixer.addChannel(stream, -1747069581 );
		}

		return stream;    
	}

	@Override
	public void reset( ) {
		NodeTree tree = nodeTree;
		if ( tree != null ) {
			tree.resetAllNodes( 536637230);
		}
		for (Iterator it = playersByKind.keySet().iterator();  it.hasNext();  ) {
			EntryKind kind = (EntryKind)  it.next();
			AudioPlayer[]  souls = (AudioPlayer[]) playersByKind.get( kind );

			if (!kind.flagged) {
				boolean changed = false;                                 

				for (int idx = 0; idx < souls.length; idx++) {            
					souls[idx].updateSync((byte) -29);
					changed |= souls[idx].isVolumeChanged(1444625821);                                       
				}            

				if (changed) {
					Arrays.sort( souls, new  FloatKeyComparator( this ) ); 
				}
			}

			// Stop players from the end of the list while their volume is below zero.
			int cullLimit = 6;
			boolean done = false;
			int idx = souls.length - 1;
			while( !done ) {
				float gain = souls[idx].getCurrentVolume( 698228686);
				PlaybackStatus state = souls[idx].getState(     459016610);
				if ( gain  < 0) { 
					if ( state == PlaybackStatus.PLAYING || state == PlaybackStatus.STARTING || PlaybackStatus.PAUSED == state ) {
						souls[idx].stop(  (byte) -11);
					}
				} else {
					done = true;
				}
				idx--; if (idx < 0) { done = true; }                
			}

			// Stop playing players that remain among the last six slots.
			if ( idx >= souls.length - cullLimit ) {
				while( idx >= souls.length - cullLimit ) {
					PlaybackStatus state = souls[idx].getState( 1896842147 );
					if ( PlaybackStatus.PLAYING == state) {
						souls[idx].stop(   (byte) -81);
					}
					idx--;                
				}
			}
		}
	}

	@Override
	public int getResourceHandle( Object handle )  {      
		if ( handle == null || !( handle  instanceof RingBuffer ) ) { 
			return 0;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized ( stream.audioMixer ) {    
			return stream.getAvailable( 2022330615 );             
		}
	}

	@Override
	public int getResourceId( Object handle )  {      
		if ( handle == null || !( handle  instanceof RingBuffer ) ) { 
			return 0;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized ( stream.audioMixer ) {    
			return stream.getAvailable( 1300782530 );             
		}
	}

	@Override
	public Object createTextureCube( int channels, int rate, DisplayMode stage, ActorScriptOps scriptable, int frames, float duration) {
		AudioMixer trackEntry = findClosestStream( duration * rate, (byte) 0 ) ;
		RingBuffer  stream    = new RingBuffer(this, trackEntry, frames, rate * duration, -1500632553 * stage.sizeCode, channels >= 2    ? channels : 2, 
												stage == DisplayMode.mode16A   || stage == DisplayMode.mode8A, ActorScriptOps.primary == scriptable);

		synchronized ( stream.audioMixer ) {
			stream.audioMixer.addChannel(stream, -1747069581 );
		}

		return stream;            
	}

	@Override
	public NodeTree getDefaultFormat() {
		return nodeTree;
	}

	@Override
	public Object createTextureArray( int channels, int rate, DisplayMode stage, ActorScriptOps scriptable, int frames, float duration) {
		AudioMixer trackEntry = findClosestStream( duration * rate, (byte) 0 ) ;
		RingBuffer  stream    = new RingBuffer(this, trackEntry, frames, rate * duration, -1500632553 * stage.sizeCode, channels >= 2    ? channels : 2, 
												stage == DisplayMode.mode16A   || stage == DisplayMode.mode8A, ActorScriptOps.primary == scriptable);

		synchronized ( stream.audioMixer ) {
			stream.audioMixer.addChannel(stream, -1747069581 );
		}

		return stream;    
	}

	@Override
	public void unbindResource( Object handle ) {    
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {    
			stream.audioMixer.removeChannel(stream, -1989745174 ); 
		}    
	} 

	/**
	 * Returns the live map itself, so changes and sorts made through it affect the pool directly.
	 */
	HashMap getVoiceMap( ) {
		return playersByKind;
	}

	@Override
	public void uploadBuffer( Object handle, byte[] buffer,  int offset, int size) {
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) { 
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {
			stream.writeBytes( buffer, offset, size, 20488445);
		}    
	}

	@Override
	public AudioPlayer createVertexBuffer( EntryKind kind, byte key ) {
		synchronized ( playersByKind  ) {
			AudioPlayer[] souls = (AudioPlayer[]) playersByKind.get( kind  );
			if (  souls  == null  ) {
				return null;
			}
			for (int idx = 0; idx < souls.length; idx++) {
				AudioPlayer anima = souls[idx];
				PlaybackStatus status = anima.getState(  1383451552 );
				if (  PlaybackStatus.IDLE == status  ) {
					anima.play( 2015577927 );
					return anima; 
				}    
			}
		}
		return null;
	} 

	@Override
	public NodeTree getCurrentFormat() {
		return nodeTree;
	}

	@Override
	public void uploadVertexBuffer( Object handle, byte[] buffer,  int offset, int size) {
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) { 
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;

		synchronized ( stream.audioMixer ) {  
			stream.writeBytes( buffer, offset, size,  -1504089703);
		}    
	}

	/**
	 * Returns the same map as getVoiceMap. The tag is ignored, and no copy is made.
	 */
	HashMap getVoiceMapSnapshot(int tag) {
		return playersByKind;
	}

	@Override
	public void uploadTextureBytes( Object handle, byte[] buffer,  int offset, int size, int target) {
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) { 
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;

		synchronized ( stream.audioMixer ) {  
			stream.writeBytes( buffer, offset, size,  -842807590);
		}   
	}

	@Override
	public AudioPlayer createIndexBuffer( EntryKind kind ) {
		synchronized ( playersByKind  ) {
			AudioPlayer[] souls = (AudioPlayer[]) playersByKind.get( kind  );
			if (  souls  == null  ) {
				return null;
			}
			for (int idx = 0; idx < souls.length; idx++) {
				AudioPlayer anima = souls[idx];
				PlaybackStatus status = anima.getState(  75175532 );
				if (  PlaybackStatus.IDLE == status  ) {
					anima.play( 1678809918 );
					return anima; 
				}    
			}
		}
		return null;
	} 

	@Override
	public void uploadIndexBuffer( Object handle, byte[] buffer,  int offset, int size) {
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) { 
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized ( stream.audioMixer ) {  
			stream.writeBytes( buffer, offset, size,  -2105182205);
		}    
	}

	@Override
	public void swapBuffers() {
		HashMap voiceMap = getVoiceMapSnapshot( 382574752);
		// Stop every busy player, then wait until all of them are idle.
		synchronized( voiceMap ) {
			for (Iterator it = voiceMap.keySet().iterator(); it.hasNext(); ) {    
				EntryKind kind = (EntryKind) it.next();         
				AudioPlayer[]  souls = (AudioPlayer[]) voiceMap.get( kind  );
				for (int idx = 0; idx < souls.length; idx++) {
					if (souls[idx].getState(1379233897) !=  PlaybackStatus.IDLE) {
						souls[idx].stop((byte) -82);
						souls[idx].release();
					}
				}
			}
		}
		boolean complete = false;
		while( !complete ) {
			complete = true;
			synchronized( voiceMap ) {
				for (Iterator it = voiceMap.keySet().iterator(); it.hasNext(); ) {    
					EntryKind kind = (EntryKind) it.next();         
					AudioPlayer[]  souls = (AudioPlayer[]) voiceMap.get( kind  );
					for (int idx = 0; idx < souls.length; idx++) {
						AudioPlayer  soul = souls[idx];                  
						PlaybackStatus state = soul.getState(-419697774);
						if (state !=  PlaybackStatus.IDLE) {
							complete = false;
							soul.updateSync((byte) -36);
						}
					}
				}                    
			}
			// Sleeping outside the lock lets other threads take the map between polls.
			ThreadUtil.sleep(10L);
		}
		shuttingDown = true;                    
		try {
			pollThread.join(); 
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		try {
			mixThread.join(); 
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void clearState( ) {
		NodeTree tree = nodeTree;

		if ( tree != null ) {
			tree.resetAllNodes( -85280160);
		}

		for (Iterator it = playersByKind.keySet().iterator(); it.hasNext(); ) {
			EntryKind kind = (EntryKind)  it.next();
			AudioPlayer[]  souls = (AudioPlayer[]) playersByKind.get( kind );

			if (!kind.flagged) {
				boolean changed = false;                                 

				for (int idx = 0; idx < souls.length; idx++) {            
					souls[idx].updateSync((byte) -25);
					changed |= souls[idx].isVolumeChanged(1350198270);                                       
				}            

				if (changed) {
					Arrays.sort( souls, new  FloatKeyComparator( this ) ); 
				}
			}

			// Stop players from the end of the list while their volume is below zero.
			int cullLimit = 6;
			boolean done = false;
			int idx = souls.length - 1;
			while( !done ) {
				float gain = souls[idx].getCurrentVolume( 619850588);
				PlaybackStatus state = souls[idx].getState(     -284535250);
				if ( gain  < 0) { 
					if ( state == PlaybackStatus.PLAYING || state == PlaybackStatus.STARTING || PlaybackStatus.PAUSED == state ) {
						souls[idx].stop(  (byte) -110);
					}
				} else {
					done = true;
				}
				idx--; if (idx < 0) { done = true; }                
			}

			// Stop playing players that remain among the last six slots.
			if ( idx >= souls.length - cullLimit ) {
				while( idx >= souls.length - cullLimit ) {
					PlaybackStatus state = souls[idx].getState( -522056945 );
					if ( PlaybackStatus.PLAYING == state ) {
						souls[idx].stop(  (byte) -126);                    
					}
					idx--;                    
				}
			}
		}
	}

	@Override
	public void deleteResource(  Object handle ) {   
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {    
			stream.audioMixer.removeChannel(stream, -738339639 ); 
		}    
	} 

	@Override
	public void disableResource(Object handle) {    
		if ( handle == null  || !( handle  instanceof RingBuffer ) ) {    
			return;
		}
		RingBuffer stream = ( RingBuffer ) handle;
		synchronized (stream.audioMixer) {    
			stream.audioMixer.removeChannel(stream, -695724205 ); 
		}    
	} 

	/**
	 * Also returns the live map rather than a copy.
	 */
	HashMap getVoiceMapCopy( ) {
		return playersByKind;
	}

	@Override
	Object createFromAnimation(TableB animation, int index) {
		return null;
	}

	@Override
	Object createFromAnimationAlt(TableB animation) {
		return null;
	} 

	/**
	 * Same nearest-rate scan as findClosestStream, so with the same target it returns the same
	 * mixer.
	 */
	AudioMixer findClosestStreamAt( float target ) {
	    float foundRate     = -1;
	    float distanceOfBestFit = Float.MAX_VALUE;
	    AudioMixer foundStream  = null;

	    for (AudioMixer mixer : (List<AudioMixer>) mixers) {
	        float sampleRate = mixer.sampleRate;
	        float distance = Math.abs(sampleRate  - target);
	        if ( foundRate<0 || distance < distanceOfBestFit ) {
	            foundRate   = sampleRate;
	            distanceOfBestFit = distance;
	            foundStream = mixer;
	        }
	    }

	    return foundStream;
	}

	static final void executeSoundOp( ScriptContext context, short dummy ) {
		// Adjusts intStackSize and then reads one value from intStack at the resulting position.
		// That value is used as a component id.
		int regionIndex = context.intStack[ ( context.intStackSize -= 1577301031 ) * 2028895127 ];
		// The id's high 16 bits (regionIndex >> 16) select the entry in ComponentRef.panels that
		// is passed along with the component itself.
		ModelSettings.pulseWidget( ComponentRef.getComponentById( regionIndex), ComponentRef.panels[ ( regionIndex >> 16 ) ], context, 1903543175);
	} 

	static void flushSoundQueue( int tag ) {
		// Looks up the ScheduledTask for (14, 0L) and schedules it. The tag is not used.
		ScheduledTask.lookupA( 14, 0L ).schedule(1060818590);
	}

	static final void setSoundRange( ScriptContext context, int tag ) {
		// intStackSize is adjusted once, and the four values are then read from consecutive slots:
		// base, base + 1, base + 2 and base + 3.
		context.intStackSize -= 2014236828;

		// The cast keeps only the low 16 bits, so 40000 becomes -25536, is then treated as
		// non-positive and replaced by 1.
		client.firstRangeMin = (short) context.intStack[ context.intStackSize * 2028895127 ];
		if ( client.firstRangeMin <= 0 ) { 
			client.firstRangeMin = 1;
		}

		// A non-positive max becomes 32767, and a max below the min is raised to it. For example,
		// inputs 50 and 20 leave both at 50, and inputs 0 and 0 give 1 and 32767.
		client.firstRangeMax = (short) context.intStack[ 1 + 2028895127 * context.intStackSize ];
		if ( client.firstRangeMax <= 0 ) {
			client.firstRangeMax = 32767;
		} else if ( client.firstRangeMax < client.firstRangeMin ) {
			client.firstRangeMax = client.firstRangeMin;
		}

		// The second range follows the same rules independently: min at least 1, and max either
		// defaulted to 32767 or raised to the min.
		client.secondRangeMin = (short) context.intStack[ 2 + 2028895127 * context.intStackSize ];
		if ( client.secondRangeMin <= 0 ) {
			client.secondRangeMin = 1;
		}

		client.secondRangeMax = (short) context.intStack[ 3 + 2028895127 * context.intStackSize ];
		if ( client.secondRangeMax <= 0 ) {
			client.secondRangeMax = 32767;
		} else if ( client.secondRangeMax < client.secondRangeMin ) {
			client.secondRangeMax = client.secondRangeMin;
		}
	}

}
