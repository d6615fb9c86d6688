/**
 * Abstract sound event that declares the accessors and the four return-to-pool methods for
 * subclasses to implement, plus integer state codes from -1 to 6. Its static helpers reschedule a
 * task, pass the active script frame to a widget update, and store a login stage.
 */
public abstract class SoundEvent extends ModelBuffer implements MouseClick, LoopRegion, AnimFrame {
    public static final int STATE_INVALID = -1;
    static final int STATE_LOOPING = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 2;
    static final int STATE_PAUSED = 3;
    static final int STATE_FADING = 4;
    static final int STATE_STOPPING = 5;
    public static final int STATE_DONE = 6;

    public abstract void release();

    public abstract int getStartOffset(int i);

    public abstract int getDuration();

    public abstract int getEndOffset(int i);

    public static boolean isPlayingState(int state) {
        // Returns true for STATE_IDLE, STATE_LOOPING and STATE_PLAYING; paused, fading, stopping,
        // done and invalid all give false.
        return state == 0 || 1 == state || 2 == state;
    }

    public abstract long getPosition(int i);

    public abstract int getVolume();

    public abstract int getPitch();

    public abstract int getLoopCount(int i);

    public abstract int getBalance();

    public abstract long getTimestamp();

    public abstract void recycle();

    public abstract int getPriority();

    SoundEvent() {
    }

    public abstract void returnToPool(byte i);

    public abstract long getDelay();

    public abstract void discard();

    public abstract int getFlags();

    public abstract int getRate();

    public abstract int getChannelCount();

    public abstract int getSampleRate();

    public abstract int getMode(int i);

    static void queueSoundEvent(int id, int value, int secondValue, int thirdValue, int extra) {
        // Looks up the task of kind 10 keyed by id and cancels it before the new values are
        // stored; extra is not used.
        ScheduledTask entry = ScheduledTask.lookupA(10, id);
        entry.cancel((byte) 69);
        entry.value = value * 889228231;
        entry.secondValue = secondValue * 849630399;
        entry.thirdValue = 353024193 * thirdValue;
    }

    static final void openWidgetTarget(ScriptContext context, int unused) {
        Frame frame = context.useSecondaryFrame ? context.secondaryFrame : context.primaryFrame;
        WidgetActions.updateComponent(frame.component, frame.panel, true, 2, context, 104857488);
    }

    static void setCurrentCursor(StatusCode cursor, int unused) {
        LoginStateHandler.loginStage = cursor;
    }
}
