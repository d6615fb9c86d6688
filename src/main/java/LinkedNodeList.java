/*
 * A circular doubly-linked list built around a sentinel node: every add method links a node just
 * before the sentinel (the tail), and every remove method takes the node just after it (the head),
 * so nodes leave in the order they arrived. A walk keeps one shared cursor: advance, through
 * nextElement, first and the other no-argument starters, returns the first node, and previousNode,
 * next and their copies return the cursor and step it forward. The static helpers also apply a
 * window display mode, count unfilled slots of a looked-up definition, and rebuild the ground-item
 * object shown on a scene tile.
 */
import java.util.Iterator;

/**
 * Insertion-ordered doubly-linked list with a sentinel node.
 */
public class LinkedNodeList implements Iterable
{
	static ArchiveStore pathArchive;

	/**
	 * Links the node in directly after the given node, unlinking it first if it is linked.
	 */
	public static void replace(LinkedNode victim, LinkedNode newNode) {
		// A non-null previous marks a node that is still linked, so it is detached before its own
		// links are overwritten below.
		if (null != victim.previous) {
			victim.unlink(718204591);
		}

		// Both of the node's own links are set first, because the next two lines reach its
		// neighbours through those links.
		victim.previous = newNode;
		victim.next = newNode.next;
		victim.previous.next = victim;
		victim.next.previous = victim;
	}

	public void clearAll(int dummy) {
		// Each pass removes the current head, and the loop stops once the sentinel points back at
		// itself, which is the empty state.
		while (this.sentinel != this.sentinel.next) {
			this.sentinel.next.unlink(2026081995);
		}
	}

	/**
	 * Appends the node at the tail of the list.
	 */
	public void addFirst(LinkedNode listNode, byte dummy) {
		if (null != listNode.previous) {
			listNode.unlink(1994492985);
		}
		// The sentinel's previous is the current tail; in an empty list it is the sentinel itself,
		// so the node becomes the only element.
		listNode.previous = this.sentinel.previous;
		listNode.next = this.sentinel;
		listNode.previous.next = listNode;
		listNode.next.previous = listNode;
	}

	/**
	 * Unlinks and returns the first node, or null when the list is empty.
	 */
	public LinkedNode removeLast(byte dummy) {
		// The head is the sentinel's next; if that is the sentinel, the list is empty and nothing
		// is unlinked.
		LinkedNode listNode = this.sentinel.next;
		if (this.sentinel == listNode) {
			return null;
		}
		listNode.unlink(2047907588);
		return listNode;
	}

	public LinkedNode nextElement(byte dummy) {
		return this.advance(null, -1542910000);
	}

	/**
	 * Returns the given node, or the first node when null, and moves the cursor to the node after it.
	 */
	LinkedNode advance(LinkedNode headNode, int dummy) {
		LinkedNode nextNode;
		// A null start means the walk begins at the head.
		if (null == headNode) {
			nextNode = this.sentinel.next;
		} else {
			nextNode = headNode;
		}
		// Reaching the sentinel ends the walk, and the cursor is cleared with it.
		if (this.sentinel == nextNode) {
			this.cursor = null;
			return null;
		} else {
			// When the returned node is the tail, the cursor becomes the sentinel, which
			// previousNode then reports as the end.
			this.cursor = nextNode.next;
			return nextNode;
		}
	}


	/**
	 * Creates empty LinkedNodeList.
	 */
	public LinkedNodeList() {
		// The sentinel is already built by its field initializer; pointing it at itself both ways
		// is the empty state that every loop here tests for.
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}


	/**
	 * How many elements in the list?
	 */
	public int size() {
		int count = 0;

		// The count walks the whole ring, so the cost grows with length; with two nodes it counts
		// 2 and then stops at the sentinel.
		LinkedNode listNode = sentinel.next;
		while (sentinel != listNode) {
			count++;
			listNode = listNode.next;
		}

		return count;
	}

	/**
	 * Unlinks every node from the list.
	 */
	public void clear() {
		while (sentinel != sentinel.next) {
			sentinel.next.unlink(1142209284);
		}
	}

	public void clear(int dummy) {
		clear();
	}

	@Override
	public Iterator iterator() {
		return new NodeListIterator2(this);
	}

	public Iterator newIterator() {
		return new NodeListIterator2(this);
	}

	/**
	 * Returns the cursor node and moves the cursor to the node after it.
	 */
	public LinkedNode previousNode(int dummy) {
		// The cursor must have been set by a walk that returned a node; once the walk has returned
		// null, the cursor is null and this method cannot continue.
		LinkedNode listNode = this.cursor;
		if (sentinel == listNode) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = listNode.next;
			return listNode;
		}
	}

	public void drain() {
		while (this.sentinel != this.sentinel.next) {
			this.sentinel.next.unlink(963179746);
		}
	}

	public Iterator iteratorCopy() {
		return new NodeListIterator2(this);
	}

	/**
	 * Links at the tail, the same as addFirst and insertHead.
	 */
	public void addHead(LinkedNode listNode) {
		if (null != listNode.previous) {
			listNode.unlink(2001559746);
		}
		listNode.previous = this.sentinel.previous;
		listNode.next = this.sentinel;
		listNode.previous.next = listNode;
		listNode.next.previous = listNode;
	}

	/**
	 * Links the node in directly before the given node.
	 */
	public static void replaceChecked(LinkedNode dead, LinkedNode seat) {
		if (dead.previous != null) {
			dead.unlink(933903404);
		}

		// The seat's old previous becomes this node's previous, so the node sits between them.
		dead.previous = seat.previous;
		dead.next = seat;
		dead.previous.next = dead;
		dead.next.previous = dead;
	}

	/**
	 * Links the node in directly after the given node.
	 */
	public static void replaceUnchecked(LinkedNode dead, LinkedNode seat) {
		if (null != dead.previous) {
			dead.unlink(959580167);
		}
		dead.previous = seat;
		dead.next = seat.next;
		dead.previous.next = dead;
		dead.next.previous = dead;
	}

	public void insertHead(LinkedNode listNode) {
		if (null != listNode.previous) {
			listNode.unlink(1458669533);
		}

		listNode.previous = this.sentinel.previous;
		listNode.next = this.sentinel;
		listNode.previous.next = listNode;
		listNode.next.previous = listNode;
	}

	/**
	 * Removes the head, the same as removeLast.
	 */
	public LinkedNode removeLastNode() {
		LinkedNode listNode = this.sentinel.next;
		if (this.sentinel == listNode) {
			return null;
		} else {
			listNode.unlink(1684793582);
			return listNode;
		}
	}

	/**
	 * Each call starts a new walk from the head and overwrites any cursor already in use.
	 */
	public LinkedNode nextNode() {
		return this.advance(null, -1974348643);
	}

	public LinkedNode nextNodeOrNull() {
		return this.advance(null, -917916993);
	}

	public LinkedNode resetNext() {
		return this.advance(null, -646739433);
	}

	/**
	 * Steps the same shared cursor as previousNode.
	 */
	public LinkedNode previousElement() {
		LinkedNode listNode = this.cursor;
		if (sentinel == listNode) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = listNode.next;
			return listNode;
		}
	}

	public LinkedNode previousNodeChecked() {
		LinkedNode listNode = this.cursor;
		if (sentinel == listNode) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = listNode.next;
			return listNode;
		}
	}

	/**
	 * Same ring walk as size.
	 */
	public int countNodes() {
		int count = 0;

		LinkedNode listNode = sentinel.next;
		while (sentinel != listNode) {
			count++;
			listNode = listNode.next;
		}

		return count;
	}

	public int count() {
		int count = 0;

		LinkedNode listNode = sentinel.next;
		while (sentinel != listNode) {
			count++;
			listNode = listNode.next;
		}

		return count;
	}

	public int sizeOf(int dummy) {
		int count = 0;

		LinkedNode listNode = sentinel.next;
		while (sentinel != listNode) {
			count++;
			listNode = listNode.next;
		}

		return count;
	}

	/** setupRegion under the name GameLoader's finish stage calls it. */
	public static void applyWindowSetting(int displayMode, int widthRequest, int heightRequest, boolean resizeable, byte dummy) {
		setupRegion(displayMode, widthRequest, heightRequest, resizeable, dummy);
	}

	/**
	 * A display mode of 3, whether old or new, forces resizing, as does a renderer that cannot
	 * keep a fixed size; the change time is reset to 0 before the resize runs.
	 */
	public static void setupRegion(int displayMode, int widthRequest, int heightRequest, boolean resizeable, byte dummy) {
		client.displayChangeTime = 0L;
		int oldDisplayMode = ClientScriptAction.getDisplayMode((byte) 'd');
		if (displayMode == 3 || oldDisplayMode == 3)
			resizeable = true;
		if (!RenderContext.renderer.supportsFixedSize())
			resizeable = true;
		ModelCopy.resizeClient(oldDisplayMode, displayMode, widthRequest, heightRequest, resizeable, -1944898060);
	}

	/**
	 * A female request always counts 0. With no cached sub-entry, every slot in the definition
	 * counts as missing. Otherwise the count is the keys equal to -1 plus any definition slots
	 * beyond the key array. For example, a scaled count of 5 and keys {7,-1,3} give 1 + (5 - 3) =
	 * 3.
	 */
	public static int countMissing(int idkId, boolean female, int dummy) {
		if (female) {
			return 0;
		} else {
			ItemContainer subType = ContainerLookup.lookupCachedSub(idkId, female, -1359625259);
			if (subType == null) {
				return ClientSetupUtil.slotDefinitions.getDefinition(idkId, 1167542221)
						.slotCount * -835997759;
			} else {
				int missing = 0;
				for (int gameXTEAListID = 0; gameXTEAListID < subType.slotKeys.length; gameXTEAListID++) {
					if (-1 == subType.slotKeys[gameXTEAListID]) {
						missing++;
					}
				}
				missing += (ClientSetupUtil.slotDefinitions.getDefinition(idkId, 86481323)
						.slotCount * -835997759) - subType.slotKeys.length;
				return missing;
			}
		}
	}

	public static void applyTileOverlay(int plane, int x, int y, byte b) {
		Location location = client.sceneManager.getBase((byte) -55);
		int localX = location.tileX * 1532636785 + x;
		int localY = location.tileY * -438699449 + y;
		// x and y are scene-local and are bounds-checked here, while the ground-item key below
		// uses the base-offset coordinates.
		if (client.sceneManager.getScene((byte) -44) != null && client.sceneManager.getLoadState(1210399979) != LoadState.IDLE && x >= 0 && y >= 0 && x < client.sceneManager.getSizeX(885703734) && y < client.sceneManager.getSizeY((byte) -124)) {
			// The key packs plane above bit 28, y above bit 14 and x in the low bits; plane 1,
			// localY 3 and localX 5 give 268435456 + 49152 + 5 = 268484613.
			GroundStack wrapper = (GroundStack) client.groundItems.get((plane << 28) | (localY << 14) | localX);
			if (wrapper == null) {
				client.sceneManager.getScene((byte) 29).removeObject(plane, x, y, 1864287620);
			} else {
				DimensionEntry layer = (DimensionEntry) wrapper.list.first(1198573146);
				if (null == layer) {
					client.sceneManager.getScene((byte) 32).removeObject(plane, x, y, 1827923396);
				} else {
					SceneEffectObject terrain = (SceneEffectObject) client.sceneManager.getScene((byte) 55).removeObject(plane, x, y, 939524598);
					if (null == terrain) {
						// Java uses only the low five bits of an int shift distance, so x << 265
						// shifts by 9, the same as x * 512.
						terrain = new SceneEffectObject(client.sceneManager.getScene((byte) -35), x << 265, client.sceneManager.getScene((byte) 15).heightMaps[plane].getHeight(x, y, -1316902948), y << 265, plane, plane);
					} else {
						SceneEffectObject existing = terrain;
						existing.headEffectId = -1017254535;
						existing.handEffectId = -941689695;
						terrain.renderContext = client.sceneManager.getScene((byte) 114);
					}
					terrain.bodyEffectId = 705766591 * layer.width;
					terrain.baseFrame = layer.height * 1898161233;
					// The first entry sets the body; this walk then takes the first later entry
					// with a different width as the hand, and the inner loop continues the same
					// walk.
					while (true) {
						DimensionEntry secondary = (DimensionEntry) wrapper.list.next(-1391585624);
						if (secondary == null) {
							break;
						}
						if (terrain.bodyEffectId * 738465737 != -121699593 * secondary.width) {
							terrain.handEffectId = -304499031 * secondary.width;
							terrain.handFrame = -1267554663 * secondary.height;
							while (true) {
								DimensionEntry tertiary = (DimensionEntry) wrapper.list.next(-2139486625);
								if (tertiary == null) {
									break;
								}
								// Each later entry whose width differs from both the body and the
								// hand overwrites the head, so the last such entry wins.
								if (738465737 * terrain.bodyEffectId != -121699593 * tertiary.width && -407105377 * terrain.handEffectId != -121699593 * tertiary.width) {
									terrain.headEffectId = tertiary.width * 1597894209;
									terrain.headFrame = -1142082009 * tertiary.height;
								}
							}
							break;
						}
					}
					// Height is sampled at the tile centre, which is 256 units into its 512-unit
					// span.
					int y1 = RenderContext2.sampleHeight((x << 9) + 256, 256 + (y << 9), plane, 16711935);
					terrain.setLocation(x << 265, y1, y << 265);
					terrain.heightOffset = 0;
					terrain.level = (byte) plane;
					terrain.renderPlane = (byte) plane;
					// On a bridge tile the render plane is raised one level above the plane that
					// holds the object.
					if (client.sceneManager.getTileFlags(-986600652).isLayerOneBridge(x, y, -1972262562)) {
						terrain.renderPlane++;
					}
					client.sceneManager.getScene((byte) -34).addObject(plane, x, y, y1, terrain, 1557564191);
				}
			}
		}
	}


	/**
	 * Cursor used for sentinel traversal.
	 */
	LinkedNode cursor;


	/**
	 * Sentinel dummy node.
	 */
	public LinkedNode sentinel = new LinkedNode();


	public static ArchiveStore archiveStore;



	/** The first node, starting a walk that next continues; the same walk as nextElement. */
	public LinkedNode first(byte dummy) {
		return nextElement(dummy);
	}

	/** The node at the cursor, continuing the walk first started; the same as previousNode. */
	public LinkedNode next(int dummy) {
		return previousNode(dummy);
	}
}
