/**
 * Static handlers that read and write a ScriptContext's int stack through intStackSize scaled by
 * 2028895127: subtract stores first minus second from two adjacent slots, popAndRefresh passes one
 * slot with the settings buffer to applyToBuffer then saves remote config and clears client.ready,
 * and pushFlag stores 1 when the scene status is 1, else 0.
 */
public class ModeSwitch {
    static ModeSwitch MODE_A = new ModeSwitch(0);
    static ModeSwitch MODE_B = new ModeSwitch(1);


    ModeSwitch(int index) {
    }

    static final void subtract(ScriptContext context, int dummy) {
        context.intStackSize -= (-1140365234);
        int first = context.intStack[context.intStackSize * 2028895127];
        int second = context.intStack[(context.intStackSize * 2028895127) + 1];
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = first - second;
    }

    static final void popAndRefresh(ScriptContext context, byte dummy) {
        SettingsHolder.settings.applyToBuffer(SettingsHolder.settings.buffer,
                context.intStack[(context.intStackSize -= 1577301031) * 2028895127], -492345982);
        ClientSetupUtil.saveRemoteConfig();
        client.ready = false;
    }

    static final void pushFlag(ScriptContext context, byte dummy) {
        context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] =
                SettingsHolder.settings.sceneState.getStatus(-1094357999) == 1 ? 1 : 0;
    }
}
