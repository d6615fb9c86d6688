/**
 * Drives a four-pass post-process through the effect loaded as FilterBloom: pass 0 runs technique
 * brightpass into a 256 by 256 viewport, passes 1 and 2 run technique blur there with a sample
 * step along x and then along y, and pass 3 runs technique composite at full target size on the
 * original scene plus the pass input. Three loaders with matching steps fetch the effect, its
 * uniforms and its techniques, and set loaded on success; four queries report that flag. Six
 * matching pass methods share those fields and the static tuning values, so a loader must succeed
 * before any pass or update call.
 */
public class BloomFilter extends AbstractRenderer {
   /**
    * Public and static, so one value is shared by every instance. Each pass sends it as the second
    * component of the params uniform, which is (paramsX, paramsY, paramsZ, 0) and (1, 0.25, 1, 0)
    * with these defaults.
    */
   public static float paramsY = 0.25F;
   public static float paramsX = 1.0F;
   /**
    * Replaced on every loader call that gets past canRender, even when the load then fails. Every
    * pass method and each update call dereferences it.
    */
   Terrain effect;
   /**
    * Bound only in pass 3, to texture slot 1, with that pass's input texture.
    */
   UniformDefinition bloomTextureParam;
   /**
    * Only a loader that finds all five techniques enabled sets this to true. No shown code sets it
    * back to false.
    */
   boolean loaded;
   static final int TEXTURE_SIZE = 256;
   /**
    * Must report enabled for a load to succeed, as must defaultTechnique, but the pass methods
    * select only brightpass, blur and composite.
    */
   ModelRenderer fullscreenTriTechnique;
   ModelRenderer brightpassTechnique;
   /**
    * Shared by passes 1 and 2. Only the sampleSize value tells the two passes apart.
    */
   ModelRenderer blurTechnique;
   ModelRenderer compositeTechnique;
   ModelRenderer defaultTechnique;
   /**
    * Always texture slot 0. It receives the pass input in passes 0 to 2 and the original scene in
    * pass 3.
    */
   UniformDefinition sceneTextureParam;
   /**
    * Set only in the blur passes. One component is always zero, so each pass steps along one axis
    * only.
    */
   UniformDefinition sampleSizeParam;
   UniformDefinition paramsParam;
   /**
    * Its first two components are always 0 and its last two are 256 divided by the target size,
    * for example 0.25 and 0.333 for a 1024 by 768 target.
    */
   UniformDefinition pixelOffsetAndBloomScaleParam;
   public static float paramsZ = 1.0F;
   /**
    * Receives the 12-float vertex array: three vertices of x, y, u and v.
    */
   UniformDefinition posAndTexCoordsParam;
   /**
    * Numerator of the blur step, which is sampleScale over the target size in pixels. With the
    * default of 1 and a width of 1024, the horizontal step is 1/1024.
    */
   public static float sampleScale = 1.0F;

   /**
    * Sets up one pass. The pass index chooses the technique, the viewport size and the texture
    * size. Shared steps then fit the triangle to that area, bind the textures and uniforms, and
    * set the viewport and scissor. A pass index outside 0 to 3 selects no technique and keeps the
    * full-size viewport. It still uploads the vertices, the scene texture and both vectors.
    */
   @Override
   void processAction(int pass, Framebuffer target, RenderTexture input, DepthSurface surface, RenderTexture original) {
      // The owner's pixel offset is turned into clip units. Two clip units span the target, so the
      // factor is 2/size. For 0.5 at a width of 1024, offsetX is about 0.000977. The y shift is
      // negated, so a positive offset moves the triangle right and down.
      float pixelOffset = this.owner.getPixelOffset();
      float width = target.getWidth();
      float height = target.getHeight();
      RenderTexture sceneTexture = input;
      float offsetX = pixelOffset * 2.0F / width;
      float offsetY = -pixelOffset * 2.0F / height;
      // x, y, u, v for each corner of the fullscreen triangle
      float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      // The array holds the vertices (-1,1), (-1,-3) and (3,1) with uv (0,0), (0,2) and (2,0). The
      // part of this one triangle inside -1..1 covers the whole square with uv running from 0 to
      // 1. Viewport and texture sizes start at the full target size, and the branches below may
      // shrink them.
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int textureWidth = viewportWidth;
      int textureHeight = viewportHeight;
      // Only the viewport shrinks here. The texture size stays at the target size, so texScale
      // stays 1 and u and v keep their full range over the input.
      if(pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.effect.acceptsPart(this.brightpassTechnique);
         this.effect.prepare();
      } else if(pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, sampleScale / width, 0.0F, -277009585);
      } else if(pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, 0.0F, sampleScale / height, -1899303468);
      } else if(pass == 3) {
         this.effect.acceptsPart(this.compositeTechnique);
         sceneTexture = original;
         this.effect.applyTexture(this.bloomTextureParam, 1, input, -1181636067);
         this.effect.prepare();
      }

      // scale is the fraction of the target covered by the viewport, and texScale is the fraction
      // covered by the texture size. For a 1024 by 768 target in pass 1, all four are 0.25 and
      // 0.333. In pass 0 the scales are the same but both texScales stay 1.
      float scaleX = viewportWidth / width;
      float scaleY = viewportHeight / height;
      float texScaleX = textureWidth / width;
      float texScaleY = textureHeight / height;
      // Only the far x of the third vertex and the far y of the second vertex move. The first
      // vertex stays anchored at the top-left. For pass 1 at 1024 by 768 with no pixel offset, x
      // goes (3+1)*0.25-1 = 0 and y goes (-3-1)*0.333+1 ≈ -0.333.
      coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
      coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
      // The matching texture coordinates scale the same way. In pass 1 at a width of 1024, u goes
      // from 2 to 0.5. In pass 0 it stays 2.
      coords[10] *= texScaleX;
      coords[7] *= texScaleY;
      // Uploaded after the remap, so the shader gets this pass's geometry and not the raw
      // triangle.
      this.effect.applyFloatsSub(this.posAndTexCoordsParam, coords, (short)255);
      this.effect.applyTexture(this.sceneTextureParam, 0, sceneTexture, -1704691076);
      // Sent on every pass. Because the values are static, a change made between calls shows up on
      // the next pass.
      this.effect.applyColor(this.paramsParam, paramsX, paramsY, paramsZ, 0.0F, 44136907);
      // Independent of the pass index. It depends only on the target size, as 256 over width and
      // over height.
      this.effect.applyColor(this.pixelOffsetAndBloomScaleParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -1894215495);
      // The viewport and scissor get the same rectangle at the origin, so drawing is confined to
      // it. That is 256 square in passes 0 to 2 and the full target otherwise.
      this.owner.setViewport(0, 0, viewportWidth, viewportHeight);
      this.owner.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   /**
    * Reports the flag set by a successful load. hasNext, isReady and isFinished return the same
    * flag.
    */
   @Override
   boolean isActive() {
      return this.loaded;
   }

   /**
    * Same result as isActive. It does not track pass progress.
    */
   @Override
   boolean hasNext() {
      return this.loaded;
   }

   /**
    * Loader. It returns false if shaders or effects are unavailable, if the effect is missing, if
    * a lookup throws either handled exception, or if any of five techniques is disabled. Otherwise
    * it sets loaded and returns true. isStuck and isBlocked repeat these steps, and each call
    * loads and fetches everything again.
    */
   @Override
   boolean isPaused() {
      // Returns before touching any field, so the previous effect and lookups stay as they were.
      if(!this.canRender()) {
         return false;
      } else {
         // The field is overwritten before the null check, so a null result replaces an earlier
         // effect. loaded is left unchanged in that case.
         this.effect = this.owner.loadEffect("FilterBloom");
         if(this.effect == null) {
            return false;
         } else {
            // Lookups run in this order. An exception stops the sequence with false, leaving
            // fields assigned before it with new values and the rest with their old ones.
            try {
               this.sceneTextureParam = this.effect.getSubByName("sceneTex", 1114567762);
               this.bloomTextureParam = this.effect.getSubByName("bloomTex1", 1030998628);
               this.paramsParam = this.effect.getSubByName("params", -325334587);
               this.sampleSizeParam = this.effect.getSubByName("sampleSize", 1135065929);
               this.pixelOffsetAndBloomScaleParam = this.effect.getSubByName("pixelOffsetAndBloomScale", -1676397830);
               this.posAndTexCoordsParam = this.effect.getSubByName("PosAndTexCoords", -1493594477);
               // The result is discarded, so this lookup can only affect the outcome by throwing.
               this.effect.getActivePartByName("test", -463401840);
               this.fullscreenTriTechnique = this.effect.getActivePartByName("techFullscreenTri", 492485335);
               this.brightpassTechnique = this.effect.getActivePartByName("brightpass", 787240718);
               this.blurTechnique = this.effect.getActivePartByName("blur", 1349636014);
               this.compositeTechnique = this.effect.getActivePartByName("composite", 522963425);
               this.defaultTechnique = this.effect.getActivePartByName("techDefault", 2144946422);
            } catch (SimpleMessageException ex) {
               return false;
            } catch (FlaggedMessageException ex) {
               return false;
            }

            // The first disabled technique ends the check with false. loaded becomes true only
            // after all five pass.
            if(!this.fullscreenTriTechnique.isEnabled()) {
               return false;
            } else if(!this.brightpassTechnique.isEnabled()) {
               return false;
            } else if(!this.blurTechnique.isEnabled()) {
               return false;
            } else if(!this.compositeTechnique.isEnabled()) {
               return false;
            } else if(!this.defaultTechnique.isEnabled()) {
               return false;
            } else {
               this.loaded = true;
               return true;
            }
         }
      }
   }

   /**
    * Empty. The pass methods read the target size on every call, so there are no cached sizes to
    * refresh.
    */
   @Override
   void onScroll(int width, int height) {
   }

   /**
    * Empty. Nothing is released here; the effect field stays as it is.
    */
   @Override
   void stop() {
   }

   /**
    * Fixed at 4, as are getWeight and getSize. getLevel, getIndex and getOffset return 1. None of
    * these depend on the load state.
    */
   @Override
   int getPriority() {
      return 4;
   }

   /**
    * Same flag as isActive.
    */
   @Override
   boolean isReady() {
      return this.loaded;
   }

   /**
    * Repeats processAction step for step. Edit all six pass methods together so the passes stay
    * consistent.
    */
   @Override
   void onClick(int pass, Framebuffer target, RenderTexture input, DepthSurface surface, RenderTexture original) {
      float pixelOffset = this.owner.getPixelOffset();
      float width = target.getWidth();
      float height = target.getHeight();
      RenderTexture sceneTexture = input;
      float offsetX = pixelOffset * 2.0F / width;
      float offsetY = -pixelOffset * 2.0F / height;
      // x, y, u, v for each corner of the fullscreen triangle
      float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int textureWidth = viewportWidth;
      int textureHeight = viewportHeight;
      if(pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.effect.acceptsPart(this.brightpassTechnique);
         this.effect.prepare();
      } else if(pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, sampleScale / width, 0.0F, 1130596597);
      } else if(pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, 0.0F, sampleScale / height, -201582588);
      } else if(pass == 3) {
         this.effect.acceptsPart(this.compositeTechnique);
         sceneTexture = original;
         this.effect.applyTexture(this.bloomTextureParam, 1, input, 434526215);
         this.effect.prepare();
      }

      // For a 512 by 512 target in pass 1, scale is 0.5. The third vertex x becomes (3+1)*0.5-1 =
      // 1 and u becomes 2*0.5 = 1.
      float scaleX = viewportWidth / width;
      float scaleY = viewportHeight / height;
      float texScaleX = textureWidth / width;
      float texScaleY = textureHeight / height;
      coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
      coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
      coords[10] *= texScaleX;
      coords[7] *= texScaleY;
      this.effect.applyFloatsSub(this.posAndTexCoordsParam, coords, (short)255);
      this.effect.applyTexture(this.sceneTextureParam, 0, sceneTexture, -1110733263);
      this.effect.applyColor(this.paramsParam, paramsX, paramsY, paramsZ, 0.0F, -317095186);
      // For a 1920 by 1080 target, this sends (0, 0, 0.133, 0.237).
      this.effect.applyColor(this.pixelOffsetAndBloomScaleParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, 2046189128);
      this.owner.setViewport(0, 0, viewportWidth, viewportHeight);
      this.owner.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   /**
    * Empty. No per-frame state is kept between passes apart from the loaded fields.
    */
   @Override
   void reset() {
   }

   /**
    * Empty. Sizes come from the target on every pass, so nothing needs rebuilding on resize.
    */
   @Override
   void onResize(int width, int height) {
   }

   /**
    * Loads nothing. effect stays null until a loader succeeds, so setState, setLayer, setMode and
    * the pass methods need a load first.
    */
   public BloomFilter(HardwareRenderer toolkit) {
      super(toolkit);
   }

   /**
    * Calls update on the effect whatever the pass index, as setLayer and setMode do.
    */
   @Override
   void setState(int pass) {
      this.effect.update();
   }

   @Override
   void setLayer(int pass) {
      this.effect.update();
   }

   /**
    * Same test as canRender. The shown loaders call only canRender.
    */
   boolean canRenderFallback() {
      return this.owner.shadersEnabled && this.owner.supportsEffects();
   }

   @Override
   void setMode(int pass) {
      this.effect.update();
   }

   @Override
   int getLevel() {
      return 1;
   }

   @Override
   int getWeight() {
      return 4;
   }

   /**
    * The gate each loader checks first. It reads owner.shadersEnabled on every call, so a change
    * applies on the next load.
    */
   boolean canRender() {
      return this.owner.shadersEnabled && this.owner.supportsEffects();
   }

   @Override
   int getIndex() {
      return 1;
   }

   /**
    * Same flag as isActive.
    */
   @Override
   boolean isFinished() {
      return this.loaded;
   }

   /**
    * Empty, like onResize. Nothing is derived from the size ahead of the passes.
    */
   @Override
   void advance(int width, int height) {
   }

   /**
    * Another copy of the pass setup. Its branches and shared tail match processAction.
    */
   @Override
   void handleInput(int pass, Framebuffer target, RenderTexture input, DepthSurface surface, RenderTexture original) {
      float pixelOffset = this.owner.getPixelOffset();
      float width = target.getWidth();
      float height = target.getHeight();
      RenderTexture sceneTexture = input;
      float offsetX = pixelOffset * 2.0F / width;
      float offsetY = -pixelOffset * 2.0F / height;
      // x, y, u, v for each corner of the fullscreen triangle
      float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int textureWidth = viewportWidth;
      int textureHeight = viewportHeight;
      if(pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.effect.acceptsPart(this.brightpassTechnique);
         this.effect.prepare();
      } else if(pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, sampleScale / width, 0.0F, -1486974568);
      } else if(pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, 0.0F, sampleScale / height, 353239288);
      } else if(pass == 3) {
         this.effect.acceptsPart(this.compositeTechnique);
         sceneTexture = original;
         this.effect.applyTexture(this.bloomTextureParam, 1, input, 1466981394);
         this.effect.prepare();
      }

      // For an 800 by 600 target in pass 2, scale is 0.32 and 0.427. The second vertex y becomes
      // (-3-1)*0.427+1 ≈ -0.707 and v becomes 2*0.427 ≈ 0.853.
      float scaleX = viewportWidth / width;
      float scaleY = viewportHeight / height;
      float texScaleX = textureWidth / width;
      float texScaleY = textureHeight / height;
      coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
      coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
      coords[10] *= texScaleX;
      coords[7] *= texScaleY;
      this.effect.applyFloatsSub(this.posAndTexCoordsParam, coords, (short)255);
      this.effect.applyTexture(this.sceneTextureParam, 0, sceneTexture, 1630903056);
      this.effect.applyColor(this.paramsParam, paramsX, paramsY, paramsZ, 0.0F, 890519329);
      this.effect.applyColor(this.pixelOffsetAndBloomScaleParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -712705546);
      this.owner.setViewport(0, 0, viewportWidth, viewportHeight);
      this.owner.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   /**
    * Another copy of the pass setup. For a pass index outside 0 to 3, all scales are 1, and no
    * technique or step is set here.
    */
   @Override
   void processEvent(int pass, Framebuffer target, RenderTexture input, DepthSurface surface, RenderTexture original) {
      float pixelOffset = this.owner.getPixelOffset();
      float width = target.getWidth();
      float height = target.getHeight();
      RenderTexture sceneTexture = input;
      float offsetX = pixelOffset * 2.0F / width;
      float offsetY = -pixelOffset * 2.0F / height;
      // x, y, u, v for each corner of the fullscreen triangle
      float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int textureWidth = viewportWidth;
      int textureHeight = viewportHeight;
      if(pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.effect.acceptsPart(this.brightpassTechnique);
         this.effect.prepare();
      } else if(pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, sampleScale / width, 0.0F, 427593359);
      } else if(pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         // The vertical step for a height of 600 is 1/600, about 0.00167, with the default
         // sampleScale.
         this.effect.applyScale2(this.sampleSizeParam, 0.0F, sampleScale / height, 1418755703);
      } else if(pass == 3) {
         this.effect.acceptsPart(this.compositeTechnique);
         sceneTexture = original;
         this.effect.applyTexture(this.bloomTextureParam, 1, input, -1509069739);
         this.effect.prepare();
      }

      float scaleX = viewportWidth / width;
      float scaleY = viewportHeight / height;
      float texScaleX = textureWidth / width;
      float texScaleY = textureHeight / height;
      coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
      coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
      coords[10] *= texScaleX;
      coords[7] *= texScaleY;
      this.effect.applyFloatsSub(this.posAndTexCoordsParam, coords, (short)255);
      this.effect.applyTexture(this.sceneTextureParam, 0, sceneTexture, 636106692);
      this.effect.applyColor(this.paramsParam, paramsX, paramsY, paramsZ, 0.0F, 1011290365);
      this.effect.applyColor(this.pixelOffsetAndBloomScaleParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -1234633229);
      this.owner.setViewport(0, 0, viewportWidth, viewportHeight);
      this.owner.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   /**
    * Another copy of the pass setup, with the same pass order and sizes.
    */
   @Override
   void onHover(int pass, Framebuffer target, RenderTexture input, DepthSurface surface, RenderTexture original) {
      float pixelOffset = this.owner.getPixelOffset();
      float width = target.getWidth();
      float height = target.getHeight();
      RenderTexture sceneTexture = input;
      float offsetX = pixelOffset * 2.0F / width;
      float offsetY = -pixelOffset * 2.0F / height;
      // x, y, u, v for each corner of the fullscreen triangle
      float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int textureWidth = viewportWidth;
      int textureHeight = viewportHeight;
      if(pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.effect.acceptsPart(this.brightpassTechnique);
         this.effect.prepare();
      } else if(pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, sampleScale / width, 0.0F, 1305764631);
      } else if(pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         // Only the vertical step component is nonzero here, so this pass and pass 1 differ only
         // in the sample axis.
         this.effect.applyScale2(this.sampleSizeParam, 0.0F, sampleScale / height, -1397685349);
      } else if(pass == 3) {
         this.effect.acceptsPart(this.compositeTechnique);
         sceneTexture = original;
         this.effect.applyTexture(this.bloomTextureParam, 1, input, 1413835511);
         this.effect.prepare();
      }

      float scaleX = viewportWidth / width;
      float scaleY = viewportHeight / height;
      float texScaleX = textureWidth / width;
      float texScaleY = textureHeight / height;
      coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
      coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
      coords[10] *= texScaleX;
      coords[7] *= texScaleY;
      this.effect.applyFloatsSub(this.posAndTexCoordsParam, coords, (short)255);
      this.effect.applyTexture(this.sceneTextureParam, 0, sceneTexture, -622944262);
      this.effect.applyColor(this.paramsParam, paramsX, paramsY, paramsZ, 0.0F, -289771698);
      this.effect.applyColor(this.pixelOffsetAndBloomScaleParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, 1938224197);
      this.owner.setViewport(0, 0, viewportWidth, viewportHeight);
      this.owner.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   /**
    * Same loader steps as isPaused. Calling it again reloads the effect and repeats every lookup.
    */
   @Override
   boolean isStuck() {
      if(!this.canRender()) {
         return false;
      } else {
         this.effect = this.owner.loadEffect("FilterBloom");
         if(this.effect == null) {
            return false;
         } else {
            try {
               this.sceneTextureParam = this.effect.getSubByName("sceneTex", -1944334794);
               this.bloomTextureParam = this.effect.getSubByName("bloomTex1", 483056558);
               this.paramsParam = this.effect.getSubByName("params", -1517789407);
               this.sampleSizeParam = this.effect.getSubByName("sampleSize", -1517045630);
               this.pixelOffsetAndBloomScaleParam = this.effect.getSubByName("pixelOffsetAndBloomScale", 1855805218);
               this.posAndTexCoordsParam = this.effect.getSubByName("PosAndTexCoords", 1868666076);
               this.effect.getActivePartByName("test", 751515853);
               this.fullscreenTriTechnique = this.effect.getActivePartByName("techFullscreenTri", -861353372);
               this.brightpassTechnique = this.effect.getActivePartByName("brightpass", 38691285);
               this.blurTechnique = this.effect.getActivePartByName("blur", -1419698161);
               this.compositeTechnique = this.effect.getActivePartByName("composite", -763528386);
               this.defaultTechnique = this.effect.getActivePartByName("techDefault", 1130137571);
            } catch (SimpleMessageException ex) {
               return false;
            } catch (FlaggedMessageException ex) {
               return false;
            }

            // The same five techniques must all report enabled before loaded is set.
            if(!this.fullscreenTriTechnique.isEnabled()) {
               return false;
            } else if(!this.brightpassTechnique.isEnabled()) {
               return false;
            } else if(!this.blurTechnique.isEnabled()) {
               return false;
            } else if(!this.compositeTechnique.isEnabled()) {
               return false;
            } else if(!this.defaultTechnique.isEnabled()) {
               return false;
            } else {
               this.loaded = true;
               return true;
            }
         }
      }
   }

   /**
    * The last copy of the pass setup. Pass 3 takes the original scene for slot 0 and this call's
    * input for slot 1.
    */
   @Override
   void onRelease(int pass, Framebuffer target, RenderTexture input, DepthSurface surface, RenderTexture original) {
      float pixelOffset = this.owner.getPixelOffset();
      float width = target.getWidth();
      float height = target.getHeight();
      RenderTexture sceneTexture = input;
      float offsetX = pixelOffset * 2.0F / width;
      float offsetY = -pixelOffset * 2.0F / height;
      // x, y, u, v for each corner of the fullscreen triangle
      float[] coords = new float[]{-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F, -1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX, 1.0F + offsetY, 2.0F, 0.0F};
      int viewportWidth = (int)width;
      int viewportHeight = (int)height;
      int textureWidth = viewportWidth;
      int textureHeight = viewportHeight;
      if(pass == 0) {
         viewportWidth = 256;
         viewportHeight = 256;
         this.effect.acceptsPart(this.brightpassTechnique);
         this.effect.prepare();
      } else if(pass == 1) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, sampleScale / width, 0.0F, -791489027);
      } else if(pass == 2) {
         viewportWidth = 256;
         viewportHeight = 256;
         textureWidth = viewportWidth;
         textureHeight = viewportHeight;
         this.effect.acceptsPart(this.blurTechnique);
         this.effect.prepare();
         this.effect.applyScale2(this.sampleSizeParam, 0.0F, sampleScale / height, 976576001);
      } else if(pass == 3) {
         this.effect.acceptsPart(this.compositeTechnique);
         sceneTexture = original;
         this.effect.applyTexture(this.bloomTextureParam, 1, input, -1102293518);
         this.effect.prepare();
      }

      float scaleX = viewportWidth / width;
      float scaleY = viewportHeight / height;
      float texScaleX = textureWidth / width;
      float texScaleY = textureHeight / height;
      // In pass 3 the viewport covers the full target, so this line leaves x at 3 plus the pixel
      // offset.
      coords[8] = (coords[8] + 1.0F) * scaleX - 1.0F;
      coords[5] = (coords[5] - 1.0F) * scaleY + 1.0F;
      coords[10] *= texScaleX;
      coords[7] *= texScaleY;
      this.effect.applyFloatsSub(this.posAndTexCoordsParam, coords, (short)255);
      this.effect.applyTexture(this.sceneTextureParam, 0, sceneTexture, -560658565);
      this.effect.applyColor(this.paramsParam, paramsX, paramsY, paramsZ, 0.0F, 918241470);
      this.effect.applyColor(this.pixelOffsetAndBloomScaleParam, 0.0F, 0.0F, 256.0F / width, 256.0F / height, -572196409);
      this.owner.setViewport(0, 0, viewportWidth, viewportHeight);
      this.owner.setScissor(0, 0, viewportWidth, viewportHeight);
   }

   /**
    * Same shader and effect test as canRender.
    */
   boolean canRenderFallbackAlt() {
      return this.owner.shadersEnabled && this.owner.supportsEffects();
   }

   /**
    * Same test as canRender, evaluated fresh on each call.
    */
   boolean canRenderAlt() {
      return this.owner.shadersEnabled && this.owner.supportsEffects();
   }

   /**
    * The third copy of the loader. A failed call leaves loaded as it was before the call.
    */
   @Override
   boolean isBlocked() {
      if(!this.canRender()) {
         return false;
      } else {
         this.effect = this.owner.loadEffect("FilterBloom");
         if(this.effect == null) {
            return false;
         } else {
            try {
               this.sceneTextureParam = this.effect.getSubByName("sceneTex", 1120100027);
               this.bloomTextureParam = this.effect.getSubByName("bloomTex1", 1308817803);
               this.paramsParam = this.effect.getSubByName("params", 754633076);
               this.sampleSizeParam = this.effect.getSubByName("sampleSize", -1645829609);
               this.pixelOffsetAndBloomScaleParam = this.effect.getSubByName("pixelOffsetAndBloomScale", 1575876679);
               this.posAndTexCoordsParam = this.effect.getSubByName("PosAndTexCoords", 1105564678);
               this.effect.getActivePartByName("test", 1762633943);
               this.fullscreenTriTechnique = this.effect.getActivePartByName("techFullscreenTri", -1026242696);
               this.brightpassTechnique = this.effect.getActivePartByName("brightpass", -759882158);
               this.blurTechnique = this.effect.getActivePartByName("blur", -1407977048);
               this.compositeTechnique = this.effect.getActivePartByName("composite", 1188214022);
               this.defaultTechnique = this.effect.getActivePartByName("techDefault", -457717057);
            } catch (SimpleMessageException ex) {
               return false;
            } catch (FlaggedMessageException ex) {
               return false;
            }

            if(!this.fullscreenTriTechnique.isEnabled()) {
               return false;
            } else if(!this.brightpassTechnique.isEnabled()) {
               return false;
            } else if(!this.blurTechnique.isEnabled()) {
               return false;
            } else if(!this.compositeTechnique.isEnabled()) {
               return false;
            } else if(!this.defaultTechnique.isEnabled()) {
               return false;
            } else {
               this.loaded = true;
               return true;
            }
         }
      }
   }

   /**
    * Fixed at 4, the same as getPriority and getWeight.
    */
   @Override
   int getSize() {
      return 4;
   }

   /**
    * Fixed at 1, the same as getLevel and getIndex.
    */
   @Override
   int getOffset() {
      return 1;
   }
}
