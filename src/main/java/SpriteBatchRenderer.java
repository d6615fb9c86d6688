/*
 * Draws a linked list of sprites as quads: each sprite's corners come either from the current
 * matrix or from its own rotation, and sprites are bucket-sorted by a depth key and emitted in
 * descending key order within runs that share a texture and flag. renderBatch and its copies
 * bracket the work with beginBatch and endBatch, compute one depth key per sprite, then for each
 * run fill the depth buckets and call emitQuads. emitQuads writes four 24-byte vertices per sprite
 * into byteWriter, uploads them to vertexBuffer and issues one draw call. One of the vertex-buffer
 * setup methods must run before any drawing, since emitQuads uses the buffer and the three
 * attributes they create. The bucket arrays, counters and byteWriter are per-instance scratch
 * state reused on every run, while savedAlpha is static and shared by every instance.
 */
import jaggl.OpenGL;

/**
 * Instances hold fixed-size scratch arrays built in the constructor; the bucketing and emit loops
 * use the literal sizes 1600, 64 and 64 directly rather than reading the size fields.
 */
public class SpriteBatchRenderer {

   /**
    * Views the two values at byte offset 0 of each vertex, where emitQuads writes two floats that
    * are each 0 or 1 depending on the corner.
    */
   VertexAttribute2 positionAttribute;
   /**
    * Views the three values at byte offset 8 of each vertex, where emitQuads writes the corner
    * position built from px, py and pz.
    */
   VertexAttribute2 texCoordAttribute;
   /**
    * Created by initVertexBuffers or a copy with the arguments 24 and 196584, which is 8191 × 24;
    * emitQuads replaces its contents on every run.
    */
   GlVertexArray vertexBuffer;
   /**
    * Scratch writer that emitQuads rewinds to position 0 on each call and fills with vertex bytes;
    * its 786336-byte array is four times 196584.
    */
   StreamPacket byteWriter;
   /**
    * Views the four single bytes at offset 20 of each vertex, where emitQuads writes r, g, b and a
    * in that order.
    */
   VertexAttribute2 colorAttribute;
   /**
    * Per depth bucket for the current run: up to 64 this is a plain count, and a value of 65 + k
    * means the bucket holds 64 sprites and spills the rest into overflowBuckets[k].
    */
   int[] bucketCounts;
   /**
    * 1600 depth buckets of 64 slots, filled in list order and read back newest first by emitQuads.
    */
   SpriteNode[][] buckets;
   int overflowBucketCapacity;
   int bucketCount;
   /**
    * floorLog2 of 1600; renderBatch subtracts it when choosing the shift for key ranges too wide
    * for 1600 buckets.
    */
   int bucketShiftBase;
   int bucketCapacity;
   /**
    * One depth key per sprite in list order, written by the first pass of renderBatch and read
    * back by position in the second pass.
    */
   int[] depthKeys;
   int maxBucketSpritesPerRun;
   /**
    * Fill count of each of the 64 overflow buckets, cleared at the start of every run.
    */
   int[] overflowCounts;
   /**
    * alphaLevel captured by beginBatch. Being static, one value is shared by every instance and
    * the latest beginBatch overwrites it; endBatch restores it and runs with isFlipped set draw
    * with it.
    */
   static float savedAlpha;
   /**
    * 64 spill buckets of 768 slots each; within one run a slot is handed to at most one full depth
    * bucket.
    */
   SpriteNode[][] overflowBuckets;
   /**
    * Overflow slots handed out in the current run, which is also the index the next bucket to fill
    * will receive.
    */
   int overflowBucketsUsed;

   /**
    * Allocates every scratch array once and creates no GL object, so a vertex-buffer setup method
    * has to be called before any draw.
    */
   SpriteBatchRenderer() {
      this.byteWriter = new StreamPacket(786336);
      this.maxBucketSpritesPerRun = 64;
      this.overflowBucketCapacity = 768;
      this.bucketCount = 1600;
      this.bucketShiftBase = MathUtil.floorLog2(1600, (byte) 0);
      this.bucketCapacity = 64;
      this.depthKeys = new int[8191];
      this.bucketCounts = new int[1600];
      this.overflowCounts = new int[64];
      this.buckets = new SpriteNode[1600][64];
      this.overflowBuckets = new SpriteNode[64][768];
      this.overflowBucketsUsed = 0;
   }
/**
 * Creates the vertex buffer and three attribute views matching what emitQuads writes per vertex:
 * two floats in bytes 0-7, three floats in bytes 8-19 and four single bytes in bytes 20-23, 24
 * bytes in all.
 */
void initVertexBuffers(GlToolkit glContext) {
   // Each call makes a fresh buffer and attributes and overwrites all four fields; drawing uses
   // whichever set was created last.
   this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
   this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
   this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
   this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
}

   // Same as initVertexBuffers.
   void createVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }

   // Same as initVertexBuffers.
   void setupVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }

   // Same as initVertexBuffers.
   void allocateVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }

   // Same as initVertexBuffers.
   void prepareVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }

   // Same as initVertexBuffers.
   void buildVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }

   // Same as initVertexBuffers.
   void recreateVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }

   // Same as initVertexBuffers.
   void resetVertexBuffers(GlToolkit glContext) {
      this.vertexBuffer = glContext.createVertexBuffer(24, (byte[])null, 196584, true);
      this.positionAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 2, 0);
      this.texCoordAttribute = new VertexAttribute2(this.vertexBuffer, 5126, 3, 8);
      this.colorAttribute = new VertexAttribute2(this.vertexBuffer, 5121, 4, 20);
   }
   /**
    * Receives the 16 values glGetFloatv writes in emitQuads; reused on every call instead of being
    * allocated each time.
    */
   float[] matrixBuffer = new float[16];

   /**
    * Saves alphaLevel, resets the context, turns off capabilities 16384 and 16385, stops depth
    * writes and sets the current normal to (0, -1, 0). endBatch reverses the capability,
    * depth-write and alpha changes, so every call has to be paired with one.
    */
   void beginBatch(GlToolkit glContext) {
      // Captured first so that any setAlpha made later by a run can be put back by endBatch.
      SpriteBatchRenderer.savedAlpha = glContext.alphaLevel;
      glContext.resetState();
      OpenGL.glDisable(16384);
      OpenGL.glDisable(16385);
      // Sprites draw without writing depth; endBatch turns depth writes back on.
      glContext.setDepthWrite(false);
      // The vertices emitQuads sends carry no normal of their own, so they all take this current
      // normal.
      OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
   }

   // Same as beginBatch.
   void startBatch(GlToolkit glContext) {
      SpriteBatchRenderer.savedAlpha = glContext.alphaLevel;
      glContext.resetState();
      OpenGL.glDisable(16384);
      OpenGL.glDisable(16385);
      glContext.setDepthWrite(false);
      OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
   }

   // Same as beginBatch.
   void enterBatchState(GlToolkit glContext) {
      SpriteBatchRenderer.savedAlpha = glContext.alphaLevel;
      glContext.resetState();
      OpenGL.glDisable(16384);
      OpenGL.glDisable(16385);
      glContext.setDepthWrite(false);
      OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
   }

   // Same as beginBatch.
   void saveBatchState(GlToolkit glContext) {
      SpriteBatchRenderer.savedAlpha = glContext.alphaLevel;
      glContext.resetState();
      OpenGL.glDisable(16384);
      OpenGL.glDisable(16385);
      glContext.setDepthWrite(false);
      OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
   }

   // Same as beginBatch.
   void prepareBatchState(GlToolkit glContext) {
      SpriteBatchRenderer.savedAlpha = glContext.alphaLevel;
      glContext.resetState();
      OpenGL.glDisable(16384);
      OpenGL.glDisable(16385);
      glContext.setDepthWrite(false);
      OpenGL.glNormal3f(0.0F, -1.0F, 0.0F);
   }

   /**
    * Turns the bucketed sprites into quads and draws them with one call. The second argument is
    * the number of depth buckets to walk, not a sprite count; buckets run from index spriteCount -
    * 1 down to 0, so higher depth keys come out first. Inside a bucket the sprites come out in
    * reverse of insertion, and then that bucket's overflow sprites follow, also reversed.
    */
   void emitQuads(GlToolkit glContext, int spriteCount) {
      // glGetFloatv fills the array in column-major order, so elements 0, 4, 8 form the first row
      // of the matrix and elements 1, 5, 9 the second.
      OpenGL.glGetFloatv(2982, this.matrixBuffer, 0);
      float m00 = this.matrixBuffer[0];
      float m10 = this.matrixBuffer[4];
      float m20 = this.matrixBuffer[8];
      float m01 = this.matrixBuffer[1];
      float m11 = this.matrixBuffer[5];
      float m21 = this.matrixBuffer[9];
      // With R = (m00, m10, m20) and U = (m01, m11, m21), sum is R + U, diff is R - U and neg is U
      // - R; the unrotated corners are p - (R + U)h, p + (U - R)h, p + (R + U)h and p + (R - U)h,
      // the same ±R ±U pattern the rotated path gets from axisX and axisY.
      float sumX = m00 + m01;
      float sumY = m10 + m11;
      float sumZ = m20 + m21;
      float diffX = m00 - m01;
      float diffY = m10 - m11;
      float diffZ = m20 - m21;
      float negX = m01 - m00;
      float negY = m11 - m10;
      float negZ = m21 - m20;

      // Scratch vectors filled by transformAxis for each rotated sprite and reused for every
      // sprite in this call.
      float[] axisX = new float[3];
      float[] axisY = new float[3];
      glContext.cameraMatrix.copyTo(glContext.inverseMatrix);
      // Rewinding drops the bytes of the previous run, so only the vertices written below are
      // uploaded.
      this.byteWriter.position = 0;
      // Both branches write the same vertex sequence and differ only in the byte order of each
      // float (writeFloatBE or writeFloatLE2), chosen by glContext.bigEndian. The colour bytes go
      // out one at a time, so their order is the same either way.
      if (glContext.bigEndian) {
         for (int b = spriteCount - 1; b >= 0; b--) {
            // A count above 64 marks a full bucket that has an overflow slot, so only its first 64
            // entries are read here and the rest are drawn from the overflow bucket below.
            int bucketCount = (this.bucketCounts[b] > 64) ? 64 : this.bucketCounts[b];
            if (bucketCount > 0) {
               for (int i = bucketCount - 1; i >= 0; i--) {
                  SpriteNode sprite = this.buckets[b][i];
                  int countValue = sprite.countValue;
                  // Unpacks countValue as a = bits 24-31, r = 16-23, g = 8-15, b = 0-7; 0x80FF4020
                  // gives r = 0xFF, g = 0x40, b = 0x20, a = 0x80, written to each vertex as r, g,
                  // b, a.
                  byte r = (byte) (countValue >> 16);
                  byte g = (byte) (countValue >> 8);
                  byte bl = (byte) countValue;
                  byte a = (byte) (countValue >>> 24);
                  // Each coordinate loses its low 12 bits before becoming a float, so coordB =
                  // 40960 gives px = 10; the arithmetic shift keeps negative values negative, and
                  // -4096 gives -1.
                  float px = sprite.coordB >> 12;
                  float py = sprite.coordC >> 12;
                  float pz = sprite.coordD >> 12;
                  int half = sprite.coordA >> 12;
                  // A rotated sprite takes its axes from spriteMatrix, built from its rotation and
                  // half and then multiplied by cameraMatrix. Its corners add axisX and axisY
                  // directly, with no further scaling by half, unlike the unrotated branch.
                  if (sprite.rotation != 0) {
                     glContext.spriteMatrix.setRotation(sprite.rotation, half, half, 0.0F, 0.0F, 0.0F);
                     glContext.spriteMatrix.multiplyBy(glContext.cameraMatrix);
                     glContext.spriteMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                     glContext.spriteMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                     // Corner (0, 0) sits at p - axisX - axisY; the next three vertices are (0, 1)
                     // at p - axisX + axisY, (1, 1) at p + axisX + axisY and (1, 0) at p + axisX -
                     // axisY, going round the quad in order.
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(px - axisX[0] - axisY[0]);
                     this.byteWriter.writeFloatBE(py - axisX[1] - axisY[1]);
                     this.byteWriter.writeFloatBE(pz - axisX[2] - axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(px - axisX[0] + axisY[0]);
                     this.byteWriter.writeFloatBE(py - axisX[1] + axisY[1]);
                     this.byteWriter.writeFloatBE(pz - axisX[2] + axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(px + axisX[0] + axisY[0]);
                     this.byteWriter.writeFloatBE(py + axisX[1] + axisY[1]);
                     this.byteWriter.writeFloatBE(pz + axisX[2] + axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(px + axisX[0] - axisY[0]);
                     this.byteWriter.writeFloatBE(py + axisX[1] - axisY[1]);
                     this.byteWriter.writeFloatBE(pz + axisX[2] - axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                  } else {
                     // Same four corners for an unrotated sprite, built from the matrix rows
                     // scaled by half: with half = 2 and R + U = (1, 1, 0) the first corner is p -
                     // (2, 2, 0).
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(px + sumX * -half);
                     this.byteWriter.writeFloatBE(py + sumY * -half);
                     this.byteWriter.writeFloatBE(pz + sumZ * -half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(px + negX * half);
                     this.byteWriter.writeFloatBE(py + negY * half);
                     this.byteWriter.writeFloatBE(pz + negZ * half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(px + sumX * half);
                     this.byteWriter.writeFloatBE(py + sumY * half);
                     this.byteWriter.writeFloatBE(pz + sumZ * half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatBE(1.0F);
                     this.byteWriter.writeFloatBE(0.0F);
                     this.byteWriter.writeFloatBE(px + diffX * half);
                     this.byteWriter.writeFloatBE(py + diffY * half);
                     this.byteWriter.writeFloatBE(pz + diffZ * half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                  }
               }
               // over = bucketCounts[b] - 65 gives back the overflow slot stored when the bucket
               // filled; a count of 66 means slot 1.
               if (this.bucketCounts[b] > 64) {
                  int over = this.bucketCounts[b] - 64 - 1;
                  // The overflow bucket is also read newest first, after the 64 sprites held in
                  // the bucket itself.
                  for (int i = this.overflowCounts[over] - 1; i >= 0; i--) {
                     SpriteNode sprite = this.overflowBuckets[over][i];
                     int countValue = sprite.countValue;
                     byte r = (byte) (countValue >> 16);
                     byte g = (byte) (countValue >> 8);
                     byte bl = (byte) countValue;
                     byte a = (byte) (countValue >>> 24);
                     float px = sprite.coordB >> 12;
                     float py = sprite.coordC >> 12;
                     float pz = sprite.coordD >> 12;
                     int half = sprite.coordA >> 12;
                     if (sprite.rotation != 0) {
                        glContext.spriteMatrix.setRotation(sprite.rotation, half, half, 0.0F, 0.0F, 0.0F);
                        glContext.spriteMatrix.multiplyBy(glContext.cameraMatrix);
                        glContext.spriteMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                        glContext.spriteMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(px - axisX[0] - axisY[0]);
                        this.byteWriter.writeFloatBE(py - axisX[1] - axisY[1]);
                        this.byteWriter.writeFloatBE(pz - axisX[2] - axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(px - axisX[0] + axisY[0]);
                        this.byteWriter.writeFloatBE(py - axisX[1] + axisY[1]);
                        this.byteWriter.writeFloatBE(pz - axisX[2] + axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(px + axisX[0] + axisY[0]);
                        this.byteWriter.writeFloatBE(py + axisX[1] + axisY[1]);
                        this.byteWriter.writeFloatBE(pz + axisX[2] + axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(px + axisX[0] - axisY[0]);
                        this.byteWriter.writeFloatBE(py + axisX[1] - axisY[1]);
                        this.byteWriter.writeFloatBE(pz + axisX[2] - axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                     } else {
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(px + sumX * -half);
                        this.byteWriter.writeFloatBE(py + sumY * -half);
                        this.byteWriter.writeFloatBE(pz + sumZ * -half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(px + negX * half);
                        this.byteWriter.writeFloatBE(py + negY * half);
                        this.byteWriter.writeFloatBE(pz + negZ * half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(px + sumX * half);
                        this.byteWriter.writeFloatBE(py + sumY * half);
                        this.byteWriter.writeFloatBE(pz + sumZ * half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatBE(1.0F);
                        this.byteWriter.writeFloatBE(0.0F);
                        this.byteWriter.writeFloatBE(px + diffX * half);
                        this.byteWriter.writeFloatBE(py + diffY * half);
                        this.byteWriter.writeFloatBE(pz + diffZ * half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                     }
                  }
               }
            }
         }
      } else {
         // Little-endian path: the same bucket walk, corner order and colour bytes as the
         // big-endian path above.
         for (int b = spriteCount - 1; b >= 0; b--) {
            int bucketCount = (this.bucketCounts[b] > 64) ? 64 : this.bucketCounts[b];
            if (bucketCount > 0) {
               for (int i = bucketCount - 1; i >= 0; i--) {
                  SpriteNode sprite = this.buckets[b][i];
                  int countValue = sprite.countValue;
                  byte r = (byte) (countValue >> 16);
                  byte g = (byte) (countValue >> 8);
                  byte bl = (byte) countValue;
                  byte a = (byte) (countValue >>> 24);
                  float px = sprite.coordB >> 12;
                  float py = sprite.coordC >> 12;
                  float pz = sprite.coordD >> 12;
                  int half = sprite.coordA >> 12;
                  if (sprite.rotation != 0) {
                     glContext.spriteMatrix.setRotation(sprite.rotation, half, half, 0.0F, 0.0F, 0.0F);
                     glContext.spriteMatrix.multiplyBy(glContext.cameraMatrix);
                     glContext.spriteMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                     glContext.spriteMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(px - axisX[0] - axisY[0]);
                     this.byteWriter.writeFloatLE2(py - axisX[1] - axisY[1]);
                     this.byteWriter.writeFloatLE2(pz - axisX[2] - axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(px - axisX[0] + axisY[0]);
                     this.byteWriter.writeFloatLE2(py - axisX[1] + axisY[1]);
                     this.byteWriter.writeFloatLE2(pz - axisX[2] + axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(px + axisX[0] + axisY[0]);
                     this.byteWriter.writeFloatLE2(py + axisX[1] + axisY[1]);
                     this.byteWriter.writeFloatLE2(pz + axisX[2] + axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(px + axisX[0] - axisY[0]);
                     this.byteWriter.writeFloatLE2(py + axisX[1] - axisY[1]);
                     this.byteWriter.writeFloatLE2(pz + axisX[2] - axisY[2]);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                  } else {
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(px + sumX * -half);
                     this.byteWriter.writeFloatLE2(py + sumY * -half);
                     this.byteWriter.writeFloatLE2(pz + sumZ * -half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(px + negX * half);
                     this.byteWriter.writeFloatLE2(py + negY * half);
                     this.byteWriter.writeFloatLE2(pz + negZ * half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(px + sumX * half);
                     this.byteWriter.writeFloatLE2(py + sumY * half);
                     this.byteWriter.writeFloatLE2(pz + sumZ * half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                     this.byteWriter.writeFloatLE2(1.0F);
                     this.byteWriter.writeFloatLE2(0.0F);
                     this.byteWriter.writeFloatLE2(px + diffX * half);
                     this.byteWriter.writeFloatLE2(py + diffY * half);
                     this.byteWriter.writeFloatLE2(pz + diffZ * half);
                     this.byteWriter.writeByte(r, 1302373931);
                     this.byteWriter.writeByte(g, 1302373931);
                     this.byteWriter.writeByte(bl, 1302373931);
                     this.byteWriter.writeByte(a, 1302373931);
                  }
               }
               // Same recovery of the overflow slot from the stored count as in the big-endian
               // path.
               if (this.bucketCounts[b] > 64) {
                  int over = this.bucketCounts[b] - 64 - 1;
                  for (int i = this.overflowCounts[over] - 1; i >= 0; i--) {
                     SpriteNode sprite = this.overflowBuckets[over][i];
                     int countValue = sprite.countValue;
                     byte r = (byte) (countValue >> 16);
                     byte g = (byte) (countValue >> 8);
                     byte bl = (byte) countValue;
                     byte a = (byte) (countValue >>> 24);
                     float px = sprite.coordB >> 12;
                     float py = sprite.coordC >> 12;
                     float pz = sprite.coordD >> 12;
                     int half = sprite.coordA >> 12;
                     if (sprite.rotation != 0) {
                        glContext.spriteMatrix.setRotation(sprite.rotation, half, half, 0.0F, 0.0F, 0.0F);
                        glContext.spriteMatrix.multiplyBy(glContext.cameraMatrix);
                        glContext.spriteMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                        glContext.spriteMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(px - axisX[0] - axisY[0]);
                        this.byteWriter.writeFloatLE2(py - axisX[1] - axisY[1]);
                        this.byteWriter.writeFloatLE2(pz - axisX[2] - axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(px - axisX[0] + axisY[0]);
                        this.byteWriter.writeFloatLE2(py - axisX[1] + axisY[1]);
                        this.byteWriter.writeFloatLE2(pz - axisX[2] + axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(px + axisX[0] + axisY[0]);
                        this.byteWriter.writeFloatLE2(py + axisX[1] + axisY[1]);
                        this.byteWriter.writeFloatLE2(pz + axisX[2] + axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(px + axisX[0] - axisY[0]);
                        this.byteWriter.writeFloatLE2(py + axisX[1] - axisY[1]);
                        this.byteWriter.writeFloatLE2(pz + axisX[2] - axisY[2]);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                     } else {
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(px + sumX * -half);
                        this.byteWriter.writeFloatLE2(py + sumY * -half);
                        this.byteWriter.writeFloatLE2(pz + sumZ * -half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(px + negX * half);
                        this.byteWriter.writeFloatLE2(py + negY * half);
                        this.byteWriter.writeFloatLE2(pz + negZ * half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(px + sumX * half);
                        this.byteWriter.writeFloatLE2(py + sumY * half);
                        this.byteWriter.writeFloatLE2(pz + sumZ * half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                        this.byteWriter.writeFloatLE2(1.0F);
                        this.byteWriter.writeFloatLE2(0.0F);
                        this.byteWriter.writeFloatLE2(px + diffX * half);
                        this.byteWriter.writeFloatLE2(py + diffY * half);
                        this.byteWriter.writeFloatLE2(pz + diffZ * half);
                        this.byteWriter.writeByte(r, 1302373931);
                        this.byteWriter.writeByte(g, 1302373931);
                        this.byteWriter.writeByte(bl, 1302373931);
                        this.byteWriter.writeByte(a, 1302373931);
                     }
                  }
               }
            }
         }
      }
      // The position is multiplied by this constant before it is used as a length; when no sprite
      // was written the position is still 0, the product is 0, and both the upload and the draw
      // are skipped.
      if ((this.byteWriter.position * -1961774223) != 0) {
         // Puts the written bytes into vertexBuffer in place of the previous run's data.
         this.vertexBuffer.replaceData(24, this.byteWriter.data, (this.byteWriter.position * -1961774223));
         glContext.setVertexAttributes(this.texCoordAttribute, null, this.colorAttribute, this.positionAttribute);
         // The vertex count is the byte length divided by 24: 3 sprites write 12 vertices, which
         // is 288 bytes, and 12 vertices are drawn, four per sprite.
         glContext.drawArrays(7, 0, (this.byteWriter.position * -1961774223) / 24);
      }
   }

   /**
    * Reverses beginBatch: depth writes back on, both capabilities re-enabled, and alpha set back
    * to savedAlpha if a run changed it. Because savedAlpha is static, the value restored is the
    * one from the most recent beginBatch on any instance.
    */
   void endBatch(GlToolkit glContext) {
      glContext.setDepthWrite(true);
      OpenGL.glEnable(16384);
      OpenGL.glEnable(16385);
      // The call is skipped when alpha already matches, for example when every run had isFlipped
      // set.
      if (glContext.alphaLevel != SpriteBatchRenderer.savedAlpha) {
         glContext.setAlpha(SpriteBatchRenderer.savedAlpha);
      }
   }

   // Same as endBatch.
   void finishBatch(GlToolkit glContext) {
      glContext.setDepthWrite(true);
      OpenGL.glEnable(16384);
      OpenGL.glEnable(16385);
      if (glContext.alphaLevel != SpriteBatchRenderer.savedAlpha) {
         glContext.setAlpha(SpriteBatchRenderer.savedAlpha);
      }
   }

   // Same as endBatch.
   void restoreBatchState(GlToolkit glContext) {
      glContext.setDepthWrite(true);
      OpenGL.glEnable(16384);
      OpenGL.glEnable(16385);
      if (glContext.alphaLevel != SpriteBatchRenderer.savedAlpha) {
         glContext.setAlpha(SpriteBatchRenderer.savedAlpha);
      }
   }

   /**
    * Draws every sprite in renderModel.spriteList in two passes over the list. The first pass
    * computes a depth key per sprite and the range of keys. The second pass splits the list into
    * runs of consecutive sprites with equal flagsValue and isFlipped, bucket-sorts each run by key
    * and hands it to emitQuads. Runs are never merged, so a list that alternates between two
    * textures makes one draw call per sprite.
    */
   void renderBatch(GlToolkit glContext, RenderModel renderModel) {
      // Returning here leaves the GL state untouched, since beginBatch has not run yet and
      // endBatch is not reached.
      if (glContext.depthMatrix == null) {
         return;
      }
      beginBatch(glContext);
      // Elements 2, 6, 10 and 14 of depthMatrix give each key as x * m00 + y * m10 + z * m20 +
      // m30, truncated to int; position (10, 0, 5) with m20 = -1, m30 = 100 and the rest 0 gives
      // 95.
      float m00 = glContext.depthMatrix.values[2];
      float m10 = glContext.depthMatrix.values[6];
      float m20 = glContext.depthMatrix.values[10];
      float m30 = glContext.depthMatrix.values[14];
      try {
         int count = 0;
         // bucketMax starts at 0, so the range reaches up to at least 0 even when every key is
         // negative; bucketMin starts at the largest int so the first key replaces it.
         int bucketMin = Integer.MAX_VALUE;
         int bucketMax = 0;

         // The list is circular around a sentinel head, and both passes stop on returning to it;
         // they walk it in the same order, so depthKeys[count] belongs to the same sprite in each
         // pass.
         LinkedNode sentinel = renderModel.spriteList.head;
         LinkedNode node = sentinel.next;
         while (node != sentinel) {
            SpriteNode sprite = (SpriteNode) node;
            int depth = (int) ((float) (sprite.coordB >> 12) * m00 + (float) (sprite.coordC >> 12) * m10 + (float) (sprite.coordD >> 12) * m20 + m30);
            if (depth > bucketMax) {
               bucketMax = depth;
            }
            if (depth < bucketMin) {
               bucketMin = depth;
            }
            this.depthKeys[count++] = depth;
            node = node.next;
         }
         // The key range plus 2 sets how many buckets are used. With keys 100 to 600 the range is
         // 500, shift stays 0, 502 counters are cleared and each key k lands in bucket k - 100.
         int bucketsUsed = bucketMax - bucketMin;
         int shift;
         // A range too wide for 1600 buckets is compressed by a right shift of 1 +
         // floorLog2(range) - bucketShiftBase; with a shift of 2 and bucketMin 100, keys 100 to
         // 103 all share bucket 0.
         if (bucketsUsed + 2 > 1600) {
            shift = 1 + MathUtil.floorLog2(bucketsUsed, (byte) 0) - this.bucketShiftBase;
            bucketsUsed = (bucketsUsed >> shift) + 2;
         } else {
            shift = 0;
            bucketsUsed += 2;
         }

         // Sort each run of sprites sharing texture and flag into depth buckets; full buckets spill into overflow buckets.
         node = sentinel.next;
         count = 0;
         // texture -2 and flipped true are placeholders that the first sprite overwrites through
         // newRun before any comparison is made.
         int texture = -2;
         boolean flipped = true;
         boolean newRun = true;
         // Each pass of this loop handles one run: clear the counters, bucket sprites until the
         // key pair changes or the list ends, set texture and alpha, then draw.
         while (node != sentinel) {
            this.overflowBucketsUsed = 0;
            // Only the first bucketsUsed counters are cleared, which are the buckets the index can
            // reach this time, together with all 64 overflow counters.
            for (int b = 0; b < bucketsUsed; b++) {
               this.bucketCounts[b] = 0;
            }
            for (int b = 0; b < 64; b++) {
               this.overflowCounts[b] = 0;
            }
            while (node != sentinel) {
               SpriteNode sprite = (SpriteNode) node;
               if (newRun) {
                  texture = sprite.flagsValue;
                  flipped = sprite.isFlipped;
                  newRun = false;
               }
               // count > 0 stops the very first sprite from ending a run. A later sprite whose
               // flagsValue or isFlipped differs stops here without being consumed, and newRun
               // makes it open the next run.
               if (count > 0 && (texture != sprite.flagsValue || flipped != sprite.isFlipped)) {
                  newRun = true;
                  break;
               }
               // count advances only for consumed sprites, so it stays in step with the list
               // positions used by the first pass.
               int depth = this.depthKeys[count++];
               int bucket = (depth - bucketMin) >> shift;
               // Sprites whose bucket index is 1600 or more are passed over and not drawn.
               if (bucket < 1600) {
                  if (this.bucketCounts[bucket] < 64) {
                     this.buckets[bucket][this.bucketCounts[bucket]++] = sprite;
                  } else {
                     // The 65th sprite for a bucket claims the next overflow slot k and sets the
                     // count to 65 + k, so the first bucket to fill gets 65 and the second 66.
                     // Later sprites for that bucket skip this step because the count is no longer
                     // 64.
                     if (this.bucketCounts[bucket] == 64) {
                        // When all 64 slots are taken, extra sprites for a bucket that has just
                        // reached 64 are passed over, while a bucket that already owns a slot
                        // keeps taking them.
                        if (this.overflowBucketsUsed == 64) {
                           node = node.next;
                           continue;
                        }
                        this.bucketCounts[bucket] += 1 + this.overflowBucketsUsed++;
                     }
                     // count - 65 maps the stored value back to slot k, and the sprite is appended
                     // to that overflow bucket.
                     this.overflowBuckets[this.bucketCounts[bucket] - 64 - 1][this.overflowCounts[this.bucketCounts[bucket] - 64 - 1]++] = sprite;
                  }
               }
               node = node.next;
            }
            // A negative flagsValue draws with setTexture(-1), so -5 and -1 both end up as -1.
            if (texture >= 0) {
               glContext.setTexture(texture);
            } else {
               glContext.setTexture(-1);
            }
            // Runs with isFlipped set draw at the alpha saved by beginBatch, the others at 1.0;
            // setAlpha is called only when the current level differs.
            if (flipped && glContext.alphaLevel != SpriteBatchRenderer.savedAlpha) {
               glContext.setAlpha(SpriteBatchRenderer.savedAlpha);
            } else if (!flipped && glContext.alphaLevel != 1.0F) {
               glContext.setAlpha(1.0F);
            }
            // emitQuads walks exactly the buckets cleared at the start of this run.
            emitQuads(glContext, bucketsUsed);
         }
      } catch (Exception ignored) {
      }
      // Runs on both the normal path and after a caught exception; in the latter case the sprites
      // after the failing point are not drawn.
      endBatch(glContext);
   }

   // Same as renderBatch.
   void renderSprites(GlToolkit glContext, RenderModel renderModel) {
      if (glContext.depthMatrix == null) {
         return;
      }
      beginBatch(glContext);
      float m00 = glContext.depthMatrix.values[2];
      float m10 = glContext.depthMatrix.values[6];
      float m20 = glContext.depthMatrix.values[10];
      float m30 = glContext.depthMatrix.values[14];
      try {
         int count = 0;
         int bucketMin = Integer.MAX_VALUE;
         int bucketMax = 0;

         // The list must not change between the two passes, or the keys in depthKeys and the
         // sprites fall out of step.
         LinkedNode sentinel = renderModel.spriteList.head;
         LinkedNode node = sentinel.next;
         while (node != sentinel) {
            SpriteNode sprite = (SpriteNode) node;
            int depth = (int) ((float) (sprite.coordB >> 12) * m00 + (float) (sprite.coordC >> 12) * m10 + (float) (sprite.coordD >> 12) * m20 + m30);
            if (depth > bucketMax) {
               bucketMax = depth;
            }
            if (depth < bucketMin) {
               bucketMin = depth;
            }
            this.depthKeys[count++] = depth;
            node = node.next;
         }
         int bucketsUsed = bucketMax - bucketMin;
         int shift;
         if (bucketsUsed + 2 > 1600) {
            shift = 1 + MathUtil.floorLog2(bucketsUsed, (byte) 0) - this.bucketShiftBase;
            bucketsUsed = (bucketsUsed >> shift) + 2;
         } else {
            shift = 0;
            bucketsUsed += 2;
         }

         // The second pass starts again from the first sprite and from key index 0.
         node = sentinel.next;
         count = 0;
         int texture = -2;
         boolean flipped = true;
         boolean newRun = true;
         while (node != sentinel) {
            this.overflowBucketsUsed = 0;
            for (int b = 0; b < bucketsUsed; b++) {
               this.bucketCounts[b] = 0;
            }
            for (int b = 0; b < 64; b++) {
               this.overflowCounts[b] = 0;
            }
            while (node != sentinel) {
               SpriteNode sprite = (SpriteNode) node;
               if (newRun) {
                  texture = sprite.flagsValue;
                  flipped = sprite.isFlipped;
                  newRun = false;
               }
               if (count > 0 && (texture != sprite.flagsValue || flipped != sprite.isFlipped)) {
                  newRun = true;
                  break;
               }
               int depth = this.depthKeys[count++];
               int bucket = (depth - bucketMin) >> shift;
               if (bucket < 1600) {
                  if (this.bucketCounts[bucket] < 64) {
                     this.buckets[bucket][this.bucketCounts[bucket]++] = sprite;
                  } else {
                     if (this.bucketCounts[bucket] == 64) {
                        if (this.overflowBucketsUsed == 64) {
                           node = node.next;
                           continue;
                        }
                        this.bucketCounts[bucket] += 1 + this.overflowBucketsUsed++;
                     }
                     this.overflowBuckets[this.bucketCounts[bucket] - 64 - 1][this.overflowCounts[this.bucketCounts[bucket] - 64 - 1]++] = sprite;
                  }
               }
               node = node.next;
            }
            if (texture >= 0) {
               glContext.setTexture(texture);
            } else {
               glContext.setTexture(-1);
            }
            if (flipped && glContext.alphaLevel != SpriteBatchRenderer.savedAlpha) {
               glContext.setAlpha(SpriteBatchRenderer.savedAlpha);
            } else if (!flipped && glContext.alphaLevel != 1.0F) {
               glContext.setAlpha(1.0F);
            }
            // Each run uploads and draws on its own, so byteWriter and vertexBuffer hold only that
            // run's vertices afterwards.
            emitQuads(glContext, bucketsUsed);
         }
      } catch (Exception ignored) {
      }
      endBatch(glContext);
   }

   // Same as renderBatch.
   void drawSprites(GlToolkit glContext, RenderModel renderModel) {
      if (glContext.depthMatrix == null) {
         return;
      }
      beginBatch(glContext);
      float m00 = glContext.depthMatrix.values[2];
      float m10 = glContext.depthMatrix.values[6];
      float m20 = glContext.depthMatrix.values[10];
      float m30 = glContext.depthMatrix.values[14];
      try {
         int count = 0;
         int bucketMin = Integer.MAX_VALUE;
         int bucketMax = 0;

         LinkedNode sentinel = renderModel.spriteList.head;
         LinkedNode node = sentinel.next;
         while (node != sentinel) {
            SpriteNode sprite = (SpriteNode) node;
            int depth = (int) ((float) (sprite.coordB >> 12) * m00 + (float) (sprite.coordC >> 12) * m10 + (float) (sprite.coordD >> 12) * m20 + m30);
            if (depth > bucketMax) {
               bucketMax = depth;
            }
            if (depth < bucketMin) {
               bucketMin = depth;
            }
            this.depthKeys[count++] = depth;
            node = node.next;
         }
         int bucketsUsed = bucketMax - bucketMin;
         int shift;
         if (bucketsUsed + 2 > 1600) {
            shift = 1 + MathUtil.floorLog2(bucketsUsed, (byte) 0) - this.bucketShiftBase;
            bucketsUsed = (bucketsUsed >> shift) + 2;
         } else {
            shift = 0;
            bucketsUsed += 2;
         }

         node = sentinel.next;
         count = 0;
         int texture = -2;
         boolean flipped = true;
         boolean newRun = true;
         // With an empty list this loop never runs, and only the state changes of beginBatch and
         // endBatch take effect.
         while (node != sentinel) {
            this.overflowBucketsUsed = 0;
            for (int b = 0; b < bucketsUsed; b++) {
               this.bucketCounts[b] = 0;
            }
            for (int b = 0; b < 64; b++) {
               this.overflowCounts[b] = 0;
            }
            while (node != sentinel) {
               SpriteNode sprite = (SpriteNode) node;
               if (newRun) {
                  texture = sprite.flagsValue;
                  flipped = sprite.isFlipped;
                  newRun = false;
               }
               if (count > 0 && (texture != sprite.flagsValue || flipped != sprite.isFlipped)) {
                  newRun = true;
                  break;
               }
               int depth = this.depthKeys[count++];
               int bucket = (depth - bucketMin) >> shift;
               if (bucket < 1600) {
                  if (this.bucketCounts[bucket] < 64) {
                     this.buckets[bucket][this.bucketCounts[bucket]++] = sprite;
                  } else {
                     if (this.bucketCounts[bucket] == 64) {
                        if (this.overflowBucketsUsed == 64) {
                           node = node.next;
                           continue;
                        }
                        this.bucketCounts[bucket] += 1 + this.overflowBucketsUsed++;
                     }
                     this.overflowBuckets[this.bucketCounts[bucket] - 64 - 1][this.overflowCounts[this.bucketCounts[bucket] - 64 - 1]++] = sprite;
                  }
               }
               node = node.next;
            }
            if (texture >= 0) {
               glContext.setTexture(texture);
            } else {
               glContext.setTexture(-1);
            }
            if (flipped && glContext.alphaLevel != SpriteBatchRenderer.savedAlpha) {
               glContext.setAlpha(SpriteBatchRenderer.savedAlpha);
            } else if (!flipped && glContext.alphaLevel != 1.0F) {
               glContext.setAlpha(1.0F);
            }
            emitQuads(glContext, bucketsUsed);
         }
      } catch (Exception ignored) {
      }
      // Reached after every path that passed the depthMatrix check, including a caught exception,
      // so the state set by beginBatch is undone.
      endBatch(glContext);
   }

}
