/**
 * Draws a loading bar with a text label on the HUD, driven by the shared SessionState.loadTask.
 * The readiness checks confirm that both archives hold the entry keyed by spriteDef.offsetX, and a
 * refreshLabel method then builds the hud from those two archives. The draw methods place the bar
 * from the screen size, let the subclass paint drawBackground and then drawBarFill, and draw the
 * task label over both. The progress methods share lastSample and lastSampleTime to keep the bar
 * moving while the task's value stalls. Static helpers run script operations on a ScriptContext's
 * stacks, clear a shared cache and build blurred pixel rows.
 */
public abstract class ProgressBar implements ProgressCallbacks {
	/**
	 * Checks both archives with the same entry id. Both calls run even when the first one fails,
	 * and the result is true only when both report the entry loaded.
	 */
	@Override
	public boolean areConditionsMet() {
		boolean ready = true;

		if (!this.spriteArchive.isLoaded(-1299627293 * this.spriteDef.offsetX, (byte) 34)) {
			ready = false;
		}
		if (!this.loadArchive.isLoaded(-1299627293 * this.spriteDef.offsetX, (byte) 111)) {
			ready = false;
		}

		return ready;
	}

	@Override
	public void drawLabel(boolean opaque, byte world) {
		// The horizontal position comes from spanMode applied to the bar width and the screen
		// width, then shifted by originX. The next line does the same vertically with
		// actionHandler, sizeY, the screen height and originY.
		int x = this.spriteDef.spanMode.computeSpan(-1625577375 * this.spriteDef.sizeX, 581607809 * client.screenWidth, 392950423) + 1692985189 * this.spriteDef.originX;
		int y = this.spriteDef.actionHandler.computeOffset(-827947683 * this.spriteDef.sizeY, client.screenHeight * 2094429935, -2043723340) + -1643264885 * this.spriteDef.originY;
		// The background is drawn before the fill so that the fill lands on top, and the label is
		// drawn last over both.
		this.drawBackground(opaque, x, y, 1134910986);
		this.drawBarFill(opaque, x, y, -182223970);

		String string = SessionState.loadTask.getLabel((byte) 50);

		// A label whose sample has not changed for more than 10000 clock units also shows the
		// index of the task's stage in brackets.
		if (Clock.getMonotonicTimeAdjusted(-280749882) - -2274727598631987125L * this.lastSampleTime > 10000L) {
			string += " (" + SessionState.loadTask.getSnapshot(-216380631).index * -1743160273 + ")";
		}

		// hud must already have been built by one of the refreshLabel methods, or this call throws
		// because the field is still null. The text is anchored at the bar's horizontal middle and
		// moved down by half the height plus 4 plus spriteDef.rotation.
		this.hud.drawText(string, -1625577375 * this.spriteDef.sizeX / 2 + x, y + -827947683 * this.spriteDef.sizeY / 2 + 4 + -172735191 * this.spriteDef.rotation, 3864871 * this.spriteDef.offsetY, -1,
				-768084205);
	}

	@Override
	public void refreshLabelC(int string) {
		// The load request comes from loadArchive and the sprite array from spriteArchive, both
		// under the same entry id, which is exactly what the readiness checks test. The new hud
		// replaces any earlier one.
		SpriteLoadRequest loadRequest = LoaderUtils.loadSpriteRequest(this.loadArchive, -1299627293 * this.spriteDef.offsetX, 690978420);
		this.hud = RenderContext.renderer.createHud(loadRequest, (IndexedSprite[]) (IndexedSprite[]) ArrayUtils.loadArray(this.spriteArchive, -1299627293 * this.spriteDef.offsetX), true);
	}

	/**
	 * Subclasses paint the frame behind the bar at the computed top-left x, y. Each label-drawing
	 * method calls it before drawBarFill.
	 */
	abstract void drawBackground(boolean opaque, int x, int y, int world);

	abstract void drawBarFillA(boolean opaque, int x, int y);

	/**
	 * Subclasses paint the progress portion here. It runs after drawBackground, so it paints over
	 * the frame.
	 */
	abstract void drawBarFill(boolean opaque, int x, int y, int world);

	ArchiveStore spriteArchive;
	ArchiveStore loadArchive;
	SpriteDef spriteDef;
	Hud hud;
	/**
	 * The task value last seen by a progress method. A change in it restarts the extrapolation.
	 */
	int lastSample;
	/**
	 * The clock time at which lastSample was recorded. The label compares it with the clock to
	 * detect a stalled sample.
	 */
	long lastSampleTime;
	public static int sharedCounter;

	ProgressBar(ArchiveStore spriteArchive, ArchiveStore loadArchive, SpriteDef spriteDef) {
		this.spriteArchive = spriteArchive;
		this.loadArchive = loadArchive;
		this.spriteDef = spriteDef;
	}

	@Override
	public void refreshLabelB() {
		// Same rebuild as refreshLabelC, replacing hud.
		SpriteLoadRequest loadRequest = LoaderUtils.loadSpriteRequest(this.loadArchive, -1299627293 * this.spriteDef.offsetX, 1987459477);
		this.hud = RenderContext.renderer.createHud(loadRequest, (IndexedSprite[]) (IndexedSprite[]) ArrayUtils.loadArray(this.spriteArchive, -1299627293 * this.spriteDef.offsetX), true);
	}

	@Override
	public void refreshLabelA() {
		SpriteLoadRequest loadRequest = LoaderUtils.loadSpriteRequest(this.loadArchive, -1299627293 * this.spriteDef.offsetX, 667372496);
		this.hud = RenderContext.renderer.createHud(loadRequest, (IndexedSprite[]) (IndexedSprite[]) ArrayUtils.loadArray(this.spriteArchive, -1299627293 * this.spriteDef.offsetX), true);
	}

	@Override
	public void refreshLabelD() {
		SpriteLoadRequest loadRequest = LoaderUtils.loadSpriteRequest(this.loadArchive, -1299627293 * this.spriteDef.offsetX, 157177996);
		this.hud = RenderContext.renderer.createHud(loadRequest, (IndexedSprite[]) (IndexedSprite[]) ArrayUtils.loadArray(this.spriteArchive, -1299627293 * this.spriteDef.offsetX), true);
	}

	@Override
	public void drawLabelFrame(boolean opaque) {
		// Same layout, drawing order and stalled-sample suffix as drawLabel.
		int x = this.spriteDef.spanMode.computeSpan(-1625577375 * this.spriteDef.sizeX, 581607809 * client.screenWidth, 265496728) + 1692985189 * this.spriteDef.originX;
		int y = this.spriteDef.actionHandler.computeOffset(-827947683 * this.spriteDef.sizeY, client.screenHeight * 2094429935, -1881903357) + -1643264885 * this.spriteDef.originY;
		this.drawBackground(opaque, x, y, -1952808320);
		this.drawBarFill(opaque, x, y, -759070323);

		String string = SessionState.loadTask.getLabel((byte) 46);

		if (Clock.getMonotonicTimeAdjusted(548572825) - -2274727598631987125L * this.lastSampleTime > 10000L) {
			string += " (" + SessionState.loadTask.getSnapshot(-1923054444).index * -1743160273 + ")";
		}

		this.hud.drawText(string, -1625577375 * this.spriteDef.sizeX / 2 + x, y + -827947683 * this.spriteDef.sizeY / 2 + 4 + -172735191 * this.spriteDef.rotation, 3864871 * this.spriteDef.offsetY, -1,
				276134186);
	}

	// Progress in hundredths of a percent, extrapolated towards the maximum while the sampled value stays unchanged.
	int computeProgress() {
		int value = SessionState.loadTask.getValue((byte) 32);
		int progress = value * 100;

		// A repeated non-zero value means the task has not advanced, so the bar is extrapolated. A
		// changed value, or zero, resets the sample instead, so with value 0 the progress stays 0
		// and the stall timer restarts on every call. The value != 0 test also keeps the division
		// below from dividing by zero.
		if (value == 1652952263 * this.lastSample && value != 0) {
			int max = SessionState.loadTask.getMax(859586037);

			if (max > value) {
				// The time the current value took, taken as the recorded sample time minus the
				// task's elapsed value. A zero or negative result leaves progress at value * 100.
				long elapsed = -2274727598631987125L * this.lastSampleTime - SessionState.loadTask.getElapsed((byte) 3);

				if (elapsed > 0) {
					// expected scales that time by the remaining units per unit already done.
					// Example: value 40, max 100 and elapsed 2000 give 2000*10000/40*60 =
					// 30,000,000. After 1500 clock units sinceSample is 15,000,000, and progress
					// becomes 4000 + 100*60*15,000,000/30,000,000 = 7000, which is 70%.
					long expected = elapsed * 10000L / value * (max - value);
					long sinceSample = 10000L * (Clock.getMonotonicTimeAdjusted(882763588) - (this.lastSampleTime * -2274727598631987125L));

					if (sinceSample < expected) {
						progress = (int) (100 * value + (100L * (max - value) * sinceSample / expected));
					} else {
						// Once the estimate is used up, the bar shows full at 100 * max until the
						// value changes.
						progress = 100 * max;
					}
				}
			}
		} else {
			// Records the new value and the current time. The next call that sees the same value
			// extrapolates from this point.
			this.lastSample = 463795447 * value;
			this.lastSampleTime = Clock.getMonotonicTimeAdjusted(-1601050772) * -7495247530857615005L;
		}

		return progress;
	}

	int computeProgressB(byte world) {
		// Same calculation as computeProgress, and it shares the same sample fields, so calls to
		// either variant reset the other's sample. StyledProgressBar sizes its fill from this
		// variant.
		int value = SessionState.loadTask.getValue((byte) 93);
		int progress = value * 100;

		if (value == 1652952263 * this.lastSample && value != 0) {
			int max = SessionState.loadTask.getMax(859586037);

			if (max > value) {
				long elapsed = -2274727598631987125L * this.lastSampleTime - SessionState.loadTask.getElapsed((byte) 28);

				if (elapsed > 0) {
					long expected = elapsed * 10000L / value * (max - value);
					long sinceSample = 10000L * (Clock.getMonotonicTimeAdjusted(815603382) - (this.lastSampleTime * -2274727598631987125L));

					if (sinceSample < expected) {
						progress = (int) (100 * value + (100L * (max - value) * sinceSample / expected));
					} else {
						progress = 100 * max;
					}
				}
			}
		} else {
			this.lastSample = 463795447 * value;
			this.lastSampleTime = Clock.getMonotonicTimeAdjusted(-1100500416) * -7495247530857615005L;
		}

		return progress;
	}

	@Override
	public boolean areBothConditionsMet() {
		// Same two-archive check as areConditionsMet.
		boolean ready = true;

		if (!this.spriteArchive.isLoaded(-1299627293 * this.spriteDef.offsetX, (byte) 79)) {
			ready = false;
		}
		if (!this.loadArchive.isLoaded(-1299627293 * this.spriteDef.offsetX, (byte) 1)) {
			ready = false;
		}

		return ready;
	}

	abstract void drawBarFillB(boolean opaque, int x, int y);

	@Override
	public void drawLabelFrameAlt(boolean opaque) {
		// Same layout, drawing order and label as drawLabel.
		int x = this.spriteDef.spanMode.computeSpan(-1625577375 * this.spriteDef.sizeX, 581607809 * client.screenWidth, -1387034546) + 1692985189 * this.spriteDef.originX;
		int y = this.spriteDef.actionHandler.computeOffset(-827947683 * this.spriteDef.sizeY, client.screenHeight * 2094429935, -1394298701) + -1643264885 * this.spriteDef.originY;
		this.drawBackground(opaque, x, y, -1035930575);
		this.drawBarFill(opaque, x, y, -1144665150);

		String string = SessionState.loadTask.getLabel((byte) 17);

		if (Clock.getMonotonicTimeAdjusted(-433626098) - -2274727598631987125L * this.lastSampleTime > 10000L) {
			string += " (" + SessionState.loadTask.getSnapshot(-810896782).index * -1743160273 + ")";
		}

		this.hud.drawText(string, -1625577375 * this.spriteDef.sizeX / 2 + x, y + -827947683 * this.spriteDef.sizeY / 2 + 4 + -172735191 * this.spriteDef.rotation, 3864871 * this.spriteDef.offsetY, -1,
				-638447903);
	}

	abstract void drawBarBackgroundA(boolean opaque, int x, int y);

	abstract void drawBarBackgroundB(boolean opaque, int x, int y);

	int computeProgressC() {
		// Same calculation and shared sample state as computeProgress.
		int value = SessionState.loadTask.getValue((byte) 122);
		int progress = value * 100;

		if (value == 1652952263 * this.lastSample && value != 0) {
			int max = SessionState.loadTask.getMax(859586037);

			if (max > value) {
				long elapsed = -2274727598631987125L * this.lastSampleTime - SessionState.loadTask.getElapsed((byte) 93);

				if (elapsed > 0) {
					long expected = elapsed * 10000L / value * (max - value);
					long sinceSample = 10000L * (Clock.getMonotonicTimeAdjusted(-602986253) - (this.lastSampleTime * -2274727598631987125L));

					if (sinceSample < expected) {
						progress = (int) (100 * value + (100L * (max - value) * sinceSample / expected));
					} else {
						progress = 100 * max;
					}
				}
			}
		} else {
			this.lastSample = 463795447 * value;
			this.lastSampleTime = Clock.getMonotonicTimeAdjusted(1248920729) * -7495247530857615005L;
		}

		return progress;
	}

	@Override
	public boolean isActive(byte world) {
		// Same two-archive readiness check as areConditionsMet.
		boolean ready = true;

		if (!this.spriteArchive.isLoaded(-1299627293 * this.spriteDef.offsetX, (byte) 96)) {
			ready = false;
		}
		if (!this.loadArchive.isLoaded(-1299627293 * this.spriteDef.offsetX, (byte) 98)) {
			ready = false;
		}

		return ready;
	}

	int computeProgressD() {
		// Same calculation and shared sample state as computeProgress.
		int value = SessionState.loadTask.getValue((byte) 52);
		int progress = value * 100;

		if (value == 1652952263 * this.lastSample && value != 0) {
			int max = SessionState.loadTask.getMax(859586037);

			if (max > value) {
				long elapsed = -2274727598631987125L * this.lastSampleTime - SessionState.loadTask.getElapsed((byte) 55);

				if (elapsed > 0) {
					long expected = elapsed * 10000L / value * (max - value);
					long sinceSample = 10000L * (Clock.getMonotonicTimeAdjusted(-1992849096) - (this.lastSampleTime * -2274727598631987125L));

					if (sinceSample < expected) {
						progress = (int) (100 * value + (100L * (max - value) * sinceSample / expected));
					} else {
						progress = 100 * max;
					}
				}
			}
		} else {
			this.lastSample = 463795447 * value;
			this.lastSampleTime = Clock.getMonotonicTimeAdjusted(-1443140985) * -7495247530857615005L;
		}

		return progress;
	}

	static void flushFileCache(byte world) {
		// Holding the cache's monitor keeps clearSoft from interleaving with other code that
		// synchronizes on the same cache object.
		synchronized (CacheHolder.cache) {
			CacheHolder.cache.clearSoft((byte) 1);
		}
	}

	static final void scriptSetChild(ComponentRef component, Panel panel, ScriptContext ctx, int dummy) {
		// The top of the int stack holds the value and the entry beneath it holds the position, so
		// the operands are popped in the reverse of their push order.
		int value = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		int position = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];

		// Positions 1 to 10 set the cursor of options 0 to 9. Anything else is ignored after both
		// operands have been popped.
		if (position >= 1 && position <= 10) {
			component.setOptionCursor(position - 1, value, 352888802);
		}
	}

	static final void scriptInvokeWidget(ScriptContext ctx, byte dummy) {
		// The popped id selects a component, and its upper 16 bits pick the panel. For example,
		// 0x00050003 uses panels[5].
		int panelIndex = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
		ModelFace.setWidgetValue(ComponentRef.getComponentById(panelIndex), ComponentRef.panels[panelIndex >> 16], ctx, 363771567);
	}

	static final void scriptDrawModel(ScriptContext ctx, int dummy) {
		// Drops a block of operands in one step and reads them by offset from the new stack base.
		// Offsets 0, 1 and 3 give the position, offset 4 the variant and offset 5 the target slot.
		ctx.intStackSize -= 873871594;
		int modelX = ctx.intStack[ctx.intStackSize * 2028895127];
		int modelY = ctx.intStack[ctx.intStackSize * 2028895127 + 1];
		int modelZ = ctx.intStack[ctx.intStackSize * 2028895127 + 3];
		int variant = ctx.intStack[ctx.intStackSize * 2028895127 + 4];
		int bindSlot = ctx.intStack[ctx.intStackSize * 2028895127 + 5];

		// Creates the model through the global projectile manager with base lighting and no
		// shading.
		final BindingDispatcher binding = GlobalContext.projectileManager.createProjectile(RenderType.MODEL, GlobalContext.projectileManager, modelX, modelY, modelZ, LightingFlags.BASE_EFFECT.getId(460321315), ShadingSettings.NONE, 0.0F, 0.0F, null, 0, variant, false,
				-189112055);

		// A null result is skipped, so nothing is attached to the slot.
		if (null != binding) {
			GlobalContext.projectileManager.addToTarget(binding, bindSlot, 640196300);
		}
	}

	static final void scriptGetObjectValue(ScriptContext ctx, int dummy) {
		// The top of the object stack must be a WorldCoord. Otherwise the cast throws
		// ClassCastException after the stack size has already been reduced.
		WorldCoord scriptObject = (WorldCoord) ctx.objectStack[(ctx.objectStackSize -= 1803340247) * -443336217];
		// The coordinate is popped and its plane is pushed onto the int stack, so the int stack grows
		// by one.
		ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = -1636684439 * scriptObject.plane;
	}

	public static int[] createBlurredPixels(int size, int width, int height, int radiusX, int radiusY, float strength, boolean wrap, byte world) {
		// The result holds size pixels, forming a single row.
		int[] pixels = new int[size];
		GradientBlur blur = new GradientBlur();
		blur.width = width * 670392137;
		blur.wrap = wrap;
		blur.height = -697534781 * height;
		blur.radiusX = 38289379 * radiusX;
		blur.radiusY = -1589367111 * radiusY;
		// Strength is kept as an integer by truncating strength * 4096, so 0.5 becomes 2048 before
		// the field's scaling.
		blur.strength = (int) (strength * 4096.0F) * -800161087;
		// prepare runs after every parameter has been set, so it sees the final width, height,
		// radii, strength and wrap.
		blur.prepare(150329782);
		// The ratio tables are sized to the row (size columns, one row) before rendering into it.
		IntBufferAllocator.buildRatioTables(size, 1);
		// Renders row 0 into the array.
		blur.renderInto(0, pixels, -359900142);
		return pixels;
	}
}
