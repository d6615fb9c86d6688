/**
 * Runs a free camera held in static state and also carries a few script opcode handlers and an
 * archive lookup. initCamera builds the CameraEngine, points its tracker at a target, zeroes the
 * pivot rotation, sets bounds, snapshots two clock readings and sets ready. Each frame,
 * updateOrbitCamera or its twin reads those snapshots to turn elapsed clock ticks into pitch and
 * yaw, then re-snapshots them. It moves the focus point with keys 96 to 99 and steps the engine
 * over the scene height map. camera must be non-null before either update runs; the clear methods
 * drop it and reset ready.
 */
public class CameraController2 {

   /**
    * Null until initCamera runs and again after any clear method; both update methods dereference
    * it without a check.
    */
   static CameraEngine camera;
   /**
    * Set true at the end of initCamera even when a CameraException cut the setup short, so it
    * marks that init ran, not that every setting took.
    */
   static boolean ready = false;
   /**
    * Clock tick reading saved at init and after every update, so the next update's yaw is driven
    * by the ticks since the previous call.
    */
   static int lastSyncValue;
   static int pendingCount;
	
   /**
    * Same effect as clearCameraStateB and clearCameraStateC: the engine reference is dropped and
    * the ready flag reset.
    */
   static void clearCameraStateA() {
      camera = null;
      ready = false;
   }

   static void initCamera(WorldCoord target) {
      camera = new CameraEngine(client.renderer);
      // The mode is set before the tracker and pivot are fetched, outside the try, so its failure
      // is not swallowed by the catch below.
      camera.setMode(CacheReset.DEFAULT, (byte)-22);

      try {
         // The casts assume the engine returns these concrete types; a mismatch throws
         // ClassCastException, which the catch does not handle.
         SpriteTracker pivotEntity = (SpriteTracker)camera.getEntity(GameState.TARGET_TRACKING, false, (byte)16);
         PivotEntity pivot = (PivotEntity)camera.getPivot(GameState.PIVOT, false, (byte)56);
         pivotEntity.updateTarget(target, (byte)79);
         pivot.setRotation(new Quaternion(0.0F, 0.0F, 0.0F), (short)12100);
         // Min and near bounds get the finite 99999 value on every axis; max and far bounds get
         // positive infinity.
         camera.setMinBounds(PathSegment.acquireAt(99999.0F, 99999.0F, 99999.0F), 1881057189);
         camera.setMaxBounds(PathSegment.acquireAt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -720092315);
         camera.setNearBounds(PathSegment.acquireAt(99999.0F, 99999.0F, 99999.0F), (byte)21);
         camera.setFarBounds(PathSegment.acquireAt(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -227094801);
      } catch (CameraException e) {
         // Any CameraException skips the rest of the setup steps, but the clock snapshots and
         // ready below still run.
         ;
      }

      // Snapshots both clocks so the first update measures rotation from this moment rather than
      // from zero.
      lastSyncValue = RequestQueue.clock.readTick(1528508926) * -823747349;
      Clock.lastTickB = RequestQueue.clock.readTickB(-1382059654) * 719331;
      ready = true;
   }

   static void clearCameraStateB() {
      camera = null;
      ready = false;
   }

   /**
    * Per-frame step, and init must have run first. It sets the field of view, applies clock-driven
    * rotation and key-driven movement to the focus, then advances the engine.
    */
   static void updateOrbitCamera() {
      SpriteTracker focus = (SpriteTracker)camera.getTracker((short)1389522729);
      PivotEntity pivot = (PivotEntity)camera.getPivotEntity((short)24701);
      PathSegment position = focus.getTargetPosition(-386395961);
      Quaternion rotation = pivot.getRotation((byte)14);
      // With no viewport the field of view keeps its previous value.
      if(null != client.viewport) {
         int absA = 566760625 * client.viewport.width;
         int absB = 334998921 * client.viewport.height;
         float distance = 1000.0F;
         // Full angle is 2*atan(half extent / 1000); for a scaled width of 1000 this is
         // 2*atan(0.5), about 0.927.
         float angleX = (float)(2.0D * Math.atan((double)((float)absA / 2.0F / distance)));
         float angleY = (float)(2.0D * Math.atan((double)((float)absB / 2.0F / distance)));

         try {
            camera.setFieldOfView(angleX, angleY, -2107557916);
         } catch (CameraException e) {
            ;
         }
      }

      // Rotation is applied only while the clock runs, but the snapshots below are refreshed
      // either way, so a pause does not build up a delta.
      if(RequestQueue.clock.isRunning(-1965571592)) {
         Quaternion pitchRotation = Quaternion.obtain();
         // Pitch is about the x axis by the change in the second clock divided by 200; a change of
         // 100 gives an angle argument of 0.5.
         pitchRotation.setAxisAngleDirect(1.0F, 0.0F, 0.0F, (float)(RequestQueue.clock.readTickB(-1841849666) - -96463925 * Clock.lastTickB) / 200.0F);
         rotation.multiply(pitchRotation);
         // The up axis is rotated by the already pitched orientation, so yaw turns about the
         // camera's current up and not the world's.
         PathSegment upAxis = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
         upAxis.rotate(rotation);
         Quaternion yawRotation = Quaternion.obtain();
         // Here the delta is previous minus current, the opposite order to the pitch delta, so a
         // rising tick yaws the other way.
         yawRotation.setFromAxisVector(upAxis, (float)(-1557058621 * lastSyncValue - RequestQueue.clock.readTick(2044439835)) / 200.0F);
         rotation.multiply(yawRotation);
         pivot.setRotation(rotation, (short)15464);
      }

      lastSyncValue = RequestQueue.clock.readTick(1711610946) * -823747349;
      Clock.lastTickB = RequestQueue.clock.readTickB(-1325023343) * 719331;
      // conjugate changes rotation in place, so it has to come after pivot.setRotation above; the
      // movement steps below are rotated by this conjugate.
      rotation.conjugate();
      // keys 96..99 move the focus point along the camera's local axes
      if(PooledNode.keyboard.isKeyDown(98, -1263427302)) {
         // Key 98 steps +25 along local z and key 99 steps -25. Keys 96 and 97 step -25 and +25
         // along local x.
         PathSegment step = PathSegment.acquireAt(0.0F, 0.0F, 25.0F);
         step.rotate(rotation);
         // The vertical part is flipped after rotation, so the step's y sign is the opposite of
         // the rotated vector's.
         step.y *= -1.0F;
         position.add(step);
      }

      if(PooledNode.keyboard.isKeyDown(99, -1151290023)) {
         PathSegment step = PathSegment.acquireAt(0.0F, 0.0F, -25.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      if(PooledNode.keyboard.isKeyDown(96, -2053996304)) {
         PathSegment step = PathSegment.acquireAt(-25.0F, 0.0F, 0.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      if(PooledNode.keyboard.isKeyDown(97, -241974571)) {
         PathSegment step = PathSegment.acquireAt(25.0F, 0.0F, 0.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      // The focus is written back truncated to int coordinates, so fractional motion from the
      // rotated steps is dropped each frame.
      focus.updateTarget(new WorldCoord(0, (int)position.x, (int)position.y, (int)position.z), (byte)57);
      Location playerTile = client.sceneManager.getBase((byte)3);
      // The shift by 9 multiplies the tile value by 512; tile 3 gives 1536.
      int sceneX = playerTile.tileX * 1532636785 << 9;
      int sceneY = playerTile.tileY * -438699449 << 9;
      // A fixed 0.02 time step is passed regardless of real frame time.
      camera.update(0.02F, client.sceneManager.getHeightMap((byte) 101), client.sceneManager.getTileFlags(-1682134363), sceneX, sceneY, -408843127);
   }

   static void clearCameraStateC() {
      camera = null;
      ready = false;
   }

   /**
    * isInitialized, isCameraReady and isCameraActive all return the same flag.
    */
   static boolean isInitialized() {
      return ready;
   }

   static boolean isCameraReady() {
      return ready;
   }


   static boolean isCameraActive() {
      return ready;
   }

   /**
    * The constructor always throws, so the class is used only through its static members.
    */
   CameraController2() throws Throwable {
      throw new Error();
   }

   /**
    * Same steps as updateOrbitCamera with other constant arguments. It shares lastSyncValue and
    * Clock.lastTickB, so running both in one frame leaves the second with near-zero rotation
    * deltas.
    */
   static void updateOrbitCameraSecond() {
      SpriteTracker focus = (SpriteTracker)camera.getTracker((short)706216061);
      PivotEntity pivot = (PivotEntity)camera.getPivotEntity((short)25592);
      PathSegment position = focus.getTargetPosition(909519572);
      Quaternion rotation = pivot.getRotation((byte)14);
      if(null != client.viewport) {
         int absA = 566760625 * client.viewport.width;
         int absB = 334998921 * client.viewport.height;
         float distance = 1000.0F;
         float angleX = (float)(2.0D * Math.atan((double)((float)absA / 2.0F / distance)));
         float angleY = (float)(2.0D * Math.atan((double)((float)absB / 2.0F / distance)));

         try {
            camera.setFieldOfView(angleX, angleY, 1437190092);
         } catch (CameraException e) {
            ;
         }
      }

      if(RequestQueue.clock.isRunning(-1433892895)) {
         Quaternion pitchRotation = Quaternion.obtain();
         pitchRotation.setAxisAngleDirect(1.0F, 0.0F, 0.0F, (float)(RequestQueue.clock.readTickB(-1178115615) - -96463925 * Clock.lastTickB) / 200.0F);
         rotation.multiply(pitchRotation);
         PathSegment upAxis = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
         upAxis.rotate(rotation);
         Quaternion yawRotation = Quaternion.obtain();
         yawRotation.setFromAxisVector(upAxis, (float)(-1557058621 * lastSyncValue - RequestQueue.clock.readTick(2043533231)) / 200.0F);
         rotation.multiply(yawRotation);
         pivot.setRotation(rotation, (short)22137);
      }

      lastSyncValue = RequestQueue.clock.readTick(1765374365) * -823747349;
      Clock.lastTickB = RequestQueue.clock.readTickB(-1688173695) * 719331;
      rotation.conjugate();
      // keys 96..99 move the focus point along the camera's local axes
      if(PooledNode.keyboard.isKeyDown(98, 2019307736)) {
         PathSegment step = PathSegment.acquireAt(0.0F, 0.0F, 25.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      if(PooledNode.keyboard.isKeyDown(99, -515032465)) {
         PathSegment step = PathSegment.acquireAt(0.0F, 0.0F, -25.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      if(PooledNode.keyboard.isKeyDown(96, -1367605138)) {
         PathSegment step = PathSegment.acquireAt(-25.0F, 0.0F, 0.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      if(PooledNode.keyboard.isKeyDown(97, -811276747)) {
         PathSegment step = PathSegment.acquireAt(25.0F, 0.0F, 0.0F);
         step.rotate(rotation);
         step.y *= -1.0F;
         position.add(step);
      }

      focus.updateTarget(new WorldCoord(0, (int)position.x, (int)position.y, (int)position.z), (byte)-51);
      Location playerTile = client.sceneManager.getBase((byte)-53);
      int sceneX = playerTile.tileX * 1532636785 << 9;
      int sceneY = playerTile.tileY * -438699449 << 9;
      camera.update(0.02F, client.sceneManager.getHeightMap((byte) 120), client.sceneManager.getTileFlags(83399711), sceneX, sceneY, -408843127);
   }

   static final void scriptBranchIfOne(ScriptContext ctx, int dummyA) {
      // The stack size is lowered before indexing, so this reads and pops the former top; on 1 the
      // program counter jumps by the operand stored at the current position.
      if(ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127] == 1) {
         ctx.programCounter += 66826121 * ctx.intOperands[-800229703 * ctx.programCounter];
      }

   }

   static final void scriptGetObjectId(ScriptContext ctx, int dummyA) {
      // Pops the object key; the push below restores the stack size, so the net effect replaces
      // the key with the definition's inventoryZoom value.
      int objectKey = ctx.intStack[(ctx.intStackSize -= 1577301031) * 2028895127];
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = ListNodeIterator.definitions.getDefinition(objectKey, (byte)-53).inventoryZoom * -604784275;
   }

   static final void scriptPushVarp(ScriptContext ctx, int dummyA) {
      // Picks the secondary frame when its flag is set, otherwise the primary one, as
      // executeSetItemAction does.
      Frame buffer = ctx.useSecondaryFrame ? ctx.secondaryFrame : ctx.primaryFrame;
      ComponentRef componentRef = buffer.component;
      ctx.intStack[(ctx.intStackSize += 1577301031) * 2028895127 - 1] = 1675808965 * componentRef.sourceId;
   }

   /**
    * Looks up each named group in the archive and stores its id into a static field elsewhere for
    * later sprite loading.
    */
   public static void loadMinimapSettings(ArchiveStore headarchive, int archiveid) {
      CacheHolderC.headiconsPkConfig = 587421609 * headarchive.lookupGroupIdByName("headicons_pk", 1169092433);
      NewsFetcher.fetchCountA = 874107035 * headarchive.lookupGroupIdByName("headicons_prayer", -142763276);
      ToggleAction.lastSongId = 1373477061 * headarchive.lookupGroupIdByName("hint_headicons", 1554364637);
      StyledProgressBar.activeSprites = 822040213 * headarchive.lookupGroupIdByName("hint_mapmarkers", -22942966);
      CacheHolderC.mapflagConfig = -1306173125 * headarchive.lookupGroupIdByName("mapflag", 1143686266);
      CacheHolderC.crossConfig = 1514994061 * headarchive.lookupGroupIdByName("cross", 7397221);
      MapDots.spanCounter = -1698767611 * headarchive.lookupGroupIdByName("mapdots", 1808827182);
      NameIcons.cachedIndexA = -413526981 * headarchive.lookupGroupIdByName("name_icons", 392631637);
      ConfigBits.floorShadowsId = 1156507153 * headarchive.lookupGroupIdByName("floorshadows", 720498131);
      Panel.defaultId = headarchive.lookupGroupIdByName("compass", 1445450254) * 637340413;
      CacheHolderC.otherlevelConfig = -687293599 * headarchive.lookupGroupIdByName("otherlevel", 820412534);
      CacheHolderC.mapedgeConfig = 1627270189 * headarchive.lookupGroupIdByName("hint_mapedge", -49095637);
   }
}
