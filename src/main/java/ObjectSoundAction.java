/**
 * A scene step that plays sound soundId on the object at stringUtils[objectSlot]; execute and
 * executeAlt make the same call, and the packet gives objectSlot then soundId. processWidgetTree,
 * which is separate from the action, walks a component array recursively. It queues onResize
 * scripts when buttonIndex is 0 and onSubChange scripts when it is 1.
 */
public class ObjectSoundAction extends SceneAction {
	int soundId;
	int objectSlot;
	static SoundCache soundCache;

	@Override
	public void executeAlt() {
		DefinitionLoader.stringUtils[-1761021377 * objectSlot].getObject(-1852441758).playSound(
				soundId * 1176098475, true, -699422965);
	}

	@Override
	public void execute(int param) {
		DefinitionLoader.stringUtils[-1761021377 * objectSlot].getObject(-1565178617).playSound(
				soundId * 1176098475, true, -809600755);
	}

	ObjectSoundAction(PacketBuffer action) {
		super(action);
		objectSlot = action.readUnsignedShort((byte) -123) * 1985347007;
		soundId = action.readUnsignedShort((byte) -6) * -850955261;
	}

	static final void processWidgetTree(ComponentRef[] ifcs, int buttonIndex, int cyclic) {
		for (int i = 0; i < ifcs.length; i++) {
			ComponentRef ifc = ifcs[i];
			if (null != ifc) {
				// Type 0 components recurse into their children first, then into any interface
				// opened on them, so descendants are handled before this component's own events
				// are queued.
				if (636438009 * ifc.type == 0) {
					if (ifc.children != null) {
						processWidgetTree(ifc.children, buttonIndex, -327096347);
					}
					OptionTarget target = (OptionTarget) client.openInterfaces.get(-1206620715 * ifc.id);
					if (target != null) {
						WidgetEvents.runForInterface(target.baseX * 7549287, buttonIndex, 1866877553);
					}
				}
				if (0 == buttonIndex && ifc.onResize != null) {
					ScriptEvent data = new ScriptEvent();
					data.componentRef = ifc;
					data.arguments = ifc.onResize;
					SubItemQueue.queueSubItem(data, (byte) 11);
				}
				if (buttonIndex == 1 && ifc.onSubChange != null) {
					// a created child is only handled while its parent still holds it at its index
					if (559557539 * ifc.slot >= 0) {
						ComponentRef ifcz = ComponentRef.getComponentById(ifc.id * -1206620715);
						if (null == ifcz || ifcz.children == null
								|| ifc.slot * 559557539 >= ifcz.children.length
								|| ifcz.children[ifc.slot * 559557539] != ifc) {
							continue;
						}
					}
					ScriptEvent data = new ScriptEvent();
					data.componentRef = ifc;
					data.arguments = ifc.onSubChange;
					SubItemQueue.queueSubItem(data, (byte) 170);
				}
			}
		}
	}
}
