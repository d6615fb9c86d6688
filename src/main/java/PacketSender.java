/**
 * Sends one-byte mode packets and draws per-frame overlays above on-screen players and NPCs, plus
 * a few static script-stack and list helpers. Each send method builds a stream packet with the
 * connection's cipher, writes a single opcode byte taken from the held ModeType, and queues it on
 * client.connection. drawEntityOverlays runs in three passes over shared client state. First it
 * walks the actors, drawing span bars, head icons and timed text panels, and recording overhead
 * labels into the client.label* arrays. Then it draws links between paired actors. Finally it
 * moves recorded labels clear of earlier ones and draws them with their colour and motion effects.
 */
public class PacketSender implements PacketSendHandler {
    /**
     * Supplies the opcode byte for every packet this sender writes; it is set only by the
     * constructor.
     */
    ModeType modeType;

    /**
     * Binds the sender to one mode. Nothing is checked here, so a null mode fails with a
     * NullPointerException at the first getOpcode call.
     */
    PacketSender(ModeType modeType) {
        this.modeType = modeType;
    }

    @Override
    public void sendEntry(int unused) {
        PooledBuffer request = ClientBootstrap.createProgressiveStream(ValueKind.STREAM, client.connection.cipher, 2042697197);
        // The whole payload is this one opcode byte; nothing else is written before the buffer is
        // queued.
        request.buffer.writeByte(this.modeType.getOpcode(-898165222), 1302373931);
        // The finished buffer goes to the connection's queue rather than being written from this
        // method.
        client.connection.queuePacketFlagged(request, 2021764730);
    }

    @Override
    public void sendPrimary() {
        PooledBuffer request = ClientBootstrap.createProgressiveStream(ValueKind.STREAM, client.connection.cipher, 2042697197);
        request.buffer.writeByte(this.modeType.getOpcode(-515553135), 1302373931);
        client.connection.queuePacketFlagged(request, 2144221625);
    }

    @Override
    public void sendSecondary() {
        PooledBuffer request = ClientBootstrap.createProgressiveStream(ValueKind.STREAM, client.connection.cipher, 2042697197);
        request.buffer.writeByte(this.modeType.getOpcode(-91629959), 1302373931);
        client.connection.queuePacketFlagged(request, 1999410775);
    }

    @Override
    public void sendTertiary() {
        PooledBuffer request = ClientBootstrap.createProgressiveStream(ValueKind.STREAM, client.connection.cipher, 2042697197);
        request.buffer.writeByte(this.modeType.getOpcode(-7585008), 1302373931);
        client.connection.queuePacketFlagged(request, 2047294392);
    }

    /**
     * Sorts the whole ItemManager.items range, index 0 through length - 1, with two key/flag
     * pairs. It then resets the cursor and cache so nothing built on the old order is reused. An
     * empty array gives the range 0 to -1. The last parameter is not read.
     */
    public static void resetPendingEntries(int firstKey, boolean firstFlag, int secondKey, boolean secondFlag, byte dummy) {
        FriendList.sortByComparison(0, ItemManager.items.length - 1, firstKey, firstFlag, secondKey, secondFlag, 712969574);
        // Positions have changed after the sort, so reading restarts at the first entry.
        ItemManager.cursor = 0;
        // Dropping the cache forces it to be rebuilt from the newly sorted items.
        ItemManager.frameCache = null;
    }

    /**
     * Pops one int and uses it as a packed component id. The full id finds the component, and the
     * high 16 bits pick the panel. For example, 327683 >> 16 = 5 selects panels[5]. Both are
     * passed with the context to applyPendingMove.
     */
    static final void executeStackOp(ScriptContext context, int dummy) {
        // The stack size is updated and the slot it then names is read in one expression.
        // Splitting this would read a different slot.
        int componentId = context.intStack[(context.intStackSize -= 1577301031) * 2028895127];
        // The panel index comes from the high half of the id, so panels must have an entry at that
        // index or the array access throws.
        ScriptFlagOps.applyPendingMove(ComponentRef.getComponentById(componentId), ComponentRef.panels[componentId >> 16], context, (byte)-1);
    }

    /**
     * x, y, width and height describe the viewport. Every projected position is offset by x and y,
     * and each narrowed clip is restored to this rectangle with resetClip. extraX and extraY are
     * passed through to the link drawing after the actor loop.
     */
    static final void drawEntityOverlays(int x, int y, int width, int height, int extraX, int extraY, int extraZ) {
        int playerCount = -448750597 * PlayerSync.playerCount;
        int[] playerIndices = PlayerSync.playerIndices;
        // The label arrays are refilled on every call, so the final pass draws only labels
        // recorded during this frame.
        client.labelCount = 0;
        int count;
        // Display mode 1 walks DefinitionLoader.stringUtils. Any other mode visits players first
        // and then NPCs. With 3 players and 4 NPCs, count is 7: indexes 0–2 are players and 3–6
        // map to npcIndices[index - 3].
        if (client.displayMode * 306660591 == 1) {
            count = DefinitionLoader.stringUtils.length;
        } else {
            count = playerCount + client.entityIndexCount * 454145475;
        }

        for(int index = 0; index < count; ++index) {
            // def starts out null for each actor and stays null for players; later a null def
            // selects the player icon branch and the Player cast.
            ObjectDefinition7 def = null;
            PathingEntity actor;
            if (1 == client.displayMode * 306660591) {
                StringUtil entry = DefinitionLoader.stringUtils[index];
                // Inactive entries are skipped before their actor is fetched.
                if (!entry.active) {
                    continue;
                }

                actor = entry.getActor(-1173876858);
                // Only actors whose frame counter matches the current tick are drawn in this mode.
                if (actor.frameCounter * 1122449267 != -1220979809 * client.tickCounter) {
                    continue;
                }

                // A non-negative slot marks an NPC entry. A negative slot leaves def null, so that
                // actor is later cast to Player.
                if (entry.slot * 1246749729 >= 0) {
                    def = ((Npc)actor).definition;
                    if (null != def.morphIds) {
                        // An NPC with morph ids is resolved through clientVarp. A null result
                        // means nothing is drawn for it at all.
                        def = def.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
                        if (def == null) {
                            continue;
                        }
                    }
                }
            } else {
                if (index < playerCount) {
                    // Player slots are reached through playerIndices, which maps loop positions to
                    // entries in client.players.
                    actor = client.players[playerIndices[index]];
                } else {
                    // NPCs are looked up in trackedEntities by their npcIndices entry. A missing
                    // node makes the .value access throw.
                    actor = (PathingEntity)((ObjectNode)client.trackedEntities.get(client.npcIndices[index - playerCount])).value;
                    def = ((Npc)actor).definition;
                    if (def.morphIds != null) {
                        def = def.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
                        if (null == def) {
                            continue;
                        }
                    }
                }

                // && binds tighter than ||. An actor is skipped when posX is negative, or when it
                // was not updated this tick and is not in the local player's group. Same-group
                // actors are drawn even when stale.
                if (1026759303 * actor.posX < 0 || actor.frameCounter * 1122449267 != -1220979809 * client.tickCounter && actor.group != PixelSpriteHolder.localPlayer.group) {
                    continue;
                }
            }

            int statusY;
            // Projects the actor into client.screenPos, which this loop reads right after the
            // call. A negative screen x skips all drawing for this actor.
            ModelSettings.applyRenderFlags(actor, actor.getIdleAnimation((byte)-59), false, (byte)-1);
            if (!(client.screenPos[0] < 0.0F)) {
                // Labels are recorded only for busy actors, and only while the count is below
                // maxLabels. Anything beyond that cap is dropped for this frame.
                if (actor.isBusy(-88725459)) {
                    LabelledBounds label = actor.getOverlayAt(1188781006);
                    if (null != label && 1178454451 * client.labelCount < client.maxLabels * -1844129067) {
                        // Half the text width is stored so the overlap test can treat each label
                        // as centre plus or minus this value.
                        client.labelWidths[1178454451 * client.labelCount] = DefaultFontHolder.font.stringWidth(label.getLabel(1026954719), (byte)-1) / 2;
                        client.labelXs[client.labelCount * 1178454451] = (int)client.screenPos[0];
                        client.labelYs[1178454451 * client.labelCount] = (int)client.screenPos[1];
                        client.labels[client.labelCount * 1178454451] = label;
                        // Advances the stored label count so the next label takes the next array
                        // slot.
                        client.labelCount -= 509211269;
                    }
                }

                // textY starts one font ascent above the projected point. Each icon drawn after
                // this moves it up by its own height plus a 2-pixel gap, so icons stack upward.
                int textY = (int)(y + client.screenPos[1]) - 1059138647 * DefaultFontHolder.font.ascent;
                int drewSpan = 0;
                // Hidden actors show no span bars; the nodes are walked from first to next.
                if (!actor.hidden && !actor.subEntities.isEmpty(-1522252796)) {
                    for(AppearanceNode spanNode = (AppearanceNode)actor.subEntities.first(1760002085); spanNode != null; spanNode = (AppearanceNode)actor.subEntities.next(1991847282)) {
                        // A node with no span at the current cycle is unlinked once it reports
                        // clear.
                        Span span = spanNode.findSpan(client.cycle * -2063394069, -276864920);
                        if (null != span) {
                            NpcAppearance npcAppearance = spanNode.appearance;
                            Player player = actor instanceof Player ? (Player)actor : null;
                            Sprite icon;
                            Sprite iconMask;
                            // Players with altModels use the alternate sprite pair; everyone else
                            // uses the head sprite and its default mask.
                            if (player != null && player.altModels) {
                                icon = npcAppearance.getAltModel(RenderContext.renderer, 531226979);
                                iconMask = npcAppearance.getBodyModelCached(RenderContext.renderer, 1333219310);
                            } else {
                                icon = npcAppearance.getHeadModel(RenderContext.renderer, 1920820130);
                                iconMask = npcAppearance.getModelOrDefault(RenderContext.renderer, (byte)-28);
                            }

                            if (icon != null && null != iconMask) {
                                int alpha = 255;
                                int unusedIndex = -1;
                                // Despite its name, this holds the cycles elapsed since the span
                                // started.
                                int spanRemaining = client.cycle * -2063394069 - span.spanStart * -1073328725;
                                // Full bar width as a fraction of the mask width out of 255. A
                                // 30-pixel mask with spanHeight 170 gives 30 * 170 / 255 = 20.
                                int iconWidth = iconMask.getWidth() * (span.spanHeight * -749152083) / 255;
                                int drawWidth;
                                // Before spanEnd, the width grows from minWidth toward iconWidth.
                                // Elapsed time is first rounded down to a multiple of flags.
                                // Example: elapsed 7, flags 3 gives step 6; with spanEnd 12,
                                // iconWidth 20 and minWidth 8, drawWidth = 6 * 12 / 12 + 8 = 14. A
                                // flags value of 0 keeps step at 0, so the width stays at
                                // minWidth.
                                if (span.spanEnd * -1296485701 > spanRemaining) {
                                    int step = 0 == npcAppearance.flags * 1977578053 ? 0 : spanRemaining / (npcAppearance.flags * 1977578053) * (1977578053 * npcAppearance.flags);
                                    int minWidth = iconMask.getWidth() * (span.spanOffset * -593571333) / 255;
                                    drawWidth = step * (iconWidth - minWidth) / (-1296485701 * span.spanEnd) + minWidth;
                                } else {
                                    // After spanEnd the bar is full width, and it may fade.
                                    // Example: contrast 20, ambientLevel 10, spanEnd 12, elapsed
                                    // 25 gives remaining 7 and alpha (7 << 8) / 10 = 179. A
                                    // negative ambientLevel keeps alpha at 255.
                                    drawWidth = iconWidth;
                                    int remaining = 673981877 * npcAppearance.contrast + span.spanEnd * -1296485701 - spanRemaining;
                                    if (1169356529 * npcAppearance.ambientLevel >= 0) {
                                        alpha = (remaining << 8) / (673981877 * npcAppearance.contrast - 1169356529 * npcAppearance.ambientLevel);
                                    }
                                }

                                // Any span with a non-zero height always shows at least 2 pixels
                                // of the mask.
                                if (-749152083 * span.spanHeight > 0 && drawWidth < 2) {
                                    drawWidth = 2;
                                }

                                int iconHeight = icon.getHeight();
                                // Centres the icon horizontally on the projected x.
                                int iconX = (int)(client.screenPos[0] + x - (icon.getWidth() >> 1));
                                textY -= iconHeight;
                                // Alpha values from 0 to 254 draw translucent in white with alpha
                                // in the top byte. Any other value, including a negative fade
                                // value, falls through to the opaque draw.
                                if (alpha >= 0 && alpha < 255) {
                                    int colour = alpha << 24 | 16777215;
                                    icon.drawAlpha(iconX, textY, 0, colour, 1);
                                    // The mask is drawn under a clip that is drawWidth wide, so
                                    // only its left drawWidth pixels appear as the filled part of
                                    // the bar.
                                    RenderContext.renderer.setClip(iconX, textY, iconX + drawWidth, textY + iconHeight);
                                    iconMask.drawAlpha(iconX, textY, 0, colour, 1);
                                } else {
                                    icon.draw(iconX, textY);
                                    RenderContext.renderer.setClip(iconX, textY, drawWidth + iconX, iconHeight + textY);
                                    iconMask.draw(iconX, textY);
                                }

                                // Restores the full viewport clip before anything else is drawn.
                                RenderContext.renderer.resetClip(x, y, width + x, y + height);
                                textY -= 2;
                                drewSpan = 1;
                            }
                        } else if (spanNode.isClearAt(-1839811107)) {
                            spanNode.unlink(-1982891497);
                        }
                    }
                }

                if (drewSpan == 0) {
                    // With no span bar drawn, text still lifts by 2 plus the lighting fogEnd
                    // value, so icons keep a gap above the actor.
                    textY -= 2 + TransparencySource.lighting.fogEnd * 2032804637;
                }

                if (!actor.hidden) {
                    // A null def here means a player, so the cast must hold for every entity that
                    // left def null.
                    if (null == def) {
                        Player player = (Player)actor;
                        // -1 means no head icon. Each drawn icon sits 12 pixels left of centre and
                        // lifts textY for the next one.
                        if (-1 != 1253905781 * player.headIcon) {
                            Sprite headIcon = GameAssets.sprites[player.headIcon * 1253905781];
                            textY -= headIcon.getHeight();
                            headIcon.draw((int)(client.screenPos[0] + x - 12.0F), textY);
                            textY -= 2;
                        }

                        if (player.skullIconId * 1249075047 != -1) {
                            Sprite skullIcon = SpriteStore.sprites[1249075047 * player.skullIconId];
                            textY -= skullIcon.getHeight();
                            skullIcon.draw((int)(client.screenPos[0] + x - 12.0F), textY);
                            textY -= 2;
                        }
                    } else if (def.zoomLevel * 277354223 >= 0 && def.zoomLevel * 277354223 < SpriteStore.sprites.length) {
                        Sprite zoomIcon = SpriteStore.sprites[277354223 * def.zoomLevel];
                        textY -= zoomIcon.getHeight();
                        zoomIcon.draw((int)(client.screenPos[0] + x - (zoomIcon.getWidth() >> 1)), textY);
                        textY -= 2;
                    }
                }

                FriendList[] friends;
                FriendList friend;
                int j;
                Sprite icon;
                if (actor instanceof Player) {
                    if (index >= 0) {
                        int maxIconHeight = 0;
                        friends = client.friends;

                        for(j = 0; j < friends.length; ++j) {
                            friend = friends[j];
                            // Entries with minY 10 target players by player index; they are drawn
                            // at textY minus their height without moving textY.
                            if (friend != null && 10 == friend.minY * -441301535 && playerIndices[index] == friend.minX * 1832544305) {
                                icon = ActorKind.sprites[-2059073759 * friend.yOffset];
                                if (icon.getHeight() > maxIconHeight) {
                                    maxIconHeight = icon.getHeight();
                                }

                                icon.draw((int)(client.screenPos[0] + x - 12.0F), textY - icon.getHeight());
                            }
                        }

                        if (maxIconHeight > 0) {
                            statusY = textY - (maxIconHeight + 2);
                        }
                    }
                } else {
                    int maxIconHeight = 0;
                    friends = client.friends;

                    for(j = 0; j < friends.length; ++j) {
                        friend = friends[j];
                        // Entries with minY 1 target NPCs by their npcIndices value.
                        if (friend != null && 1 == friend.minY * -441301535 && client.npcIndices[index - playerCount] == 1832544305 * friend.minX) {
                            icon = ActorKind.sprites[-2059073759 * friend.yOffset];
                            if (icon.getHeight() > maxIconHeight) {
                                maxIconHeight = icon.getHeight();
                            }

                            // Icons with a non-zero rate blink on and off
                            boolean visible;
                            if (0 == 684208747 * friend.scale) {
                                visible = true;
                            } else {
                                // Example: a 20 ms frame interval and scale 500 give 20000 / 500 /
                                // 2 = 20. The icon is then visible while cycle % 40 is below 20.
                                int halfPeriod = Config.getFrameIntervalMs() * 1000 / (friend.scale * 684208747) / 2;
                                visible = client.cycle * -2063394069 % (2 * halfPeriod) < halfPeriod;
                            }

                            if (visible) {
                                icon.draw((int)(client.screenPos[0] + x - 12.0F), textY - icon.getHeight());
                            }
                        }
                    }

                    if (maxIconHeight > 0) {
                        statusY = textY - (maxIconHeight + 2);
                    }
                }

                // Each slot holds an expiry cycle, a primary config id, an optional secondary id,
                // and values that are formatted into the two texts.
                for(int overlay = 0; overlay < TransparencySource.lighting.colorCount * -128679731; ++overlay) {
                    int overlayExpiry = actor.slotExpiry[overlay];
                    int overlayId = actor.slotIds[overlay];
                    ConfigDefinition2 config = null;
                    int overlayScale = 0;
                    // A slot with an id is skipped once its expiry cycle has passed. A slot
                    // without an id is skipped only when its expiry is negative.
                    if (overlayId >= 0) {
                        if (overlayExpiry <= -2063394069 * client.cycle) {
                            continue;
                        }

                        config = WidgetChecks.tableA.loadEntry(actor.slotIds[overlay]);
                        overlayScale = 859586037 * config.scale;
                    } else if (overlayExpiry < 0) {
                        continue;
                    }

                    int overlaySecondary = actor.slotArgB[overlay];
                    ConfigDefinition2 config2 = null;
                    if (overlaySecondary >= 0) {
                        config2 = WidgetChecks.tableA.loadEntry(overlaySecondary);
                    }

                    // Panels appear only in the last scale cycles before expiry. A slot without a
                    // config that reaches this point has its expiry set to -1, which clears it for
                    // later frames.
                    if (overlayExpiry - overlayScale <= client.cycle * -2063394069) {
                        if (config == null) {
                            actor.slotExpiry[overlay] = -1;
                        } else {
                            // Projects again at half the idle value for each slot before adding
                            // that slot's offset from the lighting tables.
                            ModelSettings.applyRenderFlags(actor, actor.getIdleAnimation((byte)-110) / 2, false, (byte)-1);
                            if (client.screenPos[0] > -1.0F) {
                                client.screenPos[0] += (float)TransparencySource.lighting.colorIndices[overlay];
                                client.screenPos[1] += (float)TransparencySource.lighting.colorThresholds[overlay];
                                Object placeholderA = null;
                                Object placeholderB = null;
                                Object placeholderC = null;
                                Object placeholderD = null;
                                int aWidth = 0;
                                int bWidth = 0;
                                int cWidth = 0;
                                int dWidth = 0;
                                int aOffset = 0;
                                int bOffset = 0;
                                int cOffset = 0;
                                int dOffset = 0;
                                Sprite spriteA2 = null;
                                Sprite spriteB2 = null;
                                Sprite spriteC2 = null;
                                Sprite spriteD2 = null;
                                int a2Width = 0;
                                int b2Width = 0;
                                int c2Width = 0;
                                int d2Width = 0;
                                int a2Offset = 0;
                                int b2Offset = 0;
                                int c2Offset = 0;
                                int d2Offset = 0;
                                // Four optional parts build each panel. Each records its width and
                                // the left bounds offset from client.boundsBuffer. That shared
                                // buffer is read right after each getBounds, before the next call
                                // overwrites it.
                                Sprite sprA = config.getModelC(RenderContext.renderer, 1014675372);
                                if (sprA != null) {
                                    aWidth = sprA.getWidth();
                                    sprA.getBounds(client.boundsBuffer);
                                    aOffset = client.boundsBuffer[0];
                                }

                                Sprite sprB = config.getModelB(RenderContext.renderer, 2137242167);
                                if (null != sprB) {
                                    bWidth = sprB.getWidth();
                                    sprB.getBounds(client.boundsBuffer);
                                    bOffset = client.boundsBuffer[0];
                                }

                                Sprite sprC = config.getModelAInt(RenderContext.renderer, 775095171);
                                if (sprC != null) {
                                    cWidth = sprC.getWidth();
                                    sprC.getBounds(client.boundsBuffer);
                                    cOffset = client.boundsBuffer[0];
                                }

                                Sprite sprD = config.getModelDByte(RenderContext.renderer, (byte)36);
                                if (sprD != null) {
                                    dWidth = sprD.getWidth();
                                    sprD.getBounds(client.boundsBuffer);
                                    dOffset = client.boundsBuffer[0];
                                }

                                if (null != config2) {
                                    spriteA2 = config2.getModelC(RenderContext.renderer, 1696013186);
                                    if (null != spriteA2) {
                                        a2Width = spriteA2.getWidth();
                                        spriteA2.getBounds(client.boundsBuffer);
                                        a2Offset = client.boundsBuffer[0];
                                    }

                                    spriteB2 = config2.getModelB(RenderContext.renderer, 1606251225);
                                    if (spriteB2 != null) {
                                        b2Width = spriteB2.getWidth();
                                        spriteB2.getBounds(client.boundsBuffer);
                                        b2Offset = client.boundsBuffer[0];
                                    }

                                    spriteC2 = config2.getModelAInt(RenderContext.renderer, -382568372);
                                    if (null != spriteC2) {
                                        c2Width = spriteC2.getWidth();
                                        spriteC2.getBounds(client.boundsBuffer);
                                        c2Offset = client.boundsBuffer[0];
                                    }

                                    spriteD2 = config2.getModelDByte(RenderContext.renderer, (byte)-12);
                                    if (null != spriteD2) {
                                        d2Width = spriteD2.getWidth();
                                        spriteD2.getBounds(client.boundsBuffer);
                                        d2Offset = client.boundsBuffer[0];
                                    }
                                }

                                Hud textHud = InterfaceDrawer.hud;
                                Hud textHud2 = InterfaceDrawer.hud;
                                SpriteLoadRequest font1 = ClientRenderUtil.spriteRequest;
                                SpriteLoadRequest font2 = ClientRenderUtil.spriteRequest;
                                // A non-negative contrast selects a font id. Both the draw font
                                // and the measure font must load, otherwise both defaults are kept
                                // together.
                                int fontId = config.contrast * 1893657119;
                                if (fontId >= 0) {
                                    Hud hudCandidate = FontSource.fontCache.loadHud(RenderContext.renderer, fontId, true, config.bold, -1679543323);
                                    SpriteLoadRequest fontCandidate = FontSource.fontCache.loadSpriteRequest(RenderContext.renderer, fontId, -2117254580);
                                    if (null != hudCandidate && fontCandidate != null) {
                                        textHud = hudCandidate;
                                        font1 = fontCandidate;
                                    }
                                }

                                if (null != config2) {
                                    int fontId2 = 1893657119 * config2.contrast;
                                    if (fontId2 >= 0) {
                                        Hud hudCandidate = FontSource.fontCache.loadHud(RenderContext.renderer, fontId2, true, config2.bold, -1679543323);
                                        SpriteLoadRequest fontCandidate = FontSource.fontCache.loadSpriteRequest(RenderContext.renderer, fontId2, -2085350543);
                                        if (null != hudCandidate && fontCandidate != null) {
                                            textHud2 = hudCandidate;
                                            font2 = fontCandidate;
                                        }
                                    }
                                }

                                Object unusedObject = null;
                                String text2 = null;
                                int pad = 0;
                                int width2 = 0;
                                // The slot's priority value is formatted by the config, and the
                                // text is measured with the matching font.
                                String text1 = config.getFormattedTextPadded(actor.slotPriorities[overlay], -1275178863);
                                int width1 = font1.stringWidth(text1, (byte)-1);
                                if (null != config2) {
                                    text2 = config2.getFormattedTextPadded(actor.slotParams[overlay], -1275178863);
                                    width2 = font2.stringWidth(text2, (byte)-1);
                                }

                                int lines1 = 0;
                                int lines2 = 0;
                                if (bWidth > 0) {
                                    // The middle sprite is tiled enough times to cover the text. A
                                    // 45-pixel text over 20-pixel tiles needs 1 + 45 / 20 = 3
                                    // tiles, or 60 pixels, and the text is centred (60 - 45) / 2 =
                                    // 7 pixels in.
                                    lines1 = 1 + width1 / bWidth;
                                }

                                if (null != config2 && b2Width > 0) {
                                    lines2 = width2 / b2Width + 1;
                                }

                                // Layout runs left to right. Example: aWidth 5, cWidth 4, 60
                                // pixels of tiles and dWidth 5 give xA 0, xB 7, xC 11, xD 71, and
                                // a total width of 76.
                                int cursor = 0;
                                int xA = cursor;
                                if (aWidth > 0) {
                                    cursor += aWidth;
                                }

                                cursor += 2;
                                int xB = cursor;
                                if (cWidth > 0) {
                                    cursor += cWidth;
                                }

                                int xC = cursor;
                                int textXA = cursor;
                                int totalWidth;
                                if (bWidth > 0) {
                                    int spanWidth = lines1 * bWidth;
                                    totalWidth = cursor + spanWidth;
                                    textXA += (spanWidth - width1) / 2;
                                } else {
                                    totalWidth = cursor + width1;
                                }

                                int xD = totalWidth;
                                if (dWidth > 0) {
                                    totalWidth += dWidth;
                                }

                                int xA2 = 0;
                                int xB2 = 0;
                                int xC2 = 0;
                                int xD2 = 0;
                                int textXB = 0;
                                // The second panel follows a 2-pixel gap and uses the same layout;
                                // totalHeight2 actually holds a width.
                                if (config2 != null) {
                                    totalWidth += 2;
                                    xA2 = totalWidth;
                                    if (a2Width > 0) {
                                        totalWidth += a2Width;
                                    }

                                    totalWidth += 2;
                                    xB2 = totalWidth;
                                    if (c2Width > 0) {
                                        totalWidth += c2Width;
                                    }

                                    xC2 = totalWidth;
                                    textXB = totalWidth;
                                    if (b2Width > 0) {
                                        int totalHeight2 = lines2 * b2Width;
                                        totalWidth += totalHeight2;
                                        textXB += (totalHeight2 - width2) / 2;
                                    } else {
                                        totalWidth += width2;
                                    }

                                    xD2 = totalWidth;
                                    if (d2Width > 0) {
                                        totalWidth += d2Width;
                                    }
                                }

                                // Cycles left until the slot expires. The earlier checks keep this
                                // between 1 and the config's scale.
                                int overlayAge = actor.slotExpiry[overlay] - client.cycle * -2063394069;
                                // Drift goes from 0 when age equals scale to the full ambient
                                // amount at expiry. With scale 30, ambient 10 and age 15, offsetX
                                // is 5. offsetY likewise moves from 0 to -ambientOffset.
                                int offsetX = config.ambient * 1085793433 - overlayAge * (1085793433 * config.ambient) / (config.scale * 859586037);
                                int offsetY = config.ambientOffset * 1758068541 * overlayAge / (config.scale * 859586037) + -(1758068541 * config.ambientOffset);
                                // Centres the whole panel, including both parts, on the projected
                                // x.
                                int drawX = (int)(offsetX + (client.screenPos[0] + x - (totalWidth >> 1)));
                                int drawY = (int)(client.screenPos[1] + y - 12.0F + offsetY);
                                // Text baselines sit 15 pixels below the panel top, shifted by
                                // each config's tint value.
                                int textY1 = 15 + drawY + -1040679559 * config.tint;
                                int textY2 = 0;
                                if (null != config2) {
                                    textY2 = 15 + drawY + config2.tint * -1040679559;
                                }

                                int alpha = 255;
                                if (config.shadow * -383367935 >= 0) {
                                    // Example: scale 30, shadow 10, age 5 gives alpha (5 << 8) /
                                    // 20 = 64. Ages of 20 or more give at least 256, which takes
                                    // the opaque branch.
                                    alpha = (overlayAge << 8) / (859586037 * config.scale - config.shadow * -383367935);
                                }

                                int k;
                                if (alpha >= 0 && alpha < 255) {
                                    // Sprites use white with this alpha, and the text ORs the same
                                    // alpha byte into its own colour.
                                    int alphaShifted = alpha << 24;
                                    int colourWithAlpha = alphaShifted | 16777215;
                                    if (sprA != null) {
                                        sprA.drawAlpha(drawX + xA - aOffset, drawY, 0, colourWithAlpha, 1);
                                    }

                                    if (sprC != null) {
                                        sprC.drawAlpha(xB + drawX - cOffset, drawY, 0, colourWithAlpha, 1);
                                    }

                                    if (null != sprB) {
                                        for(k = 0; k < lines1; ++k) {
                                            sprB.drawAlpha(k * bWidth + (xC + drawX - bOffset), drawY, 0, colourWithAlpha, 1);
                                        }
                                    }

                                    if (sprD != null) {
                                        sprD.drawAlpha(xD + drawX - dOffset, drawY, 0, colourWithAlpha, 1);
                                    }

                                    textHud.drawLeftAlignedAlt(text1, drawX + textXA, textY1, config.width * -816850107 | alphaShifted, 0, 1477975846);
                                    if (null != config2) {
                                        if (spriteA2 != null) {
                                            spriteA2.drawAlpha(xA2 + drawX - a2Offset, drawY, 0, colourWithAlpha, 1);
                                        }

                                        if (null != spriteC2) {
                                            spriteC2.drawAlpha(xB2 + drawX - c2Offset, drawY, 0, colourWithAlpha, 1);
                                        }

                                        if (spriteB2 != null) {
                                            for(k = 0; k < lines2; ++k) {
                                                spriteB2.drawAlpha(b2Width * k + (drawX + xC2 - b2Offset), drawY, 0, colourWithAlpha, 1);
                                            }
                                        }

                                        if (spriteD2 != null) {
                                            spriteD2.drawAlpha(xD2 + drawX - d2Offset, drawY, 0, colourWithAlpha, 1);
                                        }

                                        textHud2.drawLeftAlignedAlt(text2, drawX + textXB, textY2, config2.width * -816850107 | alphaShifted, 0, -1572084163);
                                    }
                                } else {
                                    if (sprA != null) {
                                        sprA.draw(drawX + xA - aOffset, drawY);
                                    }

                                    if (sprC != null) {
                                        sprC.draw(xB + drawX - cOffset, drawY);
                                    }

                                    if (sprB != null) {
                                        for(k = 0; k < lines1; ++k) {
                                            sprB.draw(k * bWidth + (drawX + xC - bOffset), drawY);
                                        }
                                    }

                                    if (null != sprD) {
                                        sprD.draw(xD + drawX - dOffset, drawY);
                                    }

                                    // In the opaque branch, text colour is ORed with 0xFF000000
                                    // for full alpha.
                                    textHud.drawLeftAlignedAlt(text1, drawX + textXA, textY1, -816850107 * config.width | -16777216, 0, 1653519419);
                                    if (config2 != null) {
                                        if (null != spriteA2) {
                                            spriteA2.draw(xA2 + drawX - a2Offset, drawY);
                                        }

                                        if (spriteC2 != null) {
                                            spriteC2.draw(xB2 + drawX - c2Offset, drawY);
                                        }

                                        if (spriteB2 != null) {
                                            for(k = 0; k < lines2; ++k) {
                                                spriteB2.draw(xC2 + drawX - b2Offset + b2Width * k, drawY);
                                            }
                                        }

                                        if (null != spriteD2) {
                                            spriteD2.draw(drawX + xD2 - d2Offset, drawY);
                                        }

                                        textHud2.drawLeftAlignedAlt(text2, textXB + drawX, textY2, config2.width * -816850107 | -16777216, 0, -815273037);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Ids below 2048 index client.players. Higher ids are NPC keys offset by 2048, so 2050
        // looks up tracked entity 2.
        for(int idA = 0; idA < client.transferCount * 1342755703; ++idA) {
            int idLeft = client.transferIdsA[idA];
                     PathingEntity actorA;
             if (idLeft < 2048) {
                 actorA = client.players[idLeft];
             } else {
                 actorA = (PathingEntity) ((ObjectNode) client.trackedEntities.get(idLeft - 2048)).value;
             }

             int idRight = client.transferIdsB[idA];
             PathingEntity actorB;
             if (idRight < 2048) {
                 actorB = client.players[idRight];
             } else {
                 actorB = (PathingEntity) ((ObjectNode) client.trackedEntities.get(idRight - 2048)).value;
             }

            // The third argument also updates actorA.lastTileX, so this call changes actor state
            // on every frame.
            ActorLinkRenderer.drawInventorySlot(actorA, actorB, (actorA.lastTileX -= 613378725) * -1522897619, x, y, width, height, extraX, extraY, (byte)32);
        }

        // The vertical step between stacked labels: the font's ascent plus descent plus 2.
        int labelBase = 1059138647 * DefaultFontHolder.font.ascent + DefaultFontHolder.font.descent * 676311353 + 2;

        // Labels are placed in recording order. Earlier labels keep their position and later ones
        // move around them.
        for(int labelIndex = 0; labelIndex < client.labelCount * 1178454451; ++labelIndex) {
            int labelX = client.labelXs[labelIndex];
            int labelY = client.labelYs[labelIndex];
            int labelWidth = client.labelWidths[labelIndex];
            int overlapping = 1;

            // Move the label up until it no longer overlaps an earlier label
            while(overlapping != 0) {
                overlapping = 0;

                for(int j = 0; j < labelIndex; ++j) {
                    // A move happens only when the two boxes overlap both ways and label j sits
                    // above this label. labelY then becomes one of a finite set of smaller values,
                    // so the while loop ends.
                    if (labelY + 2 > client.labelYs[j] - labelBase && labelY - labelBase < 2 + client.labelYs[j] && labelX - labelWidth < client.labelXs[j] + client.labelWidths[j] && labelWidth + labelX > client.labelXs[j] - client.labelWidths[j] && client.labelYs[j] - labelBase < labelY) {
                        labelY = client.labelYs[j] - labelBase;
                        overlapping = 1;
                    }
                }
            }

            // Writes the settled y back so later labels test against the moved position.
            client.labelYs[labelIndex] = labelY;
            String labelText = client.labels[labelIndex].getLabel(1026954719);
            int colour;
            int labelType;
            if (-1652818861 * client.labelMode == 0) {
                colour = 16776960;
                // Types below 6 take a colour from labelColours. Types 6 to 8 switch between two
                // fixed colours every 10 ticks, based on tickCounter % 20.
                labelType = client.labels[labelIndex].getWidth(-2140134419);
                if (labelType < 6) {
                    colour = client.labelColours[labelType];
                }

                if (labelType == 6) {
                    colour = -1220979809 * client.tickCounter % 20 < 10 ? 16711680 : 16776960;
                }

                if (7 == labelType) {
                    colour = -1220979809 * client.tickCounter % 20 < 10 ? 255 : 65535;
                }

                if (labelType == 8) {
                    colour = -1220979809 * client.tickCounter % 20 < 10 ? 45056 : 8454016;
                }

                int heightPercent;
                if (9 == labelType) {
                    // Progress runs from 0 to 150 as priority falls relative to height. Example:
                    // priority 1, height 3 gives 150 - 50 = 100, which is the third band,
                    // 0x00FF00.
                    heightPercent = 150 - client.labels[labelIndex].getPriority((byte)93) * 150 / client.labels[labelIndex].getHeight(-1974889666);
                    if (heightPercent < 50) {
                        colour = heightPercent * 1280 + 16711680;
                    } else if (heightPercent < 100) {
                        colour = 16776960 - (heightPercent - 50) * 327680;
                    } else if (heightPercent < 150) {
                        colour = 5 * (heightPercent - 100) + 65280;
                    }
                }

                if (labelType == 10) {
                    heightPercent = 150 - client.labels[labelIndex].getPriority((byte)28) * 150 / client.labels[labelIndex].getHeight(-1974889666);
                    if (heightPercent < 50) {
                        colour = 5 * heightPercent + 16711680;
                    } else if (heightPercent < 100) {
                        colour = 16711935 - (heightPercent - 50) * 327680;
                    } else if (heightPercent < 150) {
                        colour = 255 + (heightPercent - 100) * 327680 - (heightPercent - 100) * 5;
                    }
                }

                if (11 == labelType) {
                    heightPercent = 150 - client.labels[labelIndex].getPriority((byte)-86) * 150 / client.labels[labelIndex].getHeight(-1974889666);
                    if (heightPercent < 50) {
                        colour = 16777215 - heightPercent * 327685;
                    } else if (heightPercent < 100) {
                        colour = (heightPercent - 50) * 327685 + 65280;
                    } else if (heightPercent < 150) {
                        colour = 16777215 - 327680 * (heightPercent - 100);
                    }
                }

                // Forces full alpha before drawing.
                colour |= -16777216;
                // The label type is reused here for the motion effect: centred, wave, double wave,
                // faded wave, slide, or vertical scroll.
                labelType = client.labels[labelIndex].getOffset(172325790);
                if (labelType == 0) {
                    GameAssets.hud.drawCentred(labelText, x + labelX, labelY + y, colour, -16777216, 1671799177);
                }

                if (labelType == 1) {
                    GameAssets.hud.drawWaveText(labelText, x + labelX, labelY + y, colour, -16777216, -1220979809 * client.tickCounter, 880897462);
                }

                if (2 == labelType) {
                    GameAssets.hud.drawDoubleWaveText(labelText, labelX + x, y + labelY, colour, -16777216, -1220979809 * client.tickCounter, 2039958723);
                }

                if (3 == labelType) {
                    int waveDepth = 150 - client.labels[labelIndex].getPriority((byte)-35) * 150 / client.labels[labelIndex].getHeight(-1974889666);
                    GameAssets.hud.drawFadedWaveText(labelText, labelX + x, y + labelY, colour, -16777216, client.tickCounter * -1220979809, waveDepth, 39443431);
                }

                if (4 == labelType) {
                    // Example: progress 75 and a 50-pixel text give 75 * 150 / 150 = 75. The text
                    // then slides left through a 100-pixel clip window centred on the label.
                    int slideWidth = (150 - client.labels[labelIndex].getPriority((byte)-72) * 150 / client.labels[labelIndex].getHeight(-1974889666)) * (DefaultFontHolder.font.stringWidth(labelText, (byte)-1) + 100) / 150;
                    RenderContext.renderer.setClip(x + labelX - 50, y, 50 + (labelX + x), height + y);
                    GameAssets.hud.drawLeftAlignedAlt(labelText, labelX + x + 50 - slideWidth, y + labelY, colour, -16777216, 1010735089);
                    RenderContext.renderer.resetClip(x, y, width + x, height + y);
                }

                if (5 == labelType) {
                    int fadeHeight = 150 - client.labels[labelIndex].getPriority((byte)-18) * 150 / client.labels[labelIndex].getHeight(-1974889666);
                    int offsetFade = 0;
                    // The offset is negative during the first 25 steps and positive after 125, so
                    // the text scrolls in and out of its one-line clip.
                    if (fadeHeight < 25) {
                        offsetFade = fadeHeight - 25;
                    } else if (fadeHeight > 125) {
                        offsetFade = fadeHeight - 125;
                    }

                    int lineStep = 676311353 * DefaultFontHolder.font.descent + DefaultFontHolder.font.ascent * 1059138647;
                    RenderContext.renderer.setClip(x, labelY + y - lineStep - 1, x + width, y + labelY + 5);
                    GameAssets.hud.drawCentred(labelText, x + labelX, labelY + y + offsetFade, colour, -16777216, -246581377);
                    RenderContext.renderer.resetClip(x, y, width + x, y + height);
                }
            } else {
                // Any other label mode draws plain centred text in 0xFFFFFF00 with no effect.
                GameAssets.hud.drawCentred(labelText, labelX + x, labelY + y, -256, -16777216, 1038227201);
            }
        }

    }

    /**
     * Pops the top object-stack value into the object local named by the current instruction's
     * operand; the stack update and read share one expression. The byte parameter is not read.
     */
    static final void moveObjectStackValue(ScriptContext context, byte dummy) {
        context.objectLocals[context.intOperands[-800229703 * context.programCounter]] = context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
    }

    /**
     * The int parameter is not read; the call only clears client.npcTable.
     */
    static void clearPendingQueue(int dummy) {
        // Guess: the npc table (npc index to node), which resetGame does not clear elsewhere.
        client.npcTable.clear(1158484039);
    }
}
