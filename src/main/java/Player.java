/**
 * A player character of the world: the local player and the others the server lists. Name, levels,
 * team and icons come from the appearance block; the forced move and tint blocks of the update
 * packet are kept here until the movement code plays them out. Int fields are kept encoded: each
 * read multiplies by one constant and each write by its inverse.
 */
public class Player extends PathingEntity {
    public String name;
    public String displayName;
    public PlayerAppearance appearance;
    // Combat level, read as rankLevel * -1778907941. maxLevel, read through -100103341, is the higher
    // level the menus show as level+difference when the two differ.
    public int rankLevel;
    public int maxLevel;
    // Level range of the attack check against the local player, read through -1677569473; -1
    // means none.
    public int combatLevel = -892116415;
    // Total skill level, shown instead of the combat level when it is set; read through -880466197.
    public int skillTotal;
    // Team id, read through -837096395; 0 means no team.
    public int team;
    // Head icon sprite index, read through 1253905781; -1 means none.
    public int headIcon = -1152471773;
    // The level the menus show beside the name and compare with the local player's rankLevel; read
    // through -1873554277, 0 when none is shown.
    public int headIconId;
    public int skullIconId = 2033693609;
    public int cachedResourceCount;
    // Movement sounds of the appearance (read through -4983295, -282330889, -1781255499, 254641199)
    // and their volume (read through 1866065029); the sound effect of the player follows them.
    public int firstEffect;
    public int secondEffect;
    public int thirdEffect;
    public int fourthEffect;
    public int timer;
    // Facing angle that waits for a forced move to end, read through 686737213; -1 means none.
    public int pendingRenderAnim = 1746221035;
    // Animation set id chosen by the appearance; -1 gives the default set.
    public int renderAnimId = -1;
    public boolean highlighted;
    public boolean isDanger;
    // Set by the appearance update (mask 131072); the menus sort this player's options low by it.
    public boolean hostile;
    public boolean altModels;
    public boolean primaryFlag;
    public boolean displayFlag;
    public byte mode;
    // Forced move: offsets, direction (PathingEntity.forceMove*) and start/end cycles
    // (PathingEntity.yTile/zOffset) are inherited; this one is reset when a forced move arrives.
    public int forceMoveTimer;
    /** Steers this player from scripts; the local player gets one (PlayerSync.addLocalPlayer). */
    public PlayerController controller;
    /** This player's boost, or null (TypeSlot.pushBoostFlag). */
    public BoostState boostState;

    public Player(RenderContext2 renderContext) {
        super(renderContext, SoundCache.defaultSeqs);
    }

    /**
     * useDisplay picks the display name when one was sent; otherwise, and when no display name is
     * known, the account's own name is returned.
     */
    public String getDisplayName(boolean useDisplay, byte b) {
        if (useDisplay && this.displayName != null) {
            return this.displayName;
        }
        return this.name;
    }

    /**
     * The name as the chat dialogs show it: with useDisplay the display name, otherwise the name
     * with the first letter of each word in upper case.
     */
    public String getFormattedName(boolean useDisplay, byte b) {
        String text = this.getDisplayName(useDisplay, b);
        if (useDisplay || text == null) {
            return text;
        }
        char[] chars = text.toCharArray();
        boolean start = true;
        for (int i = 0; i < chars.length; i++) {
            if (start) {
                chars[i] = Character.toUpperCase(chars[i]);
            }
            // The letter after a space or underscore starts a word, so "bob_the x" becomes
            // "Bob_The X"; no letter is lowered.
            start = chars[i] == ' ' || chars[i] == '_';
        }
        return new String(chars);
    }

    /**
     * The same overhead text as an NPC's: the fourth argument is the frame rate times the
     * configured opacity, so the text lasts as long whatever the frames per second.
     */
    public void showOverheadText(String text, int textColour, int textEffect, int i) {
        this.setOverlay(text, textColour, textEffect,
                ByteReader.getFramesPerSecond(506410277) * (-722368031 * TransparencySource.lighting.specularPower));
    }

    /**
     * Queues a step to (x, y) with the given move type. A target more than 8 tiles away from the
     * newest step cannot be walked to and is placed directly, like teleport.
     */
    public void moveTo(int x, int y, byte moveType, int i) {
        int dx = x - this.pathX[0];
        int dy = y - this.pathY[0];
        // Measured from the newest queued step, not from where the player stands now.
        if (dx < -8 || dx > 8 || dy < -8 || dy > 8) {
            this.teleport(x, y, i);
            return;
        }
        // The count grows until pathX.length - 1 and then stays, so the oldest step is dropped.
        if (this.stepA * -906131483 < this.pathX.length - 1) {
            // Adding 965697005 raises the decoded count by one.
            this.stepA += 965697005;
        }
        // Copies from the back so no step is overwritten before it moves; at the cap the last
        // slot's step is lost.
        for (int step = -906131483 * this.stepA; step > 0; step--) {
            this.pathX[step] = this.pathX[step - 1];
            this.pathY[step] = this.pathY[step - 1];
            this.pathMoveTypes[step] = this.pathMoveTypes[step - 1];
        }
        this.pathX[0] = x;
        this.pathY[0] = y;
        this.pathMoveTypes[0] = moveType;
    }

    /**
     * Drops every queued step and any half-finished move, and places the player on the middle of
     * tile (x, y); the height is kept.
     */
    public void teleport(int x, int y, int i) {
        // Writing 0 needs no encoding, since 0 times any read constant is still 0.
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        int size = this.getFrameDelay((short) 7681);
        // x << 9 is the tile corner at 512 units per tile, and size << 8 centres the actor: size 1
        // gives x * 512 + 256.
        this.setPosition((x << 9) + (size << 8), this.computeWorldTransform().position.y, (y << 9) + (size << 8));
    }

    /**
     * Player targets use 0x8000 plus the slot index, the form the face-target code reads back.
     */
    @Override
    public int getMoveSpeed(byte b) {
        // For example decoded slot 5 gives 0x8005 (32773).
        return 0x8000 | this.seedValue * 1297544125;
    }

    /**
     * The head icon drawn above the player, -1 for none.
     */
    @Override
    public int getMaxSpeed(byte b) {
        return 1253905781 * this.headIcon;
    }

    @Override
    int getSeqIndex(int i) {
        return this.renderAnimId;
    }

    @Override
    int getBaseSeq() {
        return this.renderAnimId;
    }

    @Override
    public int getAnimIndex() {
        return this.getSeqIndex(0);
    }

    @Override
    public LabelledBounds getOverlay3() {
        // A label without text counts as no label.
        if (null != label && label.text == null) {
            return null;
        }
        return label;
    }

    @Override
    public LabelledBounds getOverlayAt(int i) {
        return this.getOverlay3();
    }

    @Override
    public LabelledBounds getLabel() {
        return this.getOverlay3();
    }

    /**
     * Players have no definition to give a draw distance, so the default (-1) applies.
     */
    @Override
    public int getSpeedLimit() {
        return -1;
    }

    @Override
    public int getBaseSpeed() {
        return this.getSpeedLimit();
    }

    @Override
    public boolean isBusy(int i) {
        // These four checks follow the one overhead option and never look at this player.
        return OverheadConfig.source.enabled;
    }

    @Override
    public boolean isBusy2() {
        return OverheadConfig.source.enabled;
    }

    @Override
    public boolean canTurnA() {
        return OverheadConfig.source.enabled;
    }

    @Override
    public boolean canWalkA() {
        return OverheadConfig.source.enabled;
    }

    /** As for an npc: an actor gives no bounds here. */
    @Override
    public BoundsSphere buildRenderableAt(RenderSettings settings, byte mode) {
        return null;
    }

    /**
     * Reads the appearance block of the update packet into the appearance and the fields it sets.
     * The tree shows no writer of this block and no reader beyond AnimationFrame.decodeFrame (one
     * worn item's overrides), so the layout here is the plainest form of what the client reads
     * back: a flag byte (bit 0 female models); a slot count and per slot the worn
     * item id as an unsigned short (65535 for none); an override count and per override a slot
     * byte and the item's AnimationFrame record; ten colour bytes; the NPC shown instead and the
     * animation set as unsigned shorts (65535 for none); the name and display name (empty for
     * none); combat level, higher level, team and head icon (255 for none) as bytes and the skill
     * total as an unsigned short; the four movement sounds as unsigned shorts (65535 for none)
     * and their volume byte. Cached blocks are decoded again on respawn, so reading starts at 0.
     */
    public void decodeAppearance(PacketBuffer buffer, byte b) {
        buffer.setPos(0);
        // The existing object is reused, so holders of the old reference see the new look.
        PlayerAppearance look = this.appearance != null ? this.appearance : new PlayerAppearance();
        int flags = buffer.readUnsignedByte(-1130636365);
        look.open = (flags & 1) != 0;
        int[] equipment = new int[buffer.readUnsignedByte(-1130636365)];
        for (int slot = 0; slot < equipment.length; slot++) {
            equipment[slot] = readOptionalShort(buffer);
        }
        // Sized to the slot count, so an override whose slot byte reaches that count throws.
        AnimationFrame[] overrides = new AnimationFrame[equipment.length];
        for (int count = buffer.readUnsignedByte(-1130636365); count > 0; count--) {
            int slot = buffer.readUnsignedByte(-1130636365);
            // The slot's worn item is looked up first and its definition is passed with the
            // record.
            overrides[slot] = AnimationFrame.decodeFrame(
                    ListNodeIterator.definitions.getDefinition(equipment[slot], (byte) -32), buffer);
        }
        int[] colours = new int[10];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = buffer.readUnsignedByte(-1130636365);
        }
        look.equipment = equipment;
        look.overrides = overrides;
        look.setColours(colours);
        look.npcId = readOptionalShort(buffer);
        // renderAnimId is stored plain, unlike the encoded fields written below.
        this.renderAnimId = readOptionalShort(buffer);
        this.name = buffer.readString(1123499594);
        String display = buffer.readString(1123499594);
        // An empty string means none, so getDisplayName falls back to the account name.
        this.displayName = display.isEmpty() ? null : display;
        // Encoded on write: each multiplier undoes the field's read constant.
        this.rankLevel = buffer.readUnsignedByte(-1130636365) * -3123373;
        this.maxLevel = buffer.readUnsignedByte(-1130636365) * 1749151963;
        this.team = buffer.readUnsignedByte(-1130636365) * 419563037;
        int icon = buffer.readUnsignedByte(-1130636365);
        // 255 becomes -1 before encoding, which matches headIcon's initial value.
        this.headIcon = (icon == 255 ? -1 : icon) * 1152471773;
        this.skillTotal = buffer.readUnsignedShort(-1130636365) * -301379133;
        this.firstEffect = readOptionalShort(buffer) * -659551743;
        this.secondEffect = readOptionalShort(buffer) * 2022983879;
        this.thirdEffect = readOptionalShort(buffer) * -339301475;
        this.fourthEffect = readOptionalShort(buffer) * 910312143;
        this.timer = buffer.readUnsignedByte(-1130636365) * -1694337971;
        // A new appearance is stored only after the whole block is read, so isActive turns true
        // only once it is complete.
        this.appearance = look;
    }

    static int readOptionalShort(PacketBuffer buffer) {
        int value = buffer.readUnsignedShort(-1130636365);
        // 65535 is the none marker; every other value from 0 to 65534 passes unchanged.
        return value == 65535 ? -1 : value;
    }

    /** True once the player's appearance has arrived, as Npc.hasDefinition is for an NPC. */
    public final boolean isActive(int unused) {
        return this.appearance != null;
    }

    /**
     * The player's base model, from the appearance: its worn items posed with the playing
     * animation, the overlay, the slot animations and turn targets and the animation set.
     */
    @Override
    ModelRenderer2 buildBaseModel(RenderSettings settings, int modelFlags, AnimationController activeAnimation,
            OverlayController activeOverlay, int angle, AnimationSet animSet) {
        return this.appearance.getModel(settings, modelFlags, ModelCache2Holder.modelCache2,
                BitUtil.scaleHigh, PlaybackStatus.objectLoader, ListNodeIterator.definitions, ScriptTables.clientVarp,
                ScriptTables.clientVarp, activeAnimation, activeOverlay, this.overlaySlots, this.turnTargets, angle, false,
                animSet, 0);
    }

    /**
     * As Npc.buildRenderGeometry, without the definition's shadow and shade, which players lack:
     * eases the draw height toward the tile object's height and draws every built model.
     */
    @Override
    CollisionTester buildRenderGeometry(RenderSettings settings) {
        if (this.appearance == null || !this.renderModel(settings, 526336, (byte) 4)) {
            return null;
        }
        BoundingVolume bounds = this.getBoundsCopy();
        TransformPair transform = this.computeWorldTransform();
        BoundingVolume viewport = settings.getViewportB();
        // >> 9 turns units into a tile index at 512 per tile, so x 1300 is tile 2.
        RenderNode node = renderContext.renderNodes[level][(int) transform.position.x >> 9][(int) transform.position.z
                >> 9];
        if (null != node && node.worldObject != null) {
            // Eases the height a tenth of the way toward the object's height: from 100 toward 50
            // it gives 95.
            int heightDelta = slotCursor * -767938695 - node.worldObject.height;
            slotCursor = 1923484361 * (int) (slotCursor * -767938695 - heightDelta / 10.0F);
        } else {
            // With no object below, it eases a tenth of the way toward 0, so 50 gives 45.
            slotCursor = 1923484361 * (int) (slotCursor * -767938695 - slotCursor * -767938695 / 10.0F);
        }
        viewport.setFrom(bounds);
        // Offsets y by -(20 + eased height), the same sign that worldCoord flips.
        viewport.offset(0.0F, (float) (-20 - slotCursor * -767938695), 0.0F);
        hasDrawn = false;
        // Renderable slots grow to the model count and are reused while they are large enough.
        if (renderables == null || renderables.length < models.length) {
            this.allocateSlots(models.length, 941641439);
        }
        CollisionTester result = LoadingScreen.obtainPooled(false, (byte) 47);
        this.prepareModels(settings, models, viewport, false, 1045020184);
        for (int index = 0; index < models.length; index++) {
            if (null != models[index]) {
                models[index].drawModel(viewport, renderables[index], 0);
            } else {
                // A slot with no model is disabled so that an earlier frame's renderable is not
                // drawn again.
                renderables[index].enabled = false;
            }
        }
        if (null != sceneContext) {
            settings.setMaterial(sceneContext.getModel());
        }
        for (int index = 0; index < models.length; index++) {
            if (null != models[index]) {
                // hasDrawn ends true if any model is still animating.
                hasDrawn |= models[index].isAnimating();
            }
            // Cleared on every call, so the next call builds the models again.
            models[index] = null;
        }
        // Records the tick of this draw, encoded.
        frameCounter = -213618651 * client.tickCounter;
        return result;
    }

    /** The same drawing as buildRenderGeometry, as Npc's three are one. */
    @Override
    CollisionTester buildModel(RenderSettings settings, int i) {
        return this.buildRenderGeometry(settings);
    }

    @Override
    CollisionTester buildOutline(RenderSettings settings) {
        return this.buildRenderGeometry(settings);
    }

    @Override
    CollisionTester buildTemplate(RenderSettings settings) {
        return this.buildRenderGeometry(settings);
    }

    /**
     * As Npc's placement hooks: readies the models at the bounds lifted 5 units (a dirty model is
     * prepared even when not rebuilt) and clears them so the next call rebuilds.
     */
    void prepareAtBounds(RenderSettings settings) {
        if (this.appearance == null) {
            return;
        }
        if (!modelDirty && !this.renderModel(settings, 0, (byte) 4)) {
            return;
        }
        BoundingVolume viewport = settings.getViewportB();
        viewport.setFrom(this.getBoundsCopy());
        viewport.offset(0.0F, -5.0F, 0.0F);
        this.prepareModels(settings, models, viewport, modelDirty, 563805085);
        for (int index = 0; index < models.length; index++) {
            // Cleared so the next hook call builds fresh models.
            models[index] = null;
        }
    }

    @Override
    void applyPlacement(RenderSettings settings, byte i) {
        this.prepareAtBounds(settings);
    }

    @Override
    void resetState(RenderSettings settings) {
        this.prepareAtBounds(settings);
    }

    @Override
    void onAdded(RenderSettings settings) {
        this.prepareAtBounds(settings);
    }

    @Override
    void onRemoved(RenderSettings settings) {
        this.prepareAtBounds(settings);
    }

    /**
     * Npc's hit test with a definition's defaults: a player is one tile wide with no offset, for
     * which Npc's rule chooses the precise test.
     */
    boolean hitTest(RenderSettings settings, int x, int y) {
        if (this.appearance == null || !this.renderModel(settings, 131072, (byte) 4)) {
            return false;
        }
        BoundingVolume bounds = this.getBoundsCopy();
        boolean hit = false;
        // Stops at the first hit; the clearing below runs whether or not a model was hit.
        for (int index = 0; index < models.length; index++) {
            if (models[index] != null && models[index].hitTestAlt(x, y, bounds, true, 0)) {
                hit = true;
                break;
            }
        }
        for (int index = 0; index < models.length; index++) {
            models[index] = null;
        }
        return hit;
    }

    @Override
    boolean checkPlacement(RenderSettings settings, int x, int y, int i) {
        return this.hitTest(settings, x, y);
    }

    @Override
    boolean canFitAt(RenderSettings settings, int x, int y) {
        return this.hitTest(settings, x, y);
    }

    @Override
    boolean canOccupyAt(RenderSettings settings, int x, int y) {
        return this.hitTest(settings, x, y);
    }

    @Override
    boolean canReachAt(RenderSettings settings, int x, int y) {
        return this.hitTest(settings, x, y);
    }

    /** Where the player stands in world coordinates (the scene base added), as Npc gives it. */
    WorldCoord worldCoord() {
        Location pos = client.sceneManager.getBase((byte) 23);
        TransformPair transform = this.computeWorldTransform();
        // Local position plus the scene base, with y negated for world coordinates.
        return WorldCoord.obtainPooled(level, (int) transform.position.x + -1268981248 * pos.tileX,
                -(int) transform.position.y, (int) transform.position.z + pos.tileY * -1275818496);
    }

    /** The facing angle as a rotation about the vertical axis, as Npc gives it. */
    Quaternion facing() {
        Quaternion rotation = Quaternion.obtain();
        // Only the first angle is set from the decoded turn position; the other two stay 0.
        rotation.setEulerAngles(SineTable.angleToRadians(turnScrollerA.position * -1799417135), 0.0F, 0.0F);
        return rotation;
    }

    @Override
    public WorldCoord getAnimation(int i) {
        return this.worldCoord();
    }

    @Override
    public WorldCoord getAnimationBase() {
        return this.worldCoord();
    }

    @Override
    public WorldCoord getAnimationState() {
        return this.worldCoord();
    }

    @Override
    public Quaternion getStyle() {
        return this.facing();
    }

    @Override
    public Quaternion getFont() {
        return this.facing();
    }

    @Override
    public Quaternion getFrame(int i) {
        return this.facing();
    }

    @Override
    public Quaternion getFallbackFont() {
        return this.facing();
    }

    @Override
    public ChatSender getCursor() {
        return ChatSender.INDEXED;
    }

    @Override
    public ChatSender getOverlay() {
        return ChatSender.INDEXED;
    }

    @Override
    public ChatSender getMask() {
        return ChatSender.INDEXED;
    }

    @Override
    public ChatSender getShadow() {
        return ChatSender.INDEXED;
    }

    @Override
    public ChatSender getSprite(int i) {
        return ChatSender.INDEXED;
    }

    /** 1 when the appearance uses the female models, 0 otherwise or before any appearance. */
    public int getGender(int unused) {
        return this.appearance != null && this.appearance.open ? 1 : 0;
    }
}
