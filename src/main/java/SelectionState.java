/**
 * Holds the minimap's shared static state and draws the minimap from it. A plane-sync method
 * compares minimapPlane with the local player's level and, when they differ, calls a build method.
 * The build first requires areMapObjectsReady on every visible tile, then renders the scene's
 * tiles into MinimapSpriteHolder.minimapSprite, records object icon positions in three parallel
 * arrays and collects map element indices in spawnNodes. drawMinimap later turns that image around
 * the viewer's position and draws shapes, icons and entity markers over it; the draw helpers here
 * project an offset from the component centre by the camera angle and zoom using SineTable and
 * 14-bit fixed point. Reset methods clear the image, plane, state and destination fields, and a
 * few unrelated helpers compute edit distance, scale the viewport, run a script op and send a
 * packet.
 */
public class SelectionState {
   /** The selection last made, or null. */
   static Selection current;
   /**
    * Plane the current minimap image was built for. It is written as 1669048029 times the level
    * and read back as 127885685 times the field: the sync methods compare that with the local
    * player's level, and drawMinimap compares it with the plane of each packed loc entry.
    */
   static int minimapPlane = -1669048029;
   /**
    * When true, a build renders once into a framebuffer whose colour attachment is the minimap
    * surface itself. When false, it draws block by block into the current target at the origin and
    * copies each block into an image made from a pixel array.
    */
   static boolean offscreenRender = false;
   /**
    * When true, a build records no object icons and no map elements. Both lists are emptied before
    * this flag is tested, so they stay empty.
    */
   static boolean skipMarkers = false;
   /**
    * Number of icons recorded by the last build. It is read as 1265073995 times the field, which
    * is also the index for the next entry in the three icon arrays.
    */
   static int pendingIconCount = 0;
   /**
    * Object definition id of each recorded icon. It is parallel to iconXs and iconYs at the same
    * index.
    */
   static int[] iconDefinitionIds = new int[1003];
   /**
    * Local tile y of each icon, relative to the scene origin. drawMinimap turns it into a pixel
    * offset of 2 + 4 * y minus the centre pixel.
    */
   static int[] iconYs = new int[1009];
   /**
    * Pixel margin around the map image.
    */
   static final int MAP_MARGIN = 48;
   /**
    * IntNodes holding indices into the scene's map element table. An index is linked when its
    * element is on the player's level and lies inside the scene, or when its bounds box overlaps
    * the scene. The build refills the list and drawMinimap walks it.
    */
   static NodeList spawnNodes = new NodeList();
   /**
    * Local tile x of each icon, parallel to iconYs.
    */
   static int[] iconXs = new int[1008];
   /**
    * Destination flag's vertical tile field. drawMinimap multiplies it by -535729068 for the
    * flag's offset, and the reset methods restore this initial value.
    */
   public static int mapOffsetY = -956308541;
   /**
    * Picks ArrowSpriteHolder.arrows[1] instead of arrows[0] for the destination flag.
    */
   static boolean useAltArrow = true;
   /**
    * When true, each block's viewport is invalidated instead of set. After every block, or after
    * the single offscreen pass, the image is also drawn at (256, 0) and the thread sleeps for 2000
    * ms.
    */
   static boolean skipViewport = false;
   /**
    * Destination flag's horizontal tile field. drawMinimap draws the flag only while -1981131947
    * times this field is not -1.
    */
   public static int mapOffsetX = 1974005251;
   /**
    * drawMinimap draws the image and markers only when -1977036753 times this field is neither 2
    * nor 5. The reset methods set it to 0.
    */
   static int mapState = 0;

   /**
    * The constructor always throws Error, so the class is only used through its static members.
    */
   SelectionState() throws Throwable {
      throw new Error();
   }

   /**
    * Draws a wrapped label for a point at offset (var4, var5) from the centre of component var0,
    * whose screen origin is (var2, var3). The point is culled against a circle, turned by the
    * camera angle and scaled by zoom. The label is then centred horizontally on it and raised by
    * var6 plus the label's own height. var1 is an optional mask and var10 is passed on to
    * drawWrappedTextDefault.
    */
   static void drawMapText(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, int var6, String var7, Hud var8, SpriteLoadRequest var9, int var10) {
      int var11;
      // Angle choice shared by every rotation in this class. Mode 1 (cacheLimit times 488900011)
      // adds the camera yaw times 2607.5945876176133, which equals 16384 / (2 * pi), to cameraYaw.
      // Mode 4 uses cameraAngleF alone, and any other mode adds cameraYaw to cameraAngleF. The &
      // 16383 mask keeps the index in 0..16383 even when the sum is negative.
      if (1 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)(CameraSystem.camera.getYaw(639833869) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (4 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)client.cameraAngleF & 16383;
      } else {
         var11 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
      }

      // Cull radius. Example: a 172 by 152 component gives max(86, 76) + 10 = 96. An offset of
      // (60, 80) has 60*60 + 80*80 = 10000, which is more than 9216, so nothing is drawn.
      int var12 = Math.max(var0.width * 566760625 / 2, var0.height * 334998921 / 2) + 10;
      if (var4 * var4 + var5 * var5 > var12 * var12) {
         return;
      }

      // The culling above uses the unrotated offset. Rotation keeps length, so the check is the
      // same before and after turning, apart from the zoom scaling.
      int var13 = SineTable.sin[var11];
      int var14 = SineTable.cos[var11];
      if (SpawnData.cacheLimit * 488900011 != 4) {
         // Outside mode 4, sine and cosine are scaled by 256 / (256 + zoom), where zoom is
         // cameraZoom times -543745525. Zoom 0 leaves them unchanged and zoom 256 halves every
         // rotated offset. Mode 4 skips this scaling.
         var13 = var13 * 256 / (256 + client.cameraZoom * -543745525);
         var14 = 256 * var14 / (client.cameraZoom * -543745525 + 256);
      }

      // Fixed-point rotation, with each product shifted right by 14 bits. var15 is the screen x
      // offset and var16 the offset upward, which is why the draw call subtracts var16 from the
      // centre y.
      int var15 = var13 * var5 + var14 * var4 >> 14;
      int var16 = var14 * var5 - var13 * var4 >> 14;
      // The same wrap width of 100 is passed to both measurements, so the width and height match
      // the block drawn below.
      int var17 = var9.getWrappedWidth(var7, 100, null, -117468979);
      int var18 = var9.getWrappedHeight(var7, 100, 0, null, -332147482);
      // var19 is the label's left edge relative to the centre, so the text straddles the projected
      // point: a 40-pixel label at x offset 30 starts at 10.
      int var19 = var15 - var17 / 2;
      // The label is drawn only while its left edge and rotated y stay within one full component
      // width and height of the centre. This range is wider than the component, so the text can
      // reach past its edges.
      if (var19 >= -(var0.width * 566760625) && var19 <= var0.width * 566760625) {
         if (var16 >= -(var0.height * 334998921) && var16 <= var0.height * 334998921) {
            // The y passed is centre + var3 - var16 - var6 - var18, so the label's bottom sits
            // var6 pixels above the projected point. Example: centre 76, var3 0, var16 10, var6
            // 12, height 14 gives y 40.
            var8.drawWrappedTextDefault(var7, var19 + var2 + var0.width * 566760625 / 2, var0.height * 334998921 / 2 + var3 - var16 - var6 - var18, var17, 50, var10, 0, 1, 0, 0, null, null, var1, var2, var3, -1437380276);
         }
      }
   }

   /**
    * Sets mapState to 0 and restores both destination fields to their initial values. minimapPlane
    * and the image are kept.
    */
   static void resetMapState() {
      mapState = 0;
      mapOffsetX = 1974005251;
      mapOffsetY = -956308541;
   }

   /**
    * Draws the map sprite of object definition var1 at pixel (var3, var4) for object rotation
    * var2. The sprite is turned only when the definition is rotatable. Its size follows the
    * object's footprint when the sprite definition's hasFlag is set.
    */
   static void drawMapIcon(RenderSettings var0, ObjectDefinition3 var1, int var2, int var3, int var4) {
      // Nothing is drawn when the sprite definition's fileId (times -1196371513) is -1, or when
      // getMapSprite returns null for the chosen rotation and mirroring.
      ObjectDefinition6 var5 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
      if (-1196371513 * var5.fileId == -1) {
         return;
      }

      int var6;
      if (var1.rotatable) {
         // The rotation is the object's rotation plus ambientOcclusion times 417382691, kept in
         // 0..3. Example: rotation 3 plus 2 gives 5 & 3 = 1.
         var6 = var2 + var1.ambientOcclusion * 417382691 & 3;
      } else {
         var6 = 0;
      }

      // The sprite is fetched per rotation and mirror flag, so any turning comes from getMapSprite
      // rather than from the draw below.
      Sprite var7 = var5.getMapSprite(var0, var6, var1.mirroredModel, 2121155044);
      if (var7 == null) {
         return;
      }

      int var8 = 733001005 * var1.sizeX;
      int var9 = 149993833 * var1.sizeY;
      // Odd rotations swap footprint width and height. For example, a 1 by 3 object at rotation 1
      // is handled as 3 by 1.
      if ((var6 & 1) == 1) {
         var8 = var1.sizeY * 149993833;
         var9 = 733001005 * var1.sizeX;
      }

      int var10 = var7.getWidth();
      int var11 = var7.getHeight();
      // With hasFlag, the sprite is stretched to 4 pixels per tile, so a 2 by 3 footprint becomes
      // 8 by 12 pixels. Without it, the sprite keeps its own size.
      if (var5.hasFlag) {
         var10 = var8 * 4;
         var11 = 4 * var9;
      }

      // A nonzero variantId draws the sprite tinted with that value. ORing -16777216 sets its top
      // 8 bits.
      if (var5.variantId * -1083732127 != 0) {
         // y is raised by 4 * (height - 1) so taller footprints extend upward from the given tile.
         // A 3-tile-high object starts 8 pixels above var4.
         var7.drawScaledTinted(var3, var4 - 4 * (var9 - 1), var10, var11, 0, -16777216 | var5.variantId * -1083732127, 1);
      } else {
         var7.drawScaled(var3, var4 - 4 * (var9 - 1), var10, var11);
      }
   }

   /**
    * Drops the built minimap image and restores minimapPlane to its initial value. Until the next
    * build, drawMinimap takes the branch that skips the image.
    */
   public static void clearMinimapBuffer() {
      MinimapSpriteHolder.minimapSprite = null;
      minimapPlane = -1669048029;
   }

   /**
    * Same two assignments as clearMinimapBuffer.
    */
   public static void resetMinimapBuffer() {
      MinimapSpriteHolder.minimapSprite = null;
      minimapPlane = -1669048029;
   }

   /**
    * Same two assignments as clearMinimapBuffer.
    */
   public static void releaseMinimapBuffer() {
      MinimapSpriteHolder.minimapSprite = null;
      minimapPlane = -1669048029;
   }

   /**
    * Draws map element var7 from the location loader at offset (var5, var6) from the centre of
    * component var2, whose screen origin is (var3, var4). It returns without drawing when the
    * element is missing, lacks flagA or fails isActive against the client varps. A polygon from
    * bounds is filled and its edges drawn, then an icon sprite and a text label follow.
    */
   static void drawMapShape(RenderSettings var0, SpriteMask var1, ComponentRef var2, int var3, int var4, int var5, int var6, int var7) {
      ObjectDefinition5 var8 = ScriptHelper.locLoader.getMapElement(var7, -1700885390);
      // Both varp arguments to isActive are ScriptTables.clientVarp.
      if (var8 != null && var8.flagA && var8.isActive(ScriptTables.clientVarp, ScriptTables.clientVarp, 2017323792)) {
         int var9;
         if (var8.bounds != null) {
            // bounds holds x, y pairs in tiles relative to the element. Each pair is scaled by 4
            // pixels per tile, added to the element offset and rotated like the other markers, and
            // the resulting screen point is stored in var11 at the same index.
            int[] var11 = new int[var8.bounds.length];

            int var21;
            int var29;
            int var1x;
            for(var29 = 0; var29 < var11.length / 2; ++var29) {
               // The angle and its zoom scaling are recomputed inside the loop for every vertex,
               // using the same mode rules as drawMapText.
               if (488900011 * SpawnData.cacheLimit == 1) {
                  var9 = (int)(CameraSystem.camera.getYaw(1558173673) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
               } else if (4 == 488900011 * SpawnData.cacheLimit) {
                  var9 = (int)client.cameraAngleF & 16383;
               } else {
                  var9 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
               }

               var1x = SineTable.sin[var9];
               var21 = SineTable.cos[var9];
               if (SpawnData.cacheLimit * 488900011 != 4) {
                  var1x = 256 * var1x / (-543745525 * client.cameraZoom + 256);
                  var21 = var21 * 256 / (256 + client.cameraZoom * -543745525);
               }

               // Example, taking sin 0, cos 16384 and zoom 0: vertex (2, 1) at element offset (10,
               // 20), in a 172 by 152 component at (0, 0), gives x = 86 + (10 + 8) = 104.
               var11[var29 * 2] = var3 + var2.width * 566760625 / 2 + (var1x * (var6 + 4 * var8.bounds[2 * var29 + 1]) + var21 * (var5 + 4 * var8.bounds[2 * var29]) >> 14);
               // Continuing that example, y = 76 - (20 + 4) = 52. A larger y offset moves the
               // point up.
               var11[1 + var29 * 2] = var2.height * 334998921 / 2 + var4 - (var21 * (var6 + 4 * var8.bounds[1 + 2 * var29]) - var1x * (var5 + 4 * var8.bounds[var29 * 2]) >> 14);
            }

            // The fill runs only when the component returns a mask. The mask's row starts and
            // lengths go to fillPolygon along with defaultIndex times -1200968537.
            RasterUtil var12 = var2.getMask(var0, (byte)-90);
            if (var12 != null) {
               PolygonFiller.fillPolygon(var0, var11, var8.defaultIndex * -1200968537, var12.starts, var12.lengths);
            }

            // When tintRed (times 722825669) is positive, each edge goes through drawComplex (with
            // a mask) or drawTriangleB, with the three tint values. Otherwise drawTriangle or
            // drawQuad is used without them.
            if (var8.tintRed * 722825669 > 0) {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  int var22 = var11[var21 * 2];
                  var9 = var11[1 + var21 * 2];
                  int var14 = var11[2 * (var21 + 1)];
                  int var15 = var11[1 + 2 * (var21 + 1)];
                  // Endpoints are ordered by x, then by y when x ties, so every tinted edge is
                  // passed with its smaller x first. For example, (30, 5) to (10, 9) becomes (10,
                  // 9) to (30, 5).
                  if (var14 < var22) {
                     var1x = var22;
                     var22 = var14;
                     var14 = var1x;
                     var1x = var9;
                     var9 = var15;
                     var15 = var1x;
                  } else if (var14 == var22 && var15 < var9) {
                     var1x = var9;
                     var9 = var15;
                     var15 = var1x;
                  }

                  if (null != var1) {
                     // Edge i takes its value from mapValues at index typeBytes[i] & 255, which
                     // reads the byte as unsigned, so -1 selects index 255.
                     var0.drawComplex(var22, var9, var14, var15, var8.mapValues[var8.typeBytes[var21] & 255], 1, var1, var3, var4, var8.tintRed * 722825669, 1965640875 * var8.tintGreen, -1364840543 * var8.tintBlue);
                  } else {
                     var0.drawTriangleB(var22, var9, var14, var15, var8.mapValues[var8.typeBytes[var21] & 255], 1, var8.tintRed * 722825669, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
                  }
               }

               // Closing edge from the last vertex back to the first. It uses the last entry of
               // typeBytes and the same ordering rule.
               var29 = var11[var11.length - 2];
               var1x = var11[var11.length - 1];
               var21 = var11[0];
               int var31 = var11[1];
               if (var21 < var29) {
                  int var23 = var29;
                  var29 = var21;
                  var21 = var23;
                  var23 = var1x;
                  var1x = var31;
                  var31 = var23;
               } else if (var21 == var29 && var31 < var1x) {
                  var9 = var1x;
                  var1x = var31;
                  var31 = var9;
               }

               if (null != var1) {
                  var0.drawComplex(var29, var1x, var21, var31, var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, var1, var3, var4, var8.tintRed * 722825669, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
               } else {
                  var0.drawTriangleB(var29, var1x, var21, var31, var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, 722825669 * var8.tintRed, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
               }
            } else if (var1 != null) {
               // With a mask but no tint, edges are drawn in list order, from each vertex to the
               // next, without reordering the endpoints.
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  var0.drawTriangle(var11[var21 * 2], var11[var21 * 2 + 1], var11[2 * (var21 + 1)], var11[(1 + var21) * 2 + 1], var8.mapValues[var8.typeBytes[var21] & 255], 1, var1, var3, var4);
               }

               // Closing edge for the untinted masked case.
               var0.drawTriangle(var11[var11.length - 2], var11[var11.length - 1], var11[0], var11[1], var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, var1, var3, var4);
            } else {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  var0.drawQuad(var11[2 * var21], var11[1 + var21 * 2], var11[2 * (1 + var21)], var11[(var21 + 1) * 2 + 1], var8.mapValues[var8.typeBytes[var21] & 255], 1);
               }

               var0.drawQuad(var11[var11.length - 2], var11[var11.length - 1], var11[0], var11[1], var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1);
            }
         }

         // The icon, when primaryId is not -1 and getIconSprite returns a sprite, is drawn at the
         // element offset. Its original height is then passed to drawMapLabel, so a label drawn
         // with an icon gets that height.
         Sprite var10 = null;
         if (var8.primaryId * -335540843 != -1) {
            var10 = var8.getIconSprite(var0, false, 367494549);
            if (null != var10) {
               SimpleDefinition.drawMinimapMarker(var2, var1, var3, var4, var5, var6, var10, 233863515);
            }
         }

         // With no icon, 0 is passed as the height.
         if (null != var8.label) {
            var9 = 0;
            if (var10 != null) {
               var9 = var10.getOriginalHeight();
            }

            // Font pairs: rotation (times 1349494663) 1 picks CacheHolderB.hud with
            // CacheHolderC.loadRequest, and 2 picks CacheHolderC.hud with DefaultFontHolder.font.
            // Any other value keeps InterfaceDrawer.hud with ClientRenderUtil.spriteRequest.
            Hud var13 = InterfaceDrawer.hud;
            SpriteLoadRequest var24 = ClientRenderUtil.spriteRequest;
            if (1 == var8.rotation * 1349494663) {
               var13 = CacheHolderB.hud;
               var24 = CacheHolderC.loadRequest;
            }

            if (2 == var8.rotation * 1349494663) {
               var13 = CacheHolderC.hud;
               var24 = DefaultFontHolder.font;
            }

            // scaleX (times 980816623) is passed through as drawMapLabel's last meaningful
            // argument.
            ClientStaticCache.drawMapLabel(var2, var1, var3, var4, var5, var6, var9, var8.label, var13, var24, var8.scaleX * 980816623, -763182342);
         }

      }
   }

   /**
    * Returns true when the object's definition has no map sprite (mapSpriteId -1) or its sprite
    * definition has fileId -1. Otherwise it returns whatever isSpriteLoaded reports for that
    * sprite definition.
    */
   static boolean isMapObjectHidden(SceneObject var0) {
      ObjectDefinition3 var1 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var0.getId(1600682157), -441487507);
      if (-1 == var1.mapSpriteId * -842166869) {
         return true;
      } else {
         // The sprite definition comes from objectLoader2, a different loader from the one that
         // resolved the object definition.
         ObjectDefinition6 var2 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
         if (-1 == var2.fileId * -1196371513) {
            return true;
         } else {
            return var2.isSpriteLoaded((byte)-56);
         }
      }
   }

   /**
    * Rebuilds the minimap image when the local player's level differs from minimapPlane and a
    * scene exists. minimapPlane is updated only when buildMinimapTiles returns true, so a build
    * that fails, for example because objects are not ready, is tried again on the next call.
    */
   static void updateMinimapPlane(RenderSettings var0) {
      if (127885685 * minimapPlane == PixelSpriteHolder.localPlayer.level) {
         return;
      }

      // With no scene loaded, nothing is built and minimapPlane stays as it is.
      if (client.sceneManager.getScene((byte)-6) == null) {
         return;
      }

      Clock.getMonotonicTimeAdjusted(-1500838024);
      if (buildMinimapTiles(var0, PixelSpriteHolder.localPlayer.level)) {
         minimapPlane = 1669048029 * PixelSpriteHolder.localPlayer.level;
      }
   }

   /**
    * Same level check, scene check and rebuild as updateMinimapPlane.
    */
   static void refreshMinimapPlane(RenderSettings var0) {
      if (127885685 * minimapPlane == PixelSpriteHolder.localPlayer.level) {
         return;
      }

      if (client.sceneManager.getScene((byte)34) == null) {
         return;
      }

      Clock.getMonotonicTimeAdjusted(-1276587206);
      if (buildMinimapTiles(var0, PixelSpriteHolder.localPlayer.level)) {
         minimapPlane = 1669048029 * PixelSpriteHolder.localPlayer.level;
      }
   }

   /**
    * Draws sprite var6 centred on the rotated offset (var4, var5) from the centre of component
    * var0. It uses the same cull circle, angle and zoom rules as drawMapText. var1, when not null,
    * masks the draw to the area starting at (var2, var3). A null sprite draws nothing.
    */
   static void drawMapSprite(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, Sprite var6) {
      if (var6 == null) {
         return;
      }

      int var10;
      if (SpawnData.cacheLimit * 488900011 == 1) {
         var10 = (int)(CameraSystem.camera.getYaw(1283287746) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (488900011 * SpawnData.cacheLimit == 4) {
         var10 = (int)client.cameraAngleF & 16383;
      } else {
         var10 = (int)client.cameraAngleF + 649719791 * client.cameraYaw & 16383;
      }

      // Example: in a 172 by 152 component, offsets up to radius 96 are kept. That is a little
      // beyond the corners' half-extent, so sprites near the edge are still drawn.
      int var11 = Math.max(566760625 * var0.width / 2, 334998921 * var0.height / 2) + 10;
      if (var5 * var5 + var4 * var4 > var11 * var11) {
         return;
      }

      int var7 = SineTable.sin[var10];
      int var8 = SineTable.cos[var10];
      if (4 != 488900011 * SpawnData.cacheLimit) {
         var7 = var7 * 256 / (256 + client.cameraZoom * -543745525);
         var8 = var8 * 256 / (256 + client.cameraZoom * -543745525);
      }

      // var9 is the rotated x offset. Below, the sprite is centred by subtracting half its width
      // and half its height.
      int var9 = var8 * var4 + var7 * var5 >> 14;
      // var10 is reused here to hold the sprite's top y: centre y minus the rotated upward offset
      // minus half the sprite height.
      var10 = var3 + 334998921 * var0.height / 2 - (var8 * var5 - var4 * var7 >> 14) - var6.getHeight() / 2;
      if (null != var1) {
         var6.drawMasked(var2 + var9 + 566760625 * var0.width / 2 - var6.getWidth() / 2, var10, var1, var2, var3);
      } else {
         var6.draw(var9 + (var2 + 566760625 * var0.width / 2) - var6.getWidth() / 2, var10);
      }

   }

   /**
    * Renders the scene's tiles for planes var1 to 3 into MinimapSpriteHolder.minimapSprite, then
    * collects icon and map element lists for drawMinimap. It returns false without building when
    * the render settings lack the needed mode or any object on a visible tile is not ready. It
    * returns true after the image and lists are rebuilt.
    */
   static boolean buildMinimapTiles(RenderSettings var0, int var1) {
      var0.onEnd();
      Clock.getMonotonicTimeAdjusted(-2102214868);
      if (!var0.supportsMode(776643413)) {
         return false;
      } else {
         int var2 = client.sceneManager.getSizeX(1419412582);
         int var3 = client.sceneManager.getSizeY((byte)-79);
         TileFlags var4 = client.sceneManager.getTileFlags(915152746);
         RenderContext2 var5 = client.sceneManager.getScene((byte)-82);
         // Tiles are drawn in square blocks of half the scene width. A 104 by 104 scene therefore
         // takes 2 by 2 passes of 52 tiles, unless the offscreen path below widens the block to
         // the whole scene.
         int var6 = var2 / 2;
         int var7 = 0;
         int var8 = 0;
         // Readiness pass. Every tile and plane that hasLineOfSight marks as visible from var1
         // must pass areMapObjectsReady. A single failure returns false before any image is
         // allocated.
         boolean var9 = true;

         int var10;
         int var11;
         int var12;
         for(var10 = var7; var10 < var7 + var2; ++var10) {
            for(var11 = var8; var11 < var3 + var8; ++var11) {
               for(var12 = var1; var12 <= 3; ++var12) {
                  if (var4.hasLineOfSight(var1, var12, var10, var11, (short)11230)) {
                     int var13 = var12;
                     // On a tile flagged by isLayerOneBridge, objects are looked up one plane
                     // lower. Plane 0 would give -1 and is skipped.
                     if (var4.isLayerOneBridge(var10, var11, -1814685385)) {
                        var13 = var12 - 1;
                     }

                     if (var13 >= 0) {
                        var9 &= areMapObjectsReady(var13, var10, var11);
                     }
                  }
               }
            }
         }

         if (!var9) {
            return false;
         } else {
            // The image side is 4 pixels per tile plus the margin on both sides, taken from the
            // scene width for both axes. Example: 104 tiles give 416 + 96 = 512 pixels square.
            var10 = MAP_MARGIN + (4 * var2 + MAP_MARGIN);
            int[] var15 = new int[var10 * var10];

            for(var11 = 0; var11 < var15.length; ++var11) {
               var15[var11] = 0;
            }

            Framebuffer var16 = null;
            var11 = 0;
            var12 = 0;
            // The offscreen path makes a surface of that size, attaches it and a matching depth
            // stream to the framebuffer from peekState, and pushes it, so all block drawing lands
            // directly in the image.
            if (offscreenRender) {
               MinimapSpriteHolder.minimapSprite = var0.createSurfaceFull(var10, var10, false, true);
               var16 = var0.peekState();
               var16.setColorAttachment(0, MinimapSpriteHolder.minimapSprite.getSurface());
               var16.setDepthAttachment(var0.createStream(var10, var10));
               var0.pushState(var16, (byte)46);
               // The block becomes the full width and drawing starts at the margin, because here
               // the framebuffer is the final image. The other path draws at (0, 0) and copies
               // each block into place.
               var6 = var2;
               var11 = MAP_MARGIN;
               var12 = MAP_MARGIN;
               var0.setBlend(1, 0);
            } else {
               // The onscreen path builds the image from the zeroed pixel array, passing the side
               // as width, height and scan width.
               MinimapSpriteHolder.minimapSprite = var0.createImageDefault(var15, 0, var10, var10, var10, -2068142122);
            }

            // The scene's map state is prepared before any tile is drawn.
            client.sceneManager.getMapState(-745588254).prepare((byte)1);
            // Three values in 228..247: (int)(Math.random() * 20) gives 0..19, minus 10, plus 238.
            // They are packed under a full top byte into var17, so the shade varies slightly from
            // build to build.
            int var17 = (int)(Math.random() * 20.0) - 10 + 238;
            int var14 = (int)(Math.random() * 20.0) - 10 + 238;
            int var18 = (int)(Math.random() * 20.0) - 10 + 238;
            var17 = 255 << 24 | var17 << 16 | var14 << 8 | var18;
            // var14 is rebuilt as a full top byte plus one value in 228..247 in bits 16 to 23,
            // with the low 16 bits zero. var18 packs three values in 0..7 and has no top byte.
            var14 = (int)(Math.random() * 20.0) - 10 + 238;
            var14 = 255 << 24 | var14 << 16;
            var18 = (int)(Math.random() * 8.0) << 16 | (int)(Math.random() * 8.0) << 8 | (int)(Math.random() * 8.0);
            // The visibility grid has room for a block plus overlap. For each plane, only indices
            // 0..var32 are written.
            boolean[][] var22 = new boolean[var6 + 1 + 2][var6 + 1 + 2];

            int var19;
            int var20;
            int var24;
            int var25;
            int var26;
            int var27;
            int var29;
            // Walks the scene in blocks; (var19, var20) is each block's first tile.
            for(var19 = var7; var19 < var7 + var2; var19 += var6) {
               for(var20 = var8; var20 < var3 + var8; var20 += var6) {
                  var24 = var11;
                  var25 = var12;
                  var26 = var19;
                  // Blocks after the first in x also include the tile before them. The draw origin
                  // shifts 4 pixels right so the block's own first tile stays at var24 and the
                  // extra tile fills the first 4 pixels.
                  if (var19 > 0) {
                     var26 = var19 - 1;
                     var24 = var11 + 4;
                  }

                  // In y, the tile before the block is included in markRegion's range without
                  // shifting the origin. Rows are drawn bottom-up, so that tile lands below the
                  // block's area.
                  var27 = var20;
                  if (var20 > 0) {
                     var27 = var20 - 1;
                  }

                  // var30 and var31 are the exclusive end tiles, extended by one when a further
                  // tile exists. Together with var26 and var27 they bound markRegion.
                  int var30 = var6 + var19;
                  if (var30 < var2) {
                     ++var30;
                  }

                  // When a tile exists past the block in y, var25 moves down 4 pixels. That tile
                  // then lands in the top 4 rows, above the block's own rows.
                  int var31 = var6 + var20;
                  int var32;
                  if (var31 < var3) {
                     ++var31;
                     var25 = var12 + 4;
                  }

                  // The viewport covers the block and the overlap pixels before it, from the
                  // target's origin.
                  if (skipViewport) {
                     var0.invalidate();
                  } else {
                     var0.setViewport(0, 0, var24 + var6 * 4, var25 + 4 * var6);
                  }

                  var0.setBlend(3, -16777216);
                  // var32 caps the grid span at width - 1. This matters when the block is the
                  // whole scene, as in the offscreen path, where var26 + var32 would otherwise
                  // pass the last tile.
                  var32 = var6;
                  if (var6 > var2 - 1) {
                     var32 = var2 - 1;
                  }

                  // Planes are drawn from var1 upward to 3, so higher planes are drawn after the
                  // lower ones inside each block.
                  for(int var33 = var1; var33 <= 3; ++var33) {
                     int var34;
                     // Grid cell (i, j) is tile (var26 + i, var27 + j), counted from the block's
                     // first included tile and seen from plane var1.
                     for(var34 = 0; var34 <= var32; ++var34) {
                        for(int var28 = 0; var28 <= var32; ++var28) {
                           var22[var34][var28] = var4.hasLineOfSight(var1, var33, var34 + var26, var27 + var28, (short)-8428);
                        }
                     }

                     // Plane var33's height map gets the origin, 1024, the included tile range and
                     // the grid, so it is marked for each block before that plane's decorations
                     // are drawn.
                     var5.heightMaps[var33].markRegion(var11, var12, 1024, var26, var27, var30, var31, var22);

                     // Decorations are drawn for tiles from 4 before the block start through its
                     // last tile. Tiles with negative scene coordinates fail the var7 and var8
                     // test and are skipped.
                     for(var34 = -4; var34 < var6; ++var34) {
                        for(int var37 = -4; var37 < var6; ++var37) {
                           var29 = var34 + var19;
                           int var35 = var20 + var37;
                           if (var29 >= var7 && var35 >= var8 && var4.hasLineOfSight(var1, var33, var29, var35, (short)-2257)) {
                              int var36 = var33;
                              // The same bridge rule as the readiness pass moves the decoration
                              // lookup one plane down.
                              if (var4.isLayerOneBridge(var29, var35, -1869843216)) {
                                 var36 = var33 - 1;
                              }

                              if (var36 >= 0) {
                                 // Example with block 52 and var25 0: tile var20 + 0 lands at y =
                                 // 4 * 52 - 4 = 204 and tile var20 + 51 at y 0, so a higher tile y
                                 // is drawn higher up.
                                 RasterUtil2.drawTileDecorations(var0, var36, var29, var35, var24 + var34 * 4, var25 + 4 * (var6 - var37) - 4, var17, var14, -94076435);
                              }
                           }
                        }
                     }
                  }

                  // drawRectG is applied over the block's own 4 * block square with var18 and 2,
                  // after all planes.
                  var0.drawRectG(var24, var25, var6 * 4, var6 * 4, var18, 2);
                  // onEnd runs after each block, before the block is copied out of the target.
                  var0.onEnd();
                  if (!offscreenRender) {
                     // The copy target y counts down from the image bottom. With margin 48, height
                     // 104 and block 52, the block at var20 0 goes to y 48 + 416 - 0 - 208 = 256
                     // and the block at var20 52 to y 48.
                     MinimapSpriteHolder.minimapSprite.copyRegion(MAP_MARGIN + (var19 - var7) * 4, MAP_MARGIN + 4 * var3 - (var20 - var8) * 4 - var6 * 4, var6 * 4, var6 * 4, var24, var25);
                     // Any exception thrown while resetting or sleeping is caught and ignored, and
                     // the loop carries on with the next block.
                     if (skipViewport) {
                        MinimapSpriteHolder.minimapSprite.draw(256, 0);

                        try {
                           var0.resetDefault(-2042103359);
                           ThreadUtil.sleep(2000L);
                        } catch (Exception var21) {
                           ;
                        }
                     }
                  }
               }
            }

            // The framebuffer pushed before the loop is popped only after every block has been
            // drawn.
            if (offscreenRender) {
               var0.popState(var16, -45271581);
               if (skipViewport) {
                  MinimapSpriteHolder.minimapSprite.draw(256, 0);

                  try {
                     var0.resetDefault(878498888);
                     ThreadUtil.sleep(2000L);
                  } catch (Exception var23) {
                     ;
                  }
               }
            }

            // Render state is restored before marker collection: the viewport is invalidated,
            // blend is set to (1, 1) and all screen layout slots are enabled.
            var0.invalidate();
            var0.setBlend(1, 1);
            ScreenLayout.enableAllSlots((byte)-32);
            DefinitionLoader3 var38 = client.sceneManager.getObjectLoader(-16777216);
            // Both marker lists are cleared before the skipMarkers test, so a build with
            // skipMarkers set leaves them empty.
            pendingIconCount = 0;
            spawnNodes.unlinkAll(1026532208);
            if (!skipMarkers) {
               for(var24 = var7; var24 < var7 + var2; ++var24) {
                  for(var25 = var8; var25 < var8 + var3; ++var25) {
                     // Icons consider only plane var1 and the plane above it, capped at 3, and
                     // only tiles visible from var1.
                     for(var26 = var1; var26 <= 1 + var1 && var26 <= 3; ++var26) {
                        if (var4.hasLineOfSight(var1, var26, var24, var25, (short)6825)) {
                           // The first object found, in the order ground decoration, interactive
                           // object, wall, wall decoration, stands for the tile, and the rest are
                           // ignored.
                           SceneObject var41 = (SceneObject)var5.getGroundDecoration(var26, var24, var25, 1118792716);
                           if (var41 == null) {
                              var41 = (SceneObject)var5.getInteractiveObject(var26, var24, var25, client.defaultFilter, 843328254);
                           }

                           if (null == var41) {
                              var41 = (SceneObject)var5.getWall(var26, var24, var25, -871499350);
                           }

                           if (null == var41) {
                              var41 = (SceneObject)var5.getWallDecoration(var26, var24, var25, 72129327);
                           }

                           if (var41 != null) {
                              ObjectDefinition3 var42 = var38.getObjectDefinition(var41.getId(-347844014), -1927358018);
                              // Definitions marked hiddenOnMap are skipped unless
                              // client.allowHiddenLocs is set.
                              if (!var42.hiddenOnMap || client.allowHiddenLocs) {
                                 // thickness (times 878179075) is the value drawMinimap later
                                 // passes to drawShape. For a morphing object, each listed morph
                                 // whose value is 0 or more overrides it, so the last such morph
                                 // in the list decides. A final value below 0 records nothing.
                                 int var43 = var42.thickness * 878179075;
                                 // Morph ids of -1 are skipped without loading a definition.
                                 if (var42.morphIds != null) {
                                    for(int var40 = 0; var40 < var42.morphIds.length; ++var40) {
                                       if (-1 != var42.morphIds[var40]) {
                                          ObjectDefinition3 var39 = var38.getObjectDefinition(var42.morphIds[var40], 92057443);
                                          if (var39.thickness * 878179075 >= 0) {
                                             var43 = var39.thickness * 878179075;
                                          }
                                       }
                                    }
                                 }

                                 if (var43 >= 0) {
                                    // There is no bound check here, so the shortest of the three
                                    // arrays (iconDefinitionIds, 1003 entries) caps the icons one
                                    // build may record. The stored value is the definition's
                                    // id, which drawMinimap passes back to
                                    // getObjectDefinition.
                                    iconDefinitionIds[1265073995 * pendingIconCount] = var42.id * 1272725525;
                                    iconXs[1265073995 * pendingIconCount] = var24;
                                    iconYs[pendingIconCount * 1265073995] = var25;
                                    pendingIconCount += -410807709;
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // Each map element key packs the level in bits 28 and up, x in bits 14 to 27 and y
               // in bits 0 to 13. Example: level 1, x 3200, y 3210 with a base of (3168, 3168)
               // gives local tile (32, 42).
               IntPairTable var45 = client.sceneManager.getMapElementTable(564321256);
               if (var45 != null) {
                  // The location loader's cache is set to 1024 for this loop and back to 128 after
                  // it. The second call is skipped when the table is null.
                  ScriptHelper.locLoader.resizeCache(1024, 64, 2007168590);
                  Location var46 = client.sceneManager.getBase((byte)-12);

                  for(var12 = 0; var12 < -793876477 * var45.count; ++var12) {
                     int var47 = var45.keys[var12];
                     // Elements on any other level are left out of spawnNodes.
                     if (PixelSpriteHolder.localPlayer.level == var47 >> 28) {
                        int var44 = (var47 >> 14 & 16383) - var46.tileX * 1532636785;
                        int var48 = (var47 & 16383) - -438699449 * var46.tileY;
                        // An element inside the scene is linked at once. One outside is linked
                        // only when its bounds box (minX, maxX, minY, maxY), shifted to its tile,
                        // overlaps the scene, so large shapes anchored beyond the edge still
                        // appear.
                        if (var44 >= 0 && var44 < var2 && var48 >= 0 && var48 < var3) {
                           spawnNodes.linkFirst(new IntNode(var12), 167051444);
                        } else {
                           // This lookup is made only for elements outside the scene; a null
                           // bounds array excludes them.
                           ObjectDefinition5 var50 = ScriptHelper.locLoader.getMapElement(var45.values[var12], -1700885390);
                           if (var50.bounds != null && var50.maxX * -586427083 + var44 >= 0 && var50.minX * -761467861 + var44 < var2 && var50.maxY * -81110481 + var48 >= 0 && var50.minY * -1020141101 + var48 < var3) {
                              spawnNodes.linkFirst(new IntNode(var12), -1310147650);
                           }
                        }
                     }
                  }

                  ScriptHelper.locLoader.resizeCache(128, 64, -1171209693);
               }
            }

            // true is returned even when skipMarkers left both lists empty.
            return true;
         }
      }
   }

   /**
    * Draws the map symbols of one tile (plane var1, tile var2, var3) into a 4 by 4 pixel cell at
    * (var4, var5), in order wall, interactive object, ground decoration. An object with a map
    * sprite is drawn through drawMapObject. Otherwise, walls become edge lines in colour var6
    * (var7 when renderFlags is positive) and decor becomes a diagonal.
    */
   static void drawMapObjectsAt(RenderSettings var0, int var1, int var2, int var3, int var4, int var5, int var6, int var7) {
      RenderContext2 var8 = client.sceneManager.getScene((byte)24);
      SceneObject var9 = (SceneObject)var8.getWall(var1, var2, var3, -496990953);
      if (null != var9) {
         ObjectDefinition3 var10 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var9.getId(-1390512333), -1315715406);
         // The rotation in 0..3 picks the cell edge or corner. The shape picks the wall kind.
         int var11 = var9.getRotation(-1350744797) & 3;
         int var12 = var9.getShape(95171320);
         if (-1 != var10.mapSpriteId * -842166869) {
            LongStringDefaultEntry.drawMapObject(var0, var10, var11, var4, var5, -1384027574);
         } else {
            int var13 = var6;
            if (-1158436491 * var10.renderFlags > 0) {
               var13 = var7;
            }

            // WALL_A and WALL_B draw one 4-pixel line per rotation. Rotations 0 and 2 use
            // drawRectF at var4 or var4 + 3; rotations 1 and 3 use drawRectDefault at var5 or var5
            // + 3. Opposite rotations therefore sit on opposite sides of the cell.
            if (ScriptEnumC.WALL_A.value * -1642219389 == var12 || ScriptEnumC.WALL_B.value * -1642219389 == var12) {
               if (0 == var11) {
                  var0.drawRectF(var4, var5, 4, var13, -288924747);
               } else if (var11 == 1) {
                  var0.drawRectDefault(var4, var5, 4, var13, (byte)8);
               } else if (var11 == 2) {
                  var0.drawRectF(var4 + 3, var5, 4, var13, 218565586);
               } else if (3 == var11) {
                  var0.drawRectDefault(var4, 3 + var5, 4, var13, (byte)107);
               }
            }

            // WALL_C marks one corner pixel: rotation 0 at (x, y), 1 at (x + 3, y), 2 at (x + 3, y
            // + 3) and 3 at (x, y + 3).
            if (var12 == -1642219389 * ScriptEnumC.WALL_C.value) {
               if (var11 == 0) {
                  var0.drawRectB(var4, var5, 1, 1, var13, 1980317501);
               } else if (var11 == 1) {
                  var0.drawRectB(var4 + 3, var5, 1, 1, var13, 1693468923);
               } else if (2 == var11) {
                  var0.drawRectB(var4 + 3, 3 + var5, 1, 1, var13, -741754399);
               } else if (var11 == 3) {
                  var0.drawRectB(var4, 3 + var5, 1, 1, var13, 683557373);
               }
            }

            // WALL_B also draws the line of the next rotation, so together with the block above it
            // marks two adjacent edges. Rotation 0 adds the rotation 1 line, and rotation 3 adds
            // the rotation 0 line.
            if (var12 == -1642219389 * ScriptEnumC.WALL_B.value) {
               if (var11 == 0) {
                  var0.drawRectDefault(var4, var5, 4, var13, (byte)57);
               } else if (1 == var11) {
                  var0.drawRectF(3 + var4, var5, 4, var13, -1942805352);
               } else if (2 == var11) {
                  var0.drawRectDefault(var4, 3 + var5, 4, var13, (byte)127);
               } else if (3 == var11) {
                  var0.drawRectF(var4, var5, 4, var13, -1482992383);
               }
            }
         }
      }

      SceneObject var15 = (SceneObject)var8.getInteractiveObject(var1, var2, var3, client.defaultFilter, -1637595889);
      if (null != var15) {
         ObjectDefinition3 var16 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var15.getId(-110279600), 330493359);
         int var17 = var15.getRotation(967741851) & 3;
         int var18 = var15.getShape(505108143);
         if (-842166869 * var16.mapSpriteId != -1) {
            LongStringDefaultEntry.drawMapObject(var0, var16, var17, var4, var5, -51768053);
         } else if (ScriptEnumC.DECOR.value * -1642219389 == var18) {
            // The colour switches to the second value when renderFlags (times -1158436491) is
            // positive, the same test walls use for var7.
            int var14 = -1118482;
            if (-1158436491 * var16.renderFlags > 0) {
               var14 = -1179648;
            }

            if (var17 != 0 && var17 != 2) {
               var0.drawQuadDefault(var4, var5, var4 + 3, var5 + 3, var14, 86603396);
            } else {
               var0.drawQuadDefault(var4, 3 + var5, var4 + 3, var5, var14, 1007679739);
            }
         }
      }

      // Ground decorations are drawn only when they have a map sprite; there is no fallback shape.
      SceneObject var19 = (SceneObject)var8.getGroundDecoration(var1, var2, var3, -1536582880);
      if (null != var19) {
         ObjectDefinition3 var20 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var19.getId(2146130117), -2055912811);
         int var21 = var19.getRotation(-1222595116) & 3;
         if (var20.mapSpriteId * -842166869 != -1) {
            LongStringDefaultEntry.drawMapObject(var0, var20, var21, var4, var5, 1646032266);
         }
      }

   }

   /**
    * Returns true only when RestrictionChecker.isRestricted is true for each wall, interactive
    * object and ground decoration present on the tile. A tile with none of them gives true. The
    * build ANDs this over every visible tile before rendering.
    */
   static boolean areMapObjectsReady(int var0, int var1, int var2) {
      RenderContext2 var4 = client.sceneManager.getScene((byte)-1);
      boolean var3 = true;
      SceneObject var5 = (SceneObject)var4.getWall(var0, var1, var2, -425050724);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)60);
      }

      var5 = (SceneObject)var4.getInteractiveObject(var0, var1, var2, client.defaultFilter, 596136419);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)16);
      }

      var5 = (SceneObject)var4.getGroundDecoration(var0, var1, var2, 746222469);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)-48);
      }

      // Wall decorations are not checked here, although the marker pass in the build can pick
      // them.
      return var3;
   }

   /**
    * Same culling, rotation and centred sprite draw as drawMapSprite.
    */
   static void drawMapSpriteAlt(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, Sprite var6) {
      if (var6 == null) {
         return;
      }

      int var10;
      if (SpawnData.cacheLimit * 488900011 == 1) {
         var10 = (int)(CameraSystem.camera.getYaw(519009614) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (488900011 * SpawnData.cacheLimit == 4) {
         var10 = (int)client.cameraAngleF & 16383;
      } else {
         var10 = (int)client.cameraAngleF + 649719791 * client.cameraYaw & 16383;
      }

      int var11 = Math.max(566760625 * var0.width / 2, 334998921 * var0.height / 2) + 10;
      if (var5 * var5 + var4 * var4 > var11 * var11) {
         return;
      }

      int var7 = SineTable.sin[var10];
      int var8 = SineTable.cos[var10];
      if (4 != SpawnData.cacheLimit * 488900011) {
         var7 = var7 * 256 / (256 + client.cameraZoom * -543745525);
         var8 = var8 * 256 / (256 + client.cameraZoom * -543745525);
      }

      int var9 = var8 * var4 + var7 * var5 >> 14;
      var10 = var3 + 334998921 * var0.height / 2 - (var8 * var5 - var4 * var7 >> 14) - var6.getHeight() / 2;
      if (null != var1) {
         var6.drawMasked(var2 + var9 + 566760625 * var0.width / 2 - var6.getWidth() / 2, var10, var1, var2, var3);
      } else {
         var6.draw(var9 + (var2 + 566760625 * var0.width / 2) - var6.getWidth() / 2, var10);
      }

   }

   /**
    * Draws a marker for each non-null entry of client.friendList whose kind, minY times
    * -441301535, is nonzero. (var0, var1) is the world position at the map centre, and every
    * offset is each coordinate divided by 128 minus the centre divided by 128.
    */
   static void drawMapMarkers(int var0, int var1, ComponentRef var2, RasterUtil var3, int var4, int var5) {
      FriendList[] var6 = client.friendList;

      for(int var8 = 0; var8 < var6.length; ++var8) {
         FriendList var7 = var6[var8];
         // Blinking: markers are drawn only while client.cycle times -2063394069, modulo 20, is
         // below 10, which is 10 of every 20 consecutive values.
         if (var7 != null && 0 != var7.minY * -441301535 && client.cycle * -2063394069 % 20 < 10) {
            Npc var9;
            int var14;
            // Kind 1 follows an NPC found in entityTable by minX. The range limit 360000 is 600
            // squared, compared with the squared offset.
            if (var7.minY * -441301535 == 1) {
               EntityNode var13 = (EntityNode)client.entityTable.get(var7.minX * 1832544305);
               if (var13 != null) {
                  var9 = var13.entity;
                  PathSegment var10 = var9.computeWorldTransform().position;
                  // Each coordinate is divided before subtracting. An NPC at x 6500 with the
                  // centre at 6400 gives 50 - 50 = 0, while 6528 gives 51 - 50 = 1.
                  var14 = (int)var10.x / 128 - var0 / 128;
                  int var11 = (int)var10.y / 128 - var1 / 128;
                  int var12 = var7.yOffset * -2059073759;
                  ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var14, var11, var12, 360000L);
               }
            }

            // Kind 2 marks a fixed point (xOffset, zOffset) with a range of rotation shifted left
            // 7.
            if (var7.minY * -441301535 == 2) {
               var14 = var7.xOffset * -968452405 / 128 - var0 / 128;
               int var15 = -1809126059 * var7.zOffset / 128 - var1 / 128;
               // The shift is done on an int, then the result is widened and squared as a long. A
               // product of 10 gives 1280 and a limit of 1638400.
               long var16 = -1899354021 * var7.rotation << 7;
               ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var14, var15, var7.yOffset * -2059073759, var16 * var16);
            }

            // Kind 10 marks a player, with minX checked against the bounds of client.players
            // before indexing.
            if (var7.minY * -441301535 == 10 && var7.minX * 1832544305 >= 0 && var7.minX * 1832544305 < client.players.length) {
               Player var20 = client.players[var7.minX * 1832544305];
               if (var20 != null) {
                  PathSegment var18 = var20.computeWorldTransform().position;
                  int var19 = (int)var18.x / 128 - var0 / 128;
                  int var17 = (int)var18.y / 128 - var1 / 128;
                  ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var19, var17, var7.yOffset * -2059073759, 360000L);
               }
            }
         }
      }

   }

   /**
    * Same level check, scene check and rebuild as updateMinimapPlane.
    */
   static void syncMinimapPlane(RenderSettings var0) {
      if (127885685 * minimapPlane == PixelSpriteHolder.localPlayer.level) {
         return;
      }

      if (client.sceneManager.getScene((byte)51) == null) {
         return;
      }

      Clock.getMonotonicTimeAdjusted(-1671868596);
      if (buildMinimapTiles(var0, PixelSpriteHolder.localPlayer.level)) {
         minimapPlane = 1669048029 * PixelSpriteHolder.localPlayer.level;
      }
   }

   /**
    * Same result as isMapObjectHidden: true for an object without a map sprite or with a fileId of
    * -1, otherwise isSpriteLoaded.
    */
   static boolean isMapIconHidden(SceneObject var0) {
      ObjectDefinition3 var1 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var0.getId(-872073892), 73222900);
      if (-1 == var1.mapSpriteId * -842166869) {
         return true;
      } else {
         ObjectDefinition6 var2 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
         if (-1 == var2.fileId * -1196371513) {
            return true;
         } else {
            return var2.isSpriteLoaded((byte)-32);
         }
      }
   }

   /**
    * Same resets as resetMapState: mapState and both destination fields, but not minimapPlane.
    */
   static void resetMapOffsets() {
      mapState = 0;
      mapOffsetX = 1974005251;
      mapOffsetY = -956308541;
   }

   /**
    * Same per-tile wall, decor and ground decoration drawing as drawMapObjectsAt.
    */
   static void drawMapObjectsAltAt(RenderSettings var0, int var1, int var2, int var3, int var4, int var5, int var6, int var7) {
      RenderContext2 var8 = client.sceneManager.getScene((byte)-79);
      SceneObject var9 = (SceneObject)var8.getWall(var1, var2, var3, -1592860350);
      if (null != var9) {
         ObjectDefinition3 var10 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var9.getId(1641039035), 364033116);
         int var11 = var9.getRotation(372170729) & 3;
         int var12 = var9.getShape(258960288);
         if (-1 != var10.mapSpriteId * -842166869) {
            LongStringDefaultEntry.drawMapObject(var0, var10, var11, var4, var5, -1167125949);
         } else {
            int var13 = var6;
            if (-1158436491 * var10.renderFlags > 0) {
               var13 = var7;
            }

            if (ScriptEnumC.WALL_A.value * -1642219389 == var12 || ScriptEnumC.WALL_B.value * -1642219389 == var12) {
               if (0 == var11) {
                  var0.drawRectF(var4, var5, 4, var13, -1594991712);
               } else if (var11 == 1) {
                  var0.drawRectDefault(var4, var5, 4, var13, (byte)82);
               } else if (var11 == 2) {
                  var0.drawRectF(var4 + 3, var5, 4, var13, -939089254);
               } else if (3 == var11) {
                  var0.drawRectDefault(var4, 3 + var5, 4, var13, (byte)9);
               }
            }

            if (var12 == -1642219389 * ScriptEnumC.WALL_C.value) {
               if (var11 == 0) {
                  var0.drawRectB(var4, var5, 1, 1, var13, -1668565973);
               } else if (var11 == 1) {
                  var0.drawRectB(var4 + 3, var5, 1, 1, var13, -7685341);
               } else if (2 == var11) {
                  var0.drawRectB(var4 + 3, 3 + var5, 1, 1, var13, -361897293);
               } else if (var11 == 3) {
                  var0.drawRectB(var4, 3 + var5, 1, 1, var13, 1358993714);
               }
            }

            if (var12 == -1642219389 * ScriptEnumC.WALL_B.value) {
               if (var11 == 0) {
                  var0.drawRectDefault(var4, var5, 4, var13, (byte)1);
               } else if (1 == var11) {
                  var0.drawRectF(3 + var4, var5, 4, var13, 789084595);
               } else if (2 == var11) {
                  var0.drawRectDefault(var4, 3 + var5, 4, var13, (byte)75);
               } else if (3 == var11) {
                  var0.drawRectF(var4, var5, 4, var13, -1767792829);
               }
            }
         }
      }

      SceneObject var15 = (SceneObject)var8.getInteractiveObject(var1, var2, var3, client.defaultFilter, 106580977);
      if (null != var15) {
         ObjectDefinition3 var16 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var15.getId(320968226), -1030573527);
         int var17 = var15.getRotation(661345392) & 3;
         int var18 = var15.getShape(1940167446);
         if (-842166869 * var16.mapSpriteId != -1) {
            LongStringDefaultEntry.drawMapObject(var0, var16, var17, var4, var5, -16884057);
         } else if (ScriptEnumC.DECOR.value * -1642219389 == var18) {
            int var14 = -1118482;
            if (-1158436491 * var16.renderFlags > 0) {
               var14 = -1179648;
            }

            if (var17 != 0 && var17 != 2) {
               var0.drawQuadDefault(var4, var5, var4 + 3, var5 + 3, var14, 907252370);
            } else {
               var0.drawQuadDefault(var4, 3 + var5, var4 + 3, var5, var14, 320437690);
            }
         }
      }

      SceneObject var19 = (SceneObject)var8.getGroundDecoration(var1, var2, var3, -496048837);
      if (null != var19) {
         ObjectDefinition3 var20 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var19.getId(-703813400), -363930680);
         int var21 = var19.getRotation(-867272282) & 3;
         if (var20.mapSpriteId * -842166869 != -1) {
            LongStringDefaultEntry.drawMapObject(var0, var20, var21, var4, var5, -502685237);
         }
      }

   }

   /**
    * Restores only minimapPlane, keeping the image, so the next plane-sync call sees a mismatch
    * unless the level matches the initial value.
    */
   public static void resetPlaneIndex() {
      minimapPlane = -1669048029;
   }

   /**
    * Same test as areMapObjectsReady over wall, interactive object and ground decoration.
    */
   static boolean areMapObjectsLoaded(int var0, int var1, int var2) {
      RenderContext2 var4 = client.sceneManager.getScene((byte)-28);
      boolean var3 = true;
      SceneObject var5 = (SceneObject)var4.getWall(var0, var1, var2, -878083352);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)63);
      }

      var5 = (SceneObject)var4.getInteractiveObject(var0, var1, var2, client.defaultFilter, -204600467);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)-69);
      }

      var5 = (SceneObject)var4.getGroundDecoration(var0, var1, var2, 1484219983);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)-94);
      }

      return var3;
   }

   /**
    * Same sprite selection, sizing and placement as drawMapIcon.
    */
   static void drawMapIconAt(RenderSettings var0, ObjectDefinition3 var1, int var2, int var3, int var4) {
      ObjectDefinition6 var5 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
      if (-1196371513 * var5.fileId == -1) {
         return;
      }

      int var6;
      if (var1.rotatable) {
         var6 = var2 + var1.ambientOcclusion * 417382691 & 3;
      } else {
         var6 = 0;
      }

      Sprite var7 = var5.getMapSprite(var0, var6, var1.mirroredModel, 1824857779);
      if (var7 == null) {
         return;
      }

      int var8 = 733001005 * var1.sizeX;
      int var9 = 149993833 * var1.sizeY;
      if ((var6 & 1) == 1) {
         var8 = var1.sizeY * 149993833;
         var9 = 733001005 * var1.sizeX;
      }

      int var10 = var7.getWidth();
      int var11 = var7.getHeight();
      if (var5.hasFlag) {
         var10 = var8 * 4;
         var11 = 4 * var9;
      }

      if (var5.variantId * -1083732127 != 0) {
         var7.drawScaledTinted(var3, var4 - 4 * (var9 - 1), var10, var11, 0, -16777216 | var5.variantId * -1083732127, 1);
      } else {
         var7.drawScaled(var3, var4 - 4 * (var9 - 1), var10, var11);
      }
   }

   /**
    * Same level check, scene check and rebuild as updateMinimapPlane.
    */
   static void updateMinimapMarker(RenderSettings var0) {
      if (127885685 * minimapPlane == PixelSpriteHolder.localPlayer.level) {
         return;
      }

      if (client.sceneManager.getScene((byte)-5) == null) {
         return;
      }

      Clock.getMonotonicTimeAdjusted(1263121615);
      if (buildMinimapTiles(var0, PixelSpriteHolder.localPlayer.level)) {
         minimapPlane = 1669048029 * PixelSpriteHolder.localPlayer.level;
      }
   }

   /**
    * Same sprite selection, sizing and placement as drawMapIcon.
    */
   static void drawMapIconAtAlt(RenderSettings var0, ObjectDefinition3 var1, int var2, int var3, int var4) {
      ObjectDefinition6 var5 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
      if (-1196371513 * var5.fileId == -1) {
         return;
      }

      int var6;
      if (var1.rotatable) {
         var6 = var2 + var1.ambientOcclusion * 417382691 & 3;
      } else {
         var6 = 0;
      }

      Sprite var7 = var5.getMapSprite(var0, var6, var1.mirroredModel, 1437988508);
      if (var7 == null) {
         return;
      }

      int var8 = 733001005 * var1.sizeX;
      int var9 = 149993833 * var1.sizeY;
      if ((var6 & 1) == 1) {
         var8 = var1.sizeY * 149993833;
         var9 = 733001005 * var1.sizeX;
      }

      int var10 = var7.getWidth();
      int var11 = var7.getHeight();
      if (var5.hasFlag) {
         var10 = var8 * 4;
         var11 = 4 * var9;
      }

      if (var5.variantId * -1083732127 != 0) {
         var7.drawScaledTinted(var3, var4 - 4 * (var9 - 1), var10, var11, 0, -16777216 | var5.variantId * -1083732127, 1);
      } else {
         var7.drawScaled(var3, var4 - 4 * (var9 - 1), var10, var11);
      }
   }

   /**
    * Follows buildMinimapTiles step for step: readiness pass, image creation, random shades, block
    * rendering, copy or framebuffer pop, then icon and map element collection. Only the trailing
    * arguments passed to the callees differ.
    */
   static boolean buildMinimapFull(RenderSettings var0, int var1) {
      var0.onEnd();
      Clock.getMonotonicTimeAdjusted(531827093);
      if (!var0.supportsMode(-1199011995)) {
         return false;
      } else {
         int var2 = client.sceneManager.getSizeX(-1198440219);
         int var3 = client.sceneManager.getSizeY((byte)-52);
         TileFlags var4 = client.sceneManager.getTileFlags(-531343949);
         RenderContext2 var5 = client.sceneManager.getScene((byte)65);
         int var6 = var2 / 2;
         int var7 = 0;
         int var8 = 0;
         boolean var9 = true;

         int var10;
         int var11;
         int var12;
         for(var10 = var7; var10 < var7 + var2; ++var10) {
            for(var11 = var8; var11 < var3 + var8; ++var11) {
               for(var12 = var1; var12 <= 3; ++var12) {
                  if (var4.hasLineOfSight(var1, var12, var10, var11, (short)24699)) {
                     int var13 = var12;
                     if (var4.isLayerOneBridge(var10, var11, -2116545396)) {
                        var13 = var12 - 1;
                     }

                     if (var13 >= 0) {
                        var9 &= areMapObjectsReady(var13, var10, var11);
                     }
                  }
               }
            }
         }

         // A single tile that is not ready discards the whole build, and the caller keeps its old
         // minimapPlane.
         if (!var9) {
            return false;
         } else {
            // The side comes from the scene width alone, as in buildMinimapTiles.
            var10 = MAP_MARGIN + (4 * var2 + MAP_MARGIN);
            int[] var15 = new int[var10 * var10];

            for(var11 = 0; var11 < var15.length; ++var11) {
               var15[var11] = 0;
            }

            Framebuffer var16 = null;
            var11 = 0;
            var12 = 0;
            // The offscreen surface replaces the current image as soon as it is created, before
            // any tile is drawn.
            if (offscreenRender) {
               MinimapSpriteHolder.minimapSprite = var0.createSurfaceFull(var10, var10, false, true);
               var16 = var0.peekState();
               var16.setColorAttachment(0, MinimapSpriteHolder.minimapSprite.getSurface());
               var16.setDepthAttachment(var0.createStream(var10, var10));
               var0.pushState(var16, (byte)75);
               var6 = var2;
               var11 = MAP_MARGIN;
               var12 = MAP_MARGIN;
               var0.setBlend(1, 0);
            } else {
               MinimapSpriteHolder.minimapSprite = var0.createImageDefault(var15, 0, var10, var10, var10, -2049028825);
            }

            // Map state preparation precedes the shade choice and the block loop.
            client.sceneManager.getMapState(-745588254).prepare((byte)1);
            int var17 = (int)(Math.random() * 20.0) - 10 + 238;
            int var14 = (int)(Math.random() * 20.0) - 10 + 238;
            int var18 = (int)(Math.random() * 20.0) - 10 + 238;
            var17 = 255 << 24 | var17 << 16 | var14 << 8 | var18;
            var14 = (int)(Math.random() * 20.0) - 10 + 238;
            var14 = 255 << 24 | var14 << 16;
            var18 = (int)(Math.random() * 8.0) << 16 | (int)(Math.random() * 8.0) << 8 | (int)(Math.random() * 8.0);
            boolean[][] var22 = new boolean[var6 + 1 + 2][var6 + 1 + 2];

            int var19;
            int var20;
            int var24;
            int var25;
            int var26;
            int var27;
            int var29;
            // Blocks step by half the width on both axes, or by the whole width after the
            // offscreen switch.
            for(var19 = var7; var19 < var7 + var2; var19 += var6) {
               for(var20 = var8; var20 < var3 + var8; var20 += var6) {
                  var24 = var11;
                  var25 = var12;
                  var26 = var19;
                  if (var19 > 0) {
                     var26 = var19 - 1;
                     var24 = var11 + 4;
                  }

                  var27 = var20;
                  if (var20 > 0) {
                     var27 = var20 - 1;
                  }

                  int var30 = var6 + var19;
                  if (var30 < var2) {
                     ++var30;
                  }

                  int var31 = var6 + var20;
                  int var32;
                  if (var31 < var3) {
                     ++var31;
                     var25 = var12 + 4;
                  }

                  if (skipViewport) {
                     var0.invalidate();
                  } else {
                     var0.setViewport(0, 0, var24 + var6 * 4, var25 + 4 * var6);
                  }

                  var0.setBlend(3, -16777216);
                  var32 = var6;
                  if (var6 > var2 - 1) {
                     var32 = var2 - 1;
                  }

                  // Planes var1 to 3 are marked and drawn in turn inside each block.
                  for(int var33 = var1; var33 <= 3; ++var33) {
                     int var34;
                     for(var34 = 0; var34 <= var32; ++var34) {
                        for(int var28 = 0; var28 <= var32; ++var28) {
                           var22[var34][var28] = var4.hasLineOfSight(var1, var33, var34 + var26, var27 + var28, (short)3693);
                        }
                     }

                     var5.heightMaps[var33].markRegion(var11, var12, 1024, var26, var27, var30, var31, var22);

                     for(var34 = -4; var34 < var6; ++var34) {
                        for(int var37 = -4; var37 < var6; ++var37) {
                           var29 = var34 + var19;
                           int var35 = var20 + var37;
                           if (var29 >= var7 && var35 >= var8 && var4.hasLineOfSight(var1, var33, var29, var35, (short)-9142)) {
                              int var36 = var33;
                              if (var4.isLayerOneBridge(var29, var35, -1961485231)) {
                                 var36 = var33 - 1;
                              }

                              if (var36 >= 0) {
                                 RasterUtil2.drawTileDecorations(var0, var36, var29, var35, var24 + var34 * 4, var25 + 4 * (var6 - var37) - 4, var17, var14, 1006920939);
                              }
                           }
                        }
                     }
                  }

                  var0.drawRectG(var24, var25, var6 * 4, var6 * 4, var18, 2);
                  var0.onEnd();
                  if (!offscreenRender) {
                     // Same bottom-up copy target as in buildMinimapTiles: 48 + 4 * height minus
                     // the block's pixel y and height.
                     MinimapSpriteHolder.minimapSprite.copyRegion(MAP_MARGIN + (var19 - var7) * 4, MAP_MARGIN + 4 * var3 - (var20 - var8) * 4 - var6 * 4, var6 * 4, var6 * 4, var24, var25);
                     if (skipViewport) {
                        MinimapSpriteHolder.minimapSprite.draw(256, 0);

                        try {
                           var0.resetDefault(442454152);
                           ThreadUtil.sleep(2000L);
                        } catch (Exception var21) {
                           ;
                        }
                     }
                  }
               }
            }

            // Popping happens once, after the last block.
            if (offscreenRender) {
               var0.popState(var16, -45271581);
               if (skipViewport) {
                  MinimapSpriteHolder.minimapSprite.draw(256, 0);

                  try {
                     var0.resetDefault(482721031);
                     ThreadUtil.sleep(2000L);
                  } catch (Exception var23) {
                     ;
                  }
               }
            }

            var0.invalidate();
            var0.setBlend(1, 1);
            ScreenLayout.enableAllSlots((byte)-82);
            DefinitionLoader3 var38 = client.sceneManager.getObjectLoader(-16777216);
            // The icon count and spawnNodes are reset before skipMarkers is read.
            pendingIconCount = 0;
            spawnNodes.unlinkAll(-2310488);
            // With skipMarkers false, icons and map elements are collected from the same plane
            // ranges as buildMinimapTiles.
            if (!skipMarkers) {
               for(var24 = var7; var24 < var7 + var2; ++var24) {
                  for(var25 = var8; var25 < var8 + var3; ++var25) {
                     for(var26 = var1; var26 <= 1 + var1 && var26 <= 3; ++var26) {
                        if (var4.hasLineOfSight(var1, var26, var24, var25, (short)8224)) {
                           SceneObject var41 = (SceneObject)var5.getGroundDecoration(var26, var24, var25, 1559409362);
                           if (var41 == null) {
                              var41 = (SceneObject)var5.getInteractiveObject(var26, var24, var25, client.defaultFilter, 1670914555);
                           }

                           if (null == var41) {
                              var41 = (SceneObject)var5.getWall(var26, var24, var25, -2125612987);
                           }

                           if (null == var41) {
                              var41 = (SceneObject)var5.getWallDecoration(var26, var24, var25, -786130043);
                           }

                           if (var41 != null) {
                              ObjectDefinition3 var42 = var38.getObjectDefinition(var41.getId(-1306536713), -189580090);
                              if (!var42.hiddenOnMap || client.allowHiddenLocs) {
                                 int var43 = var42.thickness * 878179075;
                                 if (var42.morphIds != null) {
                                    for(int var40 = 0; var40 < var42.morphIds.length; ++var40) {
                                       if (-1 != var42.morphIds[var40]) {
                                          ObjectDefinition3 var39 = var38.getObjectDefinition(var42.morphIds[var40], -249463803);
                                          if (var39.thickness * 878179075 >= 0) {
                                             var43 = var39.thickness * 878179075;
                                          }
                                       }
                                    }
                                 }

                                 if (var43 >= 0) {
                                    iconDefinitionIds[1265073995 * pendingIconCount] = var42.id * 1272725525;
                                    iconXs[1265073995 * pendingIconCount] = var24;
                                    iconYs[pendingIconCount * 1265073995] = var25;
                                    pendingIconCount += -410807709;
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // The map element table may be null; the cache is then not resized and no elements
               // are linked.
               IntPairTable var45 = client.sceneManager.getMapElementTable(399721421);
               if (var45 != null) {
                  ScriptHelper.locLoader.resizeCache(1024, 64, -92024861);
                  Location var46 = client.sceneManager.getBase((byte)-106);

                  for(var12 = 0; var12 < -793876477 * var45.count; ++var12) {
                     int var47 = var45.keys[var12];
                     if (PixelSpriteHolder.localPlayer.level == var47 >> 28) {
                        int var44 = (var47 >> 14 & 16383) - var46.tileX * 1532636785;
                        int var48 = (var47 & 16383) - -438699449 * var46.tileY;
                        if (var44 >= 0 && var44 < var2 && var48 >= 0 && var48 < var3) {
                           spawnNodes.linkFirst(new IntNode(var12), -1816392640);
                        } else {
                           ObjectDefinition5 var50 = ScriptHelper.locLoader.getMapElement(var45.values[var12], -1700885390);
                           if (var50.bounds != null && var50.maxX * -586427083 + var44 >= 0 && var50.minX * -761467861 + var44 < var2 && var50.maxY * -81110481 + var48 >= 0 && var50.minY * -1020141101 + var48 < var3) {
                              spawnNodes.linkFirst(new IntNode(var12), -689823221);
                           }
                        }
                     }
                  }

                  ScriptHelper.locLoader.resizeCache(128, 64, -743135567);
               }
            }

            // A true result lets the caller record the player's level in minimapPlane.
            return true;
         }
      }
   }

   /**
    * Draws a marker for each NPC listed in client.entityIndices up to entityIndexCount. The NPC
    * must have a definition and be on the local player's level. Its definition is resolved to the
    * morph chosen by the client varps, and only a result that is minimapVisible and interactive is
    * drawn.
    */
   static void drawMapIconsA(RenderSettings var0, int var1, int var2, ComponentRef var3, SpriteMask var4, int var5, int var6) {
      for(int var8 = 0; var8 < client.entityIndexCount * 454145475; ++var8) {
         EntityNode var7 = (EntityNode)client.entityTable.get(client.entityIndices[var8]);
         if (null != var7) {
            Npc var9 = var7.entity;
            // Entries missing from entityTable are skipped.
            if (var9.hasDefinition(-606692092) && PixelSpriteHolder.localPlayer.level == var9.level) {
               ObjectDefinition7 var10 = var9.definition;
               // A morph lookup that returns null hides the NPC for this frame.
               if (var10 != null && var10.morphIds != null) {
                  var10 = var10.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
               }

               // The offset is each world coordinate divided by 128 minus the centre divided by
               // 128, as in the other marker loops.
               if (var10 != null && var10.minimapVisible && var10.interactive) {
                  PathSegment var11 = var9.computeWorldTransform().position;
                  int var12 = (int)var11.x / 128 - var1 / 128;
                  int var13 = (int)var11.y / 128 - var2 / 128;
                  // A fogDepth other than -1 is drawn as a drawShape marker with that value.
                  // Otherwise AudioMixer.sprites[1] is used.
                  if (var10.fogDepth * 390684075 != -1) {
                     ToggleState.drawShape(var0, var4, var3, var5, var6, var12, var13, var10.fogDepth * 390684075, 835253201);
                  } else {
                     SimpleDefinition.drawMinimapMarker(var3, var4, var5, var6, var12, var13, AudioMixer.sprites[1], 2085507781);
                  }
               }
            }
         }
      }

   }

   /**
    * Same NPC marker filtering and drawing as drawMapIconsA.
    */
   static void drawMapIconsB(RenderSettings var0, int var1, int var2, ComponentRef var3, SpriteMask var4, int var5, int var6) {
      for(int var8 = 0; var8 < client.entityIndexCount * 454145475; ++var8) {
         EntityNode var7 = (EntityNode)client.entityTable.get(client.entityIndices[var8]);
         if (null != var7) {
            Npc var9 = var7.entity;
            if (var9.hasDefinition(-1253423938) && PixelSpriteHolder.localPlayer.level == var9.level) {
               ObjectDefinition7 var10 = var9.definition;
               if (var10 != null && var10.morphIds != null) {
                  var10 = var10.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
               }

               if (var10 != null && var10.minimapVisible && var10.interactive) {
                  PathSegment var11 = var9.computeWorldTransform().position;
                  int var12 = (int)var11.x / 128 - var1 / 128;
                  int var13 = (int)var11.y / 128 - var2 / 128;
                  if (var10.fogDepth * 390684075 != -1) {
                     ToggleState.drawShape(var0, var4, var3, var5, var6, var12, var13, var10.fogDepth * 390684075, 2062639441);
                  } else {
                     SimpleDefinition.drawMinimapMarker(var3, var4, var5, var6, var12, var13, AudioMixer.sprites[1], -163845370);
                  }
               }
            }
         }
      }

   }

   /**
    * Same NPC marker filtering and drawing as drawMapIconsA.
    */
   static void drawMapIconsC(RenderSettings var0, int var1, int var2, ComponentRef var3, SpriteMask var4, int var5, int var6) {
      for(int var8 = 0; var8 < client.entityIndexCount * 454145475; ++var8) {
         EntityNode var7 = (EntityNode)client.entityTable.get(client.entityIndices[var8]);
         if (null != var7) {
            Npc var9 = var7.entity;
            if (var9.hasDefinition(-1661678780) && PixelSpriteHolder.localPlayer.level == var9.level) {
               ObjectDefinition7 var10 = var9.definition;
               if (var10 != null && var10.morphIds != null) {
                  var10 = var10.getMorphDefinition(ScriptTables.clientVarp, ScriptTables.clientVarp, 135420868);
               }

               if (var10 != null && var10.minimapVisible && var10.interactive) {
                  PathSegment var11 = var9.computeWorldTransform().position;
                  int var12 = (int)var11.x / 128 - var1 / 128;
                  int var13 = (int)var11.y / 128 - var2 / 128;
                  if (var10.fogDepth * 390684075 != -1) {
                     ToggleState.drawShape(var0, var4, var3, var5, var6, var12, var13, var10.fogDepth * 390684075, 1004824852);
                  } else {
                     SimpleDefinition.drawMinimapMarker(var3, var4, var5, var6, var12, var13, AudioMixer.sprites[1], 1645280570);
                  }
               }
            }
         }
      }

   }

   /**
    * Draws a marker for each player in PlayerSync's list who is active, not hidden, not the local
    * player and on the local player's level. The sprite comes from the first rule that applies:
    * highlighted (6), same nonzero team (4), isDanger (7), a name in client.scriptOps with nonzero
    * tooltipX (3), a name in NameHolder.labels (5), and otherwise 2.
    */
   static void drawPlayerMarkers(int var0, int var1, ComponentRef var2, SpriteMask var3, int var4, int var5) {
      int var6 = PlayerSync.playerCount * -448750597;
      int[] var7 = PlayerSync.playerIndices;

      for(int var9 = 0; var9 < var6; ++var9) {
         Player var8 = client.players[var7[var9]];
         // A null slot in client.players is skipped; the index comes from
         // PlayerSync.playerIndices.
         if (null != var8 && var8.isActive(16711935) && !var8.hidden && PixelSpriteHolder.localPlayer != var8 && var8.level == PixelSpriteHolder.localPlayer.level) {
            PathSegment var10 = var8.computeWorldTransform().position;
            int var11 = (int)var10.x / 128 - var0 / 128;
            int var12 = (int)var10.y / 128 - var1 / 128;
            boolean var13 = false;

            // Both name scans use exact, case-sensitive String.equals and stop at the first match.
            for(int var15 = 0; var15 < client.nameCount * 1592642939; ++var15) {
               ScriptOpHandlers var16 = client.scriptOps[var15];
               if (var8.name.equals(var16.name) && 0 != -1103253493 * var16.tooltipX) {
                  var13 = true;
                  break;
               }
            }

            boolean var14 = false;

            // The label scan is bounded by AnimationController.cycleCounter times -1463267015.
            for(int var17 = 0; var17 < -1463267015 * AnimationController.cycleCounter; ++var17) {
               if (var8.name.equals(NameHolder.labels[var17].name)) {
                  var14 = true;
                  break;
               }
            }

            // Team 0 on either side never matches, so two players without a team do not get the
            // team marker.
            boolean var18 = PixelSpriteHolder.localPlayer.team * -837096395 != 0 && 0 != -837096395 * var8.team && PixelSpriteHolder.localPlayer.team * -837096395 == var8.team * -837096395;
            // The order of this chain decides the marker when several rules hold. A highlighted
            // teammate, for example, gets sprite 6.
            if (var8.highlighted) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[6], 477644579);
            } else if (var18) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[4], 1311111980);
            } else if (var8.isDanger) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[7], -589585644);
            } else if (var13) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[3], -1995767979);
            } else if (var14) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[5], -502426527);
            } else {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[2], 1268894662);
            }
         }
      }

   }

   /**
    * Same filtering and sprite priority as drawPlayerMarkers.
    */
   static void drawPlayerMarkersAlt(int var0, int var1, ComponentRef var2, SpriteMask var3, int var4, int var5) {
      int var6 = PlayerSync.playerCount * -448750597;
      int[] var7 = PlayerSync.playerIndices;

      for(int var9 = 0; var9 < var6; ++var9) {
         Player var8 = client.players[var7[var9]];
         if (null != var8 && var8.isActive(16711935) && !var8.hidden && PixelSpriteHolder.localPlayer != var8 && var8.level == PixelSpriteHolder.localPlayer.level) {
            PathSegment var10 = var8.computeWorldTransform().position;
            int var11 = (int)var10.x / 128 - var0 / 128;
            int var12 = (int)var10.y / 128 - var1 / 128;
            boolean var13 = false;

            for(int var15 = 0; var15 < client.nameCount * 1592642939; ++var15) {
               ScriptOpHandlers var16 = client.scriptOps[var15];
               if (var8.name.equals(var16.name) && 0 != -1103253493 * var16.tooltipX) {
                  var13 = true;
                  break;
               }
            }

            boolean var14 = false;

            for(int var17 = 0; var17 < -1463267015 * AnimationController.cycleCounter; ++var17) {
               if (var8.name.equals(NameHolder.labels[var17].name)) {
                  var14 = true;
                  break;
               }
            }

            boolean var18 = PixelSpriteHolder.localPlayer.team * -837096395 != 0 && 0 != -837096395 * var8.team && PixelSpriteHolder.localPlayer.team * -837096395 == var8.team * -837096395;
            if (var8.highlighted) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[6], -600224652);
            } else if (var18) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[4], 213758512);
            } else if (var8.isDanger) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[7], 890919264);
            } else if (var13) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[3], 1743178048);
            } else if (var14) {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[5], -1809669191);
            } else {
               SimpleDefinition.drawMinimapMarker(var2, var3, var4, var5, var11, var12, AudioMixer.sprites[2], 987309793);
            }
         }
      }

   }

   /**
    * Same blinking friendList marker drawing as drawMapMarkers, for kinds 1, 2 and 10.
    */
   static void drawMapArrows(int var0, int var1, ComponentRef var2, RasterUtil var3, int var4, int var5) {
      FriendList[] var6 = client.friendList;

      for(int var8 = 0; var8 < var6.length; ++var8) {
         FriendList var7 = var6[var8];
         if (var7 != null && 0 != var7.minY * -441301535 && client.cycle * -2063394069 % 20 < 10) {
            Npc var9;
            int var14;
            if (var7.minY * -441301535 == 1) {
               EntityNode var13 = (EntityNode)client.entityTable.get(var7.minX * 1832544305);
               if (var13 != null) {
                  var9 = var13.entity;
                  PathSegment var10 = var9.computeWorldTransform().position;
                  var14 = (int)var10.x / 128 - var0 / 128;
                  int var11 = (int)var10.y / 128 - var1 / 128;
                  int var12 = var7.yOffset * -2059073759;
                  ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var14, var11, var12, 360000L);
               }
            }

            if (var7.minY * -441301535 == 2) {
               var14 = var7.xOffset * -968452405 / 128 - var0 / 128;
               int var15 = -1809126059 * var7.zOffset / 128 - var1 / 128;
               long var16 = -1899354021 * var7.rotation << 7;
               ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var14, var15, var7.yOffset * -2059073759, var16 * var16);
            }

            if (var7.minY * -441301535 == 10 && var7.minX * 1832544305 >= 0 && var7.minX * 1832544305 < client.players.length) {
               Player var20 = client.players[var7.minX * 1832544305];
               if (var20 != null) {
                  PathSegment var18 = var20.computeWorldTransform().position;
                  int var19 = (int)var18.x / 128 - var0 / 128;
                  int var17 = (int)var18.y / 128 - var1 / 128;
                  ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var19, var17, var7.yOffset * -2059073759, 360000L);
               }
            }
         }
      }

   }

   /**
    * Same sprite selection, sizing and placement as drawMapIcon.
    */
   static void drawMapIconAtB(RenderSettings var0, ObjectDefinition3 var1, int var2, int var3, int var4) {
      ObjectDefinition6 var5 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
      if (-1196371513 * var5.fileId == -1) {
         return;
      }

      int var6;
      if (var1.rotatable) {
         var6 = var2 + var1.ambientOcclusion * 417382691 & 3;
      } else {
         var6 = 0;
      }

      Sprite var7 = var5.getMapSprite(var0, var6, var1.mirroredModel, 2049965826);
      if (var7 == null) {
         return;
      }

      int var8 = 733001005 * var1.sizeX;
      int var9 = 149993833 * var1.sizeY;
      if ((var6 & 1) == 1) {
         var8 = var1.sizeY * 149993833;
         var9 = 733001005 * var1.sizeX;
      }

      int var10 = var7.getWidth();
      int var11 = var7.getHeight();
      if (var5.hasFlag) {
         var10 = var8 * 4;
         var11 = 4 * var9;
      }

      if (var5.variantId * -1083732127 != 0) {
         var7.drawScaledTinted(var3, var4 - 4 * (var9 - 1), var10, var11, 0, -16777216 | var5.variantId * -1083732127, 1);
      } else {
         var7.drawScaled(var3, var4 - 4 * (var9 - 1), var10, var11);
      }
   }

   /**
    * Same test as areMapObjectsReady over wall, interactive object and ground decoration.
    */
   static boolean areMapObjectsVisible(int var0, int var1, int var2) {
      RenderContext2 var4 = client.sceneManager.getScene((byte)18);
      boolean var3 = true;
      SceneObject var5 = (SceneObject)var4.getWall(var0, var1, var2, -1019389467);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)-23);
      }

      var5 = (SceneObject)var4.getInteractiveObject(var0, var1, var2, client.defaultFilter, -668928267);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)-115);
      }

      var5 = (SceneObject)var4.getGroundDecoration(var0, var1, var2, -1808923732);
      if (null != var5) {
         var3 &= RestrictionChecker.isRestricted(var5, (byte)26);
      }

      return var3;
   }

   /**
    * Draws the minimap into component var1 at screen position (var2, var3). It draws the built
    * image turned about the viewer, then map element shapes, object icons, packed loc markers,
    * NPC, player and hint markers, the destination flag and the centre dot. Components of type 5
    * draw through their mask.
    */
   static void drawMinimap(RenderSettings var0, ComponentRef var1, int var2, int var3) {
      // Without a local player, nothing is drawn and render state is left untouched.
      if (null == PixelSpriteHolder.localPlayer) {
         return;
      }

      // onEnd runs before the mask lookup and viewport change.
      var0.onEnd();
      RasterUtil var4 = null;
      SpriteMask var5 = null;
      // Only type 5 uses a mask. A null mask ends the draw, and a mask whose size differs from the
      // component's throws IllegalStateException with an empty message.
      if (5 == var1.type * 636438009) {
         var4 = var1.getMask(var0, (byte)-123);
         if (var4 == null) {
            return;
         }

         var5 = var4.source;
         if (var1.width * 566760625 != 428334177 * var4.offsetX || 334998921 * var1.height != 1704812589 * var4.offsetY) {
            throw new IllegalStateException("");
         }
      }

      // The viewport is clipped to the component's rectangle for everything drawn below.
      var0.setViewport(var2, var3, var1.width * 566760625 + var2, var3 + var1.height * 334998921);
      // With mapState 2 or 5, or with no image built, the else branch only binds the mask with
      // -16777216, or returns when there is no mask.
      if (2 != mapState * -1977036753 && mapState * -1977036753 != 5 && null != MinimapSpriteHolder.minimapSprite) {
         Location var6 = client.sceneManager.getBase((byte)-90);
         int var7;
         int var8;
         int var9;
         int var10;
         // Mode 4 centres on client.focusX and focusY with a fixed zoom of 4096. Other modes
         // centre on the local player, with 4096 minus cameraZoom times -109993808.
         if (4 == 488900011 * SpawnData.cacheLimit) {
            var7 = -1448856503 * client.focusX;
            var8 = client.focusY * -691877991;
            // The image angle is the negation of the camera terms that the marker helpers add, so
            // the image and the offsets drawn over it are turned in opposite senses.
            var9 = (int)-client.cameraAngleF & 16383;
            var10 = 4096;
         } else {
            PathSegment var17 = PixelSpriteHolder.localPlayer.computeWorldTransform().position;
            var7 = (int)var17.x;
            var8 = (int)var17.y;
            if (1 == SpawnData.cacheLimit * 488900011) {
               // In mode 1, the camera yaw is converted with the same 2607.5945876176133 factor
               // and negated before cameraYaw is added.
               var9 = (int)-(CameraSystem.camera.getYaw(799903898) * 2607.5945876176133) + 649719791 * client.cameraYaw & 16383;
            } else {
               var9 = (int)-client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
            }

            var10 = 4096 - client.cameraZoom * -109993808;
         }

         // Image pixel under the centre: world x / 128 plus the margin, with y flipped from the
         // image bottom. Example: (6400, 6400) in a 104-tile scene gives (98, 48 + 416 - 50) =
         // (98, 414).
         int var11 = var7 / 128 + MAP_MARGIN;
         int var12 = MAP_MARGIN + client.sceneManager.getSizeY((byte)-67) * 4 - var8 / 128;
         if (null != var5) {
            // var9 << 2 widens the 0..16383 angle to 0..65532 for the rotated draw, which is
            // centred on the component's middle.
            MinimapSpriteHolder.minimapSprite.drawRotatedMasked((float)var2 + (float)(var1.width * 566760625) / 2.0F, (float)var3 + (float)(var1.height * 334998921) / 2.0F, var11, var12, var10, var9 << 2, var5, var2, var3);
         } else {
            MinimapSpriteHolder.minimapSprite.drawRotated((float)var2 + (float)(var1.width * 566760625) / 2.0F, (float)var3 + (float)(var1.height * 334998921) / 2.0F, var11, var12, var10, var9 << 2, 1, -1, 1);
         }

         // The element table is read without a null check. spawnNodes holds indices only when the
         // build found a table.
         IntPairTable var22 = client.sceneManager.getMapElementTable(-1555917086);
         IntNode var21 = (IntNode)spawnNodes.cursorFromEnd(1229590142);

         int var15;
         while(null != var21) {
            // Each node value, times -1022666323, is an index into this table.
            var15 = -1022666323 * var21.value;
            // Same key layout as in the build: x in bits 14 to 27 and y in bits 0 to 13, made
            // local by subtracting the base tile.
            int var14 = (var22.keys[var15] >> 14 & 16383) - var6.tileX * 1532636785;
            int var13 = (var22.keys[var15] & 16383) - var6.tileY * -438699449;
            // Offsets are 2 + 4 * tile minus the centre pixel, and the + 2 puts the mark in the
            // middle of its 4-pixel tile. Example: tile x 25 with centre x 6400 gives 2 + 100 - 50
            // = 52 pixels right.
            ToggleState.drawShape(var0, var5, var1, var2, var3, 2 + 4 * var14 - var7 / 128, var13 * 4 + 2 - var8 / 128, var22.values[var15], 1153558156);
            var21 = (IntNode)spawnNodes.cursorNextForward(-187719719);
         }

         // Icons from the build are resolved through the current morph at draw time. A morph that
         // is null or has thickness -1 is skipped.
         for(var15 = 0; var15 < pendingIconCount * 1265073995; ++var15) {
            int var16 = 2 + 4 * iconXs[var15] - var7 / 128;
            int var18 = 2 + 4 * iconYs[var15] - var8 / 128;
            ObjectDefinition3 var20 = client.sceneManager.getObjectLoader(-16777216).getDefinition(iconDefinitionIds[var15], 505174645);
            if (var20.morphIds != null) {
               var20 = var20.getMorph(ScriptTables.clientVarp, ScriptTables.clientVarp, (byte)10);
               if (null == var20 || -1 == var20.thickness * 878179075) {
                  continue;
               }
            }

            // The unmorphed definition's thickness is used when it has no morphs, even if the
            // build would have skipped it.
            ToggleState.drawShape(var0, var5, var1, var2, var3, var16, var18, var20.thickness * 878179075, 1258584847);
         }

         // packedLocTable keys use a different layout from the map element table. After
         // multiplying by 3401098856066297101L, bits 28 and 29 hold the plane, bits 0 to 13 hold x
         // and bits 14 to 27 hold y.
         ModelBuffer var19 = client.packedLocTable.first(-1480115924);

         while(var19 != null) {
            var15 = (int)(var19.key * 3401098856066297101L >> 28 & 3L);
            // Only entries on minimapPlane are drawn, using AudioMixer.sprites[0].
            if (127885685 * minimapPlane == var15) {
               int var23 = (int)(var19.key * 3401098856066297101L & 16383L) - var6.tileX * 1532636785;
               int var24 = (int)(var19.key * 3401098856066297101L >> 14 & 16383L) - var6.tileY * -438699449;
               SimpleDefinition.drawMinimapMarker(var1, var5, var2, var3, 2 + 4 * var23 - var7 / 128, 2 + var24 * 4 - var8 / 128, AudioMixer.sprites[0], -1146405609);
            }

            var19 = client.packedLocTable.next(-327215944);
         }

         // Entity markers come after the image, shapes, icons and loc markers, in the order NPCs,
         // other players, hint markers.
         AsyncRequestWorker.drawNpcMarkers(var0, var7, var8, var1, var5, var2, var3, -504121440);
         ScreenLayout.drawOtherPlayers(var7, var8, var1, var5, var2, var3, 1195045904);
         TypeSlot.drawHintMarkers(var7, var8, var1, var4, var2, var3, 2019105961);
         // Mode 4 draws neither the destination flag nor the centre dot.
         if (488900011 * SpawnData.cacheLimit != 4) {
            if (-1 != mapOffsetX * -1981131947) {
               // The flag's offset moves by 2 * (getFrameDelay - 1) pixels on both axes: a delay
               // of 1 adds nothing and a delay of 3 adds 4.
               SimpleDefinition.drawMinimapMarker(var1, var5, var2, var3, mapOffsetX * 665406804 + 2 - var7 / 128 + 2 * (PixelSpriteHolder.localPlayer.getFrameDelay((short)7681) - 1), 2 + -535729068 * mapOffsetY - var8 / 128 + 2 * (PixelSpriteHolder.localPlayer.getFrameDelay((short)7681) - 1), ArrowSpriteHolder.arrows[useAltArrow ? 1 : 0], 279265597);
            }

            // The centre dot is left out while the local player is hidden.
            if (!PixelSpriteHolder.localPlayer.hidden) {
               // A 3 by 3 box starting one pixel up and left of the component centre, so it is
               // centred there, with colour -1.
               var0.drawRectB(var2 + var1.width * 566760625 / 2 - 1, var3 + var1.height * 334998921 / 2 - 1, 3, 3, -1, 1702717696);
            }
         }
      } else if (null == var5) {
         return;
      } else {
         // The masked area gets -16777216 through bindTexture in place of the map image.
         var0.bindTexture(-16777216, var5, var2, var3);
      }
   }

   /**
    * Same element lookup, polygon fill, edge drawing, icon and label as drawMapShape.
    */
   static void drawMapLabelShape(RenderSettings var0, SpriteMask var1, ComponentRef var2, int var3, int var4, int var5, int var6, int var7) {
      ObjectDefinition5 var8 = ScriptHelper.locLoader.getMapElement(var7, -1700885390);
      if (var8 != null && var8.flagA && var8.isActive(ScriptTables.clientVarp, ScriptTables.clientVarp, 1111585809)) {
         int var9;
         if (var8.bounds != null) {
            int[] var11 = new int[var8.bounds.length];

            int var21;
            int var29;
            int var1x;
            for(var29 = 0; var29 < var11.length / 2; ++var29) {
               if (488900011 * SpawnData.cacheLimit == 1) {
                  var9 = (int)(CameraSystem.camera.getYaw(1989469403) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
               } else if (4 == 488900011 * SpawnData.cacheLimit) {
                  var9 = (int)client.cameraAngleF & 16383;
               } else {
                  var9 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
               }

               var1x = SineTable.sin[var9];
               var21 = SineTable.cos[var9];
               if (SpawnData.cacheLimit * 488900011 != 4) {
                  var1x = 256 * var1x / (-543745525 * client.cameraZoom + 256);
                  var21 = var21 * 256 / (256 + client.cameraZoom * -543745525);
               }

               var11[var29 * 2] = var3 + var2.width * 566760625 / 2 + (var1x * (var6 + 4 * var8.bounds[2 * var29 + 1]) + var21 * (var5 + 4 * var8.bounds[2 * var29]) >> 14);
               var11[1 + var29 * 2] = var2.height * 334998921 / 2 + var4 - (var21 * (var6 + 4 * var8.bounds[1 + 2 * var29]) - var1x * (var5 + 4 * var8.bounds[var29 * 2]) >> 14);
            }

            RasterUtil var12 = var2.getMask(var0, (byte)-10);
            if (var12 != null) {
               PolygonFiller.fillPolygon(var0, var11, var8.defaultIndex * -1200968537, var12.starts, var12.lengths);
            }

            if (var8.tintRed * 722825669 > 0) {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  int var22 = var11[var21 * 2];
                  var9 = var11[1 + var21 * 2];
                  int var14 = var11[2 * (var21 + 1)];
                  int var15 = var11[1 + 2 * (var21 + 1)];
                  if (var14 < var22) {
                     var1x = var22;
                     var22 = var14;
                     var14 = var1x;
                     var1x = var9;
                     var9 = var15;
                     var15 = var1x;
                  } else if (var14 == var22 && var15 < var9) {
                     var1x = var9;
                     var9 = var15;
                     var15 = var1x;
                  }

                  if (null != var1) {
                     var0.drawComplex(var22, var9, var14, var15, var8.mapValues[var8.typeBytes[var21] & 255], 1, var1, var3, var4, var8.tintRed * 722825669, 1965640875 * var8.tintGreen, -1364840543 * var8.tintBlue);
                  } else {
                     var0.drawTriangleB(var22, var9, var14, var15, var8.mapValues[var8.typeBytes[var21] & 255], 1, var8.tintRed * 722825669, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
                  }
               }

               var29 = var11[var11.length - 2];
               var1x = var11[var11.length - 1];
               var21 = var11[0];
               int var31 = var11[1];
               if (var21 < var29) {
                  int var23 = var29;
                  var29 = var21;
                  var21 = var23;
                  var23 = var1x;
                  var1x = var31;
                  var31 = var23;
               } else if (var21 == var29 && var31 < var1x) {
                  var9 = var1x;
                  var1x = var31;
                  var31 = var9;
               }

               if (null != var1) {
                  var0.drawComplex(var29, var1x, var21, var31, var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, var1, var3, var4, var8.tintRed * 722825669, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
               } else {
                  var0.drawTriangleB(var29, var1x, var21, var31, var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, 722825669 * var8.tintRed, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
               }
            } else if (var1 != null) {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  var0.drawTriangle(var11[var21 * 2], var11[var21 * 2 + 1], var11[2 * (var21 + 1)], var11[(1 + var21) * 2 + 1], var8.mapValues[var8.typeBytes[var21] & 255], 1, var1, var3, var4);
               }

               var0.drawTriangle(var11[var11.length - 2], var11[var11.length - 1], var11[0], var11[1], var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, var1, var3, var4);
            } else {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  var0.drawQuad(var11[2 * var21], var11[1 + var21 * 2], var11[2 * (1 + var21)], var11[(var21 + 1) * 2 + 1], var8.mapValues[var8.typeBytes[var21] & 255], 1);
               }

               var0.drawQuad(var11[var11.length - 2], var11[var11.length - 1], var11[0], var11[1], var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1);
            }
         }

         Sprite var10 = null;
         if (var8.primaryId * -335540843 != -1) {
            var10 = var8.getIconSprite(var0, false, 367494549);
            if (null != var10) {
               SimpleDefinition.drawMinimapMarker(var2, var1, var3, var4, var5, var6, var10, 123432857);
            }
         }

         if (null != var8.label) {
            var9 = 0;
            if (var10 != null) {
               var9 = var10.getOriginalHeight();
            }

            Hud var13 = InterfaceDrawer.hud;
            SpriteLoadRequest var24 = ClientRenderUtil.spriteRequest;
            if (1 == var8.rotation * 1349494663) {
               var13 = CacheHolderB.hud;
               var24 = CacheHolderC.loadRequest;
            }

            if (2 == var8.rotation * 1349494663) {
               var13 = CacheHolderC.hud;
               var24 = DefaultFontHolder.font;
            }

            ClientStaticCache.drawMapLabel(var2, var1, var3, var4, var5, var6, var9, var8.label, var13, var24, var8.scaleX * 980816623, -281759527);
         }

      }
   }

   /**
    * Same element lookup, polygon fill, edge drawing, icon and label as drawMapShape.
    */
   static void drawMapLabelShapeAlt(RenderSettings var0, SpriteMask var1, ComponentRef var2, int var3, int var4, int var5, int var6, int var7) {
      ObjectDefinition5 var8 = ScriptHelper.locLoader.getMapElement(var7, -1700885390);
      if (var8 != null && var8.flagA && var8.isActive(ScriptTables.clientVarp, ScriptTables.clientVarp, 1212358389)) {
         int var9;
         if (var8.bounds != null) {
            int[] var11 = new int[var8.bounds.length];

            int var21;
            int var29;
            int var1x;
            for(var29 = 0; var29 < var11.length / 2; ++var29) {
               if (488900011 * SpawnData.cacheLimit == 1) {
                  var9 = (int)(CameraSystem.camera.getYaw(507862033) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
               } else if (4 == 488900011 * SpawnData.cacheLimit) {
                  var9 = (int)client.cameraAngleF & 16383;
               } else {
                  var9 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
               }

               var1x = SineTable.sin[var9];
               var21 = SineTable.cos[var9];
               if (SpawnData.cacheLimit * 488900011 != 4) {
                  var1x = 256 * var1x / (-543745525 * client.cameraZoom + 256);
                  var21 = var21 * 256 / (256 + client.cameraZoom * -543745525);
               }

               var11[var29 * 2] = var3 + var2.width * 566760625 / 2 + (var1x * (var6 + 4 * var8.bounds[2 * var29 + 1]) + var21 * (var5 + 4 * var8.bounds[2 * var29]) >> 14);
               var11[1 + var29 * 2] = var2.height * 334998921 / 2 + var4 - (var21 * (var6 + 4 * var8.bounds[1 + 2 * var29]) - var1x * (var5 + 4 * var8.bounds[var29 * 2]) >> 14);
            }

            RasterUtil var12 = var2.getMask(var0, (byte)-108);
            if (var12 != null) {
               PolygonFiller.fillPolygon(var0, var11, var8.defaultIndex * -1200968537, var12.starts, var12.lengths);
            }

            if (var8.tintRed * 722825669 > 0) {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  int var22 = var11[var21 * 2];
                  var9 = var11[1 + var21 * 2];
                  int var14 = var11[2 * (var21 + 1)];
                  int var15 = var11[1 + 2 * (var21 + 1)];
                  if (var14 < var22) {
                     var1x = var22;
                     var22 = var14;
                     var14 = var1x;
                     var1x = var9;
                     var9 = var15;
                     var15 = var1x;
                  } else if (var14 == var22 && var15 < var9) {
                     var1x = var9;
                     var9 = var15;
                     var15 = var1x;
                  }

                  if (null != var1) {
                     var0.drawComplex(var22, var9, var14, var15, var8.mapValues[var8.typeBytes[var21] & 255], 1, var1, var3, var4, var8.tintRed * 722825669, 1965640875 * var8.tintGreen, -1364840543 * var8.tintBlue);
                  } else {
                     var0.drawTriangleB(var22, var9, var14, var15, var8.mapValues[var8.typeBytes[var21] & 255], 1, var8.tintRed * 722825669, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
                  }
               }

               var29 = var11[var11.length - 2];
               var1x = var11[var11.length - 1];
               var21 = var11[0];
               int var31 = var11[1];
               if (var21 < var29) {
                  int var23 = var29;
                  var29 = var21;
                  var21 = var23;
                  var23 = var1x;
                  var1x = var31;
                  var31 = var23;
               } else if (var21 == var29 && var31 < var1x) {
                  var9 = var1x;
                  var1x = var31;
                  var31 = var9;
               }

               if (null != var1) {
                  var0.drawComplex(var29, var1x, var21, var31, var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, var1, var3, var4, var8.tintRed * 722825669, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
               } else {
                  var0.drawTriangleB(var29, var1x, var21, var31, var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, 722825669 * var8.tintRed, var8.tintGreen * 1965640875, var8.tintBlue * -1364840543);
               }
            } else if (var1 != null) {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  var0.drawTriangle(var11[var21 * 2], var11[var21 * 2 + 1], var11[2 * (var21 + 1)], var11[(1 + var21) * 2 + 1], var8.mapValues[var8.typeBytes[var21] & 255], 1, var1, var3, var4);
               }

               var0.drawTriangle(var11[var11.length - 2], var11[var11.length - 1], var11[0], var11[1], var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1, var1, var3, var4);
            } else {
               for(var21 = 0; var21 < var11.length / 2 - 1; ++var21) {
                  var0.drawQuad(var11[2 * var21], var11[1 + var21 * 2], var11[2 * (1 + var21)], var11[(var21 + 1) * 2 + 1], var8.mapValues[var8.typeBytes[var21] & 255], 1);
               }

               var0.drawQuad(var11[var11.length - 2], var11[var11.length - 1], var11[0], var11[1], var8.mapValues[var8.typeBytes[var8.typeBytes.length - 1] & 255], 1);
            }
         }

         Sprite var10 = null;
         if (var8.primaryId * -335540843 != -1) {
            var10 = var8.getIconSprite(var0, false, 367494549);
            if (null != var10) {
               SimpleDefinition.drawMinimapMarker(var2, var1, var3, var4, var5, var6, var10, -1528269500);
            }
         }

         if (null != var8.label) {
            var9 = 0;
            if (var10 != null) {
               var9 = var10.getOriginalHeight();
            }

            Hud var13 = InterfaceDrawer.hud;
            SpriteLoadRequest var24 = ClientRenderUtil.spriteRequest;
            if (1 == var8.rotation * 1349494663) {
               var13 = CacheHolderB.hud;
               var24 = CacheHolderC.loadRequest;
            }

            if (2 == var8.rotation * 1349494663) {
               var13 = CacheHolderC.hud;
               var24 = DefaultFontHolder.font;
            }

            ClientStaticCache.drawMapLabel(var2, var1, var3, var4, var5, var6, var9, var8.label, var13, var24, var8.scaleX * 980816623, 158969164);
         }

      }
   }

   /**
    * Draws dot sprite var6 for offset (var4, var5) from the centre of component var0. When the dot
    * would fall outside mask var1 or the component, it draws a turned arrow at the map's edge
    * instead. An offset whose squared length exceeds var7 draws nothing; the marker loops pass
    * 360000 or a squared range.
    */
   static void drawMapDot(ComponentRef var0, RasterUtil var1, int var2, int var3, int var4, int var5, int var6, long var7) {
      // The range test runs before any rotation and uses the unrotated, unscaled offset.
      if (var4 * var4 + var5 * var5 > var7) {
         return;
      }

      int var12;
      // Same three-way angle choice and zoom scaling as the other helpers.
      if (1 == SpawnData.cacheLimit * 488900011) {
         var12 = (int)(CameraSystem.camera.getYaw(1668134346) * 2607.5945876176133) + 649719791 * client.cameraYaw & 16383;
      } else if (4 == SpawnData.cacheLimit * 488900011) {
         var12 = (int)client.cameraAngleF & 16383;
      } else {
         var12 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
      }

      int var9 = SineTable.sin[var12];
      int var10 = SineTable.cos[var12];
      if (SpawnData.cacheLimit * 488900011 != 4) {
         var9 = var9 * 256 / (client.cameraZoom * -543745525 + 256);
         var10 = var10 * 256 / (256 + -543745525 * client.cameraZoom);
      }

      // var8 is the rotated x offset and var11 the rotated upward offset.
      int var8 = var4 * var10 + var9 * var5 >> 14;
      int var11 = var5 * var10 - var4 * var9 >> 14;
      // Placement uses the sprite's original size. The dot is centred on x and its bottom edge
      // sits at the rotated y.
      var12 = CacheHolderK.dotSprites[var6].getOriginalWidth();
      int var13 = CacheHolderK.dotSprites[var6].getOriginalHeight();
      int var14 = var8 + var0.width * 566760625 / 2 - var12 / 2;
      int var15 = var14 + var12;
      int var16 = -var11 + var0.height * 334998921 / 2 - var13;
      int var17 = var16 + var13;
      boolean var18;
      if (null != var1) {
         // With a mask, all four corners of the dot must lie inside it. Without one, the dot must
         // fit in the component rectangle.
         var18 = !var1.containsInRange(var14, var16, 2096871097) || !var1.containsInRange(var15, var16, 1904105915) || !var1.containsInRange(var14, var17, 1749368806) || !var1.containsInRange(var15, var17, 1953555237);
      } else {
         var18 = var14 < 0 || var16 < 0 || var15 > var0.width * 566760625 || var17 > var0.height * 334998921;
      }

      // Off-screen targets get a rotated arrow at the edge of the map instead of the dot
      if (var18) {
         // atan2(x, y) measures from straight up toward +x. The arrow sits min(half width, half
         // height) - 6 from the centre, so a 172 by 152 component gives 70. A target straight to
         // the right puts the arrow 70 pixels right, with angle (int)(65535 * -0.25) = -16383.
         double var19 = Math.atan2(var8, var11);
         var13 = Math.min(var0.width * 566760625 / 2, var0.height * 334998921 / 2);
         var13 += -6;
         var12 = (int)(Math.sin(var19) * var13);
         var13 = (int)(Math.cos(var19) * var13);
         // The arrow sprite shares index var6 with the dot and is drawn at scale 4096.
         RotatableSpriteHolder.rotatableSprites[var6].drawRotatedCentered(var12 + (var2 + var0.width * 566760625 / 2.0F), var3 + var0.height * 334998921 / 2.0F - var13, 4096, (int)(65535.0D * (-var19 / 6.283185307179586D)));
      } else if (null != var1) {
         CacheHolderK.dotSprites[var6].drawMasked(var2 + var14, var16 + var3, var1.source, var2, var3);
      } else {
         CacheHolderK.dotSprites[var6].draw(var14 + var2, var16 + var3);
      }

   }

   /**
    * Same range test, projection, edge test and arrow fallback as drawMapDot.
    */
   static void drawMapDotAlt(ComponentRef var0, RasterUtil var1, int var2, int var3, int var4, int var5, int var6, long var7) {
      if (var4 * var4 + var5 * var5 > var7) {
         return;
      }

      int var12;
      if (1 == SpawnData.cacheLimit * 488900011) {
         var12 = (int)(CameraSystem.camera.getYaw(495100604) * 2607.5945876176133) + 649719791 * client.cameraYaw & 16383;
      } else if (4 == SpawnData.cacheLimit * 488900011) {
         var12 = (int)client.cameraAngleF & 16383;
      } else {
         var12 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
      }

      int var9 = SineTable.sin[var12];
      int var10 = SineTable.cos[var12];
      if (SpawnData.cacheLimit * 488900011 != 4) {
         var9 = var9 * 256 / (client.cameraZoom * -543745525 + 256);
         var10 = var10 * 256 / (256 + -543745525 * client.cameraZoom);
      }

      int var8 = var4 * var10 + var9 * var5 >> 14;
      int var11 = var5 * var10 - var4 * var9 >> 14;
      var12 = CacheHolderK.dotSprites[var6].getOriginalWidth();
      int var13 = CacheHolderK.dotSprites[var6].getOriginalHeight();
      int var14 = var8 + var0.width * 566760625 / 2 - var12 / 2;
      int var15 = var14 + var12;
      int var16 = -var11 + var0.height * 334998921 / 2 - var13;
      int var17 = var16 + var13;
      boolean var18;
      if (null != var1) {
         var18 = !var1.containsInRange(var14, var16, 2000031159) || !var1.containsInRange(var15, var16, 1821977880) || !var1.containsInRange(var14, var17, 1700862500) || !var1.containsInRange(var15, var17, 1341343624);
      } else {
         var18 = var14 < 0 || var16 < 0 || var15 > var0.width * 566760625 || var17 > var0.height * 334998921;
      }

      if (var18) {
         double var19 = Math.atan2(var8, var11);
         var13 = Math.min(var0.width * 566760625 / 2, var0.height * 334998921 / 2);
         var13 += -6;
         var12 = (int)(Math.sin(var19) * var13);
         var13 = (int)(Math.cos(var19) * var13);
         RotatableSpriteHolder.rotatableSprites[var6].drawRotatedCentered(var12 + (var2 + var0.width * 566760625 / 2.0F), var3 + var0.height * 334998921 / 2.0F - var13, 4096, (int)(65535.0D * (-var19 / 6.283185307179586D)));
      } else if (null != var1) {
         CacheHolderK.dotSprites[var6].drawMasked(var2 + var14, var16 + var3, var1.source, var2, var3);
      } else {
         CacheHolderK.dotSprites[var6].draw(var14 + var2, var16 + var3);
      }

   }

   /**
    * Same culling, rotation and centred sprite draw as drawMapSprite.
    */
   static void drawMapSpriteB(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, Sprite var6) {
      if (var6 == null) {
         return;
      }

      int var10;
      if (SpawnData.cacheLimit * 488900011 == 1) {
         var10 = (int)(CameraSystem.camera.getYaw(1896767927) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (488900011 * SpawnData.cacheLimit == 4) {
         var10 = (int)client.cameraAngleF & 16383;
      } else {
         var10 = (int)client.cameraAngleF + 649719791 * client.cameraYaw & 16383;
      }

      int var11 = Math.max(566760625 * var0.width / 2, 334998921 * var0.height / 2) + 10;
      if (var5 * var5 + var4 * var4 > var11 * var11) {
         return;
      }

      int var7 = SineTable.sin[var10];
      int var8 = SineTable.cos[var10];
      if (4 != 488900011 * SpawnData.cacheLimit) {
         var7 = var7 * 256 / (256 + client.cameraZoom * -543745525);
         var8 = var8 * 256 / (256 + client.cameraZoom * -543745525);
      }

      int var9 = var8 * var4 + var7 * var5 >> 14;
      var10 = var3 + 334998921 * var0.height / 2 - (var8 * var5 - var4 * var7 >> 14) - var6.getHeight() / 2;
      if (null != var1) {
         var6.drawMasked(var2 + var9 + 566760625 * var0.width / 2 - var6.getWidth() / 2, var10, var1, var2, var3);
      } else {
         var6.draw(var9 + (var2 + 566760625 * var0.width / 2) - var6.getWidth() / 2, var10);
      }

   }

   /**
    * Unlike resetMapState, this also restores minimapPlane. The image is kept.
    */
   static void resetMapAll() {
      mapState = 0;
      minimapPlane = -1669048029;
      mapOffsetX = 1974005251;
      mapOffsetY = -956308541;
   }

   /**
    * Same result as isMapObjectHidden: true without a usable map sprite, otherwise isSpriteLoaded.
    */
   static boolean isMapIconHiddenAlt(SceneObject var0) {
      ObjectDefinition3 var1 = client.sceneManager.getObjectLoader(-16777216).getDefinition(var0.getId(121154777), -821458786);
      if (-1 == var1.mapSpriteId * -842166869) {
         return true;
      } else {
         ObjectDefinition6 var2 = ObjLoaderHolder.objectLoader2.loadObjectDefinition(var1.mapSpriteId * -842166869, 313242691);
         if (-1 == var2.fileId * -1196371513) {
            return true;
         } else {
            return var2.isSpriteLoaded((byte)-23);
         }
      }
   }

   /**
    * Same culling, rotation and label placement as drawMapText. Only the trailing arguments to the
    * callees differ.
    */
   static void drawMapTextA(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, int var6, String var7, Hud var8, SpriteLoadRequest var9, int var10) {
      int var11;
      if (1 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)(CameraSystem.camera.getYaw(1945965853) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (4 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)client.cameraAngleF & 16383;
      } else {
         var11 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
      }

      int var12 = Math.max(var0.width * 566760625 / 2, var0.height * 334998921 / 2) + 10;
      if (var4 * var4 + var5 * var5 > var12 * var12) {
         return;
      }

      int var13 = SineTable.sin[var11];
      int var14 = SineTable.cos[var11];
      if (SpawnData.cacheLimit * 488900011 != 4) {
         var13 = var13 * 256 / (256 + client.cameraZoom * -543745525);
         var14 = 256 * var14 / (client.cameraZoom * -543745525 + 256);
      }

      int var15 = var13 * var5 + var14 * var4 >> 14;
      int var16 = var14 * var5 - var13 * var4 >> 14;
      int var17 = var9.getWrappedWidth(var7, 100, null, 661701788);
      int var18 = var9.getWrappedHeight(var7, 100, 0, null, -77499906);
      int var19 = var15 - var17 / 2;
      if (var19 >= -(var0.width * 566760625) && var19 <= var0.width * 566760625) {
         if (var16 >= -(var0.height * 334998921) && var16 <= var0.height * 334998921) {
            var8.drawWrappedTextDefault(var7, var19 + var2 + var0.width * 566760625 / 2, var0.height * 334998921 / 2 + var3 - var16 - var6 - var18, var17, 50, var10, 0, 1, 0, 0, null, null, var1, var2, var3, -1170907813);
         }
      }
   }

   /**
    * Same culling, rotation and label placement as drawMapText.
    */
   static void drawMapTextB(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, int var6, String var7, Hud var8, SpriteLoadRequest var9, int var10) {
      int var11;
      if (1 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)(CameraSystem.camera.getYaw(499940873) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (4 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)client.cameraAngleF & 16383;
      } else {
         var11 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
      }

      int var12 = Math.max(var0.width * 566760625 / 2, var0.height * 334998921 / 2) + 10;
      if (var4 * var4 + var5 * var5 > var12 * var12) {
         return;
      }

      int var13 = SineTable.sin[var11];
      int var14 = SineTable.cos[var11];
      if (SpawnData.cacheLimit * 488900011 != 4) {
         var13 = var13 * 256 / (256 + client.cameraZoom * -543745525);
         var14 = 256 * var14 / (client.cameraZoom * -543745525 + 256);
      }

      int var15 = var13 * var5 + var14 * var4 >> 14;
      int var16 = var14 * var5 - var13 * var4 >> 14;
      int var17 = var9.getWrappedWidth(var7, 100, null, 350450240);
      int var18 = var9.getWrappedHeight(var7, 100, 0, null, -391543090);
      int var19 = var15 - var17 / 2;
      if (var19 >= -(var0.width * 566760625) && var19 <= var0.width * 566760625) {
         if (var16 >= -(var0.height * 334998921) && var16 <= var0.height * 334998921) {
            var8.drawWrappedTextDefault(var7, var19 + var2 + var0.width * 566760625 / 2, var0.height * 334998921 / 2 + var3 - var16 - var6 - var18, var17, 50, var10, 0, 1, 0, 0, null, null, var1, var2, var3, -150369916);
         }
      }
   }

   /**
    * Same blinking friendList marker drawing as drawMapMarkers.
    */
   static void drawMapArrowsAlt(int var0, int var1, ComponentRef var2, RasterUtil var3, int var4, int var5) {
      FriendList[] var6 = client.friendList;

      for(int var8 = 0; var8 < var6.length; ++var8) {
         FriendList var7 = var6[var8];
         if (var7 != null && 0 != var7.minY * -441301535 && client.cycle * -2063394069 % 20 < 10) {
            Npc var9;
            int var14;
            if (var7.minY * -441301535 == 1) {
               EntityNode var13 = (EntityNode)client.entityTable.get(var7.minX * 1832544305);
               if (var13 != null) {
                  var9 = var13.entity;
                  PathSegment var10 = var9.computeWorldTransform().position;
                  var14 = (int)var10.x / 128 - var0 / 128;
                  int var11 = (int)var10.y / 128 - var1 / 128;
                  int var12 = var7.yOffset * -2059073759;
                  ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var14, var11, var12, 360000L);
               }
            }

            if (var7.minY * -441301535 == 2) {
               var14 = var7.xOffset * -968452405 / 128 - var0 / 128;
               int var15 = -1809126059 * var7.zOffset / 128 - var1 / 128;
               long var16 = -1899354021 * var7.rotation << 7;
               ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var14, var15, var7.yOffset * -2059073759, var16 * var16);
            }

            if (var7.minY * -441301535 == 10 && var7.minX * 1832544305 >= 0 && var7.minX * 1832544305 < client.players.length) {
               Player var20 = client.players[var7.minX * 1832544305];
               if (var20 != null) {
                  PathSegment var18 = var20.computeWorldTransform().position;
                  int var19 = (int)var18.x / 128 - var0 / 128;
                  int var17 = (int)var18.y / 128 - var1 / 128;
                  ClientRenderUtil.drawMinimapMarker(var2, var3, var4, var5, var19, var17, var7.yOffset * -2059073759, 360000L);
               }
            }
         }
      }

   }

   /**
    * Same culling, rotation and label placement as drawMapText.
    */
   static void drawMapTextC(ComponentRef var0, SpriteMask var1, int var2, int var3, int var4, int var5, int var6, String var7, Hud var8, SpriteLoadRequest var9, int var10) {
      int var11;
      if (1 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)(CameraSystem.camera.getYaw(1204514276) * 2607.5945876176133) + client.cameraYaw * 649719791 & 16383;
      } else if (4 == 488900011 * SpawnData.cacheLimit) {
         var11 = (int)client.cameraAngleF & 16383;
      } else {
         var11 = (int)client.cameraAngleF + client.cameraYaw * 649719791 & 16383;
      }

      int var12 = Math.max(var0.width * 566760625 / 2, var0.height * 334998921 / 2) + 10;
      if (var4 * var4 + var5 * var5 > var12 * var12) {
         return;
      }

      int var13 = SineTable.sin[var11];
      int var14 = SineTable.cos[var11];
      if (SpawnData.cacheLimit * 488900011 != 4) {
         var13 = var13 * 256 / (256 + client.cameraZoom * -543745525);
         var14 = 256 * var14 / (client.cameraZoom * -543745525 + 256);
      }

      int var15 = var13 * var5 + var14 * var4 >> 14;
      int var16 = var14 * var5 - var13 * var4 >> 14;
      int var17 = var9.getWrappedWidth(var7, 100, null, 2010741359);
      int var18 = var9.getWrappedHeight(var7, 100, 0, null, 538821471);
      int var19 = var15 - var17 / 2;
      if (var19 >= -(var0.width * 566760625) && var19 <= var0.width * 566760625) {
         if (var16 >= -(var0.height * 334998921) && var16 <= var0.height * 334998921) {
            var8.drawWrappedTextDefault(var7, var19 + var2 + var0.width * 566760625 / 2, var0.height * 334998921 / 2 + var3 - var16 - var6 - var18, var17, 50, var10, 0, 1, 0, 0, null, null, var1, var2, var3, 957819847);
         }
      }
   }

   /**
    * Returns the first of AREA_A, AREA_B and AREA_C whose id, times 1691330355, equals var0, or
    * null when none match.
    */
   static AreaX findMapTypeById(int var0, int var1) {
      if (AreaX.AREA_A.id * 1691330355 == var0) {
         return AreaX.AREA_A;
      } else if (AreaX.AREA_B.id * 1691330355 == var0) {
         return AreaX.AREA_B;
      } else {
         return 1691330355 * AreaX.AREA_C.id == var0 ? AreaX.AREA_C : null;
      }
   }

   /**
    * Script op: takes one int from the ScriptContext int stack and pushes the result of
    * settingState.checkState for it. The size goes down and back up by the same step, so the stack
    * depth is unchanged.
    */
   static final void opLookupName(ScriptContext var0, byte var1) {
      int var2 = var0.intStack[(var0.intStackSize -= 1577301031) * 2028895127];
      var0.intStack[(var0.intStackSize += 1577301031) * 2028895127 - 1] = SettingsHolder.settings.settingState.checkState(var2, (byte)83);
   }

   /**
    * Edit distance between var0 and var1, counting single-character insertions, deletions and
    * substitutions. It keeps two rows of length var0.length() + 1. Example: "kitten" and "sitting"
    * give 3.
    */
   public static int levenshteinDistance(CharSequence var0, CharSequence var1, int var2) {
      int var3 = var0.length();
      int var4 = var1.length();
      // With one string empty, the distance is the other's length, and no rows are allocated.
      if (0 == var3) {
         return var4;
      } else if (var4 == 0) {
         return var3;
      } else {
         // Memory grows with var0's length only; var1 sets the number of passes.
         int[] var5 = new int[1 + var3];
         int[] var6 = new int[1 + var3];

         int var7;
         // Row 0 holds i for position i: turning the first i characters of var0 into an empty
         // prefix takes i deletions.
         for(var7 = 0; var7 <= var3; var5[var7] = var7++) {
            ;
         }

         for(var7 = 1; var7 <= var4; ++var7) {
            // The first cell of pass j is j, the cost of inserting j characters of var1.
            var6[0] = var7;
            char var8 = var1.charAt(var7 - 1);

            for(int var9 = 1; var9 <= var3; ++var9) {
               // Each cell takes the cheapest of the left neighbour plus 1 and the cell above plus
               // 1 (an insert or a delete). The next line compares that with the diagonal, which
               // adds 1 only when the two characters differ.
               int var10 = Math.min(1 + var6[var9 - 1], 1 + var5[var9]);
               var6[var9] = Math.min(var10, var5[var9 - 1] + (var0.charAt(var9 - 1) == var8 ? 0 : 1));
            }

            // The rows swap so var5 always holds the last finished row and var6 is reused as
            // scratch.
            int[] var11 = var5;
            var5 = var6;
            var6 = var11;
         }

         // After the last pass, var5[len] is the distance for the full strings.
         return var5[var3];
      }
   }

   /**
    * Saves the current display and fixed sizes into the saved fields, sets scaleActive and stores
    * scaleFactor. When both target dimensions are nonzero, it also sets the fixed size to 334 by
    * 334 and both display dimensions to one quotient.
    */
   public static void applyViewportScale(int var0) {
      // The sizes are saved before either is overwritten, so the values kept are the ones in use
      // before this call.
      MenuOpener.savedDisplayWidth = client.displayWidth;
      ClientConfig.savedDisplayHeight = client.displayHeight;
      ClientConfig.savedFixedWidth = client.fixedWidth;
      ClientConfig.savedFixedHeight = client.fixedHeight;
      ClientConfig.scaleActive = true;
      // scaleFactor keeps the sound manager's active track, which Hud.requestLogout plays again.
      ClientConfig.scaleFactor = GlobalContext.projectileManager.getActiveId(-1138876491) * -448758911;
      // Both target fields must be nonzero. A zero height would otherwise divide by zero, and
      // either zero leaves the sizes as they were.
      if (0 != 949728741 * ClientConfig.targetWidth && ClientConfig.targetHeight * -1223403705 != 0) {
         client.fixedWidth = 334;
         client.fixedHeight = 334;
         // targetWidth times 929810944 is divided by targetHeight times -1223403705. The (short)
         // cast keeps the low 16 bits, sign-extended, and both display fields get that one value.
         client.displayHeight = client.displayWidth = (short)(ClientConfig.targetWidth * 929810944 / (ClientConfig.targetHeight * -1223403705));
      }

   }

   /**
    * Acts only when gameState, times 906940163, is 2. It sends a PROGRESSIVE packet built with the
    * connection's cipher, then sets replyCode to READY and clears pendingInput. In any other state
    * nothing happens.
    */
   public static void sendMinimapUpdate(int var0) {
      if (client.gameState * 906940163 == 2) {
         // The stream is created with the connection's own cipher, so it has to be sent over that
         // same connection.
         PooledBuffer var1 = ClientBootstrap.createProgressiveStream(ValueKind.PROGRESSIVE, client.connection.cipher, 2042697197);
         client.connection.send(var1, 2123890382);
         // The reply code and input are changed only after the send call returns.
         DataSourceHolder.replyCode = ReplyCode.READY;
         InputReset.pendingInput = null;
      }
   }
}
