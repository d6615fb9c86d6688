/**
 * Represents a placed static object in the scene, backed by a definition looked up through
 * definitionLoader. The constructor resolves its flags, then calls loadModel, which picks tile
 * grids from altGrids and level and asks the definition for a cached model at the entity's world
 * position. The first part of the returned pair becomes the main model and the second becomes the
 * optional sub-model. The drawSubModel family hands out the stored sub-model once and then reloads
 * it on later calls, adding it to or removing it from renderContext at the entity's x and z.
 * Bounds spheres are built lazily and cached, and hit tests load the model with flag 131072
 * through getModel, which reuses the stored model only when renderSettings allows it.
 */
public class StaticLocation extends StaticSceneEntity implements LocInterface {
   /**
    * Built lazily by createModelForPlacement, buildRenderableAt, createRenderable and
    * createModelForView, and never rebuilt afterwards, so it keeps the bounds of whichever model
    * getModel returned on the first call.
    */
   BoundsSphere boundsSphere;
   /**
    * Set only in the constructor from the first element of the loaded pair, or a resized copy of
    * it; stays null if loading returned null, and most queries below then fall back to a fixed
    * answer.
    */
   ModelRenderer2 model;
   /**
    * Second element of the constructor's loaded pair; each drawSubModel variant consumes it once
    * and clears it, so later calls load a fresh sub-model instead.
    */
   ModelNode subModel;
   /**
    * Holds def.id multiplied by a constant; getId, getTypeId and every getDefinition lookup
    * multiply it by -2076102359 before use.
    */
   int type;
   /**
    * Narrowed from int to byte in the constructor, so sizes outside -128..127 wrap around.
    */
   byte sizeX;
   byte sizeY;
   DefinitionLoader3 definitionLoader;
   /**
    * When set, loading uses altTiles[level] with heightMaps[0] below, and the constructor forces
    * hasAnim and hasSubModel off.
    */
   boolean altGrids;
   boolean hasAnim;
   boolean hasSubModel;
   public static ArchiveStore archiveStore;

   @Override
   boolean isDoor() {
      // False without a model, otherwise whatever model.isAnimating reports; isRotatable,
      // isBlocking and isSolid answer the same way.
      return null != model ? model.isAnimating() : false;
   }

   @Override
   public int getId(int whatever) {
      return type * -2076102359;
   }

   @Override
   public void drawSubModel(RenderSettings renderSettings, int whatever) {
      Object unused = null;
      ModelNode subModel2;
      // With no stored sub-model but sub-models enabled, a fresh pair is loaded with flag 262144
      // and the sub-model request set; otherwise the stored one is taken and the field cleared, so
      // it is handed out only once.
      if(null == subModel && hasSubModel) {
         Pair loading = loadModel(renderSettings, 262144, true, (byte)11);
         subModel2 = null != loading?(ModelNode)loading.second:null;
      } else {
         subModel2 = subModel;
         subModel = null;
      }

      // The position is read even when there is nothing to add; only x and z reach renderContext,
      // and y is dropped.
      PathSegment segment = computeWorldTransform().position;
      if(subModel2 != null) {
         renderContext.addModel(subModel2, level, (int)segment.x, (int)segment.z, null, -2129483900);
      }

   }

   @Override
   public int getRotationOffset(byte opcode) {
      // Index count of the stored model, or 0 when none was loaded; getCollisionHeight returns the
      // same value.
      return model != null?model.getIndexCount():0;
   }

   ModelRenderer2 getModel(RenderSettings renderSettings, int rendertypeFlag, byte opcode) {
      // The stored model is reused only when queryLimitD, given its priority and the requested
      // flag, returns 0; otherwise a new pair is loaded and returned without replacing the model
      // field.
      if(null != model && renderSettings.queryLimitD(model.getPriority(), rendertypeFlag) == 0) {
         return model;
      } else {
         Pair loading = loadModel(renderSettings, rendertypeFlag, false, (byte)55);
         // A null pair yields null, which the hit tests treat as a miss.
         return null != loading?(ModelRenderer2)loading.first:null;
      }
   }

   Pair loadModel(RenderSettings renderSettings, int rendertypeFlag, boolean yes, byte opcode) {
      // The definition key is type times -2076102359, the same value getId returns.
      ObjectDefinition3 def = definitionLoader.getDefinition(-2076102359 * type, -1305441081);
      // Without altGrids the grid below is the next height map up: level 2 uses heightMaps[2] over
      // heightMaps[3], while level 3 or higher gets null below.
      AbstractTileGrid primaryTileGrid = altGrids?renderContext.altTiles[level]:renderContext.heightMaps[level];
      AbstractTileGrid belowGrid;
      if(altGrids) {
         belowGrid = renderContext.heightMaps[0];
      } else {
         belowGrid = level < 3?renderContext.heightMaps[1 + level]:null;
      }

      PathSegment segment = computeWorldTransform().position;
      // The int casts truncate toward zero, so x 12.9 becomes 12 and -0.5 becomes 0; the sub-model
      // is requested only when yes is true.
      return def.getCachedModel(renderSettings, rendertypeFlag, sizeX, sizeY, primaryTileGrid, belowGrid, (int)segment.x, (int)segment.y, (int)segment.z, yes, null, (byte)0);
   }

   @Override
   public BoundsSphere createModelForPlacement(RenderSettings renderSettings) {
      PathSegment segment = computeWorldTransform().position;
      if(null == boundsSphere) {
         // Built from the model getModel returns for flag 0, which may be a freshly loaded one
         // rather than the stored model.
         boundsSphere = RemoveModelAction.createBounds((int)segment.x, (int)segment.y, (int)segment.z, getModel(renderSettings, 0, (byte) -56), 1178725422);
      }

      return boundsSphere;
   }

   @Override
   CollisionTester buildModel(RenderSettings viewport, int whatever) {
      if(null == model) {
         return null;
      } else {
         // Reuses the viewport's bounding volume object: it copies the entity bounds into it and
         // shifts them by offsetX and offsetZ, with no vertical change.
         BoundingVolume viewport2 = viewport.getViewportB();
         viewport2.copyFrom(getBoundsCopy());
         viewport2.translate(offsetX, 0.0F, offsetZ);
         // The tester comes from a pool keyed by hasAnim and is returned after the model draws
         // into the shifted volume using the first renderable slot.
         CollisionTester pooled = LoadingScreen.obtainPooled(hasAnim, (byte) -49);
         model.drawModel(viewport2, renderables[0], 0);
         return pooled;
      }
   }

   @Override
   void applyPlacement(RenderSettings renderSettings, byte opcode) {
   }

   @Override
   boolean isRotatable(int whatever) {
      return null != model ? model.isAnimating() : false;
   }

   @Override
   boolean canFitAt(RenderSettings renderSettings, int x, int y) {
      // Hit-tests the point against the entity bounds using the model for flag 131072; without a
      // model the answer is false. checkPlacement, canReachAt and canOccupyAt behave the same way.
      ModelRenderer2 model = getModel(renderSettings, 131072, (byte) -8);
      if(null != model) {
         return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
      } else {
         return false;
      }
   }

   @Override
   public int getSizeX(int whatever) {
      return sizeX;
   }

   @Override
   public int getSizeY(int whatever) {
      return sizeY;
   }

   @Override
   public void releaseModelA(int whatever) {
      if(model != null) {
         // Without a model there is nothing to reset; releaseModelB and releaseModelC do the same.
         model.resetAnimState();
      }

   }

   @Override
   public boolean isInteractive(byte opcode) {
      return true;
   }

   @Override
   public boolean isAnimated(byte opcode) {
      // Reports whether sub-models are enabled for this entity, not whether the main model
      // animates; hasSubModel and isStreamed return the same flag.
      return hasSubModel;
   }

   @Override
   boolean checkPlacement(RenderSettings renderSettings, int x, int y, int whatever) {
      ModelRenderer2 model = getModel(renderSettings, 131072, (byte) -29);
      if(null != model) {
         return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
      } else {
         return false;
      }
   }

   @Override
   public void drawSubModelAlt(RenderSettings renderSettings, int whatever) {
      Object unused = null;
      ModelNode subModel2;
      // Mirrors drawSubModel, but removes the chosen sub-model from renderContext instead of
      // adding it, and also clears the stored field.
      if(subModel == null && hasSubModel) {
         Pair loading = loadModel(renderSettings, 262144, true, (byte) -16);
         subModel2 = null != loading?(ModelNode)loading.second:null;
      } else {
         subModel2 = subModel;
         subModel = null;
      }

      PathSegment segment = computeWorldTransform().position;
      if(subModel2 != null) {
         renderContext.removeModel(subModel2, level, (int)segment.x, (int)segment.z, null, (byte) -104);
      }

   }

   @Override
   public int getTypeId() {
      return type * -2076102359;
   }

   @Override
   public int getSizeYA() {
      return sizeY;
   }

   @Override
   public int getSizeYB() {
      return sizeY;
   }

   @Override
   public boolean hasSubModel() {
      return hasSubModel;
   }

   @Override
   public boolean isStreamed() {
      return hasSubModel;
   }

   @Override
   boolean isMovable() {
      // True when no model was loaded, otherwise true only for a non-empty model; isHidden,
      // isTransparent and isSolidFor share this rule.
      return null != model ? !model.isEmpty() : true;
   }

   @Override
   public void drawSubModelA(RenderSettings renderSettings) {
      Object unused = null;
      ModelNode subModel2;
      if(null == subModel && hasSubModel) {
         Pair loading = loadModel(renderSettings, 262144, true, (byte) -9);
         subModel2 = null != loading?(ModelNode)loading.second:null;
      } else {
         subModel2 = subModel;
         subModel = null;
      }

      PathSegment segment = computeWorldTransform().position;
      if(subModel2 != null) {
         renderContext.addModel(subModel2, level, (int)segment.x, (int)segment.z, null, -447047441);
      }

   }

   @Override
   public void drawSubModelB(RenderSettings renderSettings) {
      Object unused = null;
      ModelNode subModel2;
      if(null == subModel && hasSubModel) {
         Pair loading = loadModel(renderSettings, 262144, true, (byte)14);
         subModel2 = null != loading?(ModelNode)loading.second:null;
      } else {
         subModel2 = subModel;
         subModel = null;
      }

      PathSegment segment = computeWorldTransform().position;
      if(subModel2 != null) {
         renderContext.addModel(subModel2, level, (int)segment.x, (int)segment.z, null, -1474647096);
      }

   }

   @Override
   public void drawSubModelC(RenderSettings renderSettings) {
      Object unused = null;
      ModelNode subModel2;
      if(null == subModel && hasSubModel) {
         Pair loading = loadModel(renderSettings, 262144, true, (byte) -105);
         subModel2 = null != loading?(ModelNode)loading.second:null;
      } else {
         subModel2 = subModel;
         subModel = null;
      }

      PathSegment segment = computeWorldTransform().position;
      if(subModel2 != null) {
         renderContext.addModel(subModel2, level, (int)segment.x, (int)segment.z, null, -1799342917);
      }

   }

   /**
    * Same lookup and grid choice as loadModel, without the extra byte argument.
    */
   Pair loadModelVariant(RenderSettings renderSettings, int rendertypeFlag, boolean yes) {
      ObjectDefinition3 def = definitionLoader.getDefinition(-2076102359 * type, -1745539586);
      AbstractTileGrid primaryTileGrid = altGrids?renderContext.altTiles[level]:renderContext.heightMaps[level];
      AbstractTileGrid belowGrid;
      if(altGrids) {
         belowGrid = renderContext.heightMaps[0];
      } else {
         belowGrid = level < 3?renderContext.heightMaps[1 + level]:null;
      }

      PathSegment segment = computeWorldTransform().position;
      return def.getCachedModel(renderSettings, rendertypeFlag, sizeX, sizeY, primaryTileGrid, belowGrid, (int)segment.x, (int)segment.y, (int)segment.z, yes, null, (byte)0);
   }

   @Override
   public BoundsSphere buildRenderableAt(RenderSettings renderSettings, byte renderMask) {
      PathSegment segment = computeWorldTransform().position;
      if(null == boundsSphere) {
         boundsSphere = RemoveModelAction.createBounds((int)segment.x, (int)segment.y, (int)segment.z, getModel(renderSettings, 0, (byte) 48), 826294319);
      }

      return boundsSphere;
   }

   @Override
   boolean isHidden() {
      return null != model ? !model.isEmpty() : true;
   }

   @Override
   boolean isTransparent() {
      return null != model ? !model.isEmpty() : true;
   }

   @Override
   boolean isBlocking() {
      return null != model ? model.isAnimating() : false;
   }

   @Override
   boolean isSolid() {
      return null != model ? model.isAnimating() : false;
   }

   @Override
   CollisionTester buildTemplate(RenderSettings viewport) {
      if(null == model) {
         return null;
      } else {
         BoundingVolume viewport2 = viewport.getViewportB();
         viewport2.copyFrom(getBoundsCopy());
         viewport2.translate(offsetX, 0.0F, offsetZ);
         CollisionTester pooled = LoadingScreen.obtainPooled(hasAnim, (byte) 44);
         model.drawModel(viewport2, renderables[0], 0);
         return pooled;
      }
   }

   @Override
   public void drawSubModel(RenderSettings renderSettings) {
      Object unused = null;
      ModelNode subModel2;
      if(subModel == null && hasSubModel) {
         Pair loading = loadModel(renderSettings, 262144, true, (byte) -4);
         subModel2 = null != loading?(ModelNode)loading.second:null;
      } else {
         subModel2 = subModel;
         subModel = null;
      }

      PathSegment segment = computeWorldTransform().position;
      if(subModel2 != null) {
         renderContext.removeModel(subModel2, level, (int)segment.x, (int)segment.z, null, (byte) -48);
      }

   }

   @Override
   public void releaseModelB() {
      if(model != null) {
         model.resetAnimState();
      }

   }

   public StaticLocation(RenderContext2 renderContext, RenderSettings renderSettings, DefinitionLoader3 definitionLoader, ObjectDefinition3 def, int x, int y, int gridIndex, int placementX, int placementY, boolean altGrids, int anchorX, int anchorY, int sizeX, int sizeY) {
      super(renderContext, gridIndex, placementX, placementY, x, y, anchorX, anchorY);
      this.definitionLoader = definitionLoader;
      // Stores the definition id scaled by a constant; it is scaled back by -2076102359 wherever
      // it is read.
      type = -1711679219 * def.id;
      this.altGrids = altGrids;
      this.sizeY = (byte)sizeY;
      this.sizeX = (byte)sizeX;
      // Animation needs non-zero scaled render flags and no alternate grids.
      hasAnim = -1158436491 * def.renderFlags != 0 && !altGrids;
      // Sub-models need all four conditions: dirty render settings, an animatable definition, no
      // alternate grids and a non-zero sub-model setting.
      hasSubModel = renderSettings.isDirty() && def.animatable && !this.altGrids && SettingsHolder.settings.subModelSetting.getValue(-17297238) != 0;
      // Load the model and keep it in a field for reuse
      int rendertypeFlag = 2048;
      // For a resized definition the flag becomes 2048 | 0x80000 = 0x80800 (526336); otherwise it
      // stays 2048.
      if(def.resized) {
         rendertypeFlag |= 0x80000;
      }

      // hasSubModel is passed as the sub-model request, so the pair's second element is asked for
      // only when sub-models are enabled.
      Pair loading = loadModel(renderSettings, rendertypeFlag, hasSubModel, (byte) -30);
      if(null != loading) {
         model = (ModelRenderer2)loading.first;
         subModel = (ModelNode)loading.second;
         if(def.resized) {
            // A resized definition gets its own copy of the model, so the clip set next applies to
            // this entity's model only.
            model = model.copy((byte)0, rendertypeFlag, false);
            if(def.resized) {
               // Each resized placement draws its next random size, and setClip receives its
               // width, height, depth and kind, each scaled by its own constant.
               RandomSize size = client.sizeSource.nextSize((byte) 44);
               model.setClip(size.width * -1690411727, 2015049643 * size.height, size.depth * 325050251, size.kind * 1159814591);
            }
         }
      }

      // One slot is allocated after loading; the collision builders later draw with slot 0.
      this.allocateSlots(1, 1934756705);
   }

   @Override
   public BoundsSphere createRenderable(RenderSettings renderSettings) {
      PathSegment segment = computeWorldTransform().position;
      if(null == boundsSphere) {
         boundsSphere = RemoveModelAction.createBounds((int)segment.x, (int)segment.y, (int)segment.z, getModel(renderSettings, 0, (byte) 33), 1220915405);
      }

      return boundsSphere;
   }

   @Override
   boolean isSolidFor(byte opcode) {
      return null != model ? !model.isEmpty() : true;
   }

   @Override
   CollisionTester buildOutline(RenderSettings viewport) {
      if(null == model) {
         return null;
      } else {
         BoundingVolume viewport2 = viewport.getViewportB();
         viewport2.copyFrom(getBoundsCopy());
         viewport2.translate(offsetX, 0.0F, offsetZ);
         CollisionTester pooled = LoadingScreen.obtainPooled(hasAnim, (byte) -96);
         model.drawModel(viewport2, renderables[0], 0);
         return pooled;
      }
   }

   @Override
   CollisionTester buildRenderGeometry(RenderSettings viewport) {
      if(null == model) {
         return null;
      } else {
         BoundingVolume viewport2 = viewport.getViewportB();
         viewport2.copyFrom(getBoundsCopy());
         viewport2.translate(offsetX, 0.0F, offsetZ);
         CollisionTester pooled = LoadingScreen.obtainPooled(hasAnim, (byte) -57);
         model.drawModel(viewport2, renderables[0], 0);
         return pooled;
      }
   }

   @Override
   public boolean isVisible() {
      return true;
   }

   @Override
   boolean canReachAt(RenderSettings renderSettings, int x, int y) {
      ModelRenderer2 model = getModel(renderSettings, 131072, (byte) 36);
      if(null != model) {
         return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
      } else {
         return false;
      }
   }

   @Override
   boolean canOccupyAt(RenderSettings renderSettings, int x, int y) {
      ModelRenderer2 model = getModel(renderSettings, 131072, (byte) 88);
      if(null != model) {
         return model.hitTestAlt(x, y, getBoundsCopy(), false, 0);
      } else {
         return false;
      }
   }

   @Override
   public int getSizeXA() {
      return sizeX;
   }

   @Override
   void onAdded(RenderSettings renderSettings) {
   }

   @Override
   public boolean isSolid2() {
      return true;
   }

   @Override
   public void releaseModelC() {
      if(model != null) {
         model.resetAnimState();
      }

   }

   @Override
   public int getSizeXB() {
      return sizeX;
   }

   @Override
   void resetState(RenderSettings renderSettings) {
   }

   @Override
   public int getCollisionHeight() {
      return model != null?model.getIndexCount():0;
   }

   @Override
   void onRemoved(RenderSettings renderSettings) {
   }

   Pair loadModelOther(RenderSettings renderSettings, int rendertypeFlag, boolean yes) {
      // A third copy of the loadModel logic, with the same definition key, grid choice and
      // truncated position.
      ObjectDefinition3 def = definitionLoader.getDefinition(-2076102359 * type, -410481940);
      AbstractTileGrid primaryTileGrid = altGrids?renderContext.altTiles[level]:renderContext.heightMaps[level];
      AbstractTileGrid belowGrid;
      if(altGrids) {
         belowGrid = renderContext.heightMaps[0];
      } else {
         belowGrid = level < 3?renderContext.heightMaps[1 + level]:null;
      }

      PathSegment segment = computeWorldTransform().position;
      return def.getCachedModel(renderSettings, rendertypeFlag, sizeX, sizeY, primaryTileGrid, belowGrid, (int)segment.x, (int)segment.y, (int)segment.z, yes, null, (byte)0);
   }

   @Override
   public BoundsSphere createModelForView(RenderSettings renderSettings) {
      PathSegment segment = computeWorldTransform().position;
      if(null == boundsSphere) {
         boundsSphere = RemoveModelAction.createBounds((int)segment.x, (int)segment.y, (int)segment.z, getModel(renderSettings, 0, (byte) -20), 1933025476);
      }

      return boundsSphere;
   }
}
