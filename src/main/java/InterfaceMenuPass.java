/**
 * The menu of what the mouse is over, built once a game tick (ModelRecordStore.runGameTick)
 * between the tick's menu reset (DefinitionLoader.resetLinkedQueues, skipped while the menu is
 * open) and its click (ClickVarType.processClickInput): over the root interface and its open
 * sub-interfaces, placed and clipped as WidgetFactory.drawComponents places and clips them, each
 * visible component whose clip holds the mouse adds its options (Guard.addEntryMenuActions), and
 * a viewport component the world's options under the mouse (SceneInteractionUtil.buildSceneMenu).
 * The mouse is where the click reads it: a queued click's position, else the pointer's.
 */
final class InterfaceMenuPass {
	static void run() {
		// No menu is built while frozen or while there is no root interface (-1).
		if (Guard.frozen || client.rootInterface * -659987771 == -1)
			return;
		// Peeks rather than polls, so the click handler still finds the queued click.
		LoopRegion click = (LoopRegion) client.clickEvents.peekFirst(0);
		int mouseX = click != null ? click.getLoopCount(0) : RequestQueue.inputSource.getX(0);
		int mouseY = click != null ? click.getEndOffset(0) : RequestQueue.inputSource.getY(0);
		// The root clip runs from 0,0 to the two decoded counters, with no offset.
		addMenus(client.rootInterface * -659987771, 0, 0, ScriptHelper.counter * -334452787, PlayerRank.counter * -322515687, 0, 0, mouseX, mouseY);
	}

	/** The top-level components of an interface, as SleepUtils.setVisibleFlags draws them. */
	static void addMenus(int interfaceId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int mouseX, int mouseY) {
		if (ComponentRef.ensureGroupLoaded(interfaceId, null))
			addMenus(ComponentRef.panels[interfaceId].getDefsView((byte) 0), -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, mouseX, mouseY);
	}

	static void addMenus(ComponentRef[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int mouseX, int mouseY) {
		for (ComponentRef component : components) {
			// Each call handles only the direct children of parentId (-1 for the top level).
			if (component == null || component.parentId * 601844989 != parentId || client.isComponentHidden(component))
				continue;
			int x = offsetX + component.x * -2022008471;
			int y = offsetY + component.y * -713587729;
			int left = clipLeft;
			int top = clipTop;
			int right = clipRight;
			int bottom = clipBottom;
			// Type 2 components keep the parent's clip instead of clipping to their own bounds.
			if (component.type * 636438009 != 2) {
				int endX = x + component.width * 566760625;
				int endY = y + component.height * 334998921;
				// Type 9 bounds grow by one pixel, so the end row and column count as inside.
				if (component.type * 636438009 == 9) {
					endX++;
					endY++;
				}
				left = Math.max(x, clipLeft);
				top = Math.max(y, clipTop);
				right = Math.min(endX, clipRight);
				bottom = Math.min(endY, clipBottom);
			}
			// The clip is half-open: the right and bottom edges fall outside.
			if (mouseX < left || mouseX >= right || mouseY < top || mouseY >= bottom)
				continue;
			int content = component.contentType * -709808205;
			// Viewport components hand the point to the scene menu and skip their own options and
			// children.
			if (content != 0 && (content == ComponentRef.contentTypeViewport * -3136823 || content == ComponentRef.contentTypeViewportOverlay * -1180634439)) {
				SceneInteractionUtil.buildSceneMenu(RenderContext.renderer, mouseX, mouseY, 0);
				continue;
			}
			Guard.addEntryMenuActions(component, 0, 0);
			// Only type 0 containers recurse; their children are offset by the scroll position.
			if (component.type * 636438009 == 0) {
				int innerX = x - component.scrollX * -485888473;
				int innerY = y - component.scrollY * 659768513;
				// Static children come from the same array, then created children, then any open
				// sub-interface.
				addMenus(components, component.id * -1206620715, left, top, right, bottom, innerX, innerY, mouseX, mouseY);
				if (component.children != null)
					addMenus(component.children, component.id * -1206620715, left, top, right, bottom, innerX, innerY, mouseX, mouseY);
				OptionTarget sub = (OptionTarget) client.openInterfaces.get(component.id * -1206620715);
				if (sub != null)
					addMenus(sub.baseX * 7549287, left, top, right, bottom, innerX, innerY, mouseX, mouseY);
			}
		}
	}
}
