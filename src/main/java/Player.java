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
    public boolean hidden;
    public boolean highlighted;
    public boolean isDanger;
    public boolean hostile;
    public boolean teamAware;
    public boolean lowPriority;
    public boolean altModels;
    public boolean primaryFlag;
    public boolean displayFlag;
    public byte mode;
    // Forced move: start and end offsets from the current tile, the cycles they are reached at
    // and the direction faced on the way.
    public int forceMoveStartX;
    public int forceMoveStartY;
    public int forceMoveEndX;
    public int forceMoveEndY;
    public int forceMoveStartCycle;
    public int forceMoveEndCycle;
    public int forceMoveDirection;
    public int forceMoveTimer;
    public int lastUpdateTick;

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
        if (dx < -8 || dx > 8 || dy < -8 || dy > 8) {
            this.teleport(x, y, i);
            return;
        }
        // The count grows until pathX.length - 1 and then stays, so the oldest step is dropped.
        if (this.stepA * -906131483 < this.pathX.length - 1) {
            this.stepA += 965697005;
        }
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
        this.stepA = 0;
        this.stepB = 0;
        this.stepC = 0;
        this.pathX[0] = x;
        this.pathY[0] = y;
        int size = this.getFrameDelay((short) 7681);
        this.setPosition((x << 9) + (size << 8), this.computeWorldTransform().position.y, (y << 9) + (size << 8));
    }

    /**
     * Player targets use 0x8000 plus the slot index, the form the face-target code reads back.
     */
    @Override
    public int getMoveSpeed(byte b) {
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

    /** As for an npc: an actor gives the occlusion check no bounds of its own. */
    @Override
    public BoundsSphere createRenderable(RenderSettings settings) {
        return null;
    }

    /** True once the player's appearance has arrived, as Npc.hasDefinition is for an NPC. */
    public final boolean isActive(int unused) {
        return this.appearance != null;
    }
}
