/**
 * Keeps a grid of per-tile TimerState environments and blends the renderer's lighting, origin and
 * fog toward the state of the tile that the local player or camera is on. A snap call picks a tile
 * and hands it to moveToTile, which copies that tile's state into targetState and starts a timed
 * blend. Each call to advanceTransition then moves currentState toward targetState, and the apply
 * methods push currentState into RenderSettings. These methods share the three state objects and
 * the timing fields, and resetPending makes the next retarget instant. Lights and scene locations
 * are cached by key, and a few static helpers read and write a ScriptContext int stack.
 */
public class SceneTileManager {

   /**
    * When true, the next moveToTile or startTileTransition call clears it and uses a zero
    * duration, so the target state is taken without a blend. The constructor sets it, so the first
    * move after creation is instant.
    */
   boolean resetPending = false;
   /**
    * Shared by every instance: a constructor run that passes its id check overwrites it, and
    * applyDefaultLighting passes it to setFog.
    */
   static WebLauncher defaultFog;
   static SceneLoc defaultSceneLoc;

   public SceneTileManager(RenderSettings renderSettings, int width, int height) {
      // Both caches are filled lazily, by getCachedLight and by the getOrCreateTexture methods,
      // and the clearCaches methods empty them.
      this.lightCache = new ReferenceCache(8);
      this.textureCache = new ReferenceCache(8);
      this.renderSettings = renderSettings;
      // Cells start null, and moveToTile and startTileTransition treat a null cell as emptyState,
      // so an unset tile blends toward the empty state.
      this.tiles = new TimerState[width][height];
      // The default fog is looked up only when the static id product is not -1; otherwise
      // defaultFog keeps whatever an earlier instance stored.
      if(defaultLightId * 1211780981 != -1) {
         defaultFog = this.getCachedLight(defaultLightId * 1211780981, 2101387464);
      }

      defaultSceneLoc = null;
      // These four references are never reassigned after construction; later code only copies into
      // them, so currentState stays the same object for callers.
      this.emptyState = new TimerState();
      this.currentState = new TimerState();
      this.previousState = new TimerState();
      this.targetState = new TimerState();
      // Makes the first move instant rather than a blend from the freshly constructed
      // currentState.
      this.requestResetInit(1450313929);
   }

   /**
    * Stores the reference, not a copy, and starts no transition; indices outside the grid throw
    * ArrayIndexOutOfBoundsException.
    */
   public void setTileOverride(int tileX, int tileY, TimerState state) {
      this.tiles[tileX][tileY] = state;
   }

   /**
    * Same store as setTileOverride; the last argument is ignored.
    */
   public void setTileIndexed(int tileX, int tileY, TimerState state, int __) {
      this.tiles[tileX][tileY] = state;
   }

   /**
    * The new state is only picked up the next time a move targets this tile.
    */
   public void setTile(int tileX, int tileY, TimerState state) {
      this.tiles[tileX][tileY] = state;
   }

   /**
    * Each call picks a tile, retargets the blend toward it, steps the blend once and pushes
    * lighting, origin and fog to renderSettings. The order matters: the apply calls read
    * currentState only after advanceTransitionWithFlag has updated it.
    */
   public void snapToPlayer(MapScene mapData) {
      // Outside the two special game states the tile comes from the local player; in either
      // special state it comes from the camera position.
      if(!SpecialIdFilter.isSpecialId(906940163 * client.gameState, 469185454) && !AnimationFrame.isSpecialType(906940163 * client.gameState, (byte)38)) {
         int tileX = -1;
         int tileY = -1;
         if(PixelSpriteHolder.localPlayer != null) {
            // The player's first path coordinates are shifted right by three, so eight units make
            // one tile: a pathX[0] of 100 gives tile 12.
            tileX = PixelSpriteHolder.localPlayer.pathX[0] >> 3;
            tileY = PixelSpriteHolder.localPlayer.pathY[0] >> 3;
         }

         // With no local player both stay -1 and fail this check. Bounds use the map size shifted
         // the same way, so a size of 104 allows tiles 0 to 12.
         if(tileX >= 0 && tileX < mapData.getSizeX(216382239) >> 3 && tileY >= 0 && tileY < mapData.getSizeY((byte) -91) >> 3) {
            this.moveToTile(tileX, tileY, defaultLevel * -1843688181, -648651985);
         } else {
            // The fallback is the map's middle tile, with the size shifted right by four (104
            // gives 6). Its duration is 0, so no blend snapshot is set up.
            this.moveToTile(mapData.getSizeX(1358183807) >> 4, mapData.getSizeY((byte) -66) >> 4, 0, -648651985);
         }
      } else {
         // Camera products are shifted right by twelve, so 49152 becomes tile 12, and they are not
         // bounds checked before they index tiles.
         this.moveToTile(CameraX.x * -1297049311 >> 12, CameraDepth.position * -1558380401 >> 12, defaultLevel * -1843688181, -648651985);
      }

      // Steps the blend before the renderer reads currentState.
      this.advanceTransitionWithFlag((byte) -81);
      this.applyCurrentLighting((byte) 30);
      this.applyLightColor(1135121263);
      this.applyFogDistance(2037550162);
   }

   public void requestReset() {
      this.resetPending = true;
   }

   /**
    * Same tile selection and apply sequence as snapToPlayer; render delegates here.
    */
   public void snapToPlayerIndexed(MapScene mapData, int __) {
      if(!SpecialIdFilter.isSpecialId(906940163 * client.gameState, 1798644934) && !AnimationFrame.isSpecialType(906940163 * client.gameState, (byte)4)) {
         int tileX = -1;
         int tileY = -1;
         if(PixelSpriteHolder.localPlayer != null) {
            tileX = PixelSpriteHolder.localPlayer.pathX[0] >> 3;
            tileY = PixelSpriteHolder.localPlayer.pathY[0] >> 3;
         }

         if(tileX >= 0 && tileX < mapData.getSizeX(-235602705) >> 3 && tileY >= 0 && tileY < mapData.getSizeY((byte) -7) >> 3) {
            this.moveToTile(tileX, tileY, defaultLevel * -1843688181, -648651985);
         } else {
            this.moveToTile(mapData.getSizeX(-954982200) >> 4, mapData.getSizeY((byte) -27) >> 4, 0, -648651985);
         }
      } else {
         this.moveToTile(CameraX.x * -1297049311 >> 12, CameraDepth.position * -1558380401 >> 12, defaultLevel * -1843688181, -648651985);
      }

      this.advanceTransitionWithFlag((byte) -2);
      this.applyCurrentLighting((byte) 15);
      this.applyLightColor(-43192166);
      this.applyFogDistance(2035943376);
   }

   /**
    * Sets cameraPath from the tile's lightPosition, then resends the light parameters, whose
    * position arguments come from cameraPath. An empty cell leaves cameraPath unchanged, but
    * lighting is still reapplied.
    */
   public void moveCameraToTile(int tileX, int tileY) {
      TimerState state = this.tiles[tileX][tileY];
      if(null != state) {
         this.cameraPath.setFrom(state.lightPosition);
      }

      this.applyCurrentLighting((byte) -37);
   }

   /**
    * Same steps as moveCameraToTile; both indices must lie inside the grid.
    */
   public void centerCameraOnTile(int tileX, int tileY) {
      TimerState state = this.tiles[tileX][tileY];
      if(null != state) {
         this.cameraPath.setFrom(state.lightPosition);
      }

      this.applyCurrentLighting((byte) -65);
   }

   /**
    * Same steps as moveCameraToTile; the third argument is ignored.
    */
   public void snapCameraToTile(int tileX, int tileY, int ___) {
      TimerState state = this.tiles[tileX][tileY];
      if(null != state) {
         this.cameraPath.setFrom(state.lightPosition);
      }

      this.applyCurrentLighting((byte) -1);
   }

   public void jumpCameraToTile(int tileX, int tileY) {
      TimerState state = this.tiles[tileX][tileY];
      if(null != state) {
         this.cameraPath.setFrom(state.lightPosition);
      }

      this.applyCurrentLighting((byte) -50);
   }

   public void focusCameraOnTile(int tileX, int tileY) {
      TimerState state = this.tiles[tileX][tileY];
      if(null != state) {
         this.cameraPath.setFrom(state.lightPosition);
      }

      this.applyCurrentLighting((byte) 94);
   }

   /**
    * Another copy of the snapToPlayer sequence; only the ignored flag arguments differ.
    */
   public void snapToPlayerAndLight(MapScene mapData) {
      if(!SpecialIdFilter.isSpecialId(906940163 * client.gameState, 638339191) && !AnimationFrame.isSpecialType(906940163 * client.gameState, (byte)-108)) {
         int tileX = -1;
         int tileY = -1;
         if(PixelSpriteHolder.localPlayer != null) {
            tileX = PixelSpriteHolder.localPlayer.pathX[0] >> 3;
            tileY = PixelSpriteHolder.localPlayer.pathY[0] >> 3;
         }

         if(tileX >= 0 && tileX < mapData.getSizeX(-609666340) >> 3 && tileY >= 0 && tileY < mapData.getSizeY((byte) -94) >> 3) {
            this.moveToTile(tileX, tileY, defaultLevel * -1843688181, -648651985);
         } else {
            this.moveToTile(mapData.getSizeX(-89507171) >> 4, mapData.getSizeY((byte) -47) >> 4, 0, -648651985);
         }
      } else {
         this.moveToTile(CameraX.x * -1297049311 >> 12, CameraDepth.position * -1558380401 >> 12, defaultLevel * -1843688181, -648651985);
      }

      this.advanceTransitionWithFlag((byte) -30);
      this.applyCurrentLighting((byte) 32);
      this.applyLightColor(792518699);
      this.applyFogDistance(1992234608);
   }

   /**
    * Same sequence as snapToPlayer.
    */
   public void snapToPlayerAlt2(MapScene mapData) {
      if(!SpecialIdFilter.isSpecialId(906940163 * client.gameState, 1436040085) && !AnimationFrame.isSpecialType(906940163 * client.gameState, (byte)-45)) {
         int tileX = -1;
         int tileY = -1;
         if(PixelSpriteHolder.localPlayer != null) {
            tileX = PixelSpriteHolder.localPlayer.pathX[0] >> 3;
            tileY = PixelSpriteHolder.localPlayer.pathY[0] >> 3;
         }

         if(tileX >= 0 && tileX < mapData.getSizeX(1099363418) >> 3 && tileY >= 0 && tileY < mapData.getSizeY((byte) -128) >> 3) {
            this.moveToTile(tileX, tileY, defaultLevel * -1843688181, -648651985);
         } else {
            this.moveToTile(mapData.getSizeX(1114683771) >> 4, mapData.getSizeY((byte) 3) >> 4, 0, -648651985);
         }
      } else {
         this.moveToTile(CameraX.x * -1297049311 >> 12, CameraDepth.position * -1558380401 >> 12, defaultLevel * -1843688181, -648651985);
      }

      this.advanceTransitionWithFlag((byte) 61);
      this.applyCurrentLighting((byte) 47);
      this.applyLightColor(74021516);
      this.applyFogDistance(2078117341);
   }

   /**
    * Same sequence as snapToPlayer.
    */
   public void snapToPlayerAlt3(MapScene mapData) {
      if(!SpecialIdFilter.isSpecialId(906940163 * client.gameState, 1107632075) && !AnimationFrame.isSpecialType(906940163 * client.gameState, (byte)5)) {
         int tileX = -1;
         int tileY = -1;
         if(PixelSpriteHolder.localPlayer != null) {
            tileX = PixelSpriteHolder.localPlayer.pathX[0] >> 3;
            tileY = PixelSpriteHolder.localPlayer.pathY[0] >> 3;
         }

         if(tileX >= 0 && tileX < mapData.getSizeX(-275279163) >> 3 && tileY >= 0 && tileY < mapData.getSizeY((byte) -114) >> 3) {
            this.moveToTile(tileX, tileY, defaultLevel * -1843688181, -648651985);
         } else {
            this.moveToTile(mapData.getSizeX(-1669211618) >> 4, mapData.getSizeY((byte) 10) >> 4, 0, -648651985);
         }
      } else {
         this.moveToTile(CameraX.x * -1297049311 >> 12, CameraDepth.position * -1558380401 >> 12, defaultLevel * -1843688181, -648651985);
      }

      this.advanceTransitionWithFlag((byte) -4);
      this.applyCurrentLighting((byte) -13);
      this.applyLightColor(-612162212);
      this.applyFogDistance(2018093268);
   }

   /**
    * Same retargeting as moveToTile: centerDelta and playerId index the grid, and duration sets
    * the blend length.
    */
   void startTileTransition(int centerDelta, int playerId, int duration) {
      TimerState state = this.tiles[centerDelta][playerId];
      if(null == state) {
         state = this.emptyState;
      }

      // A pending reset forces one instant change and is then consumed.
      if(this.resetPending) {
         this.resetPending = false;
         duration = 0;
      }

      // Nothing restarts when the chosen tile matches targetState, so calling this every tick with
      // the same tile lets a running blend finish.
      if(!this.targetState.matches(state, (byte) -117)) {
         this.targetState.copyFrom(state, 1261024910);
         // The start time and both counters are stored as products with fixed constants, and every
         // read applies its matching constant, so new code must use the same constants as the
         // existing reads and writes.
         this.transitionStartTime = Clock.getMonotonicTimeAdjusted(1855072971) * -3077345659213161739L;
         this.transitionRemaining = duration * -641519035;
         this.transitionDuration = this.transitionRemaining * 1941237313;
         // Only a nonzero duration snapshots currentState into previousState as the blend's
         // starting point.
         if(116238157 * this.transitionDuration != 0) {
            this.previousState.copyFrom(this.currentState, 332079257);
            if(null != this.currentState.sceneLoc) {
               // A shared scene location is duplicated first, so the blend edits a private copy
               // held by both previousState and currentState rather than the instance that other
               // states use.
               if(this.currentState.sceneLoc.isShared(1308878572)) {
                  this.previousState.sceneLoc = this.currentState.sceneLoc.duplicate(-1352180290);
                  this.currentState.sceneLoc = this.previousState.sceneLoc;
               }

               // blendTo is skipped when current and target already hold the same location object.
               if(null != this.currentState.sceneLoc && this.currentState.sceneLoc != this.targetState.sceneLoc) {
                  this.currentState.sceneLoc.blendTo(this.targetState.sceneLoc, -802356894);
               }
            }
         }

      }
   }

   /**
    * Returns the live object that advanceTransition overwrites in place, so callers see later
    * updates.
    */
   public TimerState getActiveState() {
      return this.currentState;
   }

   public TimerState getDisplayState() {
      return this.currentState;
   }

   public TimerState getCurrentState() {
      return this.currentState;
   }

   /**
    * Holds the time of the last advance step, not of the blend's start, because advanceTransition
    * overwrites it on each call.
    */
   long transitionStartTime = 0L;
   ReferenceCache lightCache;

   /**
    * Passed to moveToTile as the duration, as a product with a constant, whenever the player or
    * camera tile is used.
    */
   static int defaultLevel = -1531150992;

   /**
    * Point size is (0.7 + 0.1 × setting + map brightness offset) × state brightness, so a setting
    * of 3, an offset of 0 and a brightness of 1.0 give 1.0. The light position is cameraPath
    * truncated to int and shifted left by two, so the initial (-50, -60, -50) becomes (-200, -240,
    * -200), the same values applyDefaultLighting sends.
    */
   void applyCurrentLighting(byte flag) {
      this.renderSettings.setPointSize((0.7F + 0.1F * (float)SettingsHolder.settings.leadingSetting.getValue((byte)78) + (float)client.mapScene.getBrightnessOffset((short)30648)) * this.currentState.brightness);
      this.renderSettings.setLightParams(this.currentState.lightColour * 215639355, this.currentState.lightIntensity, this.currentState.shadowIntensity, (int)this.cameraPath.x << 2, (int)this.cameraPath.y << 2, (int)this.cameraPath.z << 2);
      this.renderSettings.setFog(this.currentState.fog);
   }

   /**
    * Starts at (-50, -60, -50); the camera-to-tile methods replace it with a tile's lightPosition.
    */
   PathSegment cameraPath = new PathSegment(-50.0F, -60.0F, -50.0F);
   public static int defaultLightId = 1937848099;
   /**
    * Used in place of null grid cells, and it is the value that fillTilesWithEmpty writes
    * everywhere.
    */
   TimerState emptyState;
   RenderSettings renderSettings;
   /**
    * Holds what the renderer is sent; previousState is the blend's start and targetState its end.
    */
   TimerState currentState;
   TimerState previousState;
   TimerState targetState;
   TimerState[][] tiles;
   //Interpolates from the previous state to the target state.
   int transitionDuration = 0;
   /**
    * Set back to this starting value when a blend completes. advanceTransition runs only while
    * this field's product with its read constant is zero or more.
    */
   int transitionRemaining = 641519035;
   /**
    * Keyed by four 16-bit ids packed into a long; see getOrCreateTexture.
    */
   ReferenceCache textureCache;

   /**
    * Sends the origin of currentState; the argument is ignored.
    */
   void applyLightColor(int ___) {
      this.renderSettings.setOrigin(this.currentState.originX, this.currentState.originY, this.currentState.originZ, 1577301031);
   }

   /**
    * Reads currentState, not targetState, exactly as applyCurrentLighting does.
    */
   void applyLightingFromTarget() {
      this.renderSettings.setPointSize((0.7F + 0.1F * (float)SettingsHolder.settings.leadingSetting.getValue((byte) 121) + (float)client.mapScene.getBrightnessOffset((short) 17731)) * this.currentState.brightness);
      this.renderSettings.setLightParams(this.currentState.lightColour * 215639355, this.currentState.lightIntensity, this.currentState.shadowIntensity, (int)this.cameraPath.x << 2, (int)this.cameraPath.y << 2, (int)this.cameraPath.z << 2);
      this.renderSettings.setFog(this.currentState.fog);
   }

   /**
    * Every cell receives the same emptyState instance rather than a copy, and the grid keeps the
    * shape set in the constructor.
    */
   public void fillTilesWithEmpty(byte __) {
      for (int x = 0; x < this.tiles.length; x++)
         for (int y = 0; y < this.tiles[x].length; y++)
            this.tiles[x][y] = this.emptyState;
   }

   /**
    * Fixed lighting that ignores currentState: a brightness factor of 1.1523438, a light at (-200,
    * -240, -200), a fog distance of -1 (the same value applyFogDistance sends when the fog mode is
    * not 1) and the static defaultFog.
    */
   public void applyDefaultLighting(byte __) {
      this.renderSettings.setPointSize((0.7F + 0.1F * (float)SettingsHolder.settings.leadingSetting.getValue((byte) 80) + (float)client.mapScene.getBrightnessOffset((short) 25180)) * 1.1523438F);
      this.renderSettings.setLightParams(16777215, 0.69921875F, 1.2F, -200.0F, -240.0F, -200.0F);
      this.renderSettings.setPalette(13156520, -1, 0);
      this.renderSettings.setFog(defaultFog);
   }

   /**
    * Each call subtracts the time since the previous call from the remaining counter. While time
    * remains, currentState is interpolated at the fraction (duration − remaining) / duration, so
    * products of 600 and 150 give 0.75. Once time runs out, currentState takes targetState
    * exactly, its scene location finishes blending, and the counter returns to its starting value.
    */
   void advanceTransition() {
      if(-318435187 * this.transitionRemaining >= 0) {
         long now = Clock.getMonotonicTimeAdjusted(1691215338);
         // Elapsed time is multiplied by the same constant used when the counter was written, then
         // cast back to int.
         this.transitionRemaining = (int)((long)this.transitionRemaining - (now - 8506075869731750237L * this.transitionStartTime) * -641519035L);
         if(-318435187 * this.transitionRemaining > 0) {
            this.currentState.interpolate(this.renderSettings, this.previousState, this.targetState, (float)(this.transitionDuration * 116238157 - this.transitionRemaining * -318435187) / (float)(116238157 * this.transitionDuration), (byte)4);
         } else {
            this.currentState.copyFrom(this.targetState, 415340213);
            if(this.currentState.sceneLoc != null) {
               this.currentState.sceneLoc.finishBlend(2054750393);
            }

            this.transitionRemaining = 641519035;
         }

         // Restarting the clock here makes the next call subtract only the time since this one.
         this.transitionStartTime = now * -3077345659213161739L;
      }
   }

   /**
    * Static: clears ChatChannel.sequenceRefs and touches no instance state.
    */
   public static void clearStaticCache(byte __) {
      ChatChannel.sequenceRefs.clear(-360120507);
   }

   public void markResetPending() {
      this.resetPending = true;
   }

   /**
    * Empties both caches, so later lookups rebuild their entries through renderSettings and the
    * map loc cache.
    */
   public void clearCaches(int __) {
      this.lightCache.clear(-863110288);
      this.textureCache.clear(-2114851143);
   }

   /**
    * Copies the three states and the blend timing, so this instance carries on the other's blend.
    * tiles, cameraPath, the caches and resetPending are left as they are, and the multiplications
    * by 1 leave the values unchanged.
    */
   public void copyStateFrom(SceneTileManager other, byte __) {
      this.currentState.copyFrom(other.currentState, 1473649496);
      this.previousState.copyFrom(other.previousState, -147911491);
      this.targetState.copyFrom(other.targetState, 343020395);
      this.transitionStartTime = 1L * other.transitionStartTime;
      this.transitionDuration = 1 * other.transitionDuration;
      this.transitionRemaining = 1 * other.transitionRemaining;
   }

   /**
    * A cache hit returns the stored light. On a miss, renderSettings.getPrimitive is asked for the
    * key, and the result is stored under it before it is returned.
    */
   WebLauncher getCachedLight(int key, int __) {
      WebLauncher light = (WebLauncher)this.lightCache.get(key);
      if(null != light) {
         return light;
      } else {
         WebLauncher light1 = this.renderSettings.getPrimitive(key);
         this.lightCache.putDefault(light1, key);
         return light1;
      }
   }

   /**
    * For example, fileIndex 1, archiveIndex 2, indexIndex 3 and assetId 4 give the key
    * 0x0001000200030004. The masks keep only the low 16 bits of each id, so ids that differ only
    * above bit 15 share a key.
    */
   SceneLoc getOrCreateTexture(int assetId, int fileIndex, int archiveIndex, int indexIndex, byte __) {
      // four 16-bit ids packed into one cache key
      long key = (long)(fileIndex & '\uffff') << 48 | (long)(archiveIndex & '\uffff') << 32 | (long)(indexIndex & '\uffff') << 16 | (long)(assetId & '\uffff');
      SceneLoc texture = (SceneLoc)this.textureCache.get(key);
      if(texture == null) {
         // On a miss, the model comes from the shared map loc cache and is stored so that later
         // calls with the same key reuse it.
         texture = ScriptTarget.mapLocCache.createLocModel(assetId, fileIndex, archiveIndex, indexIndex, ClientUpdateQueue.defLoader2, 1917152213);
         this.textureCache.putDefault(texture, key);
      }

      return texture;
   }

   void reapplyLighting() {
      this.renderSettings.setPointSize((0.7F + 0.1F * (float)SettingsHolder.settings.leadingSetting.getValue((byte) 68) + (float)client.mapScene.getBrightnessOffset((short) 8188)) * this.currentState.brightness);
      this.renderSettings.setLightParams(this.currentState.lightColour * 215639355, this.currentState.lightIntensity, this.currentState.shadowIntensity, (int)this.cameraPath.x << 2, (int)this.cameraPath.y << 2, (int)this.cameraPath.z << 2);
      this.renderSettings.setFog(this.currentState.fog);
   }

   /**
    * The fog start distance is (256 + scaled distance) × 4, so a scaled distance of 0 gives 1024
    * and 64 gives 1280. Any fog mode other than 1 sends -1 instead.
    */
   public void applyFogDistance(int __) {
      int base = 0 + (256 + this.currentState.fogDistance * -972015507 << 2);
      if(SettingsHolder.settings.fogSetting.getFogMode((byte)-29) != 1) {
         base = -1;
      }

      this.renderSettings.setPalette(this.currentState.fogColour * -839814221, base, 0);
   }

   public TimerState getCurrentStateIndexed(int __) {
      return this.currentState;
   }

   /**
    * Retargets the blend toward one tile's state without stepping it, since advanceTransition does
    * the stepping. Both indices must lie inside the grid.
    */
   void moveToTile(int tileX, int tileY, int duration, int ___) {
      TimerState state = this.tiles[tileX][tileY];
      if(null == state) {
         state = this.emptyState;
      }

      if(this.resetPending) {
         this.resetPending = false;
         duration = 0;
      }

      if(!this.targetState.matches(state, (byte) -44)) {
         this.targetState.copyFrom(state, 910879048);
         this.transitionStartTime = Clock.getMonotonicTimeAdjusted(-2090267801) * -3077345659213161739L;
         this.transitionRemaining = duration * -641519035;
         this.transitionDuration = this.transitionRemaining * 1941237313;
         if(116238157 * this.transitionDuration != 0) {
            this.previousState.copyFrom(this.currentState, 1470757540);
            if(null != this.currentState.sceneLoc) {
               if(this.currentState.sceneLoc.isShared(453989311)) {
                  this.previousState.sceneLoc = this.currentState.sceneLoc.duplicate(-1346543914);
                  this.currentState.sceneLoc = this.previousState.sceneLoc;
               }

               if(null != this.currentState.sceneLoc && this.currentState.sceneLoc != this.targetState.sceneLoc) {
                  this.currentState.sceneLoc.blendTo(this.targetState.sceneLoc, 1809361188);
               }
            }
         }

      }
   }

   /**
    * Same key and lookup as getOrCreateTexture, without the ignored argument.
    */
   SceneLoc getOrCreateTextureAlt(int assetId, int fileIndex, int archiveIndex, int indexIndex) {
      long key = (long)(fileIndex & '\uffff') << 48 | (long)(archiveIndex & '\uffff') << 32 | (long)(indexIndex & '\uffff') << 16 | (long)(assetId & '\uffff');
      SceneLoc texture = (SceneLoc)this.textureCache.get(key);
      if(texture == null) {
         texture = ScriptTarget.mapLocCache.createLocModel(assetId, fileIndex, archiveIndex, indexIndex, ClientUpdateQueue.defLoader2, 1516122141);
         this.textureCache.putDefault(texture, key);
      }

      return texture;
   }

   /**
    * Same fog computation as applyFogDistance.
    */
   public void applyFogDistanceAlt() {
      int base = 0 + (256 + this.currentState.fogDistance * -972015507 << 2);
      if(SettingsHolder.settings.fogSetting.getFogMode((byte)67) != 1) {
         base = -1;
      }

      this.renderSettings.setPalette(this.currentState.fogColour * -839814221, base, 0);
   }

   SceneLoc getOrCreateTextureAlt2(int assetId, int fileIndex, int archiveIndex, int indexIndex) {
      long key = (long)(fileIndex & '\uffff') << 48 | (long)(archiveIndex & '\uffff') << 32 | (long)(indexIndex & '\uffff') << 16 | (long)(assetId & '\uffff');
      SceneLoc texture = (SceneLoc)this.textureCache.get(key);
      if(texture == null) {
         texture = ScriptTarget.mapLocCache.createLocModel(assetId, fileIndex, archiveIndex, indexIndex, ClientUpdateQueue.defLoader2, 569795647);
         this.textureCache.putDefault(texture, key);
      }

      return texture;
   }

   /**
    * Same retargeting as startTileTransition.
    */
   void startTileTransitionAlt(int centerDelta, int playerId, int duration) {
      TimerState state = this.tiles[centerDelta][playerId];
      if(null == state) {
         state = this.emptyState;
      }

      if(this.resetPending) {
         this.resetPending = false;
         duration = 0;
      }

      if(!this.targetState.matches(state, (byte) -128)) {
         this.targetState.copyFrom(state, 1353656921);
         this.transitionStartTime = Clock.getMonotonicTimeAdjusted(803842374) * -3077345659213161739L;
         this.transitionRemaining = duration * -641519035;
         this.transitionDuration = this.transitionRemaining * 1941237313;
         if(116238157 * this.transitionDuration != 0) {
            this.previousState.copyFrom(this.currentState, 1687852234);
            if(null != this.currentState.sceneLoc) {
               if(this.currentState.sceneLoc.isShared(-758672998)) {
                  this.previousState.sceneLoc = this.currentState.sceneLoc.duplicate(-76619097);
                  this.currentState.sceneLoc = this.previousState.sceneLoc;
               }

               if(null != this.currentState.sceneLoc && this.currentState.sceneLoc != this.targetState.sceneLoc) {
                  this.currentState.sceneLoc.blendTo(this.targetState.sceneLoc, 922475940);
               }
            }
         }

      }
   }

   /**
    * Same stepping as advanceTransition.
    */
   void advanceTransitionAlt() {
      if(-318435187 * this.transitionRemaining >= 0) {
         long now = Clock.getMonotonicTimeAdjusted(-685918198);
         this.transitionRemaining = (int)((long)this.transitionRemaining - (now - 8506075869731750237L * this.transitionStartTime) * -641519035L);
         if(-318435187 * this.transitionRemaining > 0) {
            this.currentState.interpolate(this.renderSettings, this.previousState, this.targetState, (float)(this.transitionDuration * 116238157 - this.transitionRemaining * -318435187) / (float)(116238157 * this.transitionDuration), (byte)4);
         } else {
            this.currentState.copyFrom(this.targetState, -196892741);
            if(this.currentState.sceneLoc != null) {
               this.currentState.sceneLoc.finishBlend(2115130472);
            }

            this.transitionRemaining = 641519035;
         }

         this.transitionStartTime = now * -3077345659213161739L;
      }
   }

   /**
    * Same fill as fillTilesWithEmpty; every cell ends up holding the one emptyState.
    */
   public void resetAllTiles() {
      for (int x = 0; x < this.tiles.length; x++)
         for (int y = 0; y < this.tiles[x].length; y++)
            this.tiles[x][y] = this.emptyState;
   }

   /**
    * Sends the origin of currentState, like applyLightColor.
    */
   void applyAmbientLightColor() {
      this.renderSettings.setOrigin(this.currentState.originX, this.currentState.originY, this.currentState.originZ, 1577301031);
   }

   public void applyFogDistanceAlt2() {
      int base = 0 + (256 + this.currentState.fogDistance * -972015507 << 2);
      if(SettingsHolder.settings.fogSetting.getFogMode((byte)47) != 1) {
         base = -1;
      }

      this.renderSettings.setPalette(this.currentState.fogColour * -839814221, base, 0);
   }

   /**
    * Same as clearCaches.
    */
   public void clearCachesAlt() {
      this.lightCache.clear(-1421510582);
      this.textureCache.clear(-1232948720);
   }

   public void clearAllCaches() {
      this.lightCache.clear(-1322153349);
      this.textureCache.clear(-1949481811);
   }

   /**
    * Only sets the flag; the next move call consumes it.
    */
   public void requestResetAlt() {
      this.resetPending = true;
   }

   public void requestResetInit(int __) {
      this.resetPending = true;
   }

   // The names the files call the environment's methods by (through MapScene.getEnvironment).
   public void reset(int __) { this.requestResetInit(__); }
   public void refresh(int __) { this.requestResetInit(__); }
   public void invalidate(int __) { this.requestResetInit(__); }
   public void flush(int __) { this.requestResetInit(__); }
   /** Interface models and the minimap are lit by the fixed default lighting. */
   public void apply(byte __) { this.applyDefaultLighting(__); }
   public void prepare(byte __) { this.applyDefaultLighting(__); }
   /** Each game tick: the zone of the local player (or camera) is blended to and pushed to the renderer. */
   public void render(MapScene mapData, int __) { this.snapToPlayerIndexed(mapData, __); }

   /**
    * Same copy as copyStateFrom, without the ignored argument.
    */
   public void copyStateFromOther(SceneTileManager other) {
      this.currentState.copyFrom(other.currentState, -128771945);
      this.previousState.copyFrom(other.previousState, 532654794);
      this.targetState.copyFrom(other.targetState, 719702933);
      this.transitionStartTime = 1L * other.transitionStartTime;
      this.transitionDuration = 1 * other.transitionDuration;
      this.transitionRemaining = 1 * other.transitionRemaining;
   }

   void advanceTransitionAlt2() {
      if(-318435187 * this.transitionRemaining >= 0) {
         long now = Clock.getMonotonicTimeAdjusted(-2083828908);
         this.transitionRemaining = (int)((long)this.transitionRemaining - (now - 8506075869731750237L * this.transitionStartTime) * -641519035L);
         if(-318435187 * this.transitionRemaining > 0) {
            this.currentState.interpolate(this.renderSettings, this.previousState, this.targetState, (float)(this.transitionDuration * 116238157 - this.transitionRemaining * -318435187) / (float)(116238157 * this.transitionDuration), (byte)4);
         } else {
            this.currentState.copyFrom(this.targetState, 206804294);
            if(this.currentState.sceneLoc != null) {
               this.currentState.sceneLoc.finishBlend(2068669945);
            }

            this.transitionRemaining = 641519035;
         }

         this.transitionStartTime = now * -3077345659213161739L;
      }
   }

   /**
    * The stepping used by every snapToPlayer variant, between retargeting and applying.
    */
   void advanceTransitionWithFlag(byte __) {
      if(-318435187 * this.transitionRemaining >= 0) {
         long now = Clock.getMonotonicTimeAdjusted(694106639);
         this.transitionRemaining = (int)((long)this.transitionRemaining - (now - 8506075869731750237L * this.transitionStartTime) * -641519035L);
         if(-318435187 * this.transitionRemaining > 0) {
            this.currentState.interpolate(this.renderSettings, this.previousState, this.targetState, (float)(this.transitionDuration * 116238157 - this.transitionRemaining * -318435187) / (float)(116238157 * this.transitionDuration), (byte)4);
         } else {
            this.currentState.copyFrom(this.targetState, 1680673262);
            if(this.currentState.sceneLoc != null) {
               this.currentState.sceneLoc.finishBlend(2104874751);
            }

            this.transitionRemaining = 641519035;
         }

         this.transitionStartTime = now * -3077345659213161739L;
      }
   }

   /**
    * Sends the origin of currentState, like applyLightColor.
    */
   void applyLightColorFixed() {
      this.renderSettings.setOrigin(this.currentState.originX, this.currentState.originY, this.currentState.originZ, 1577301031);
   }

   void applyLightColorAlt() {
      this.renderSettings.setOrigin(this.currentState.originX, this.currentState.originY, this.currentState.originZ, 1577301031);
   }

   /**
    * Same live currentState object as the other getters.
    */
   public TimerState getLiveState() {
      return this.currentState;
   }

   /**
    * Lowers the int stack size and reads two slots from the new top, first as the X offset and
    * then as the Y offset. Each is multiplied by its field's constant before it is stored, and
    * then the component is flagged through LoaderUtils.
    */
   static final void popScriptPosition(ComponentRef component, Panel panel, ScriptContext ctx, int __) {
      ctx.intStackSize -= -1140365234;
      component.modelOffsetX = -1020875531 * ctx.intStack[ctx.intStackSize * 2028895127];
      component.modelOffsetY = -1536538903 * ctx.intStack[1 + 2028895127 * ctx.intStackSize];
      LoaderUtils.markComponentFlag(component, -1357471706);
   }

   /**
    * Rotates the unit +z vector by the quaternion and takes atan2(x, z), the heading from +z
    * toward +x. Negative results have 2π added, which moves them into [0, 2π), so -π/2 becomes
    * 3π/2 ≈ 4.712.
    */
   public static float getHeadingAngle(Quaternion rotation, int ___) {
      PathSegment direction = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
      direction.rotate(rotation);
      double angle = Math.atan2((double)direction.x, (double)direction.z);
      // direction is handed back through recycle2 once x and z are read, and it is not touched
      // after this.
      direction.recycle2();
      if(angle < 0.0D) {
         angle = 3.141592653589793D + (3.141592653589793D + angle);
      }

      return (float)angle;
   }

   /**
    * Pops three ints (id, param, param2) from the new stack top, looks up the name table entry for
    * id, and pushes one result.
    */
   static final void invokeScriptRecordOp(ScriptContext ctx, int __) {
      ctx.intStackSize -= 436935797;
      int id = ctx.intStack[ctx.intStackSize * 2028895127];
      int param = ctx.intStack[1 + ctx.intStackSize * 2028895127];
      int param2 = ctx.intStack[2 + ctx.intStackSize * 2028895127];
      TextTemplateDefinition sub = NameSource.nameTable.getAt(id, (byte)38);
      // A nonzero code product on the item definition aborts the script with a RuntimeException
      // that has an empty message.
      if(-69613775 * sub.getItemDefinition(param, 1913228820).code != 0) {
         throw new RuntimeException("");
      } else {
         // Push pattern: the size is raised first, and the value is written one slot below the new
         // top.
         ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = sub.getItemParamWithDefault(param, param2, -1472433035);
      }
   }

   /**
    * Pushes the current entry's value, multiplied by its field constant.
    */
   static final void pushCurrentValue(ScriptContext ctx, byte __) {
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = -1222325647 * ctx.currentEntry.value;
   }

   /**
    * Defaults to 1. The applet is only asked in applet mode, and a null result or any throwable,
    * including a non-Boolean cast, keeps the default. The page function asked is Timers.function1
    * (chosen: the tree does not name it).
    */
   static final void pushBooleanSetting(ScriptContext ctx, int __) {
      boolean enabled = true;
      if(client.appletMode) {
         try {
            Object result = Timers.function1.invokeApplet((byte) 1);
            if(result != null) {
               enabled = ((Boolean)result).booleanValue();
            }
         } catch (Throwable ignored) {
            ;
         }
      }

      // Pushes 1 when enabled, else 0.
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = enabled?1:0;
   }
}
