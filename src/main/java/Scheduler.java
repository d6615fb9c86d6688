/**
 * Entry point for the scheduled entries: one shared entry per kind and id, created on first use.
 */
public class Scheduler {
  /**
   * The same kind and id always give back the same shared entry.
   */
  static ScheduledTask obtain(int kind, long id) {
    return ScheduledTask.lookupA(kind, id);
  }
}
