/*
 * Provides four VarType hooks that return Integer -1 for a ScriptVarType.NONE reference and
 * otherwise the type's default value. formatCookieDate turns epoch milliseconds into the text used
 * in a cookie Expires attribute.
 */
import java.util.Date;

final class DateVarType extends VarType
{
  public static ArchiveStore archiveStore;
  static Object[] resourceEntries;
  
  @Override
  Object resolveKey(ModelRef2 var_ref) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 44);
  }
  
  @Override
  Object resolveIndexed(ModelRef2 var_ref, int i) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 116);
  }
  
  @Override
  Object resolveCount(ModelRef2 var_ref) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 79);
  }
  
  DateVarType(ArchiveIndex archiveIndex, int i, boolean flag, boolean otherFlag) {
    super(archiveIndex, i, flag, otherFlag, null);
  }
  
  @Override
  Object resolveFlag(ModelRef2 var_ref) {
    if (var_ref.varType == ScriptVarType.NONE) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 96);
  }
  
  /**
   * The millisecond value is wrapped in java.util.Date and passed to DateTimeUtil with a pattern
   * of weekday, day-month-year, 24-hour time and zone name.
   */
  static String formatCookieDate(long epochMillis) {
    return DateTimeUtil.formatDateInPattern(new Date(epochMillis),
        "EEE dd-MMM-yyyy HH:mm:ss zzz",
        705789589);
  }
}
