/*
 * Runs one sound session as a state machine in SessionState2 and drives the AudioPlayer objects it
 * starts. Callers set the source, volume, loop, rate and priority, then request playback, which
 * sets FADE_PENDING and the fadePending flag. Each call to update() or updateWithFlag() moves
 * FADE_PENDING to LOADING once the source is READY, creates and starts a player from
 * loaderContext, then sweeps the player list and settles on STOPPED or RETRY when every player has
 * ended. The stop paths (updatePlayback and its copies) fade or stop the players, and release,
 * kill, halt and terminate also reset all fields. The file also holds unrelated static helpers for
 * launch arguments, two script-stack operations and a full client-state reset.
 */
import java.applet.Applet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance is one sound session, and the instance itself is passed to each player as its
 * owner. Many accessors are overloads or renamed copies that read or write the same field.
 */
public class BindingDispatcher {
   /**
    * Holds the players this session started. A player whose getOwner no longer returns this
    * session is dropped lazily by whichever loop reaches it next, so the list can briefly hold
    * entries owned elsewhere.
    */
   List activePlayers;
   /**
    * Starts IDLE and is set back to IDLE by reset(); the release paths then set RELEASED.
    */
   SessionState2 state = SessionState2.IDLE;
   PathSegment segment;
   GainListener listener;
   /**
    * Kept in scaled form. update() multiplies it by 1997445729 and treats a positive result as a
    * fade-in time for the next player started.
    */
   int startDelay = 0;
   LoaderContext loaderContext;
   ResourceHandle source;
   Object attachment;
   /**
    * Request flag checked together with LOADING in update(); a player is only created while both
    * hold, and the flag is cleared once one loads.
    */
   boolean fadePending = false;
   float gain;
   boolean loop;
   int loopDelay;
   Object userData;
   /**
    * Target volume. update() uses it as the starting volume when there is no positive startDelay,
    * and always as the volume to fade to.
    */
   float volume;
   float fadeLevel;
   float playbackRate;
   /**
    * Kept in scaled form: setters multiply by -1825900117 and getters multiply by -961005309, so
    * read this field only through a getter.
    */
   int priority;

   public void setGain(float gain) {
      this.gain = gain;
   }

   public void setUserData(Object userData) {
      this.userData = userData;
   }

   public void start(ResourceHandle source, int unused) {
      // Volume is zeroed here, so a player started later is silent unless setVolume runs before it
      // loads.
      this.source = source;
      this.volume = 0.0F;
      // STARTING alone does not load anything; update() only acts from FADE_PENDING or LOADING.
      this.state = SessionState2.STARTING;
   }

   public void release(byte unused) {
      // Sessions already STOPPED or RETRY have no live playback to stop. All others go through
      // updatePlayback with a zero duration, so owned players are stopped at once rather than
      // faded.
      if(SessionState2.STOPPED != this.state && SessionState2.RETRY != this.state) {
         this.updatePlayback(0, (byte)-108);
      }

      // Detaches this session from each player it still owns, so later sweeps by the player's new
      // owner do not see it. Players owned elsewhere are just dropped from the list.
      Iterator iterator = this.activePlayers.iterator();

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
         } else {
            player.clearOwner((byte)-63);
         }
      }

      // Must come after the stop and detach loops, because reset clears activePlayers and the
      // players could no longer be reached.
      this.reset((byte)116);
      // Overwrites the IDLE that reset sets, so this session is marked RELEASED rather than idle.
      this.state = SessionState2.RELEASED;
   }

   public void beginFade(byte unused) {
      // Does nothing while a request is already flagged, and nothing in SUSPENDED, RELEASED, IDLE
      // or FADING_OUT.
      if(!this.fadePending) {
         if(SessionState2.SUSPENDED != this.state && SessionState2.RELEASED != this.state && SessionState2.IDLE != this.state && this.state != SessionState2.FADING_OUT) {
            // States strictly between STARTING and STOPPED, compared on their scaled codes, are
            // left unchanged. Every other remaining state becomes FADE_PENDING, but fadePending is
            // not set, so update() will move to LOADING without creating a player.
            if(-97518915 * this.state.code > -97518915 * SessionState2.STARTING.code && -97518915 * this.state.code < -97518915 * SessionState2.STOPPED.code) {
               ;
            } else {
               this.state = SessionState2.FADE_PENDING;
            }
         }
      }
   }

   public float getGain() {
      return this.gain;
   }

   public void scheduleFade(byte unused) {
      // These four states ignore play requests entirely.
      if(this.state == SessionState2.SUSPENDED || SessionState2.RELEASED == this.state || this.state == SessionState2.IDLE || SessionState2.FADING_OUT == this.state) {
         return;
      }

      // In FADE_PENDING or LOADING without the flag, only the flag is set so the pending load can
      // go ahead. Otherwise a state from FADE_PENDING up to (not including) STOPPED in scaled-code
      // order is already in progress and is left alone.
      if((this.state != SessionState2.FADE_PENDING && this.state != SessionState2.LOADING) || this.fadePending) {
         if(-97518915 * this.state.code >= -97518915 * SessionState2.FADE_PENDING.code && -97518915 * this.state.code < SessionState2.STOPPED.code * -97518915) {
            ;
         } else {
            // Any other state, for example STOPPED or RETRY, restarts the request: back to
            // FADE_PENDING with the flag set, so update() will load a new player.
            this.state = SessionState2.FADE_PENDING;
            this.fadePending = true;
         }
      } else {
         // Already waiting on the source; setting the flag lets update() create the player once
         // LOADING is reached.
         this.fadePending = true;
      }
   }

   public void setListener(GainListener listener, int unused) {
      this.listener = listener;
   }

   public void setAttachment(Object attachment, byte unused) {
      this.attachment = attachment;
   }

   public void setSource(PathSegment segment) {
      this.segment = segment;
   }

   public PathSegment getSource() {
      return this.segment;
   }

   public float getCurrentGain() {
      return this.gain;
   }

   public void setSource(PathSegment segment, int unused) {
      this.segment = segment;
   }

   public void setFadeLevel(float fadeLevel) {
      this.fadeLevel = fadeLevel;
   }

   public void setMuted(boolean muted) {
   }

   public void setPriority(int priority, int unused) {
      // Stored scaled; getPriority and its copies multiply by -961005309 to read it back.
      this.priority = priority * -1825900117;
   }

   public void setDucking(boolean ducking, byte unused) {
   }

   public ResourceHandle getStream(int unused) {
      return this.source;
   }

   public void setPriority(int priority) {
      this.priority = priority * -1825900117;
   }

   public PathSegment getSource(byte unused) {
      return this.segment;
   }

   public void setVolume(float volume, int duration, int unused) {
      this.volume = volume;
      int updated = 0;
      // Every player this session still owns gets a fade to the new volume over duration, and
      // entries owned elsewhere are pruned on the way.
      Iterator iterator = this.activePlayers.iterator();

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         // Ownership is compared by reference against this instance.
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
         } else {
            player.fadeToVolume(this.volume, duration, (byte)-1);
            ++updated;
         }
      }

      // With no player to fade, the duration is kept for the next one started.
      if(0 == updated) {
         this.startDelay = duration * 437488033;
      }

   }

   public void setPaused(boolean paused) {
   }

   public void setFadeLevel(float fadeLevel, int unused) {
      this.fadeLevel = fadeLevel;
   }

   public Object getAttachment(int unused) {
      return this.attachment;
   }

   void reset(byte unused) {
      this.source = null;
      this.state = SessionState2.IDLE;
      this.fadePending = false;
      // Clears the list without detaching the players; callers that need them detached do that
      // first, as release does.
      this.activePlayers.clear();
      this.userData = null;
      this.segment = null;
      // Writes the stored scaled form directly rather than going through a setter.
      this.priority = 1825900117;
      this.loop = false;
      this.loopDelay = 0;
      this.volume = 0.0F;
      this.listener = null;
      this.fadeLevel = 0.0F;
      this.gain = 0.0F;
      this.attachment = null;
      this.startDelay = 0;
      // Playback rate returns to 1.0, not 0, so a reused session plays at normal speed.
      this.playbackRate = 1.0F;
   }

   public void setLoop(boolean loop, int loopDelay, int unused) {
      this.loop = loop;
      // Stored scaled; update() multiplies by 1375740589 before passing the loop delay to the
      // player.
      this.loopDelay = -309096155 * loopDelay;
   }

   public void setPlaybackRate(float rate, int unused) {
      // Negative rates are ignored and keep the old value; zero is accepted, and so is NaN, since
      // NaN < 0 is false.
      if(rate < 0.0F) {
         return;
      }

      this.playbackRate = rate;
   }

   /**
    * Same resets as reset(byte); the session is left IDLE with an empty player list.
    */
   void reset() {
      this.source = null;
      this.state = SessionState2.IDLE;
      this.fadePending = false;
      this.activePlayers.clear();
      this.userData = null;
      this.segment = null;
      this.priority = 1825900117;
      this.loop = false;
      this.loopDelay = 0;
      this.volume = 0.0F;
      this.listener = null;
      this.fadeLevel = 0.0F;
      this.gain = 0.0F;
      this.attachment = null;
      this.startDelay = 0;
      this.playbackRate = 1.0F;
   }

   public int getPriority() {
      // Reads the stored priority back through the getter factor.
      return this.priority * -961005309;
   }

   /**
    * Same steps and order as release(byte): stop if live, detach owned players, reset, then mark
    * RELEASED.
    */
   public void kill() {
      if(SessionState2.STOPPED != this.state && SessionState2.RETRY != this.state) {
         this.updatePlayback(0, (byte)-71);
      }

      Iterator iterator = this.activePlayers.iterator();

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
         } else {
            player.clearOwner((byte)-86);
         }
      }

      this.reset((byte)113);
      this.state = SessionState2.RELEASED;
   }

   /**
    * Same steps and order as release(byte).
    */
   public void halt() {
      if(SessionState2.STOPPED != this.state && SessionState2.RETRY != this.state) {
         this.updatePlayback(0, (byte)-106);
      }

      Iterator iterator = this.activePlayers.iterator();

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
         } else {
            player.clearOwner((byte)-24);
         }
      }

      this.reset((byte)107);
      this.state = SessionState2.RELEASED;
   }

   /**
    * Same state rules as beginFade: it may set FADE_PENDING but never sets fadePending.
    */
   public void requestFadeOut() {
      if(!this.fadePending) {
         if(SessionState2.SUSPENDED != this.state && SessionState2.RELEASED != this.state && SessionState2.IDLE != this.state && this.state != SessionState2.FADING_OUT) {
            if(-97518915 * this.state.code > -97518915 * SessionState2.STARTING.code && -97518915 * this.state.code < -97518915 * SessionState2.STOPPED.code) {
               ;
            } else {
               this.state = SessionState2.FADE_PENDING;
            }
         }
      }
   }

   /**
    * Same state rules as beginFade.
    */
   public void fadeOutSoon() {
      if(!this.fadePending) {
         if(SessionState2.SUSPENDED != this.state && SessionState2.RELEASED != this.state && SessionState2.IDLE != this.state && this.state != SessionState2.FADING_OUT) {
            if(-97518915 * this.state.code > -97518915 * SessionState2.STARTING.code && -97518915 * this.state.code < -97518915 * SessionState2.STOPPED.code) {
               ;
            } else {
               this.state = SessionState2.FADE_PENDING;
            }
         }
      }
   }

   /**
    * Same rules as scheduleFade; this and its copies are the ones that set fadePending so update()
    * can load a player.
    */
   public void queueFade() {
      if(this.state == SessionState2.SUSPENDED || SessionState2.RELEASED == this.state || this.state == SessionState2.IDLE || SessionState2.FADING_OUT == this.state) {
         return;
      }

      if((this.state != SessionState2.FADE_PENDING && this.state != SessionState2.LOADING) || this.fadePending) {
         if(-97518915 * this.state.code >= -97518915 * SessionState2.FADE_PENDING.code && -97518915 * this.state.code < SessionState2.STOPPED.code * -97518915) {
            ;
         } else {
            this.state = SessionState2.FADE_PENDING;
            this.fadePending = true;
         }
      } else {
         this.fadePending = true;
      }
   }

   /**
    * Same rules as scheduleFade.
    */
   public void queueFadeDeferred() {
      if(this.state == SessionState2.SUSPENDED || SessionState2.RELEASED == this.state || this.state == SessionState2.IDLE || SessionState2.FADING_OUT == this.state) {
         return;
      }

      if((this.state != SessionState2.FADE_PENDING && this.state != SessionState2.LOADING) || this.fadePending) {
         if(-97518915 * this.state.code >= -97518915 * SessionState2.FADE_PENDING.code && -97518915 * this.state.code < SessionState2.STOPPED.code * -97518915) {
            ;
         } else {
            this.state = SessionState2.FADE_PENDING;
            this.fadePending = true;
         }
      } else {
         this.fadePending = true;
      }
   }

   public void setLoop(boolean loop, int loopDelay) {
      this.loop = loop;
      this.loopDelay = -309096155 * loopDelay;
   }

   /**
    * Same steps as updatePlayback: immediate stop for a duration of 0 or less, otherwise a fade to
    * silence.
    */
   public void updateState(int duration) {
      if(this.state.code * -97518915 >= -97518915 * SessionState2.STOPPED.code) {
         return;
      }

      if(-97518915 * this.state.code < SessionState2.PLAYING.code * -97518915) {
         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else if(duration <= 0) {
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.stop((byte)-5);
            }
         }

         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else {
         this.state = SessionState2.FADING_OUT;
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.fadeToVolume(0.0F, duration, (byte)-1);
            }
         }
      }

   }

   /**
    * Same steps as updatePlayback.
    */
   public void updateFade(int duration) {
      if(this.state.code * -97518915 >= -97518915 * SessionState2.STOPPED.code) {
         return;
      }

      if(-97518915 * this.state.code < SessionState2.PLAYING.code * -97518915) {
         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else if(duration <= 0) {
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.stop((byte)-13);
            }
         }

         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else {
         this.state = SessionState2.FADING_OUT;
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.fadeToVolume(0.0F, duration, (byte)-1);
            }
         }
      }

   }

   /**
    * Same steps as updatePlayback.
    */
   public void updateLevel(int duration) {
      if(this.state.code * -97518915 >= -97518915 * SessionState2.STOPPED.code) {
         return;
      }

      if(-97518915 * this.state.code < SessionState2.PLAYING.code * -97518915) {
         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else if(duration <= 0) {
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.stop((byte)-59);
            }
         }

         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else {
         this.state = SessionState2.FADING_OUT;
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.fadeToVolume(0.0F, duration, (byte)-1);
            }
         }
      }

   }

   /**
    * Same steps as updatePlayback.
    */
   public void updateTiming(int duration) {
      if(this.state.code * -97518915 >= -97518915 * SessionState2.STOPPED.code) {
         return;
      }

      if(-97518915 * this.state.code < SessionState2.PLAYING.code * -97518915) {
         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else if(duration <= 0) {
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.stop((byte)-10);
            }
         }

         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else {
         this.state = SessionState2.FADING_OUT;
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.fadeToVolume(0.0F, duration, (byte)-1);
            }
         }
      }

   }

   /**
    * The player list is created here and is only cleared afterwards, never replaced, so it is
    * never null after construction.
    */
   public BindingDispatcher(LoaderContext loaderContext) {
      this.loaderContext = loaderContext;
      this.activePlayers = new ArrayList();
   }

   public void setListener(GainListener listener) {
      this.listener = listener;
   }

   public void update() {
      // Waits on the source's load state; until it reports READY the session stays FADE_PENDING
      // and no player is made.
      if(this.state == SessionState2.FADE_PENDING) {
         LoadState loadState = this.source.getState(-203527689);
         if(LoadState.READY == loadState) {
            this.state = SessionState2.LOADING;
         }
      }

      // Both conditions are needed: beginFade and its copies can reach LOADING with the flag
      // unset, and then nothing is created.
      if(this.state == SessionState2.LOADING && true == this.fadePending) {
         // A null player leaves state and flag unchanged, so the same attempt repeats on the next
         // update.
         AudioPlayer player = this.loaderContext.createVertexBuffer(this.source.getMode((byte)1), (byte)3);
         if(null != player) {
            // A fresh callback bound to this session is built on each attempt and used only when
            // the source is valid.
            boolean valid = this.source.isValid((byte)0);
            ChannelCallback callback = new ChannelCallback(this);

            // A valid source plays through the callback, otherwise from its bytes.
            boolean loaded = player.loadStream(valid?null:this.source.getBytes(0, (byte)-48), valid?callback:null, this.priority * -961005309, this.startDelay * 1997445729 > 0?0.0F:this.volume, false, this.loop, this.loopDelay * 1375740589, this.playbackRate, this, -1247585164);

            // Only a successful load is kept in the list and moves the session to PLAYING.
            if(true == loaded) {
               this.state = SessionState2.PLAYING;
               player.attachListener(this.listener, 576022523);
               // With startDelay positive the player was loaded at volume 0 and now fades up to
               // volume over that time. Without it, it already starts at volume, so this fade has
               // no level change to make.
               player.fadeToVolume(this.volume, 1997445729 * this.startDelay, (byte)-1);
               player.startFadeSync(312440977);
               this.activePlayers.add(player);
               this.fadePending = false;
            } else {
               // A failed player marks the session RETRY. Any other failure keeps LOADING with the
               // flag set, so the next update tries again.
               if(player.getState(2082373450) == PlaybackStatus.FAILED) {
                  this.state = SessionState2.RETRY;
               }

               // The unused player is detached in every failure case and is never added to the
               // list.
               player.clearOwner((byte)-10);
            }
         }
      }

      // finished stays true only if no owned player is still running, and it is also true when the
      // list is empty.
      Iterator iterator = this.activePlayers.iterator();
      boolean finished = true;

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         // Players taken over by another owner are dropped without touching them.
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
            continue;
         }

         // During a fade-out, a player that has reached volume 0 is stopped. One still audible
         // keeps the session from finishing.
         if(this.state == SessionState2.FADING_OUT) {
            if(player.getVolume((byte)43) == 0.0F) {
               player.stop((byte)-35);
            } else {
               finished = false;
            }
         }

         // A player that is neither done nor idle stays in the list; a done or idle one is
         // detached and removed below.
         if(!player.isDone(-1034664012) && !player.isIdle(-2040416884)) {
            finished = false;
            continue;
         }

         // Detaching before removal keeps the player from pointing back at a session that no
         // longer tracks it.
         player.clearOwner((byte)-125);
         iterator.remove();
      }

      // Only states from PLAYING up to (not including) STOPPED, in scaled-code order, settle here.
      // For example, a PLAYING session whose only player reports done ends the sweep with finished
      // true.
      if(finished && -97518915 * this.state.code >= -97518915 * SessionState2.PLAYING.code && -97518915 * this.state.code < -97518915 * SessionState2.STOPPED.code) {
         if(this.state == SessionState2.FADING_OUT) {
            this.state = SessionState2.STOPPED;
         } else {
            // A non-fading session whose players all ended, as in the example, becomes RETRY,
            // while a fade-out that finished becomes STOPPED.
            this.state = SessionState2.RETRY;
         }
      }
   }

   public SessionState2 getState() {
      return this.state;
   }

   public void setUserTag(Object userData) {
      this.userData = userData;
   }

   public SessionState2 getState(int unused) {
      return this.state;
   }

   public void setUserRef(Object userData) {
      this.userData = userData;
   }

   public void setUserValue(Object userData) {
      this.userData = userData;
   }

   public void setUserObject(Object userData) {
      this.userData = userData;
   }

   public float getGain(int unused) {
      return this.gain;
   }

   public Object getUserData() {
      return this.userData;
   }

   /**
    * Same steps as update(), in the same order.
    */
   public void updateWithFlag(byte unused) {
      if(this.state == SessionState2.FADE_PENDING) {
         LoadState loadState = this.source.getState(-203527689);
         if(LoadState.READY == loadState) {
            this.state = SessionState2.LOADING;
         }
      }

      if(this.state == SessionState2.LOADING && true == this.fadePending) {
         AudioPlayer player = this.loaderContext.createVertexBuffer(this.source.getMode((byte)1), (byte)3);
         if(null != player) {
            boolean valid = this.source.isValid((byte)0);
            ChannelCallback callback = new ChannelCallback(this);

            boolean loaded = player.loadStream(valid?null:this.source.getBytes(0, (byte)-79), valid?callback:null, this.priority * -961005309, this.startDelay * 1997445729 > 0?0.0F:this.volume, false, this.loop, this.loopDelay * 1375740589, this.playbackRate, this, -1565133533);

            if(true == loaded) {
               this.state = SessionState2.PLAYING;
               player.attachListener(this.listener, 576022523);
               player.fadeToVolume(this.volume, 1997445729 * this.startDelay, (byte)-1);
               player.startFadeSync(-917875044);
               this.activePlayers.add(player);
               this.fadePending = false;
            } else {
               if(player.getState(517239838) == PlaybackStatus.FAILED) {
                  this.state = SessionState2.RETRY;
               }

               player.clearOwner((byte)-121);
            }
         }
      }

      Iterator iterator = this.activePlayers.iterator();
      boolean finished = true;

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
            continue;
         }

         if(this.state == SessionState2.FADING_OUT) {
            if(player.getVolume((byte)71) == 0.0F) {
               player.stop((byte)-77);
            } else {
               finished = false;
            }
         }

         if(!player.isDone(-1696367722) && !player.isIdle(582587918)) {
            finished = false;
            continue;
         }

         player.clearOwner((byte)-103);
         iterator.remove();
      }

      if(finished && -97518915 * this.state.code >= -97518915 * SessionState2.PLAYING.code && -97518915 * this.state.code < -97518915 * SessionState2.STOPPED.code) {
         if(this.state == SessionState2.FADING_OUT) {
            this.state = SessionState2.STOPPED;
         } else {
            this.state = SessionState2.RETRY;
         }
      }
   }

   public void setAttachment(Object attachment) {
      this.attachment = attachment;
   }

   public void setAttachedObject(Object attachment) {
      this.attachment = attachment;
   }

   /**
    * Same steps and order as release(byte).
    */
   public void terminate() {
      if(SessionState2.STOPPED != this.state && SessionState2.RETRY != this.state) {
         this.updatePlayback(0, (byte)-70);
      }

      Iterator iterator = this.activePlayers.iterator();

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
         } else {
            player.clearOwner((byte)-33);
         }
      }

      this.reset((byte)112);
      this.state = SessionState2.RELEASED;
   }

   public Object getAttachment() {
      return this.attachment;
   }

   public Object getAttachedObject() {
      return this.attachment;
   }

   public Object getBoundObject() {
      return this.attachment;
   }

   public int getCurrentPriority() {
      return this.priority * -961005309;
   }

   public Object getAttachmentRef() {
      return this.attachment;
   }

   /** Lets the sound go: as updatePlayback, a fade out over duration (0 or less stops it now). */
   public void release(int duration, byte unused) {
      // Passes the caller's byte through unchanged; it plays no part in the result.
      updatePlayback(duration, unused);
   }

   // Stops all players at once, or fades them out over the given duration.
   public void updatePlayback(int duration, byte unused) {
      // STOPPED and every state at or past it in scaled-code order have no playback left to stop,
      // so the call does nothing.
      if(this.state.code * -97518915 >= -97518915 * SessionState2.STOPPED.code) {
         return;
      }

      // States before PLAYING have created no player yet, so the session is marked stopped and any
      // pending load request is dropped.
      if(-97518915 * this.state.code < SessionState2.PLAYING.code * -97518915) {
         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else if(duration <= 0) {
         // A duration of 0 or less stops every owned player now and settles the session in this
         // call.
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.stop((byte)-6);
            }
         }

         this.state = SessionState2.STOPPED;
         this.fadePending = false;
      } else {
         // A positive duration only starts the fade. update() later stops each player as its
         // volume reaches 0, then sets STOPPED once none is left running.
         this.state = SessionState2.FADING_OUT;
         Iterator iterator = this.activePlayers.iterator();

         while(iterator.hasNext()) {
            AudioPlayer player = (AudioPlayer)iterator.next();
            if(player.getOwner((byte)0) != this) {
               iterator.remove();
            } else {
               player.fadeToVolume(0.0F, duration, (byte)-1);
            }
         }
      }

   }

   public int getPriorityValue() {
      return this.priority * -961005309;
   }

   public Object getUserData(byte unused) {
      return this.userData;
   }

   public void setPriorityValue(int priority) {
      this.priority = priority * -1825900117;
   }

   public int getPriorityLevel() {
      return this.priority * -961005309;
   }

   public float getFadeLevel(int unused) {
      return this.fadeLevel;
   }

   public void setReverb(boolean reverb) {
   }

   public float getGainValue() {
      return this.gain;
   }

   public void setSeek(boolean seek) {
   }

   public PathSegment getCurrentSource() {
      return this.segment;
   }

   public ResourceHandle getCurrentStream() {
      return this.source;
   }

   public ResourceHandle getActiveStream() {
      return this.source;
   }

   public ResourceHandle getStreamHandle() {
      return this.source;
   }

   public float getCurrentFadeLevel() {
      return this.fadeLevel;
   }

   public PathSegment getActiveSource() {
      return this.segment;
   }

   public PathSegment getSourceHandle() {
      return this.segment;
   }

   public PathSegment getSourceRef() {
      return this.segment;
   }

   public void setGain(float gain, int unused) {
      this.gain = gain;
   }

   public void setPriorityLevel(int priority) {
      this.priority = priority * -1825900117;
   }

   public float getFadeLevelValue() {
      return this.fadeLevel;
   }

   public void setListenerRef(GainListener listener) {
      this.listener = listener;
   }

   public int getPriority(byte unused) {
      return this.priority * -961005309;
   }

   public void setPriorityRef(int priority) {
      this.priority = priority * -1825900117;
   }

   public float getGainLevel() {
      return this.gain;
   }

   public void queueFadeIn() {
      if(this.state == SessionState2.SUSPENDED || SessionState2.RELEASED == this.state || this.state == SessionState2.IDLE || SessionState2.FADING_OUT == this.state) {
         return;
      }

      if((this.state != SessionState2.FADE_PENDING && this.state != SessionState2.LOADING) || this.fadePending) {
         if(-97518915 * this.state.code >= -97518915 * SessionState2.FADE_PENDING.code && -97518915 * this.state.code < SessionState2.STOPPED.code * -97518915) {
            ;
         } else {
            this.state = SessionState2.FADE_PENDING;
            this.fadePending = true;
         }
      } else {
         this.fadePending = true;
      }
   }

   public void setBoundObject(Object attachment) {
      this.attachment = attachment;
   }

   public void setFadeLevelValue(float fadeLevel) {
      this.fadeLevel = fadeLevel;
   }

   public void setGainValue(float gain) {
      this.gain = gain;
   }

   public void setGainLevel(float gain) {
      this.gain = gain;
   }

   public void setGainRef(float gain) {
      this.gain = gain;
   }

   public Object getUserDataValue() {
      return this.userData;
   }

   public void setVolume(float volume, int duration) {
      this.volume = volume;
      int updated = 0;
      Iterator iterator = this.activePlayers.iterator();

      while(iterator.hasNext()) {
         AudioPlayer player = (AudioPlayer)iterator.next();
         if(player.getOwner((byte)0) != this) {
            iterator.remove();
         } else {
            player.fadeToVolume(this.volume, duration, (byte)-1);
            ++updated;
         }
      }

      // For example, with two owned players both fade and startDelay keeps its old value; with
      // none, duration is stored in scaled form for update() to use.
      if(0 == updated) {
         this.startDelay = duration * 437488033;
      }

   }

   public void setLoopValue(boolean loop, int loopDelay) {
      this.loop = loop;
      this.loopDelay = -309096155 * loopDelay;
   }

   public void setUserData(Object userData, int unused) {
      this.userData = userData;
   }

   public void setLoopState(boolean loop, int loopDelay) {
      this.loop = loop;
      this.loopDelay = -309096155 * loopDelay;
   }

   public void setLoopRef(boolean loop, int loopDelay) {
      this.loop = loop;
      this.loopDelay = -309096155 * loopDelay;
   }

   public void setPlaybackRate(float rate) {
      // Same rule as setPlaybackRate(float, int): negative values are ignored.
      if(rate < 0.0F) {
         return;
      }

      this.playbackRate = rate;
   }

   /**
    * Same rule as setPlaybackRate(float, int).
    */
   public void setPlaybackRateValue(float rate) {
      if(rate < 0.0F) {
         return;
      }

      this.playbackRate = rate;
   }

   /**
    * Stores the applet and its name in static fields, so the last call wins for the whole program.
    */
   public static void setAppletContext(Applet applet, String name, byte unused) {
      AppletState.applet = applet;
      AppletState.appletName = name;
   }

   static void handleArgs(String[] args, int unused) {
      // With more than one argument each is submitted as a chat command in turn. A single argument
      // is only appended to the input line, not submitted.
      if(args.length > 1) {
         for(int i = 0; i < args.length; ++i) {
            // "pause N" holds back the remaining arguments for N seconds (5 by default).
            if(args[i].startsWith("pause")) {
               // A "pause" argument with no number after it makes substring(6) throw, which is
               // caught, so the 5-second default stays; a non-numeric value is handled the same
               // way.
               int seconds = 5;

               try {
                  // Example: "pause 10" gives substring(6) = "10", so the pause lasts 10 seconds.
                  seconds = Integer.parseInt(args[i].substring(6));
               } catch (Exception ignored) {
                  ;
               }

               TextLookupProvider.logTimestamped("Pausing for " + seconds + " seconds...", 1468322118);
               // The whole array and the index just past the pause are kept, so processing can
               // resume later with the next argument.
               ArgQueue.pendingArgs = args;
               ChatInput.argIndex = (i + 1) * 268055967;
               // The resume time is the adjusted monotonic clock plus seconds × 1000 ms, stored
               // scaled like the other static counters.
               ChatInput.pauseUntil = (Clock.getMonotonicTimeAdjusted(130977324) + (long)(seconds * 1000)) * -3387951815717344657L;
               return;
            }

            // Each argument replaces the input text before submission, so commands do not run
            // together.
            ChatInput.inputText = args[i];
            RouteAction.submitChatCommand(false, (byte)1);
         }
      } else {
         // Reached with zero or one argument; a zero-length array throws
         // ArrayIndexOutOfBoundsException here.
         ChatInput.inputText = ChatInput.inputText + args[0];
         ChatInput.cursorPosition += args[0].length() * 708093285;
      }

   }

   static void lookupConfigValue(ScriptContext context, byte unused) {
      // Takes the second-from-top int as the key for the array store and the top int as the row
      // index, and reads column 1 of that row. The result overwrites the key's slot.
      context.intStack[context.intStackSize * 2028895127 - 2] = ArrayRegistry.arrayStore.lookup(context.intStack[2028895127 * context.intStackSize - 2], 15711862).values[context.intStack[context.intStackSize * 2028895127 - 1]][1];
      // The stored size is lowered afterwards, so the value written above becomes the top entry.
      context.intStackSize -= 1577301031;
   }

   static final void invokeWidgetOp(ComponentRef component, Panel panel, ScriptContext context, int unused) {
      // The stored stack size is lowered first; the two operands are then read from the new top
      // upwards.
      context.intStackSize -= -1140365234;
      // The lower operand is the widget id and the one above it is the group.
      int widgetId = context.intStack[2028895127 * context.intStackSize];
      int group = context.intStack[context.intStackSize * 2028895127 + 1];
      // A group equal to the definition's default, read through its scale factor, calls plain
      // invoke; any other group is passed on explicitly.
      if(group != -162093731 * ClientSetupUtil.loader6.loadDefinition(widgetId, (byte)-1).defaultInt) {
         component.invokeWithGroup(widgetId, group, (byte)-16);
      } else {
         component.invoke(widgetId, 1997134130);
      }

   }

   /**
    * Clears the connection (its queue, read position, last packet types and idle ticks), counters,
    * queued text and caches, zeroes the variables, and rebuilds the stat trackers. The players
    * and npcs are refreshed last, after every reset above.
    */
   static void resetClientState(int unused) {
      // The buffer's own reset runs first; the fields below are then cleared directly, so they are
      // zero or null whatever that call did.
      LoginState.inputBuffer.reset(921467980);
      LoginState.inputBuffer.inBuffer.position = 0;
      LoginState.inputBuffer.lastPacketType = null;
      LoginState.inputBuffer.secondLastPacketType = null;
      LoginState.inputBuffer.thirdLastPacketType = null;
      LoginState.inputBuffer.timeoutTicks = 0;
      client.activeCounter = 0;
      // Cached resources are dropped before the state that refers to them is cleared.
      ResourceRequest.clearCaches(-1545870714);
      client.pendingTicks = 0;
      client.queuedMessages = 0;
      client.selectedItemSlot = 0;
      client.pendingText = null;
      AnimationController.cycleCounter = 0;
      NameHolder.labels = null;
      SimpleDefinition.defaultCallback = null;
      ScaleBase.activeTarget = null;
      ParticleSystem.resetClientQueues((byte)7);

      // One new tracker is built for every slot, from the config entry with the same index, and
      // replaces the old object rather than editing it.
      for(int i = 0; i < ScriptTables.clientVarp.trackers.length; ++i) {
         // The false argument is passed as it stands; both stored values are zeroed right after.
         StatTracker tracker = new StatTracker(ColorTable.configTable.getEntry(i, 1798644061), false);
         tracker.setCurrentValue(0, 1665272793);
         tracker.setBaseValueB(0, 203898969);
         ScriptTables.clientVarp.trackers[i] = tracker;
      }

      // Slot cache entries are cleared only after every tracker slot has been replaced.
      ScriptTables.clientVarp.slotCache.resetSlots(65536);
      ModelRenderer.refreshEntities((byte) 0);
   }
}
