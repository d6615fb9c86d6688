/**
 * Draws up to three stacked models as one scene entity at a world position: a body that is always
 * present, plus hand and head models that are each chosen by a definition id. The four build
 * methods (buildModel, buildOutline, buildRenderGeometry, buildTemplate) run one shared pipeline.
 * Each computes a height offset from the floor decor and blocker on the entity's tile, tilts the
 * volume to the terrain when that offset is zero, and draws head, hand and body. Each also records
 * whether any model animates and the largest getTextureId value, which sets the terrain sample
 * size on the next build. Four hit-test methods fetch the same models and stop at the first hit,
 * six getters return the highest definition value among the present slots, and four boolean
 * queries report the animating state left by the last build.
 */
public class SceneEffectObject extends StaticSceneEntity {

   /**
    * Definition id for the hand slot, read as the field times -407105377. A read value of -1 skips
    * the hand model in every build, hit test and value getter. The starting constant is in stored
    * form, not the value that reads back.
    */
   public int handEffectId = -941689695;
   /**
    * Animation frame for the head model, read times 1338615655 and passed as the frame argument of
    * getModelForRenderWithFlags.
    */
   public int headFrame;
   /**
    * Definition id for the body slot, read times 738465737. Unlike hand and head, it is never
    * compared with -1: every build, hit test and getter looks it up and dereferences the
    * definition directly, so it must name one that exists.
    */
   public int bodyEffectId;
   /**
    * Frame for the body model, read times -1675855775.
    */
   public int baseFrame;
   /**
    * Second random scale, drawn as 3 or 4 and read times 72661205.
    */
   int scaleB;
   /**
    * Third random scale, drawn in 16..18 and read times -655137637.
    */
   int scaleC;
   /**
    * Definition id for the head slot, read times 1027740471; a read value of -1 skips the head
    * everywhere.
    */
   public int headEffectId = -1017254535;
   /**
    * Random spread passed after the three scales, read times -472212979. It is drawn in 0..9 when
    * the local player's getGender returns 1, and in 0..19 otherwise.
    */
   int randomSpread;
   /**
    * Largest getTextureId value among the models drawn by the last build, written times -880357387
    * and read times -626514851. Each build reads it for the terrain sample span before resetting
    * it, so the tilt always uses the previous build's models. It starts at 0, so the first build
    * samples the ground at a single point.
    */
   int effectHeight = 0;
   /**
    * First random scale, drawn in 32..35 and read times -483248785.
    */
   int scaleA;
   /**
    * Frame for the hand model, read times 775748569.
    */
   public int handFrame;
   /**
    * Vertical offset last applied from the tile's decor or blocker, written times 109994965 and
    * read times -852378243. Keep that pairing, because each build compares the read value with a
    * freshly computed one to decide whether to move the entity. A read value of zero is what lets
    * the terrain-tilt branch run.
    */
   public int heightOffset = 0;
   /**
    * True when any model drawn in the last build reported isAnimating. Each build clears it before
    * drawing, and isSolid, isDoor, isBlocking and isRotatable return it, so they read false until
    * a build sees an animating model.
    */
   boolean animating = false;

   /**
    * Returns null, so callers get no BoundsSphere from this entity.
    */
   @Override
   public BoundsSphere createModelForView(RenderSettings var1) {
      return null;
   }

   /**
    * Does nothing when the entity is removed.
    */
   @Override
   void onRemoved(RenderSettings var1) {
   }

   /**
    * Positions the viewport's B volume for this entity and draws all present models into it, then
    * returns a tester from LoadingScreen.obtainPooled. It also updates heightOffset, animating and
    * effectHeight, so calling it changes later results even if the return value is ignored.
    */
   @Override
   CollisionTester buildModel(RenderSettings var1, int var2) {
      // Works on a copy of the world position, so the y shift below reaches the entity only
      // through setOffsetVector. The copy is released by recycle2 after the tilt.
      PathSegment var3 = PathSegment.copyOf(this.computeWorldTransform().position);
      // Shifting x and z right by 9 turns world units into tile indices, 512 units per tile; for
      // example, x 1300 maps to tile 2.
      RenderNode var4 = this.renderContext.getFloorNodeAt(this.level, (int)var3.x >> 9, (int)var3.z >> 9, (byte)-39);
      // Blocker on the same tile and level. Either lookup may return null, and both checks below
      // handle that.
      SceneBlocker var5 = this.renderContext.getBlockerAt(this.level, (int)var3.x >> 9, (int)var3.z >> 9, -288845975);
      // The offset starts at 0, so a tile with neither raised decor nor a blocker leaves the
      // entity at ground level.
      int var6 = 0;
      // Only decor flagged hasHeight contributes, and its getRotationOffset value becomes the
      // offset.
      if(var4 != null && var4.decor.hasHeight) {
         var6 = var4.decor.getRotationOffset((byte)-108);
      }

      // Keeps the lower of the decor offset and minus the blocker height. Example: decor gives -20
      // and the blocker height is 30; 30 > 20, so the offset becomes -30.
      if(null != var5 && var5.height > -var6) {
         var6 = -var5.height;
      }

      // Moves the entity only when the offset changed. The y shift is the difference from the
      // stored offset, so going from -30 to -50 adds -20, not -50; applying the full value would
      // stack offsets on every build.
      if(var6 != this.heightOffset * -852378243) {
         var3.y += (float)(var6 - -852378243 * this.heightOffset);
         this.setOffsetVector(var3);
         // Stores the new offset with the write factor so the compare above matches on the next
         // build.
         this.heightOffset = var6 * 109994965;
      }

      // Reset so the rotations and translations below start from the volume's reset state rather
      // than from whatever the last caller left in it.
      BoundingVolume var7 = var1.getViewportB();
      var7.reset();
      // The terrain tilt runs only when no decor or blocker offset is in effect, so a raised
      // entity keeps its untilted orientation.
      if(-852378243 * this.heightOffset == 0) {
         int var8 = 0;
         int var9 = 0;
         int var10 = 0;
         // Heights come from the map for renderPlane, while the tile lookups above use level.
         AbstractTileGrid var11 = this.renderContext.heightMaps[this.renderPlane];
         // sample the ground at the four corners and tilt the model to follow it
         int var12 = this.effectHeight * -626514851 << 1;
         // var12 and var13 are the sample spans along x and z, each twice the previous
         // effectHeight. For example, effectHeight 40 gives span 80, with corners 40 units either
         // side of the centre.
         int var13 = var12;
         int var14 = -var12 / 2;
         int var15 = -var13 / 2;
         // Corners are sampled in this order: (-x,-z), (+x,-z), (-x,+z), (+x,+z).
         int var16 = var11.getHeightAt(var14 + (int)var3.x, var15 + (int)var3.z, (byte)-19);
         int var17 = var12 / 2;
         int var18 = -var13 / 2;
         int var19 = var11.getHeightAt(var17 + (int)var3.x, var18 + (int)var3.z, (byte)-101);
         int var20 = -var12 / 2;
         int var21 = var13 / 2;
         int var22 = var11.getHeightAt((int)var3.x + var20, var21 + (int)var3.z, (byte)-92);
         int var23 = var12 / 2;
         int var24 = var13 / 2;
         int var25 = var11.getHeightAt((int)var3.x + var23, (int)var3.z + var24, (byte)-109);
         // Lower height of each edge: var26 is the -z edge, var27 the +z edge, var28 the +x edge
         // and var29 the -x edge.
         int var26 = var16 < var19?var16:var19;
         int var27 = var22 < var25?var22:var25;
         int var28 = var19 < var25?var19:var25;
         int var29 = var16 < var22?var16:var22;
         // Pitch about x comes from the -z edge minus the +z edge over the z span. The atan2
         // result is scaled and masked into 0..16383, so a negative slope wraps to the top of that
         // range. Example: edges at 100 and 120 over span 80 give atan2(-20, 80), a negative angle
         // that wraps. A zero span or zero angle skips the rotate.
         if(0 != var13) {
            var9 = (int)(Math.atan2((double)(var26 - var27), (double)var13) * 2607.5945876176133D) & 16383;
            if(0 != var9) {
               var7.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(var9));
            }
         }

         // Roll about z comes from the -x edge minus the +x edge over the x span and is applied
         // with its angle negated. The same zero-span and zero-angle skips apply.
         if(0 != var12) {
            var10 = (int)(Math.atan2((double)(var29 - var28), (double)var12) * 2607.5945876176133D) & 16383;
            if(0 != var10) {
               var7.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-var10));
            }
         }

         // Takes the lower of the two diagonal corner sums; halving it below gives the ground
         // height under the centre. Example: corners 100, 100, 120 and 120 give diagonal sums 220
         // and 220, so the ground height is 110.
         var8 = var25 + var16;
         if(var22 + var19 < var8) {
            var8 = var19 + var22;
         }

         // Lifts the volume by ground height minus current y; with ground 110 and y 100 it moves
         // up 10. When the span is 0, all four samples fall on the centre, so this reduces to
         // centre height minus y.
         int var30 = (var8 >> 1) - (int)var3.y;
         if(var30 != 0) {
            var7.translate(0.0F, (float)var30, 0.0F);
         }
      }

      // The copy is not read after recycle2.
      var3.recycle2();
      // Re-reads the position from the transform instead of reusing the released copy.
      PathSegment var32 = this.computeWorldTransform().position;
      // The -10 on y is the same constant that getRotationOffset and getCollisionHeight return.
      var7.translate(var32.x, var32.y - 10.0F, var32.z);
      // The returned tester is obtained before drawing and is not passed to any of the draw calls
      // below.
      CollisionTester var33 = LoadingScreen.obtainPooled(true, (byte)35);
      // Clears both outputs before drawing. effectHeight was already consumed for the sample span
      // above, so resetting it here does not change this build's tilt.
      this.animating = false;
      this.effectHeight = 0;
      ModelRenderer2 var34;
      // The head draws first into renderables[2] and sets effectHeight outright; hand and body
      // only raise it, so the final value is the largest getTextureId over the drawn models. A
      // null model is skipped and leaves both outputs unchanged.
      if(this.headEffectId * 1027740471 != -1) {
         var34 = ListNodeIterator.definitions.getDefinition(1027740471 * this.headEffectId, (byte)-38).getModelForRenderWithFlags(var1, 526336, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, this.scaleA * -483248785, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, 1693882644);
         if(null != var34) {
            var34.drawModel(var7, this.renderables[2], 0);
            this.animating |= var34.isAnimating();
            this.effectHeight = var34.getTextureId() * -880357387;
         }
      }

      // The hand draws into renderables[1]. Example: with the head at 30, a hand at 45 leaves
      // effectHeight at 45, while a hand at 20 leaves it at 30.
      if(-1 != -407105377 * this.handEffectId) {
         var34 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)-36).getModelForRenderWithFlags(var1, 526336, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, 1282490665);
         if(null != var34) {
            var34.drawModel(var7, this.renderables[1], 0);
            this.animating |= var34.isAnimating();
            if(var34.getTextureId() > -626514851 * this.effectHeight) {
               this.effectHeight = var34.getTextureId() * -880357387;
            }
         }
      }

      // The body is fetched with no -1 check and drawn into renderables[0]. Its definition is
      // dereferenced directly, so bodyEffectId must always be set to a real id.
      var34 = ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)36).getModelForRenderWithFlags(var1, 526336, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, this.randomSpread * -472212979, -1515646634);
      if(null != var34) {
         var34.drawModel(var7, this.renderables[0], 0);
         this.animating |= var34.isAnimating();
         if(var34.getTextureId() > this.effectHeight * -626514851) {
            this.effectHeight = var34.getTextureId() * -880357387;
         }
      }

      return var33;
   }

   /**
    * Never reports the entity as hidden.
    */
   @Override
   boolean isHidden() {
      return false;
   }

   /**
    * Returns the largest definition value among body, hand and head, using the body as the
    * baseline and skipping slots whose id reads -1. Example: body 2, hand 5 and no head give 5.
    * getFlagsValue, getLevelOffset, getHeightOffset, getFootprintWidth and getWidthOffset compute
    * the same result.
    */
   @Override
   int getInteractionType(int var1) {
      // The definition's value field is read through the factor -1739157717, like the stored
      // fields of this class.
      int var2 = -1739157717 * ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)-47).value;
      ItemDefinition var3;
      if(-1 != this.handEffectId * -407105377) {
         var3 = ListNodeIterator.definitions.getDefinition(-407105377 * this.handEffectId, (byte)-66);
         if(var3.value * -1739157717 > var2) {
            var2 = var3.value * -1739157717;
         }
      }

      // The head is checked last; a strict greater-than means equal values leave the result
      // unchanged.
      if(this.headEffectId * 1027740471 != -1) {
         var3 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)72);
         if(var3.value * -1739157717 > var2) {
            var2 = var3.value * -1739157717;
         }
      }

      return var2;
   }

   /**
    * Returns the stored offset minus getRotationOffset, which here is -10, so the result is
    * heightOffset + 10; for example, -30 gives -20. getRotationAngle and getRotationComplement
    * return the same value.
    */
   @Override
   public int getNegatedRotation(byte var1) {
      return -852378243 * this.heightOffset - this.getRotationOffset((byte)-102);
   }

   /**
    * Draws fresh scales: scaleA in 32..35, scaleB in 3..4 and scaleC in 16..18. Each is a base
    * plus (int)(Math.random() * n), which yields 0..n-1. randomSpread depends on the local
    * player's getGender.
    */
   void randomizeEffectSpread(byte var1) {
      this.scaleA = (32 + (int)(Math.random() * 4.0D)) * -2063545969;
      this.scaleB = (3 + (int)(Math.random() * 2.0D)) * 2029699197;
      this.scaleC = (16 + (int)(Math.random() * 3.0D)) * -1459363437;
      // Reads GameClient.localSession.localPlayer. The constructor calls this method, so
      // construction needs that player to be set.
      if(GameClient.localSession.localPlayer.getGender(-1043507100) == 1) {
         // With gender 1 and a nonzero argument, the method returns after the scales are set and
         // leaves randomSpread at its previous value. The constructor passes 0, so a new entity
         // always gets a spread.
         if(var1 != 0) {
            return;
         }

         this.randomSpread = (int)(Math.random() * 10.0D) * 1280066757;
      } else {
         this.randomSpread = (int)(Math.random() * 20.0D) * 1280066757;
      }

   }

   /**
    * Runs the same steps as buildModel with the same side effects: tile offset, terrain tilt when
    * the offset is 0, then head, hand and body drawn into renderables 2, 1 and 0. The four build
    * methods must stay identical for the entity to look the same through each path.
    */
   @Override
   CollisionTester buildOutline(RenderSettings var1) {
      // Position copy, released by recycle2 once the tilt is done.
      PathSegment var2 = PathSegment.copyOf(this.computeWorldTransform().position);
      RenderNode var3 = this.renderContext.getFloorNodeAt(this.level, (int)var2.x >> 9, (int)var2.z >> 9, (byte)-70);
      SceneBlocker var4 = this.renderContext.getBlockerAt(this.level, (int)var2.x >> 9, (int)var2.z >> 9, -1584460783);
      int var5 = 0;
      if(var3 != null && var3.decor.hasHeight) {
         var5 = var3.decor.getRotationOffset((byte)-92);
      }

      // Keeps the lower of the decor offset and the negated blocker height, as in buildModel.
      if(null != var4 && var4.height > -var5) {
         var5 = -var4.height;
      }

      // Shifts y by the difference from the previous offset, not by the full value.
      if(var5 != this.heightOffset * -852378243) {
         var2.y += (float)(var5 - -852378243 * this.heightOffset);
         this.setOffsetVector(var2);
         this.heightOffset = var5 * 109994965;
      }

      BoundingVolume var6 = var1.getViewportB();
      var6.reset();
      // The tilt is skipped while any decor or blocker offset is in effect.
      if(-852378243 * this.heightOffset == 0) {
         int var7 = 0;
         int var8 = 0;
         int var9 = 0;
         AbstractTileGrid var10 = this.renderContext.heightMaps[this.renderPlane];
         // sample the ground at the four corners and tilt the model to follow it
         int var11 = this.effectHeight * -626514851 << 1;
         int var12 = var11;
         int var13 = -var11 / 2;
         int var14 = -var12 / 2;
         int var15 = var10.getHeightAt(var13 + (int)var2.x, var14 + (int)var2.z, (byte)-7);
         int var16 = var11 / 2;
         int var17 = -var12 / 2;
         int var18 = var10.getHeightAt(var16 + (int)var2.x, var17 + (int)var2.z, (byte)-81);
         int var19 = -var11 / 2;
         int var20 = var12 / 2;
         int var21 = var10.getHeightAt((int)var2.x + var19, var20 + (int)var2.z, (byte)-112);
         int var22 = var11 / 2;
         int var23 = var12 / 2;
         int var24 = var10.getHeightAt((int)var2.x + var22, (int)var2.z + var23, (byte)-66);
         int var25 = var15 < var18?var15:var18;
         int var26 = var21 < var24?var21:var24;
         int var27 = var18 < var24?var18:var24;
         int var28 = var15 < var21?var15:var21;
         // A zero span, which happens while effectHeight is 0, skips the pitch.
         if(0 != var12) {
            var8 = (int)(Math.atan2((double)(var25 - var26), (double)var12) * 2607.5945876176133D) & 16383;
            if(0 != var8) {
               var6.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(var8));
            }
         }

         if(0 != var11) {
            var9 = (int)(Math.atan2((double)(var28 - var27), (double)var11) * 2607.5945876176133D) & 16383;
            if(0 != var9) {
               var6.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-var9));
            }
         }

         // The lower diagonal sum, halved, gives the ground height under the centre.
         var7 = var24 + var15;
         if(var21 + var18 < var7) {
            var7 = var18 + var21;
         }

         int var29 = (var7 >> 1) - (int)var2.y;
         if(var29 != 0) {
            var6.translate(0.0F, (float)var29, 0.0F);
         }
      }

      var2.recycle2();
      PathSegment var31 = this.computeWorldTransform().position;
      // Places the volume at the entity's position, lowered by 10.
      var6.translate(var31.x, var31.y - 10.0F, var31.z);
      CollisionTester var32 = LoadingScreen.obtainPooled(true, (byte)53);
      // effectHeight is reset only after its old value has set the sample span.
      this.animating = false;
      this.effectHeight = 0;
      ModelRenderer2 var33;
      if(this.headEffectId * 1027740471 != -1) {
         var33 = ListNodeIterator.definitions.getDefinition(1027740471 * this.headEffectId, (byte)-2).getModelForRenderWithFlags(var1, 526336, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, this.scaleA * -483248785, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, 902170496);
         if(null != var33) {
            var33.drawModel(var6, this.renderables[2], 0);
            this.animating |= var33.isAnimating();
            this.effectHeight = var33.getTextureId() * -880357387;
         }
      }

      if(-1 != -407105377 * this.handEffectId) {
         var33 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)44).getModelForRenderWithFlags(var1, 526336, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, -695867712);
         if(null != var33) {
            var33.drawModel(var6, this.renderables[1], 0);
            this.animating |= var33.isAnimating();
            if(var33.getTextureId() > -626514851 * this.effectHeight) {
               this.effectHeight = var33.getTextureId() * -880357387;
            }
         }
      }

      // The body has no -1 check, so its definition must exist.
      var33 = ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)-9).getModelForRenderWithFlags(var1, 526336, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, this.randomSpread * -472212979, -1162727811);
      if(null != var33) {
         var33.drawModel(var6, this.renderables[0], 0);
         this.animating |= var33.isAnimating();
         if(var33.getTextureId() > this.effectHeight * -626514851) {
            this.effectHeight = var33.getTextureId() * -880357387;
         }
      }

      return var32;
   }

   /**
    * Passes the context and five ints to the base class, allocates three slots and draws the
    * random scales. The builds index renderables 0 to 2 for body, hand and head. Argument 0 makes
    * randomizeEffectSpread always set randomSpread.
    */
   public SceneEffectObject(RenderContext2 var1, int var2, int var3, int var4, int var5, int var6) {
      super(var1, var2, var3, var4, var5, var6);
      this.allocateSlots(3, 738773291);
      this.randomizeEffectSpread((byte)0);
   }

   /**
    * Returns the animating state from the last build; false before any build.
    */
   @Override
   boolean isSolid() {
      return this.animating;
   }

   /**
    * Stored offset plus 10, the same as getNegatedRotation.
    */
   @Override
   public int getRotationAngle() {
      return -852378243 * this.heightOffset - this.getRotationOffset((byte)7);
   }

   /**
    * Also returns the last build's animating state.
    */
   @Override
   boolean isDoor() {
      return this.animating;
   }

   /**
    * Never reports the entity as transparent.
    */
   @Override
   boolean isTransparent() {
      return false;
   }

   /**
    * Does nothing on placement.
    */
   @Override
   void applyPlacement(RenderSettings var1, byte var2) {
   }

   /**
    * Hit-tests the point (var2, var3) against body, then hand, then head, and returns true at the
    * first hit; it returns false if none hits or every model is null. Unlike the builds, the
    * volume follows the world transform lowered by 10 with no terrain tilt. The models are fetched
    * with flag 131072 and zeros in place of the random scales and spread.
    */
   @Override
   boolean canFitAt(RenderSettings var1, int var2, int var3) {
      BoundingVolume var4 = var1.getViewportB();
      var4.update(this.computeWorldTransform());
      var4.translate(0.0F, -10.0F, 0.0F);
      ModelRenderer2 var5 = ListNodeIterator.definitions.getDefinition(this.bodyEffectId * 738465737, (byte)91).getModelForRenderWithFlags(var1, 131072, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 50134671);
      // A null model counts as a miss, not an error.
      if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
         return true;
      } else {
         // Hand and head are tested only when their ids do not read -1.
         if(this.handEffectId * -407105377 != -1) {
            var5 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)-85).getModelForRenderWithFlags(var1, 131072, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, -873703341);
            if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
               return true;
            }
         }

         if(this.headEffectId * 1027740471 != -1) {
            var5 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)-34).getModelForRenderWithFlags(var1, 131072, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, -2000433639);
            if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Runs the same body, hand and head hit test as canFitAt on the point (var2, var3).
    */
   @Override
   boolean checkPlacement(RenderSettings var1, int var2, int var3, int var4) {
      BoundingVolume var5 = var1.getViewportB();
      var5.update(this.computeWorldTransform());
      var5.translate(0.0F, -10.0F, 0.0F);
      // The body is always tested first, so a body hit returns without fetching the other models.
      ModelRenderer2 var6 = ListNodeIterator.definitions.getDefinition(this.bodyEffectId * 738465737, (byte)48).getModelForRenderWithFlags(var1, 131072, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 95855467);
      if(var6 != null && var6.hitTestAlt(var2, var3, var5, true, 0)) {
         return true;
      } else {
         if(this.handEffectId * -407105377 != -1) {
            var6 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)-13).getModelForRenderWithFlags(var1, 131072, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 173990838);
            if(var6 != null && var6.hitTestAlt(var2, var3, var5, true, 0)) {
               return true;
            }
         }

         if(this.headEffectId * 1027740471 != -1) {
            var6 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)23).getModelForRenderWithFlags(var1, 131072, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, -1768712786);
            if(var6 != null && var6.hitTestAlt(var2, var3, var5, true, 0)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Also returns the last build's animating state.
    */
   @Override
   boolean isBlocking() {
      return this.animating;
   }

   /**
    * Does nothing on reset.
    */
   @Override
   void resetState(RenderSettings var1) {
   }

   /**
    * Does nothing when the entity is added.
    */
   @Override
   void onAdded(RenderSettings var1) {
   }

   /**
    * Makes the same draws as randomizeEffectSpread but without the early return, so randomSpread
    * is always redrawn.
    */
   void randomizeEffectSpreadB() {
      this.scaleA = (32 + (int)(Math.random() * 4.0D)) * -2063545969;
      this.scaleB = (3 + (int)(Math.random() * 2.0D)) * 2029699197;
      this.scaleC = (16 + (int)(Math.random() * 3.0D)) * -1459363437;
      if(GameClient.localSession.localPlayer.getGender(-1381333844) == 1) {
         this.randomSpread = (int)(Math.random() * 10.0D) * 1280066757;
      } else {
         this.randomSpread = (int)(Math.random() * 20.0D) * 1280066757;
      }

   }

   /**
    * Never movable.
    */
   @Override
   boolean isMovable() {
      return false;
   }

   /**
    * Same pipeline and side effects as buildModel; it also updates heightOffset, effectHeight and
    * animating.
    */
   @Override
   CollisionTester buildRenderGeometry(RenderSettings var1) {
      PathSegment var2 = PathSegment.copyOf(this.computeWorldTransform().position);
      RenderNode var3 = this.renderContext.getFloorNodeAt(this.level, (int)var2.x >> 9, (int)var2.z >> 9, (byte)-43);
      SceneBlocker var4 = this.renderContext.getBlockerAt(this.level, (int)var2.x >> 9, (int)var2.z >> 9, -86814001);
      int var5 = 0;
      if(var3 != null && var3.decor.hasHeight) {
         var5 = var3.decor.getRotationOffset((byte)1);
      }

      if(null != var4 && var4.height > -var5) {
         var5 = -var4.height;
      }

      // Moves the entity by the change in offset only.
      if(var5 != this.heightOffset * -852378243) {
         var2.y += (float)(var5 - -852378243 * this.heightOffset);
         this.setOffsetVector(var2);
         this.heightOffset = var5 * 109994965;
      }

      BoundingVolume var6 = var1.getViewportB();
      var6.reset();
      if(-852378243 * this.heightOffset == 0) {
         int var7 = 0;
         int var8 = 0;
         int var9 = 0;
         AbstractTileGrid var10 = this.renderContext.heightMaps[this.renderPlane];
         // sample the ground at the four corners and tilt the model to follow it
         int var11 = this.effectHeight * -626514851 << 1;
         int var12 = var11;
         int var13 = -var11 / 2;
         int var14 = -var12 / 2;
         int var15 = var10.getHeightAt(var13 + (int)var2.x, var14 + (int)var2.z, (byte)-94);
         int var16 = var11 / 2;
         int var17 = -var12 / 2;
         int var18 = var10.getHeightAt(var16 + (int)var2.x, var17 + (int)var2.z, (byte)-109);
         int var19 = -var11 / 2;
         int var20 = var12 / 2;
         int var21 = var10.getHeightAt((int)var2.x + var19, var20 + (int)var2.z, (byte)-74);
         int var22 = var11 / 2;
         int var23 = var12 / 2;
         int var24 = var10.getHeightAt((int)var2.x + var22, (int)var2.z + var23, (byte)-56);
         int var25 = var15 < var18?var15:var18;
         int var26 = var21 < var24?var21:var24;
         int var27 = var18 < var24?var18:var24;
         int var28 = var15 < var21?var15:var21;
         if(0 != var12) {
            var8 = (int)(Math.atan2((double)(var25 - var26), (double)var12) * 2607.5945876176133D) & 16383;
            if(0 != var8) {
               var6.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(var8));
            }
         }

         if(0 != var11) {
            var9 = (int)(Math.atan2((double)(var28 - var27), (double)var11) * 2607.5945876176133D) & 16383;
            if(0 != var9) {
               var6.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-var9));
            }
         }

         var7 = var24 + var15;
         if(var21 + var18 < var7) {
            var7 = var18 + var21;
         }

         // Vertical correction from the current y to the centre ground height.
         int var29 = (var7 >> 1) - (int)var2.y;
         if(var29 != 0) {
            var6.translate(0.0F, (float)var29, 0.0F);
         }
      }

      var2.recycle2();
      PathSegment var31 = this.computeWorldTransform().position;
      var6.translate(var31.x, var31.y - 10.0F, var31.z);
      CollisionTester var32 = LoadingScreen.obtainPooled(true, (byte)-52);
      // Outputs are cleared here and rebuilt from the models drawn below.
      this.animating = false;
      this.effectHeight = 0;
      ModelRenderer2 var33;
      if(this.headEffectId * 1027740471 != -1) {
         var33 = ListNodeIterator.definitions.getDefinition(1027740471 * this.headEffectId, (byte)-35).getModelForRenderWithFlags(var1, 526336, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, this.scaleA * -483248785, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, -323271423);
         if(null != var33) {
            var33.drawModel(var6, this.renderables[2], 0);
            this.animating |= var33.isAnimating();
            this.effectHeight = var33.getTextureId() * -880357387;
         }
      }

      if(-1 != -407105377 * this.handEffectId) {
         var33 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)43).getModelForRenderWithFlags(var1, 526336, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, 1956363901);
         if(null != var33) {
            var33.drawModel(var6, this.renderables[1], 0);
            this.animating |= var33.isAnimating();
            if(var33.getTextureId() > -626514851 * this.effectHeight) {
               this.effectHeight = var33.getTextureId() * -880357387;
            }
         }
      }

      var33 = ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)-31).getModelForRenderWithFlags(var1, 526336, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, this.randomSpread * -472212979, -486789633);
      if(null != var33) {
         var33.drawModel(var6, this.renderables[0], 0);
         this.animating |= var33.isAnimating();
         if(var33.getTextureId() > this.effectHeight * -626514851) {
            this.effectHeight = var33.getTextureId() * -880357387;
         }
      }

      return var32;
   }

   /**
    * Returns null, so no BoundsSphere is built here.
    */
   @Override
   public BoundsSphere buildRenderableAt(RenderSettings var1, byte var2) {
      return null;
   }

   /**
    * Same hit test as canFitAt: body, then hand, then head, stopping at the first hit.
    */
   @Override
   boolean canReachAt(RenderSettings var1, int var2, int var3) {
      BoundingVolume var4 = var1.getViewportB();
      var4.update(this.computeWorldTransform());
      var4.translate(0.0F, -10.0F, 0.0F);
      ModelRenderer2 var5 = ListNodeIterator.definitions.getDefinition(this.bodyEffectId * 738465737, (byte)-6).getModelForRenderWithFlags(var1, 131072, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, -571707112);
      if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
         return true;
      } else {
         if(this.handEffectId * -407105377 != -1) {
            var5 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)-12).getModelForRenderWithFlags(var1, 131072, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 1465921900);
            if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
               return true;
            }
         }

         if(this.headEffectId * 1027740471 != -1) {
            var5 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)-59).getModelForRenderWithFlags(var1, 131072, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 596599545);
            if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Fixed at -10. The builds and hit tests subtract 10 from y, and the rotation getters subtract
    * this value from the stored offset.
    */
   @Override
   public int getRotationOffset(byte var1) {
      return -10;
   }

   /**
    * Same pipeline and side effects as buildModel.
    */
   @Override
   CollisionTester buildTemplate(RenderSettings var1) {
      PathSegment var2 = PathSegment.copyOf(this.computeWorldTransform().position);
      RenderNode var3 = this.renderContext.getFloorNodeAt(this.level, (int)var2.x >> 9, (int)var2.z >> 9, (byte)-49);
      SceneBlocker var4 = this.renderContext.getBlockerAt(this.level, (int)var2.x >> 9, (int)var2.z >> 9, -1280662463);
      int var5 = 0;
      if(var3 != null && var3.decor.hasHeight) {
         var5 = var3.decor.getRotationOffset((byte)-59);
      }

      if(null != var4 && var4.height > -var5) {
         var5 = -var4.height;
      }

      // Compares the new offset with the stored one read through -852378243.
      if(var5 != this.heightOffset * -852378243) {
         var2.y += (float)(var5 - -852378243 * this.heightOffset);
         this.setOffsetVector(var2);
         this.heightOffset = var5 * 109994965;
      }

      BoundingVolume var6 = var1.getViewportB();
      var6.reset();
      if(-852378243 * this.heightOffset == 0) {
         int var7 = 0;
         int var8 = 0;
         int var9 = 0;
         AbstractTileGrid var10 = this.renderContext.heightMaps[this.renderPlane];
         // sample the ground at the four corners and tilt the model to follow it
         int var11 = this.effectHeight * -626514851 << 1;
         int var12 = var11;
         int var13 = -var11 / 2;
         int var14 = -var12 / 2;
         int var15 = var10.getHeightAt(var13 + (int)var2.x, var14 + (int)var2.z, (byte)-24);
         int var16 = var11 / 2;
         int var17 = -var12 / 2;
         int var18 = var10.getHeightAt(var16 + (int)var2.x, var17 + (int)var2.z, (byte)-17);
         int var19 = -var11 / 2;
         int var20 = var12 / 2;
         int var21 = var10.getHeightAt((int)var2.x + var19, var20 + (int)var2.z, (byte)-80);
         int var22 = var11 / 2;
         int var23 = var12 / 2;
         int var24 = var10.getHeightAt((int)var2.x + var22, (int)var2.z + var23, (byte)-69);
         int var25 = var15 < var18?var15:var18;
         int var26 = var21 < var24?var21:var24;
         int var27 = var18 < var24?var18:var24;
         int var28 = var15 < var21?var15:var21;
         if(0 != var12) {
            var8 = (int)(Math.atan2((double)(var25 - var26), (double)var12) * 2607.5945876176133D) & 16383;
            if(0 != var8) {
               var6.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(var8));
            }
         }

         if(0 != var11) {
            var9 = (int)(Math.atan2((double)(var28 - var27), (double)var11) * 2607.5945876176133D) & 16383;
            if(0 != var9) {
               var6.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(-var9));
            }
         }

         var7 = var24 + var15;
         if(var21 + var18 < var7) {
            var7 = var18 + var21;
         }

         // A zero result means the ground already matches y, so no translation is applied.
         int var29 = (var7 >> 1) - (int)var2.y;
         if(var29 != 0) {
            var6.translate(0.0F, (float)var29, 0.0F);
         }
      }

      var2.recycle2();
      PathSegment var31 = this.computeWorldTransform().position;
      var6.translate(var31.x, var31.y - 10.0F, var31.z);
      CollisionTester var32 = LoadingScreen.obtainPooled(true, (byte)49);
      // animating and effectHeight are rebuilt from this build's drawn models.
      this.animating = false;
      this.effectHeight = 0;
      ModelRenderer2 var33;
      if(this.headEffectId * 1027740471 != -1) {
         var33 = ListNodeIterator.definitions.getDefinition(1027740471 * this.headEffectId, (byte)-34).getModelForRenderWithFlags(var1, 526336, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, this.scaleA * -483248785, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, 2026388793);
         if(null != var33) {
            var33.drawModel(var6, this.renderables[2], 0);
            this.animating |= var33.isAnimating();
            this.effectHeight = var33.getTextureId() * -880357387;
         }
      }

      if(-1 != -407105377 * this.handEffectId) {
         var33 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)-71).getModelForRenderWithFlags(var1, 526336, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, -472212979 * this.randomSpread, -757942466);
         if(null != var33) {
            var33.drawModel(var6, this.renderables[1], 0);
            this.animating |= var33.isAnimating();
            if(var33.getTextureId() > -626514851 * this.effectHeight) {
               this.effectHeight = var33.getTextureId() * -880357387;
            }
         }
      }

      var33 = ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)18).getModelForRenderWithFlags(var1, 526336, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, -483248785 * this.scaleA, this.scaleB * 72661205, this.scaleC * -655137637, this.randomSpread * -472212979, -496018154);
      if(null != var33) {
         var33.drawModel(var6, this.renderables[0], 0);
         this.animating |= var33.isAnimating();
         if(var33.getTextureId() > this.effectHeight * -626514851) {
            this.effectHeight = var33.getTextureId() * -880357387;
         }
      }

      return var32;
   }

   /**
    * Same hit test as canFitAt, returning true at the first model hit.
    */
   @Override
   boolean canOccupyAt(RenderSettings var1, int var2, int var3) {
      BoundingVolume var4 = var1.getViewportB();
      var4.update(this.computeWorldTransform());
      var4.translate(0.0F, -10.0F, 0.0F);
      ModelRenderer2 var5 = ListNodeIterator.definitions.getDefinition(this.bodyEffectId * 738465737, (byte)111).getModelForRenderWithFlags(var1, 131072, this.baseFrame * -1675855775, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, -911927471);
      if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
         return true;
      } else {
         if(this.handEffectId * -407105377 != -1) {
            var5 = ListNodeIterator.definitions.getDefinition(this.handEffectId * -407105377, (byte)-58).getModelForRenderWithFlags(var1, 131072, this.handFrame * 775748569, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 1602420290);
            if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
               return true;
            }
         }

         if(this.headEffectId * 1027740471 != -1) {
            var5 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)-2).getModelForRenderWithFlags(var1, 131072, this.headFrame * 1338615655, (ColorTable3)null, (AnimationController)null, 0, 0, 0, 0, 449177501);
            if(var5 != null && var5.hitTestAlt(var2, var3, var4, true, 0)) {
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Always false.
    */
   @Override
   boolean isSolidFor(byte var1) {
      return false;
   }

   /**
    * Stored offset plus 10, the same as getNegatedRotation.
    */
   @Override
   public int getRotationComplement() {
      return -852378243 * this.heightOffset - this.getRotationOffset((byte)-93);
   }

   /**
    * Fixed -10, equal to getRotationOffset.
    */
   @Override
   public int getCollisionHeight() {
      return -10;
   }

   /**
    * Returns null.
    */
   @Override
   public BoundsSphere createRenderable(RenderSettings var1) {
      return null;
   }

   /**
    * Returns null.
    */
   @Override
   public BoundsSphere createModelForPlacement(RenderSettings var1) {
      return null;
   }

   /**
    * Same draws as randomizeEffectSpreadB, always redrawing randomSpread.
    */
   void randomizeEffectSpreadC() {
      this.scaleA = (32 + (int)(Math.random() * 4.0D)) * -2063545969;
      this.scaleB = (3 + (int)(Math.random() * 2.0D)) * 2029699197;
      this.scaleC = (16 + (int)(Math.random() * 3.0D)) * -1459363437;
      if(GameClient.localSession.localPlayer.getGender(-475103064) == 1) {
         this.randomSpread = (int)(Math.random() * 10.0D) * 1280066757;
      } else {
         this.randomSpread = (int)(Math.random() * 20.0D) * 1280066757;
      }

   }

   /**
    * Also returns the last build's animating state.
    */
   @Override
   boolean isRotatable(int var1) {
      return this.animating;
   }

   /**
    * Same draws as randomizeEffectSpreadB.
    */
   void randomizeEffectSpreadD() {
      this.scaleA = (32 + (int)(Math.random() * 4.0D)) * -2063545969;
      this.scaleB = (3 + (int)(Math.random() * 2.0D)) * 2029699197;
      this.scaleC = (16 + (int)(Math.random() * 3.0D)) * -1459363437;
      if(GameClient.localSession.localPlayer.getGender(-722623051) == 1) {
         this.randomSpread = (int)(Math.random() * 10.0D) * 1280066757;
      } else {
         this.randomSpread = (int)(Math.random() * 20.0D) * 1280066757;
      }

   }

   /**
    * Same draws as randomizeEffectSpreadB.
    */
   void randomizeEffectSpreadE() {
      this.scaleA = (32 + (int)(Math.random() * 4.0D)) * -2063545969;
      this.scaleB = (3 + (int)(Math.random() * 2.0D)) * 2029699197;
      this.scaleC = (16 + (int)(Math.random() * 3.0D)) * -1459363437;
      if(GameClient.localSession.localPlayer.getGender(-1976952351) == 1) {
         this.randomSpread = (int)(Math.random() * 10.0D) * 1280066757;
      } else {
         this.randomSpread = (int)(Math.random() * 20.0D) * 1280066757;
      }

   }

   /**
    * Highest definition value among the present slots, the same as getInteractionType.
    */
   @Override
   int getFlagsValue() {
      int var1 = -1739157717 * ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)-35).value;
      ItemDefinition var2;
      if(-1 != this.handEffectId * -407105377) {
         var2 = ListNodeIterator.definitions.getDefinition(-407105377 * this.handEffectId, (byte)-8);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      if(this.headEffectId * 1027740471 != -1) {
         var2 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)-9);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      return var1;
   }

   /**
    * Same maximum over body, hand and head as getInteractionType.
    */
   @Override
   int getLevelOffset() {
      int var1 = -1739157717 * ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)44).value;
      ItemDefinition var2;
      if(-1 != this.handEffectId * -407105377) {
         var2 = ListNodeIterator.definitions.getDefinition(-407105377 * this.handEffectId, (byte)-7);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      if(this.headEffectId * 1027740471 != -1) {
         var2 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)68);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      return var1;
   }

   /**
    * Same maximum over body, hand and head as getInteractionType.
    */
   @Override
   int getHeightOffset() {
      int var1 = -1739157717 * ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)-67).value;
      ItemDefinition var2;
      if(-1 != this.handEffectId * -407105377) {
         var2 = ListNodeIterator.definitions.getDefinition(-407105377 * this.handEffectId, (byte)-50);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      if(this.headEffectId * 1027740471 != -1) {
         var2 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)85);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      return var1;
   }

   /**
    * Same maximum over body, hand and head as getInteractionType.
    */
   @Override
   int getFootprintWidth() {
      int var1 = -1739157717 * ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)32).value;
      ItemDefinition var2;
      if(-1 != this.handEffectId * -407105377) {
         var2 = ListNodeIterator.definitions.getDefinition(-407105377 * this.handEffectId, (byte)60);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      if(this.headEffectId * 1027740471 != -1) {
         var2 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)43);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      return var1;
   }

   /**
    * Same maximum; the body value is the floor, and hand or head replace it only when strictly
    * higher.
    */
   @Override
   int getWidthOffset() {
      int var1 = -1739157717 * ListNodeIterator.definitions.getDefinition(738465737 * this.bodyEffectId, (byte)-33).value;
      ItemDefinition var2;
      if(-1 != this.handEffectId * -407105377) {
         var2 = ListNodeIterator.definitions.getDefinition(-407105377 * this.handEffectId, (byte)-7);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      if(this.headEffectId * 1027740471 != -1) {
         var2 = ListNodeIterator.definitions.getDefinition(this.headEffectId * 1027740471, (byte)43);
         if(var2.value * -1739157717 > var1) {
            var1 = var2.value * -1739157717;
         }
      }

      return var1;
   }
}
