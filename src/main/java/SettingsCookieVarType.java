/**
 * Stores a settings string on the client and mirrors it into a browser cookie by running a
 * document.cookie assignment script in the applet's page. The four VarType hooks return Integer -1
 * for a ScriptVarType.NONE reference and otherwise the type's default value.
 */
final class SettingsCookieVarType extends VarType
{
  @Override
  Object resolveIndexed(ModelRef2 var_ref, int i) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 8);
  }
  
  SettingsCookieVarType(ArchiveIndex archiveIndex, int i, boolean flag, boolean otherFlag) {
    super(archiveIndex, i, flag, otherFlag, null);
  }
  
  @Override
  Object resolveCount(ModelRef2 var_ref) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 30);
  }
  
  @Override
  Object resolveFlag(ModelRef2 var_ref) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 23);
  }
  
  @Override
  Object resolveKey(ModelRef2 var_ref) {
    if (ScriptVarType.NONE == var_ref.varType) {
      return Integer.valueOf(-1);
    }
    return var_ref.varType.getDefaultValue((byte) 89);
  }
  
  static void writeSettingsCookie(String settings, int i) {
    // The setting is stored before the standalone check, so the client keeps it even when no
    // cookie is written.
    client.settingsString = settings;
    if (Config.getCurrentState() == ScriptOpcodeHandler.STANDALONE) {
      return;
    }
    // Any Throwable from the parameter lookup, the date formatting or the script call is caught
    // and dropped; the stored setting is unaffected.
    try {
      // The path parameter's value is prefixed to the cookie name, and the domain parameter fills
      // the domain attribute.
      String pathParam = EntryTable2.applet.getParameter(Orientation.PATH_PARAM.parameterName);
      String domainParam = EntryTable2.applet.getParameter(Orientation.DOMAIN_PARAM.parameterName);
      String cookie = pathParam + "settings=" + settings + "; version=1; path=/; domain=" + domainParam;
      String lifetime;
      // An empty settings string deletes the cookie with an epoch expiry and Max-Age=0. Otherwise
      // the cookie expires 94,608,000,000 ms (1095 days) after the adjusted clock, with a matching
      // Max-Age of 94,608,000 seconds.
      if (settings.length() == 0) {
        lifetime = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
      } else {
        // expires after three years
        lifetime = cookie + "; Expires=" + DateVarType.formatCookieDate(Clock.getMonotonicTimeAdjusted(-770386843) + 94608000000L) + "; Max-Age=" + 94608000L;
      }
      // escape the value so it stays inside the script's string literal
      JsBridge.evalJsScript(EntryTable2.applet, "document.cookie=\"" + lifetime.replace("\\", "\\\\").replace("\"", "\\\"") + "\"", 1688589709);
    } catch (Throwable throwable) {
    }
  }
}
