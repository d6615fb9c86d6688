/**
 * Keyed records, each naming a kind in the top 8 bits and an id in the lower 56, are cached in a
 * shared hash table and moved onto one of two static queues. The lookup methods find the record
 * for a kind and id in the cache, or create and add it. The static queueKind and setKind helpers
 * get a record from Scheduler.obtain. They then either stamp it with a due time and add it to the
 * pending queue, or set its flag bit and store up to three scaled ints or a label. The time field
 * packs a flag bit above a 63-bit time and is only read or written through a fixed pair of
 * multipliers, which every access here applies.
 */
public class ScheduledTask extends DualNode {
  /**
   * Receives each record the schedule methods stamp, once the due time is already in
   * scheduledTime; it is created in the static block.
   */
  static Queue pendingQueue;
  /**
   * Top bit of the plain time value: the schedule methods keep it, the cancel methods set it, and
   * the timer getters mask it off.
   */
  static final long FLAG_BIT = 0x8000000000000000L;
  static final int KIND_FIVE = 5;
  static final int KIND_THREE = 3;
  /**
   * Every setter here stores this multiplied by 889228231, so a caller passing 3 leaves 3 *
   * 889228231, wrapped to an int, in the field.
   */
  int value;
  static final int KIND_TEN = 10;
  static final int KIND_ONE = 1;
  static final int KIND_TWO = 2;
  static final int KIND_SIX = 6;
  static final int KIND_ELEVEN = 11;
  static final long MAX_TIME_MASK = Long.MAX_VALUE;
  static final int KIND_SEVEN = 7;
  /**
   * The setters that take a second value store it multiplied by 849630399.
   */
  int secondValue;
  static final int KIND_FOURTEEN = 14;
  /**
   * Stored multiplied by 353024193, and written only by the four-argument setters for kinds 4, 8
   * and 10.
   */
  int thirdValue;
  static final int KIND_THIRTEEN = 13;
  /**
   * Written only by setKind3Label, without any scaling.
   */
  String label;
  // Kept scaled: read times -7729562736187445037L, written times -6796793273824942245L.
  long scheduledTime;
  static final int KIND_TWENTY = 20;
  /**
   * 0x1f4 is 500, added to the clock reading when a record is stamped.
   */
  static final long DELAY_MS = 0x1f4L;
  static final int KIND_FIFTEEN = 15;
  /**
   * Holds the records the lookup methods create, keyed by the plain kind-and-id value; the static
   * block sizes it at 16.
   */
  static NodeHashTable cache;
  /**
   * Gets records whose time part is still zero when a cancel method sets their flag.
   */
  static Queue idleQueue = new Queue();
  static final int KIND_FOUR = 4;
  static final int KIND_SIXTEEN = 16;
  static final int KIND_SEVENTEEN = 17;
  static final int KIND_NINE = 9;
  static final int KIND_TWENTY_ONE = 21;
  static final int KIND_TWENTY_TWO = 22;
  static final int KIND_TWENTY_THREE = 23;
  static final int KIND_EIGHT = 8;
  static final int KIND_TWELVE = 12;
  /**
   * Kind 14 is always given id 0 here, the same key setKind14A uses.
   */
  static void queueDefaultKind14() {
    Scheduler.obtain(KIND_FOURTEEN, ((long) 0)).schedule(-932315318);
  }

  // Keeps the flag bit and sets the time part to now plus the delay.
  void schedule(int i) {
    // Reading the field through -7729562736187445037 gives the plain value. The & FLAG_BIT keeps
    // only the flag, the OR puts now plus 500 in the lower bits, and the last multiply stores the
    // result scaled again. A fresh record (plain 0) stamped when the clock reads 1000 holds plain
    // 1500 with the flag clear.
    this.scheduledTime = (((this.scheduledTime * (((long) -7729562736187445037L)) & FLAG_BIT) | (((Clock.getMonotonicTimeAdjusted(-864483195)) + DELAY_MS))) * (((long) -6796793273824942245L)));
    // The record is added to the pending queue on every call, whatever its earlier state; the int
    // parameter is not used.
    pendingQueue.add(this, (byte) 3);
  }

  void cancel(byte b) {
    // Sets the flag bit and leaves the time part as it was, through the same read and write
    // multipliers as schedule.
    this.scheduledTime = (((this.scheduledTime * ((long) -7729562736187445037L)) | FLAG_BIT) * ((long) -6796793273824942245L));
    // A zero time part, as on a freshly built record whose field starts at 0, is the only case
    // that can reach the idle queue; once a schedule method has stamped now plus 500, the record
    // stays off it.
    if (this.getTimerC((byte) 62) == 0L) {
      // Passing 32 skips the idle queue even for a zero time part; none of the calls in this class
      // pass 32.
      if (b == 32) {
        return;
      }
      idleQueue.add(this, (byte) -16);
    }
  }

  int getKindC(int i) {
    // Undoes the key's scaling, shifts the top 8 bits down and masks them to 0..255; the int
    // parameter is ignored.
    return ((int) ((this.key * ((long) 3401098856066297101L)) >>> 56 & 0xff));
  }

  long getIdA(byte b) {
    // The mask keeps the low 56 bits, which is the id part the constructor placed there.
    return ((this.key * ((long) 3401098856066297101L)) & 0xffffffffffffffL);
  }

  public static void queueKind20A(int i, int high) {
    // A negative i sign-extends and fills the upper 32 bits, so high survives only when i is
    // non-negative; i = 5 with high = 1 gives id 4294967301.
    Scheduler.obtain(KIND_TWENTY, ((long) (high)) << 32 | i).schedule(-1698460347);
  }

  static void setKind12A(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_TWELVE, ((long) i));
    // The record's flag is set before its value is replaced; it is not added to the pending queue.
    task.cancel((byte) 19);
    task.value = 889228231 * value;
  }

  static ScheduledTask lookupA(int i, long l) {
    // Searches by the plain key kind << 56 | id, so kind 3 with id 7 is 0x0300000000000007; an id
    // using any of its top 8 bits would merge into the kind.
    ScheduledTask task = (ScheduledTask) cache.findNode(((long) i) << 56 | l);
    if (null == task) {
      task = new ScheduledTask(i, l);
      // The stored key is scaled, so multiplying it by 3401098856066297101 hands putNode the same
      // plain value findNode searched for, and a repeat lookup returns this object.
      cache.putNode(task, task.key * (((long) 3401098856066297101L)));
    }
    return task;
  }

  public static void queueKind4A(int i) {
    Scheduler.obtain(KIND_FOUR, ((long) i)).schedule(-846057154);
  }

  static ScheduledTask lookupB(int i, long l) {
    // Same find-or-create step as lookupA, on the same shared cache.
    ScheduledTask task = (ScheduledTask) cache.findNode(((long) i) << 56 | l);
    if (null == task) {
      task = new ScheduledTask(i, l);
      cache.putNode(task, task.key * (((long) 3401098856066297101L)));
    }
    return task;
  }

  static void setKind8A(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_EIGHT, ((long) i));
    // Sets the flag on the obtained record, then overwrites all three scaled ints; this record is
    // not put on the pending queue.
    task.cancel((byte) -60);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  long getTimerC(byte b) {
    // Reads through the same multiplier as the stamping methods and clears the flag, leaving the
    // 63-bit time part, which is 0 for a record never stamped; the byte is ignored.
    return ((this.scheduledTime * ((long) -7729562736187445037L)) & 0x7fffffffffffffffL);
  }

  static void queueKind10A(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_TEN, ((long) i));
    task.cancel((byte) -3);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  public static void queueKind1FromLc(ModelRef2 location) {
    // The product is an int, so it wraps on overflow before being widened to the long id.
    Scheduler.obtain(KIND_ONE, ((long) (-8444757 * location.id))).schedule(-1093066480);
  }

  static void setKind9A(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_NINE, ((long) i));
    task.cancel((byte) -61);
    task.value = 889228231 * value;
    task.secondValue = 849630399 * secondValue;
  }

  public static void queueKind3A(int i) {
    Scheduler.obtain(KIND_THREE, ((long) i)).schedule(-528138527);
  }

  public static void queueKind3B(int i) {
    Scheduler.obtain(KIND_THREE, ((long) i)).schedule(-979671543);
  }

  public static void queueKind3C(int i) {
    Scheduler.obtain(KIND_THREE, ((long) i)).schedule(1321687118);
  }

  static void setKind11A(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_ELEVEN, ((long) i));
    task.cancel((byte) 30);
    task.value = 889228231 * value;
    task.secondValue = 849630399 * secondValue;
  }

  public static void queueKind23A(int i) {
    Scheduler.obtain(KIND_TWENTY_THREE, ((long) i)).schedule(903466613);
  }

  public static void queueKind23B(int i) {
    Scheduler.obtain(KIND_TWENTY_THREE, ((long) i)).schedule(753313821);
  }

  public static void queueKind15A(int i) {
    Scheduler.obtain(KIND_FIFTEEN, ((long) i)).schedule(525238151);
  }

  public static void queueKind4B(int i) {
    Scheduler.obtain(KIND_FOUR, ((long) i)).schedule(561851092);
  }

  public static void queueKind5A(int i) {
    Scheduler.obtain(KIND_FIVE, ((long) i)).schedule(1179338405);
  }

  public static void queueKind5B(int i) {
    Scheduler.obtain(KIND_FIVE, ((long) i)).schedule(-1592068763);
  }

  public static void queueKind6A(int i) {
    Scheduler.obtain(KIND_SIX, ((long) i)).schedule(-823773430);
  }

  public static void queueKind6B(int i) {
    Scheduler.obtain(KIND_SIX, ((long) i)).schedule(-1911858574);
  }

  public static void queueKind6C(int i) {
    Scheduler.obtain(KIND_SIX, ((long) i)).schedule(940584577);
  }

  public static void queueKind8B(int i) {
    Scheduler.obtain(KIND_EIGHT, ((long) i)).schedule(-951303210);
  }

  static void setKind16A(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_SIXTEEN, ((long) i));
    task.cancel((byte) -59);
    task.value = 889228231 * value;
  }

  public static void queueKind9A(int i) {
    Scheduler.obtain(KIND_NINE, ((long) i)).schedule(-1823258243);
  }

  static void setKind20A(int i, int high, int value, int secondValue) {
    // Builds the id exactly as queueKind20A does for the same i and high.
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY, ((long) high) << 32 | i);
    task.cancel((byte) 2);
    task.value = 889228231 * value;
    task.secondValue = secondValue * 849630399;
  }

  public static void queueKind9B(int i) {
    Scheduler.obtain(KIND_NINE, ((long) i)).schedule(1985701168);
  }

  static void setKind10A(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_TEN, ((long) i));
    task.cancel((byte) -42);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  public static void queueKind11A(int i) {
    Scheduler.obtain(KIND_ELEVEN, ((long) i)).schedule(-620227741);
  }

  long getTimerA() {
    // Same result as getTimerC, without the unused parameter.
    return ((this.scheduledTime * ((long) -7729562736187445037L)) & 0x7fffffffffffffffL);
  }

  static void setKind11B(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_ELEVEN, ((long) i));
    task.cancel((byte) 33);
    task.value = 889228231 * value;
    task.secondValue = 849630399 * secondValue;
  }

  public static void queueKind11B(int i) {
    Scheduler.obtain(KIND_ELEVEN, ((long) i)).schedule(1434122171);
  }

  public static void queueKind11C(int i) {
    Scheduler.obtain(KIND_ELEVEN, ((long) i)).schedule(-1624512931);
  }

  public static void queueKind12A(int i) {
    Scheduler.obtain(KIND_TWELVE, ((long) i)).schedule(-513050532);
  }

  static void setKind23A(int i, boolean flag) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY_THREE, ((long) i));
    task.cancel((byte) -40);
    // A boolean is stored as 0 or 889228231 in value.
    task.value = (flag ? 1 : 0) * 889228231;
  }

  public static void queueKind13A(int i) {
    Scheduler.obtain(KIND_THIRTEEN, ((long) i)).schedule(-1840585551);
  }

  public static void queueKind13B(int i) {
    Scheduler.obtain(KIND_THIRTEEN, ((long) i)).schedule(-1196323468);
  }

  public static void queueKind15B(int i) {
    Scheduler.obtain(KIND_FIFTEEN, ((long) i)).schedule(-1750520393);
  }

  public static void queueKind10B(int i) {
    Scheduler.obtain(KIND_TEN, ((long) i)).schedule(1538488154);
  }

  public static void queueKind2FromLc(ModelRef2 location) {
    // Same id computation as queueKind1FromLc, under kind 2.
    Scheduler.obtain(KIND_TWO, ((long) (location.id * -8444757))).schedule(-376013235);
  }

  void scheduleLater() {
    // Same stamping as schedule; only the tag byte passed to the queue differs.
    this.scheduledTime = (((this.scheduledTime * (((long) -7729562736187445037L)) & FLAG_BIT) | (((Clock.getMonotonicTimeAdjusted(638790986)) + DELAY_MS))) * (((long) -6796793273824942245L)));
    pendingQueue.add(this, (byte) -53);
  }

  public static void queueKind21A(int i) {
    Scheduler.obtain(KIND_TWENTY_ONE, ((long) i)).schedule(1569623991);
  }

  static void setKind6A(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_SIX, ((long) i));
    task.cancel((byte) 54);
    task.value = 889228231 * value;
  }

  public static void queueKind22A(int i) {
    Scheduler.obtain(KIND_TWENTY_TWO, ((long) i)).schedule(1055002500);
  }

  public static void queueKind16A(int i) {
    Scheduler.obtain(KIND_SIXTEEN, ((long) i)).schedule(-1138454469);
  }

  public static void queueKind17A(int i, int high) {
    // Kind 17 packs high and i into the id the same way as kind 20.
    Scheduler.obtain(KIND_SEVENTEEN, ((long) high) << 32 | i).schedule(1831459878);
  }

  public static void queueKind17B(int i, int high) {
    Scheduler.obtain(KIND_SEVENTEEN, ((long) high) << 32 | i).schedule(1898497470);
  }

  public static void queueKind20B(int i, int high) {
    Scheduler.obtain(KIND_TWENTY, ((long) high) << 32 | i).schedule(-303174644);
  }

  public static void queueKind20C(int i, int high) {
    Scheduler.obtain(KIND_TWENTY, ((long) high) << 32 | i).schedule(1712495789);
  }

  public static void queueKind20D(int i, int high) {
    Scheduler.obtain(KIND_TWENTY, ((long) high) << 32 | i).schedule(1447585138);
  }

  static void setKind11D(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_ELEVEN, ((long) i));
    task.cancel((byte) 79);
    task.value = 889228231 * value;
    task.secondValue = 849630399 * secondValue;
  }

  static void setKind1A(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_ONE, ((long) i));
    task.cancel((byte) -36);
    task.value = 889228231 * value;
  }

  static void setKind3Label(int i, String label) {
    ScheduledTask task = Scheduler.obtain(KIND_THREE, ((long) i));
    task.cancel((byte) -18);
    // The label is stored as given, with no scaling and no null check.
    task.label = label;
  }

  static void setKind23B(int i, boolean flag) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY_THREE, ((long) i));
    task.cancel((byte) -3);
    task.value = (flag ? 1 : 0) * 889228231;
  }

  static void setKind23C(int i, boolean flag) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY_THREE, ((long) i));
    task.cancel((byte) -34);
    task.value = (flag ? 1 : 0) * 889228231;
  }

  static void setKind23D(int i, boolean flag) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY_THREE, ((long) i));
    task.cancel((byte) 18);
    task.value = (flag ? 1 : 0) * 889228231;
  }

  static void setKind9B(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_NINE, ((long) i));
    task.cancel((byte) -8);
    task.value = value * 889228231;
    task.secondValue = 849630399 * secondValue;
  }

  static void setKind4A(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_FOUR, ((long) i));
    task.cancel((byte) -87);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = 353024193 * thirdValue;
  }

  static ScheduledTask lookupC(int i, long l) {
    ScheduledTask task = (ScheduledTask) cache.findNode(((long) i) << 56 | l);
    if (null == task) {
      task = new ScheduledTask(i, l);
      cache.putNode(task, task.key * (((long) 3401098856066297101L)));
    }
    return task;
  }

  static void setKind5A(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_FIVE, ((long) i));
    task.cancel((byte) 45);
    task.value = value * 889228231;
  }

  public static void queueKind23C(int i) {
    Scheduler.obtain(KIND_TWENTY_THREE, ((long) i)).schedule(1877108747);
  }

  public static void queueKind15C(int i) {
    Scheduler.obtain(KIND_FIFTEEN, ((long) i)).schedule(540873970);
  }

  static void setKind6B(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_SIX, ((long) i));
    task.cancel((byte) 40);
    task.value = 889228231 * value;
  }

  static void setKind8C(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_EIGHT, ((long) i));
    task.cancel((byte) 14);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  public static void queueKind21B(int i) {
    Scheduler.obtain(KIND_TWENTY_ONE, ((long) i)).schedule(-1154693021);
  }

  static void setKind8D(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_EIGHT, ((long) i));
    task.cancel((byte) 69);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  static void setKind9C(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_NINE, ((long) i));
    task.cancel((byte) -36);
    task.value = 889228231 * value;
    task.secondValue = secondValue * 849630399;
  }

  static ScheduledTask lookupD(int i, long l) {
    ScheduledTask task = (ScheduledTask) cache.findNode(((long) i) << 56 | l);
    if (null == task) {
      task = new ScheduledTask(i, l);
      cache.putNode(task, task.key * (((long) 3401098856066297101L)));
    }
    return task;
  }

  static void setKind9D(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_NINE, ((long) i));
    task.cancel((byte) 102);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
  }

  public static void queueKind15D(int i) {
    Scheduler.obtain(KIND_FIFTEEN, ((long) i)).schedule(-922404218);
  }

  static void setKind4B(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_FOUR, ((long) i));
    task.cancel((byte) -15);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  static void setKind10C(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_TEN, ((long) i));
    task.cancel((byte) 47);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }

  public static void queueKind8E(int i) {
    Scheduler.obtain(KIND_EIGHT, ((long) i)).schedule(-1937849562);
  }

  static void setKind13C(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_THIRTEEN, ((long) i));
    task.cancel((byte) 28);
    task.value = value * 889228231;
  }

  static void clearAll() {
    // Empties the lookup cache and then both queues, so all three are reset in one call.
    cache.clearNodes(1158484039);
    pendingQueue.clear(-1768698942);
    idleQueue.clear(-382220525);
  }

  public static void queueKind11E(int i) {
    Scheduler.obtain(KIND_ELEVEN, ((long) i)).schedule(2006086663);
  }

  static void setKind9E(int i, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_NINE, ((long) i));
    task.cancel((byte) -100);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
  }

  public static void queueKind12B(int i) {
    Scheduler.obtain(KIND_TWELVE, ((long) i)).schedule(395046590);
  }

  static void setKind12C(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_TWELVE, ((long) i));
    task.cancel((byte) 56);
    task.value = value * 889228231;
  }

  static void setKind12D(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_TWELVE, ((long) i));
    task.cancel((byte) 81);
    task.value = value * 889228231;
  }

  static void setKind14A(int value, int secondValue) {
    // Kind 14 is always given id 0, matching queueDefaultKind14.
    ScheduledTask task = Scheduler.obtain(KIND_FOURTEEN, ((long) 0));
    task.cancel((byte) 5);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
  }

  static void setKind22A(int i, boolean flag) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY_TWO, ((long) i));
    task.cancel((byte) 2);
    task.value = (flag ? 1 : 0) * 889228231;
  }

  public static void queueKind9F(int i) {
    Scheduler.obtain(KIND_NINE, ((long) i)).schedule(1554673768);
  }

  static void setKind16B(int i, int value) {
    ScheduledTask task = Scheduler.obtain(KIND_SIXTEEN, ((long) i));
    task.cancel((byte) -83);
    task.value = value * 889228231;
  }

  long getTimerB() {
    // Same time-part read as getTimerA and getTimerC.
    return ((this.scheduledTime * ((long) -7729562736187445037L)) & 0x7fffffffffffffffL);
  }

  static void setKind17A(int i, int high, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_SEVENTEEN, ((long) high) << 32 | i);
    task.cancel((byte) 2);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
  }

  static void setKind20E(int i, int high, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY, ((long) high) << 32 | i);
    task.cancel((byte) 73);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
  }

  static void setKind20F(int i, int high, int value, int secondValue) {
    ScheduledTask task = Scheduler.obtain(KIND_TWENTY, ((long) high) << 32 | i);
    task.cancel((byte) 56);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
  }

  static ScheduledTask lookupE(int i, long l) {
    ScheduledTask task = (ScheduledTask) cache.findNode(((long) i) << 56 | l);
    if (null == task) {
      task = new ScheduledTask(i, l);
      cache.putNode(task, task.key * (((long) 3401098856066297101L)));
    }
    return task;
  }

  void scheduleAgain() {
    // Same stamping as schedule, adding the record to the pending queue.
    this.scheduledTime = (((this.scheduledTime * ((long) -7729562736187445037L)) & FLAG_BIT) | (((Clock.getMonotonicTimeAdjusted(-1626703340)) + DELAY_MS))) * ((long) -6796793273824942245L);
    pendingQueue.add(this, (byte) -12);
  }

  void scheduleAfter() {
    this.scheduledTime = (((this.scheduledTime * ((long) -7729562736187445037L)) & FLAG_BIT) | (((Clock.getMonotonicTimeAdjusted(86340391)) + DELAY_MS))) * (((long) -6796793273824942245L));
    pendingQueue.add(this, (byte) -45);
  }

  // The kind sits in the top 8 bits of the key, the id in the lower 56.
  ScheduledTask(int i, long l) {
    // Kind 3 with id 7 gives plain 0x0300000000000007, which is multiplied by 7798553346842421701
    // before storing; the getters multiply by 3401098856066297101 to read it.
    this.key = ((((long) i) << 56) | l) * (((long) 7798553346842421701L));
  }

  void cancelIfIdle() {
    // Same flag setting as cancel, but no argument can skip the idle queue.
    this.scheduledTime = (((this.scheduledTime * ((long) -7729562736187445037L)) | FLAG_BIT) * ((long) -6796793273824942245L));
    if (this.getTimerC((byte) 115) == 0L) {
      idleQueue.add(this, (byte) 99);
    }
  }

  int getKindB() {
    // Same result as getKind and getKindC.
    return ((int) ((this.key * (((long) 3401098856066297101L))) >>> 56 & 0xff));
  }

  int getKind() {
    return ((int) ((this.key * (((long) 3401098856066297101L))) >>> 56 & 0xff));
  }

  long getIdB() {
    return ((this.key * ((long) 3401098856066297101L)) & 0xffffffffffffffL);
  }

  long getId() {
    // Same result as getIdA and getIdB.
    return ((this.key * ((long) 3401098856066297101L)) & 0xffffffffffffffL);
  }

  public static void queueKind11F(int i) {
    Scheduler.obtain(KIND_ELEVEN, ((long) i)).schedule(573026568);
  }

  static void setKind8E(int i, int value, int secondValue, int thirdValue) {
    ScheduledTask task = Scheduler.obtain(KIND_EIGHT, ((long) i));
    task.cancel((byte) -3);
    task.value = value * 889228231;
    task.secondValue = secondValue * 849630399;
    task.thirdValue = thirdValue * 353024193;
  }
  static {
    // pendingQueue and cache are made here during class initialisation, after idleQueue's field
    // initialiser, so all three exist before any static method runs.
    pendingQueue = new Queue();
    cache = new NodeHashTable(16);
  }

  /** The names the entry's callers use for schedule: each queues the entry to be sent. */
  void send(int i) {
    // Passes i along, and schedule ignores it.
    schedule(i);
  }

  void dispatch(int i) {
    // Another name for schedule, with the same effect.
    schedule(i);
  }

  void submit(int i) {
    // Also forwards to schedule; the three forwarders differ only in name.
    schedule(i);
  }
}
