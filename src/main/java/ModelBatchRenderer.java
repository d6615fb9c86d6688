/*
 * Draws a linked list of sprite faces as textured quads, ordered by a bucket sort on each face's
 * view depth. A drawFaceBuckets method computes one depth per face into vertexDepths, picks a
 * shift so the depth span fits in at most 1600 buckets, resets the draw state and calls
 * flushFaceBuckets. flushFaceBuckets cuts the list into runs of consecutive faces that share
 * flagsValue and isFlipped, bins each run with addFaceToBucket, picks texture and alpha for the
 * run, and has fillVertexBuffer write and upload its quads. The constructor builds the index
 * buffer and a constant normal stream for 8191 quads, which every draw reuses. Bucket arrays,
 * overflow rows, vertexDepths and the static savedAlpha are shared across these calls, so the
 * depth pass must run before the flush over the same unchanged list.
 */
import java.nio.ByteBuffer;

/**
 * One instance owns the bucket arrays and the GPU buffers, and every batch overwrites bucket
 * state, so a draw on one instance must finish before the next draw on it starts.
 */
public class ModelBatchRenderer {
   /**
    * Holds the faces in each bucket, from 0 to 64; once a bucket overflows, the value becomes 65
    * plus the index of the overflow row it owns, so above 64 it names a row instead of counting
    * faces.
    */
   int[] bucketCounts;
   /**
    * Receives the quad vertices written by fillVertexBuffer, 24 bytes each: three position floats,
    * four colour bytes and two texture-coordinate floats, the layout of group 0 of vertexFormat.
    */
   VertexBuffer vertexBuffer;
   /**
    * Two attribute groups: position, colour and texture coordinates read from stream 0, and the
    * normal read from stream 1, the normalBuffer.
    */
   VertexFormat vertexFormat;
   /**
    * Filled once in the constructor with six 16-bit indices per quad for 8191 quads, and set on
    * the context before each flush.
    */
   IndexBuffer indexBuffer;
   /**
    * Number of faces held in each of the 64 overflow rows; cleared at the start of every batch.
    */
   int[] overflowCounts;
   /**
    * Set to 768, the length of each overflowFaces row.
    */
   int overflowCapacity;
   /**
    * Set to 64, the same value used as the per-bucket slot count of bucketFaces.
    */
   int maxFacesPerBucket = 64;
   /**
    * Each of the 1600 buckets has 64 direct slots, filled in arrival order by addFaceToBucket.
    */
   SpriteNode[][] bucketFaces;
   /**
    * Set to 64 in the constructor, the same value as maxFacesPerBucket.
    */
   int bucketFaceLimit;
   /**
    * One view depth per face, stored in list order by the depth pass and read back by a running
    * index in the flush, so position n must belong to the nth face; the array has 8191 slots,
    * which bounds how many faces one list can hold.
    */
   int[] vertexDepths;
   /**
    * Holds a constant normal for every vertex, written once in the constructor and bound as stream
    * 1 on each fill.
    */
   VertexBuffer normalBuffer;
   /**
    * The constructor sets this to floorLog2(1600); the depth pass subtracts it when choosing a
    * shift, so that shifted depth spans fit in the 1600 buckets.
    */
   int depthShift;
   /**
    * Set to 1600, the number of rows in bucketFaces and entries in bucketCounts.
    */
   int bucketCount;
   /**
    * 64 shared rows of 768 slots; a row holds every face past the 64th for the one bucket that
    * claimed it.
    */
   SpriteNode[][] overflowFaces;
   /**
    * Count of overflow rows claimed in the current batch, from 0 to 64; it is also the index the
    * next claiming bucket receives.
    */
   int overflowUsed;
   /**
    * Static, so shared by every instance: it holds the context alpha from the start of the current
    * draw, is applied to batches whose isFlipped flag is set, and is put back on the context when
    * the draw ends.
    */
   static float savedAlpha;

   /**
    * Runs the same batch loop as flushFaceBuckets: for each run of faces that share flagsValue and
    * isFlipped it clears the buckets, bins the run's faces by depth, chooses texture and alpha,
    * then calls fillVertexBuffer. The depths come from vertexDepths in list order, so a depth pass
    * over the same list must have filled it first.
    */
   void drawSortedFaces(HardwareRenderer context, LinkedNode head, int bucketRange, int minDepth, int shift, DrawState drawState) {
      // Overwritten from the first face before any use, because startBatch begins true.
      boolean translucent = true;
      int depthIndex = 0;
      LinkedNode node = head.next;
      // Placeholder only; the first face always replaces it before the texture check reads it.
      int group = -2;
      boolean startBatch = true;

      while(node != head) {
         // Each batch starts with no overflow rows claimed, so rows from the last batch are reused
         // from row 0.
         this.overflowUsed = 0;

         int index;
         // Only the first bucketRange entries are cleared, which covers every index that the
         // shifted depths of this draw can produce.
         for(index = 0; index < bucketRange; ++index) {
            this.bucketCounts[index] = 0;
         }

         // All 64 overflow rows are cleared, because any of them may have been claimed by the
         // previous batch.
         for(index = 0; index < 64; ++index) {
            this.overflowCounts[index] = 0;
         }

         while(node != head) {
            SpriteNode face = (SpriteNode)node;
            // True for the first face of the list and again after a break, so the face that ended
            // the last run fixes group and flag for the new run.
            if (startBatch) {
               group = face.flagsValue;
               translucent = face.isFlipped;
               startBatch = false;
            }

            // a change of group or translucency ends the current batch
            if (depthIndex > 0 && (group != face.flagsValue || translucent != face.isFlipped)) {
               startBatch = true;
               break;
            }

            // The offset from the smallest depth, shifted down, gives the bucket; e.g. depth 730,
            // minDepth 100 and shift 0 give bucket 630, while shift 3 gives 630 >> 3 = 78.
            // depthIndex advances only here, so a face that ends a run is binned in the next batch
            // with its own depth.
            index = this.vertexDepths[depthIndex++] - minDepth >> shift;
            this.addFaceToBucket(index, face);
            node = node.next;
         }

         // Cleared first so a run with a negative group, or one whose tint fails the id test,
         // draws with no texture.
         drawState.texture = null;
         ColourTint tint;
         // Only non-negative groups are looked up as tints; a negative flagsValue leaves the run
         // untextured.
         if (group >= 0) {
            tint = context.clientScriptHelper.getTint(group, 2103778817);
            if (tint.id * -1560548051 != -1) {
               drawState.texture = context.textureCache.getTexture(tint);
            }
         }

         // Runs with isFlipped set draw at the alpha saved when the draw began; other runs are
         // forced to full alpha 1.0. setAlpha is called only when the level differs, which avoids
         // redundant state changes between runs.
         if (translucent) {
            if (context.alphaLevel != savedAlpha) {
               context.setAlpha(savedAlpha);
            }
         } else if (context.alphaLevel != 1.0F) {
            context.setAlpha(1.0F);
         }

         // Writes this run's buckets into the vertex buffer; the inner loop has already left node
         // on the first face of the next run, or on head when the list is done.
         this.fillVertexBuffer(context, bucketRange);
      }

   }

   /**
    * 786336 bytes at a 24-byte stride is 32764 vertices, exactly four per quad for the 8191 quads
    * the index buffer covers.
    */
   void resetVertexBuffer(HardwareRenderer context) {
      this.vertexBuffer.allocate(786336, 24);
   }

   /**
    * Draws every face of model.spriteList in one pass: it disables the depth test, saves the
    * current alpha, computes a view depth for each face, derives the bucket range and shift,
    * resets the draw state and hands the list to flushFaceBuckets. Afterwards it restores the
    * saved alpha and turns the depth test on again. An empty list leaves the flush loop with
    * nothing to do.
    */
   void drawFaceBuckets(HardwareRenderer context, RenderModel model) {
      // With depth testing off, visibility between faces depends only on the order
      // fillVertexBuffer writes them, which is why the faces are binned by depth first.
      context.setDepthTest(false);
      // Taken before any run can change the alpha, so isFlipped runs and the final restore both
      // use the caller's level.
      savedAlpha = context.alphaLevel;
      // Entries 2, 6, 10 and 14 form the row of the view matrix that yields view-space depth, so
      // each face depth is that row dotted with its position plus the translation term.
      float depthX = context.viewMatrix.values[2];
      float depthY = context.viewMatrix.values[6];
      float depthZ = context.viewMatrix.values[10];
      float depthW = context.viewMatrix.values[14];
      // Counts stored depths, so after the loop it equals the list length; more than 8191 faces
      // would run past vertexDepths.
      int faceCount = 0;
      // minDepth starts at the largest int and maxDepth at 0, so maxDepth never drops below 0 even
      // when every depth is negative. With an empty list both keep their start values and the
      // flush loop never runs.
      int minDepth = Integer.MAX_VALUE;
      int maxDepth = 0;
      LinkedNode head = model.spriteList.head;

      SpriteNode face;
      for(LinkedNode node = head.next; node != head; node = node.next) {
         face = (SpriteNode)node;
         // Coordinates are stored with 12 fractional bits, so >> 12 keeps the integer part; e.g.
         // coordB 8192 becomes 2. The (int) cast truncates the float depth toward zero.
         int depth = (int)(depthX * (float)(face.coordB >> 12) + depthY * (float)(face.coordC >> 12) + depthZ * (float)(face.coordD >> 12) + depthW);
         if (depth > maxDepth) {
            maxDepth = depth;
         }

         if (depth < minDepth) {
            minDepth = depth;
         }

         // Depths are stored in list order because the flush reads them back with a counter that
         // walks the same list.
         this.vertexDepths[faceCount++] = depth;
      }

      // depth ranges too wide for the buckets are scaled down by a shift
      int shift = 0;
      int bucketRange;
      // A span is shifted only when it plus 2 passes 1600 entries. If floorLog2 yields the floor
      // of the base-2 logarithm, a span of 5000 gives shift 1 + 12 - 10 = 3 and bucketRange (5000
      // >> 3) + 2 = 627; the extra 1 keeps the shifted span below 1024.
      if (maxDepth - minDepth + 2 > 1600) {
         shift = 1;
         shift += MathUtil.floorLog2(maxDepth - minDepth, (byte)0) - this.depthShift;
         bucketRange = (maxDepth - minDepth >> shift) + 2;
      } else {
         // Spans up to 1598 use one bucket per depth unit; e.g. depths 100 to 730 give bucketRange
         // 632 and buckets 0 to 630.
         bucketRange = maxDepth - minDepth + 2;
      }

      // The shared index buffer expands each group of four vertices into two triangles, so
      // fillVertexBuffer writes only four vertices per quad.
      context.setIndexBuffer(this.indexBuffer);
      DrawState drawState = context.drawState;
      // Identity matrices leave the corner positions that fillVertexBuffer computes from face
      // coordinates unchanged by any model transform.
      drawState.setMatrix(Matrix4.IDENTITY);
      drawState.transform.setIdentity();
      // -1 is written so the texture for each run comes from drawState.texture, which the flush
      // sets.
      drawState.textureId = -1;
      // Receives the computed range, minimum and shift so that bucket indices in the flush match
      // the depths just stored.
      this.flushFaceBuckets(context, head, bucketRange, minDepth, shift, drawState);
      // Runs may have left the alpha at 1.0, so the level saved on entry is put back.
      if (context.alphaLevel != savedAlpha) {
         context.setAlpha(savedAlpha);
      }

      // Sets the depth test on whatever its state was before the call, since only alpha was saved.
      context.setDepthTest(true);
   }

   /**
    * Performs the same steps as drawFaceBuckets over model.spriteList and also delegates to
    * flushFaceBuckets, so the two give the same result for the same list and view.
    */
   void drawFaceBucketsCopy(HardwareRenderer context, RenderModel model) {
      context.setDepthTest(false);
      // Shares the static savedAlpha with every other draw method, so the value from the latest
      // entry is the one the flush applies.
      savedAlpha = context.alphaLevel;
      float depthX = context.viewMatrix.values[2];
      float depthY = context.viewMatrix.values[6];
      float depthZ = context.viewMatrix.values[10];
      float depthW = context.viewMatrix.values[14];
      int faceCount = 0;
      int minDepth = Integer.MAX_VALUE;
      int maxDepth = 0;
      LinkedNode head = model.spriteList.head;

      SpriteNode face;
      for(LinkedNode node = head.next; node != head; node = node.next) {
         face = (SpriteNode)node;
         // Same depth formula: view-depth row of the matrix against fixed-point coordinates
         // shifted down by 12 bits, truncated to int.
         int depth = (int)(depthX * (float)(face.coordB >> 12) + depthY * (float)(face.coordC >> 12) + depthZ * (float)(face.coordD >> 12) + depthW);
         if (depth > maxDepth) {
            maxDepth = depth;
         }

         if (depth < minDepth) {
            minDepth = depth;
         }

         this.vertexDepths[faceCount++] = depth;
      }

      int shift = 0;
      int bucketRange;
      // Same threshold: spans above 1598 are shifted so that bucketRange stays within the 1600
      // bucket rows.
      if (maxDepth - minDepth + 2 > 1600) {
         shift = 1;
         shift += MathUtil.floorLog2(maxDepth - minDepth, (byte)0) - this.depthShift;
         bucketRange = (maxDepth - minDepth >> shift) + 2;
      } else {
         bucketRange = maxDepth - minDepth + 2;
      }

      context.setIndexBuffer(this.indexBuffer);
      DrawState drawState = context.drawState;
      drawState.setMatrix(Matrix4.IDENTITY);
      drawState.transform.setIdentity();
      drawState.textureId = -1;
      // The flush reads vertexDepths from index 0 in list order, matching the order the loop above
      // wrote them.
      this.flushFaceBuckets(context, head, bucketRange, minDepth, shift, drawState);
      if (context.alphaLevel != savedAlpha) {
         context.setAlpha(savedAlpha);
      }

      // Re-enables depth testing for whatever draws after the faces.
      context.setDepthTest(true);
   }

   /**
    * Draws the list as a series of batches. Each batch is the longest run of consecutive faces
    * that share flagsValue and isFlipped; its faces are binned by depth, the run's texture and
    * alpha are set, and fillVertexBuffer writes the quads. For example faces with groups 5, 5, 7,
    * 5 give three batches: two faces, then one, then one, since runs are never merged.
    * vertexDepths must hold the depths of this same list in order.
    */
   void flushFaceBuckets(HardwareRenderer context, LinkedNode head, int bucketRange, int minDepth, int shift, DrawState drawState) {
      boolean translucent = true;
      // Indexes vertexDepths in step with the list walk and is never reset between batches, so it
      // keeps matching the face under node.
      int depthIndex = 0;
      LinkedNode node = head.next;
      int group = -2;
      boolean startBatch = true;

      // Each pass of this loop produces one batch; it ends when the inner walk reaches head.
      while(node != head) {
         // Overflow rows are claimed afresh for each batch, with the first overflowing bucket
         // getting row 0.
         this.overflowUsed = 0;

         int index;
         // Counts for buckets up to bucketRange - 1 are zeroed; fillVertexBuffer reads exactly
         // this range.
         for(index = 0; index < bucketRange; ++index) {
            this.bucketCounts[index] = 0;
         }

         for(index = 0; index < 64; ++index) {
            this.overflowCounts[index] = 0;
         }

         // Walks faces until the list ends or a face differs from the run in group or flag; node
         // is left on that face so the next batch starts there.
         while(node != head) {
            SpriteNode face = (SpriteNode)node;
            // The first face of each run defines the group and flag every later face in the run
            // must match.
            if (startBatch) {
               group = face.flagsValue;
               translucent = face.isFlipped;
               startBatch = false;
            }

            // depthIndex is above 0 for every face after the very first, and the first face of a
            // new run always matches the values it just set, so only a later face with a different
            // flagsValue or isFlipped ends the run.
            if (depthIndex > 0 && (group != face.flagsValue || translucent != face.isFlipped)) {
               startBatch = true;
               break;
            }

            // Offset from the smallest depth, shifted down; with minDepth 40, shift 2 and depth
            // 1063, the face lands in bucket 1023 >> 2 = 255.
            index = this.vertexDepths[depthIndex++] - minDepth >> shift;
            // addFaceToBucket may drop the face if its bucket is full and all 64 overflow rows are
            // claimed; the walk continues either way.
            this.addFaceToBucket(index, face);
            node = node.next;
         }

         // Reset for each batch so a texture from an earlier run is not carried into a run with a
         // negative group.
         drawState.texture = null;
         ColourTint tint;
         // A negative flagsValue marks the run as untextured; only groups 0 and above are looked
         // up.
         if (group >= 0) {
            // The tint for the group is fetched from the context helper, and the texture cache is
            // asked for it only if the id test on the next line passes.
            tint = context.clientScriptHelper.getTint(group, 2065202564);
            if (tint.id * -1560548051 != -1) {
               drawState.texture = context.textureCache.getTexture(tint);
            }
         }

         // isFlipped runs take the alpha saved at draw start; every other run is drawn at full
         // alpha 1.0.
         if (translucent) {
            if (context.alphaLevel != savedAlpha) {
               context.setAlpha(savedAlpha);
            }
         } else if (context.alphaLevel != 1.0F) {
            context.setAlpha(1.0F);
         }

         // Writes, uploads and binds this batch; buckets are cleared at the top of the next pass,
         // so nothing from this batch leaks into the next.
         this.fillVertexBuffer(context, bucketRange);
      }

   }

   /**
    * Sizes all bucket arrays, records depthShift, creates the vertex format and three GPU buffers,
    * then writes the index pattern and the constant normals through the context's scratch buffer
    * and uploads each. The scratch buffer is cleared between the two uploads, so each stream
    * starts at offset 0 of scratch memory.
    */
   ModelBatchRenderer(HardwareRenderer context) {
      this.overflowCapacity = 768;
      this.bucketCount = 1600;
      // The depth pass subtracts this from the floorLog2 of the depth span, so the shift grows
      // with how far the span exceeds the bucket count.
      this.depthShift = MathUtil.floorLog2(1600, (byte)0);
      this.bucketFaceLimit = 64;
      // One depth slot per face, matching the 8191 quads the index and normal buffers cover.
      this.vertexDepths = new int[8191];
      this.bucketCounts = new int[1600];
      this.overflowCounts = new int[64];
      // 1600 buckets of 64 slots give 102400 direct slots; the 64 overflow rows of 768 add 49152
      // more, reached only through addFaceToBucket.
      this.bucketFaces = new SpriteNode[1600][64];
      this.overflowFaces = new SpriteNode[64][768];
      this.overflowUsed = 0;
      // The first group holds position, colour and two float texture coordinates, 24 bytes per
      // vertex; the second holds the normal. The groups are fed from bindings 0 and 1 in
      // fillVertexBuffer.
      this.vertexFormat = context.createVertexFormat(new VertexAttributeGroup[]{new VertexAttributeGroup(VertexAttribute.POSITION, VertexAttribute.COLOR, VertexAttribute.TEXCOORD_FLOAT2), new VertexAttributeGroup(VertexAttribute.NORMAL)});
      // The quad vertex buffer is created here but given storage by a resetVertexBuffer method,
      // not by the constructor.
      this.vertexBuffer = context.createVertexBuffer(true);
      this.normalBuffer = context.createVertexBuffer(false);
      // 393168 bytes at a 12-byte stride is 32764 normals, one per vertex of 8191 quads.
      this.normalBuffer.allocate(393168, 12);
      this.indexBuffer = context.createIndexBuffer(false);
      // 49146 is 8191 quads times 6 indices, the length the loop below writes.
      this.indexBuffer.configure(49146);
      // The context's scratch buffer stages both uploads; clear() sets its position to 0 so the
      // index data starts at the beginning.
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();

      // two triangles per quad
      for(int quad = 0; quad < 8191; ++quad) {
         // Quad q uses vertices 4q to 4q + 3; the last quad, 8190, uses 32760 to 32763, which
         // still fits in a signed 16-bit short.
         int base = quad * 4;
         // The six indices 0, 1, 2, 2, 3, 0 relative to base form two triangles over the corner
         // order fillVertexBuffer writes: bottom-left, top-left, top-right, bottom-right.
         buffer.putShort((short)base);
         buffer.putShort((short)(base + 1));
         buffer.putShort((short)(base + 2));
         buffer.putShort((short)(base + 2));
         buffer.putShort((short)(base + 3));
         buffer.putShort((short)base);
      }

      // Uploads buffer.position() bytes, 98292 here (49146 shorts of 2 bytes), from the scratch
      // memory the buffer writes into; this must happen before the clear below, which reuses the
      // same memory.
      this.indexBuffer.upload(0, buffer.position(), context.scratchAddress);
      // Reset so the normals overwrite the scratch memory from offset 0.
      buffer.clear();

      // Each pass writes four normals of (0, -1, 0), one per vertex of a quad, so every sprite
      // vertex gets the same fixed normal.
      for(int quad = 0; quad < 8191; ++quad) {
         buffer.putFloat(0.0F);
         buffer.putFloat(-1.0F);
         buffer.putFloat(0.0F);
         buffer.putFloat(0.0F);
         buffer.putFloat(-1.0F);
         buffer.putFloat(0.0F);
         buffer.putFloat(0.0F);
         buffer.putFloat(-1.0F);
         buffer.putFloat(0.0F);
         buffer.putFloat(0.0F);
         buffer.putFloat(-1.0F);
         buffer.putFloat(0.0F);
      }

      // Uploads 393168 bytes (8191 quads, 4 vertices, 12 bytes), filling the whole normal buffer.
      this.normalBuffer.upload(0, buffer.position(), context.scratchAddress);
   }

   /**
    * Writes one quad per bucketed face into the scratch buffer, far buckets first, and uploads it.
    * Each quad is centred on the face position and half-extent `size` from face.coordA. Faces with
    * a rotation use a rotated, scaled axis pair. Others use the camera's right and up axes, so the
    * quad faces the viewer.
    */
   void fillVertexBuffer(HardwareRenderer context, int bucketRange) {
      // Incremented once per quad written, across the direct slots and the overflow rows of every
      // bucket.
      int quadCount = 0;
      Matrix4 viewMatrix = context.viewMatrix;
      // Entries 0, 4 and 8 form the first row of the view matrix, used as the camera's right axis
      // in world space.
      float rightX = viewMatrix.values[0];
      float rightY = viewMatrix.values[4];
      float rightZ = viewMatrix.values[8];
      // Entries 1, 5 and 9 form the second row, the camera's up axis.
      float upX = viewMatrix.values[1];
      float upY = viewMatrix.values[5];
      float upZ = viewMatrix.values[9];
      // Sums and differences of right and up give the diagonal offsets to the four corners:
      // -(right + up) is bottom-left, up - right top-left, right + up top-right and right - up
      // bottom-right, each later scaled by the face size.
      float rightUpX = rightX + upX;
      float rightUpY = rightY + upY;
      float rightUpZ = rightZ + upZ;
      float rightDownX = rightX - upX;
      float rightDownY = rightY - upY;
      float rightDownZ = rightZ - upZ;
      float leftUpX = upX - rightX;
      float leftUpY = upY - rightY;
      float leftUpZ = upZ - rightZ;
      // Reused by every rotated face to receive its two scaled, rotated axes, so no array is
      // allocated per face.
      float[] axisX = new float[3];
      float[] axisY = new float[3];
      // Overwrites the context's worldMatrix with its inverse; this change stays on the context
      // after the method returns, and it is the matrix each rotated face's scratch matrix is
      // multiplied by.
      context.worldMatrix.copyFrom(context.worldMatrixInverse);
      ByteBuffer buffer = context.scratchBuffer;
      // Clearing starts the quad data at offset 0, so the upload below sends only this batch.
      buffer.clear();

      // Buckets are walked from the highest index down to 0, so faces with larger depth offsets
      // are written, and drawn, before faces with smaller ones.
      for(int bucket = bucketRange - 1; bucket >= 0; --bucket) {
         // Values above 64 encode an overflow row, so at most 64 faces are read from the direct
         // slots.
         int count = this.bucketCounts[bucket] > 64 ? 64 : this.bucketCounts[bucket];
         if (count > 0) {
            SpriteNode face;
            int index;
            byte red;
            byte green;
            byte blue;
            byte alpha;
            float x;
            float y;
            float z;
            int size;
            // Within a bucket the last face added is written first.
            for(index = count - 1; index >= 0; --index) {
               face = this.bucketFaces[bucket][index];
               // countValue is unpacked as ARGB: alpha in bits 24 to 31, red 16 to 23, green 8 to
               // 15, blue 0 to 7; e.g. 0x80FF2010 gives alpha 0x80, red 0xFF, green 0x20, blue
               // 0x10.
               int colour = face.countValue;
               red = (byte)(colour >> 16);
               green = (byte)(colour >> 8);
               blue = (byte)colour;
               alpha = (byte)(colour >>> 24);
               // When colourOrder is 0 the red and blue bytes trade places, so the four bytes go
               // out as blue, green, red, alpha.
               if (context.colourOrder == 0) {
                  byte swap = red;
                  red = blue;
                  blue = swap;
               }

               // Position and size share the 12-bit fixed-point scale; coordA 40960 gives a
               // half-extent of 10.
               x = (float)(face.coordB >> 12);
               y = (float)(face.coordC >> 12);
               z = (float)(face.coordD >> 12);
               size = face.coordA >> 12;
               // A non-zero rotation builds the scratch matrix from the rotation and size,
               // combines it with worldMatrix, and reads its X and Y axes into axisX and axisY;
               // the corners are then the position plus or minus those axes.
               if (face.rotation != 0) {
                  context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                  context.scratchMatrix.multiplyBy(context.worldMatrix);
                  context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                  context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                  // Corner order and texture coordinates match the billboard branch: (0,0) at
                  // minus both axes, (0,1), (1,1), then (1,0), giving the winding the index buffer
                  // expects.
                  buffer.putFloat(x - axisX[0] - axisY[0]);
                  buffer.putFloat(y - axisX[1] - axisY[1]);
                  buffer.putFloat(z - axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x - axisX[0] + axisY[0]);
                  buffer.putFloat(y - axisX[1] + axisY[1]);
                  buffer.putFloat(z - axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] + axisY[0]);
                  buffer.putFloat(y + axisX[1] + axisY[1]);
                  buffer.putFloat(z + axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] - axisY[0]);
                  buffer.putFloat(y + axisX[1] - axisY[1]);
                  buffer.putFloat(z + axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               } else {
                  // Bottom-left corner: position minus size times (right + up), texture coordinate
                  // (0, 0).
                  buffer.putFloat(x + rightUpX * (float)(-size));
                  buffer.putFloat(y + rightUpY * (float)(-size));
                  buffer.putFloat(z + rightUpZ * (float)(-size));
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  // Top-left corner: position plus size times (up - right), texture coordinate (0,
                  // 1).
                  buffer.putFloat(x + leftUpX * (float)size);
                  buffer.putFloat(y + leftUpY * (float)size);
                  buffer.putFloat(z + leftUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  // Top-right corner: position plus size times (right + up), texture coordinate
                  // (1, 1).
                  buffer.putFloat(x + rightUpX * (float)size);
                  buffer.putFloat(y + rightUpY * (float)size);
                  buffer.putFloat(z + rightUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  // Bottom-right corner: position plus size times (right - up), texture coordinate
                  // (1, 0). Each quad so far takes 4 vertices of 24 bytes, 96 bytes in all.
                  buffer.putFloat(x + rightDownX * (float)size);
                  buffer.putFloat(y + rightDownY * (float)size);
                  buffer.putFloat(z + rightDownZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               }

               ++quadCount;
            }

            // Only a bucket whose count passed 64 owns an overflow row, whose faces are written
            // right after its 64 direct faces.
            if (this.bucketCounts[bucket] > 64) {
               // Recovers the row from the encoded count; e.g. a count of 66 means row 1, the
               // second row claimed in this batch.
               index = this.bucketCounts[bucket] - 64 - 1;

               // Overflow faces are also written newest first, up to the row's count.
               for(int slot = this.overflowCounts[index] - 1; slot >= 0; --slot) {
                  face = this.overflowFaces[index][slot];
                  int colour = face.countValue;
                  red = (byte)(colour >> 16);
                  green = (byte)(colour >> 8);
                  blue = (byte)colour;
                  alpha = (byte)(colour >>> 24);
                  x = (float)(face.coordB >> 12);
                  y = (float)(face.coordC >> 12);
                  z = (float)(face.coordD >> 12);
                  size = face.coordA >> 12;
                  // The colour swap comes after the position reads here, which yields the same
                  // bytes as the direct-slot order.
                  if (context.colourOrder == 0) {
                     byte swap = red;
                     red = blue;
                     blue = swap;
                  }

                  if (face.rotation != 0) {
                     context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                     context.scratchMatrix.multiplyBy(context.worldMatrix);
                     context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                     context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                     buffer.putFloat(x - axisX[0] - axisY[0]);
                     buffer.putFloat(y - axisX[1] - axisY[1]);
                     buffer.putFloat(z - axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x - axisX[0] + axisY[0]);
                     buffer.putFloat(y - axisX[1] + axisY[1]);
                     buffer.putFloat(z - axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] + axisY[0]);
                     buffer.putFloat(y + axisX[1] + axisY[1]);
                     buffer.putFloat(z + axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] - axisY[0]);
                     buffer.putFloat(y + axisX[1] - axisY[1]);
                     buffer.putFloat(z + axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  } else {
                     buffer.putFloat(x + rightUpX * (float)(-size));
                     buffer.putFloat(y + rightUpY * (float)(-size));
                     buffer.putFloat(z + rightUpZ * (float)(-size));
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x + leftUpX * (float)size);
                     buffer.putFloat(y + leftUpY * (float)size);
                     buffer.putFloat(z + leftUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightUpX * (float)size);
                     buffer.putFloat(y + rightUpY * (float)size);
                     buffer.putFloat(z + rightUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightDownX * (float)size);
                     buffer.putFloat(y + rightDownY * (float)size);
                     buffer.putFloat(z + rightDownZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  }

                  ++quadCount;
               }
            }
         }
      }

      // Uploads exactly the bytes written, 96 per quad, from the scratch memory into the vertex
      // buffer.
      this.vertexBuffer.upload(0, buffer.position(), context.scratchAddress);
      // Binding 0 carries position, colour and texture coordinates; binding 1 is the fixed normal
      // stream from the constructor.
      context.bindVertexBuffer(0, this.vertexBuffer);
      context.bindVertexBuffer(1, this.normalBuffer);
      context.setVertexFormat(this.vertexFormat);
      // Records the number of quads written in this batch on the draw state.
      context.drawState.setVertexCount(quadCount);
   }

   /**
    * Same allocation as resetVertexBuffer: 786336 bytes at a 24-byte stride, room for 8191 quads.
    */
   void resetVertexBufferSecond(HardwareRenderer context) {
      this.vertexBuffer.allocate(786336, 24);
   }

   /**
    * Same allocation again: 32764 vertices of 24 bytes.
    */
   void resetVertexBufferThird(HardwareRenderer context) {
      this.vertexBuffer.allocate(786336, 24);
   }

   /**
    * Releases only the quad vertex buffer; the normal and index buffers are left as they are.
    */
   void releaseBuffers() {
      this.vertexBuffer.release();
   }

   /**
    * Same depth pass, bucket-range choice and draw-state reset as drawFaceBuckets, followed by
    * flushFaceBuckets and the alpha and depth-test restore.
    */
   void drawFaceBucketsThird(HardwareRenderer context, RenderModel model) {
      context.setDepthTest(false);
      // Saving alpha here, before the flush, lets isFlipped runs return to this level after
      // full-alpha runs.
      savedAlpha = context.alphaLevel;
      float depthX = context.viewMatrix.values[2];
      float depthY = context.viewMatrix.values[6];
      float depthZ = context.viewMatrix.values[10];
      float depthW = context.viewMatrix.values[14];
      int faceCount = 0;
      int minDepth = Integer.MAX_VALUE;
      int maxDepth = 0;
      LinkedNode head = model.spriteList.head;

      SpriteNode face;
      for(LinkedNode node = head.next; node != head; node = node.next) {
         face = (SpriteNode)node;
         // Each face depth is the view-depth row dotted with its integer position, so the later
         // bucket index follows view-space depth.
         int depth = (int)(depthX * (float)(face.coordB >> 12) + depthY * (float)(face.coordC >> 12) + depthZ * (float)(face.coordD >> 12) + depthW);
         if (depth > maxDepth) {
            maxDepth = depth;
         }

         if (depth < minDepth) {
            minDepth = depth;
         }

         this.vertexDepths[faceCount++] = depth;
      }

      int shift = 0;
      int bucketRange;
      // If the span fits no shift is used; with minDepth 0 and maxDepth 1598 the range is exactly
      // 1600.
      if (maxDepth - minDepth + 2 > 1600) {
         shift = 1;
         shift += MathUtil.floorLog2(maxDepth - minDepth, (byte)0) - this.depthShift;
         bucketRange = (maxDepth - minDepth >> shift) + 2;
      } else {
         bucketRange = maxDepth - minDepth + 2;
      }

      context.setIndexBuffer(this.indexBuffer);
      DrawState drawState = context.drawState;
      drawState.setMatrix(Matrix4.IDENTITY);
      drawState.transform.setIdentity();
      drawState.textureId = -1;
      // flushFaceBuckets is the batch loop used by all four depth-pass methods.
      this.flushFaceBuckets(context, head, bucketRange, minDepth, shift, drawState);
      if (context.alphaLevel != savedAlpha) {
         context.setAlpha(savedAlpha);
      }

      context.setDepthTest(true);
   }

   /**
    * Writes quads exactly as fillVertexBuffer does: buckets from the top index down, newest face
    * first, direct slots then the owned overflow row, billboard or rotated corners, then upload,
    * bind and record the quad count.
    */
   void fillVertexBufferCopy(HardwareRenderer context, int bucketRange) {
      int quadCount = 0;
      Matrix4 viewMatrix = context.viewMatrix;
      float rightX = viewMatrix.values[0];
      float rightY = viewMatrix.values[4];
      float rightZ = viewMatrix.values[8];
      float upX = viewMatrix.values[1];
      float upY = viewMatrix.values[5];
      float upZ = viewMatrix.values[9];
      float rightUpX = rightX + upX;
      float rightUpY = rightY + upY;
      float rightUpZ = rightZ + upZ;
      float rightDownX = rightX - upX;
      float rightDownY = rightY - upY;
      float rightDownZ = rightZ - upZ;
      float leftUpX = upX - rightX;
      float leftUpY = upY - rightY;
      float leftUpZ = upZ - rightZ;
      float[] axisX = new float[3];
      float[] axisY = new float[3];
      // Like fillVertexBuffer, this leaves the inverse in context.worldMatrix for the rest of the
      // frame.
      context.worldMatrix.copyFrom(context.worldMatrixInverse);
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();

      for(int bucket = bucketRange - 1; bucket >= 0; --bucket) {
         // A bucket count of 65 or more means exactly 64 direct faces plus one overflow row.
         int count = this.bucketCounts[bucket] > 64 ? 64 : this.bucketCounts[bucket];
         if (count > 0) {
            SpriteNode face;
            int index;
            byte red;
            byte green;
            byte blue;
            byte alpha;
            float x;
            float y;
            float z;
            int size;
            for(index = count - 1; index >= 0; --index) {
               face = this.bucketFaces[bucket][index];
               int colour = face.countValue;
               red = (byte)(colour >> 16);
               green = (byte)(colour >> 8);
               blue = (byte)colour;
               alpha = (byte)(colour >>> 24);
               // Same channel swap when colourOrder is 0, giving blue, green, red, alpha bytes.
               if (context.colourOrder == 0) {
                  byte swap = red;
                  red = blue;
                  blue = swap;
               }

               x = (float)(face.coordB >> 12);
               y = (float)(face.coordC >> 12);
               z = (float)(face.coordD >> 12);
               size = face.coordA >> 12;
               if (face.rotation != 0) {
                  context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                  context.scratchMatrix.multiplyBy(context.worldMatrix);
                  context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                  context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                  buffer.putFloat(x - axisX[0] - axisY[0]);
                  buffer.putFloat(y - axisX[1] - axisY[1]);
                  buffer.putFloat(z - axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x - axisX[0] + axisY[0]);
                  buffer.putFloat(y - axisX[1] + axisY[1]);
                  buffer.putFloat(z - axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] + axisY[0]);
                  buffer.putFloat(y + axisX[1] + axisY[1]);
                  buffer.putFloat(z + axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] - axisY[0]);
                  buffer.putFloat(y + axisX[1] - axisY[1]);
                  buffer.putFloat(z + axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               } else {
                  buffer.putFloat(x + rightUpX * (float)(-size));
                  buffer.putFloat(y + rightUpY * (float)(-size));
                  buffer.putFloat(z + rightUpZ * (float)(-size));
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x + leftUpX * (float)size);
                  buffer.putFloat(y + leftUpY * (float)size);
                  buffer.putFloat(z + leftUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + rightUpX * (float)size);
                  buffer.putFloat(y + rightUpY * (float)size);
                  buffer.putFloat(z + rightUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + rightDownX * (float)size);
                  buffer.putFloat(y + rightDownY * (float)size);
                  buffer.putFloat(z + rightDownZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               }

               ++quadCount;
            }

            // The row index is the count minus 65, fixed when the bucket first overflowed.
            if (this.bucketCounts[bucket] > 64) {
               index = this.bucketCounts[bucket] - 64 - 1;

               for(int slot = this.overflowCounts[index] - 1; slot >= 0; --slot) {
                  face = this.overflowFaces[index][slot];
                  int colour = face.countValue;
                  red = (byte)(colour >> 16);
                  green = (byte)(colour >> 8);
                  blue = (byte)colour;
                  alpha = (byte)(colour >>> 24);
                  x = (float)(face.coordB >> 12);
                  y = (float)(face.coordC >> 12);
                  z = (float)(face.coordD >> 12);
                  size = face.coordA >> 12;
                  if (context.colourOrder == 0) {
                     byte swap = red;
                     red = blue;
                     blue = swap;
                  }

                  if (face.rotation != 0) {
                     context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                     context.scratchMatrix.multiplyBy(context.worldMatrix);
                     context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                     context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                     buffer.putFloat(x - axisX[0] - axisY[0]);
                     buffer.putFloat(y - axisX[1] - axisY[1]);
                     buffer.putFloat(z - axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x - axisX[0] + axisY[0]);
                     buffer.putFloat(y - axisX[1] + axisY[1]);
                     buffer.putFloat(z - axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] + axisY[0]);
                     buffer.putFloat(y + axisX[1] + axisY[1]);
                     buffer.putFloat(z + axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] - axisY[0]);
                     buffer.putFloat(y + axisX[1] - axisY[1]);
                     buffer.putFloat(z + axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  } else {
                     buffer.putFloat(x + rightUpX * (float)(-size));
                     buffer.putFloat(y + rightUpY * (float)(-size));
                     buffer.putFloat(z + rightUpZ * (float)(-size));
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x + leftUpX * (float)size);
                     buffer.putFloat(y + leftUpY * (float)size);
                     buffer.putFloat(z + leftUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightUpX * (float)size);
                     buffer.putFloat(y + rightUpY * (float)size);
                     buffer.putFloat(z + rightUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightDownX * (float)size);
                     buffer.putFloat(y + rightDownY * (float)size);
                     buffer.putFloat(z + rightDownZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  }

                  ++quadCount;
               }
            }
         }
      }

      // Sends buffer.position() bytes, so an empty batch uploads nothing and records a quad count
      // of 0.
      this.vertexBuffer.upload(0, buffer.position(), context.scratchAddress);
      context.bindVertexBuffer(0, this.vertexBuffer);
      context.bindVertexBuffer(1, this.normalBuffer);
      context.setVertexFormat(this.vertexFormat);
      context.drawState.setVertexCount(quadCount);
   }

   /**
    * Identical sequence to drawFaceBuckets: depth per face, span and shift, index buffer and
    * identity state, flush, alpha restore, depth test back on.
    */
   void drawFaceBucketsFourth(HardwareRenderer context, RenderModel model) {
      context.setDepthTest(false);
      savedAlpha = context.alphaLevel;
      float depthX = context.viewMatrix.values[2];
      float depthY = context.viewMatrix.values[6];
      float depthZ = context.viewMatrix.values[10];
      float depthW = context.viewMatrix.values[14];
      int faceCount = 0;
      int minDepth = Integer.MAX_VALUE;
      int maxDepth = 0;
      LinkedNode head = model.spriteList.head;

      SpriteNode face;
      for(LinkedNode node = head.next; node != head; node = node.next) {
         face = (SpriteNode)node;
         // Truncated view-space depth of the face's integer position, stored at the face's list
         // position.
         int depth = (int)(depthX * (float)(face.coordB >> 12) + depthY * (float)(face.coordC >> 12) + depthZ * (float)(face.coordD >> 12) + depthW);
         if (depth > maxDepth) {
            maxDepth = depth;
         }

         if (depth < minDepth) {
            minDepth = depth;
         }

         this.vertexDepths[faceCount++] = depth;
      }

      int shift = 0;
      int bucketRange;
      if (maxDepth - minDepth + 2 > 1600) {
         shift = 1;
         // The shifted span ends below 1024, so bucketRange is at most 1025 and addFaceToBucket
         // never sees an index of 1600 or above from this path.
         shift += MathUtil.floorLog2(maxDepth - minDepth, (byte)0) - this.depthShift;
         bucketRange = (maxDepth - minDepth >> shift) + 2;
      } else {
         bucketRange = maxDepth - minDepth + 2;
      }

      context.setIndexBuffer(this.indexBuffer);
      DrawState drawState = context.drawState;
      drawState.setMatrix(Matrix4.IDENTITY);
      drawState.transform.setIdentity();
      drawState.textureId = -1;
      this.flushFaceBuckets(context, head, bucketRange, minDepth, shift, drawState);
      if (context.alphaLevel != savedAlpha) {
         context.setAlpha(savedAlpha);
      }

      // Enabled unconditionally at the end, whatever state the caller had.
      context.setDepthTest(true);
   }

   /**
    * Same batch loop as flushFaceBuckets, ending each run with a call to fillVertexBuffer.
    */
   void drawSortedFacesCopy(HardwareRenderer context, LinkedNode head, int bucketRange, int minDepth, int shift, DrawState drawState) {
      boolean translucent = true;
      int depthIndex = 0;
      LinkedNode node = head.next;
      int group = -2;
      boolean startBatch = true;

      while(node != head) {
         this.overflowUsed = 0;

         int index;
         for(index = 0; index < bucketRange; ++index) {
            this.bucketCounts[index] = 0;
         }

         for(index = 0; index < 64; ++index) {
            this.overflowCounts[index] = 0;
         }

         while(node != head) {
            SpriteNode face = (SpriteNode)node;
            if (startBatch) {
               group = face.flagsValue;
               translucent = face.isFlipped;
               startBatch = false;
            }

            // Ends the run at the first face whose flagsValue or isFlipped differs; that face
            // starts the next batch without being binned here.
            if (depthIndex > 0 && (group != face.flagsValue || translucent != face.isFlipped)) {
               startBatch = true;
               break;
            }

            // The running depthIndex keeps depths aligned with faces across batch breaks, because
            // the breaking face is not counted until it is binned.
            index = this.vertexDepths[depthIndex++] - minDepth >> shift;
            this.addFaceToBucket(index, face);
            node = node.next;
         }

         drawState.texture = null;
         ColourTint tint;
         if (group >= 0) {
            tint = context.clientScriptHelper.getTint(group, 1955492901);
            if (tint.id * -1560548051 != -1) {
               drawState.texture = context.textureCache.getTexture(tint);
            }
         }

         // Alpha choice for the run: savedAlpha for isFlipped runs, 1.0 otherwise.
         if (translucent) {
            if (context.alphaLevel != savedAlpha) {
               context.setAlpha(savedAlpha);
            }
         } else if (context.alphaLevel != 1.0F) {
            context.setAlpha(1.0F);
         }

         this.fillVertexBuffer(context, bucketRange);
      }

   }

   /**
    * Same quad writer as fillVertexBuffer; reads bucketCounts, bucketFaces, overflowCounts and
    * overflowFaces as left by addFaceToBucket for the current batch.
    */
   void fillVertexBufferThird(HardwareRenderer context, int bucketRange) {
      int quadCount = 0;
      Matrix4 viewMatrix = context.viewMatrix;
      float rightX = viewMatrix.values[0];
      float rightY = viewMatrix.values[4];
      float rightZ = viewMatrix.values[8];
      float upX = viewMatrix.values[1];
      float upY = viewMatrix.values[5];
      float upZ = viewMatrix.values[9];
      float rightUpX = rightX + upX;
      float rightUpY = rightY + upY;
      float rightUpZ = rightZ + upZ;
      float rightDownX = rightX - upX;
      float rightDownY = rightY - upY;
      float rightDownZ = rightZ - upZ;
      float leftUpX = upX - rightX;
      float leftUpY = upY - rightY;
      float leftUpZ = upZ - rightZ;
      float[] axisX = new float[3];
      float[] axisY = new float[3];
      context.worldMatrix.copyFrom(context.worldMatrixInverse);
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();

      for(int bucket = bucketRange - 1; bucket >= 0; --bucket) {
         // Counts of 65 and up are row codes, so the direct loop is capped at 64 faces.
         int count = this.bucketCounts[bucket] > 64 ? 64 : this.bucketCounts[bucket];
         if (count > 0) {
            SpriteNode face;
            int index;
            byte red;
            byte green;
            byte blue;
            byte alpha;
            float x;
            float y;
            float z;
            int size;
            for(index = count - 1; index >= 0; --index) {
               face = this.bucketFaces[bucket][index];
               int colour = face.countValue;
               red = (byte)(colour >> 16);
               green = (byte)(colour >> 8);
               blue = (byte)colour;
               alpha = (byte)(colour >>> 24);
               if (context.colourOrder == 0) {
                  byte swap = red;
                  red = blue;
                  blue = swap;
               }

               x = (float)(face.coordB >> 12);
               y = (float)(face.coordC >> 12);
               z = (float)(face.coordD >> 12);
               size = face.coordA >> 12;
               // Rotated faces depend on worldMatrix, which is overwritten with worldMatrixInverse
               // at the start of the method.
               if (face.rotation != 0) {
                  context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                  context.scratchMatrix.multiplyBy(context.worldMatrix);
                  context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                  context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                  buffer.putFloat(x - axisX[0] - axisY[0]);
                  buffer.putFloat(y - axisX[1] - axisY[1]);
                  buffer.putFloat(z - axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x - axisX[0] + axisY[0]);
                  buffer.putFloat(y - axisX[1] + axisY[1]);
                  buffer.putFloat(z - axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] + axisY[0]);
                  buffer.putFloat(y + axisX[1] + axisY[1]);
                  buffer.putFloat(z + axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] - axisY[0]);
                  buffer.putFloat(y + axisX[1] - axisY[1]);
                  buffer.putFloat(z + axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               } else {
                  buffer.putFloat(x + rightUpX * (float)(-size));
                  buffer.putFloat(y + rightUpY * (float)(-size));
                  buffer.putFloat(z + rightUpZ * (float)(-size));
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x + leftUpX * (float)size);
                  buffer.putFloat(y + leftUpY * (float)size);
                  buffer.putFloat(z + leftUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + rightUpX * (float)size);
                  buffer.putFloat(y + rightUpY * (float)size);
                  buffer.putFloat(z + rightUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + rightDownX * (float)size);
                  buffer.putFloat(y + rightDownY * (float)size);
                  buffer.putFloat(z + rightDownZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               }

               ++quadCount;
            }

            if (this.bucketCounts[bucket] > 64) {
               // Subtracting 65 turns the stored code back into the row index.
               index = this.bucketCounts[bucket] - 64 - 1;

               for(int slot = this.overflowCounts[index] - 1; slot >= 0; --slot) {
                  face = this.overflowFaces[index][slot];
                  int colour = face.countValue;
                  red = (byte)(colour >> 16);
                  green = (byte)(colour >> 8);
                  blue = (byte)colour;
                  alpha = (byte)(colour >>> 24);
                  x = (float)(face.coordB >> 12);
                  y = (float)(face.coordC >> 12);
                  z = (float)(face.coordD >> 12);
                  size = face.coordA >> 12;
                  if (context.colourOrder == 0) {
                     byte swap = red;
                     red = blue;
                     blue = swap;
                  }

                  if (face.rotation != 0) {
                     context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                     context.scratchMatrix.multiplyBy(context.worldMatrix);
                     context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                     context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                     buffer.putFloat(x - axisX[0] - axisY[0]);
                     buffer.putFloat(y - axisX[1] - axisY[1]);
                     buffer.putFloat(z - axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x - axisX[0] + axisY[0]);
                     buffer.putFloat(y - axisX[1] + axisY[1]);
                     buffer.putFloat(z - axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] + axisY[0]);
                     buffer.putFloat(y + axisX[1] + axisY[1]);
                     buffer.putFloat(z + axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] - axisY[0]);
                     buffer.putFloat(y + axisX[1] - axisY[1]);
                     buffer.putFloat(z + axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  } else {
                     buffer.putFloat(x + rightUpX * (float)(-size));
                     buffer.putFloat(y + rightUpY * (float)(-size));
                     buffer.putFloat(z + rightUpZ * (float)(-size));
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x + leftUpX * (float)size);
                     buffer.putFloat(y + leftUpY * (float)size);
                     buffer.putFloat(z + leftUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightUpX * (float)size);
                     buffer.putFloat(y + rightUpY * (float)size);
                     buffer.putFloat(z + rightUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightDownX * (float)size);
                     buffer.putFloat(y + rightDownY * (float)size);
                     buffer.putFloat(z + rightDownZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  }

                  ++quadCount;
               }
            }
         }
      }

      this.vertexBuffer.upload(0, buffer.position(), context.scratchAddress);
      context.bindVertexBuffer(0, this.vertexBuffer);
      context.bindVertexBuffer(1, this.normalBuffer);
      context.setVertexFormat(this.vertexFormat);
      context.drawState.setVertexCount(quadCount);
   }

   /**
    * Same batch loop as flushFaceBuckets: split into runs of equal flagsValue and isFlipped, bin
    * by depth, pick texture and alpha, fill the vertex buffer.
    */
   void drawSortedFacesThird(HardwareRenderer context, LinkedNode head, int bucketRange, int minDepth, int shift, DrawState drawState) {
      boolean translucent = true;
      int depthIndex = 0;
      LinkedNode node = head.next;
      int group = -2;
      boolean startBatch = true;

      while(node != head) {
         this.overflowUsed = 0;

         int index;
         for(index = 0; index < bucketRange; ++index) {
            this.bucketCounts[index] = 0;
         }

         for(index = 0; index < 64; ++index) {
            this.overflowCounts[index] = 0;
         }

         while(node != head) {
            SpriteNode face = (SpriteNode)node;
            if (startBatch) {
               group = face.flagsValue;
               translucent = face.isFlipped;
               startBatch = false;
            }

            // The first face of a new run always passes this test, since group and flag were just
            // taken from it.
            if (depthIndex > 0 && (group != face.flagsValue || translucent != face.isFlipped)) {
               startBatch = true;
               break;
            }

            index = this.vertexDepths[depthIndex++] - minDepth >> shift;
            this.addFaceToBucket(index, face);
            node = node.next;
         }

         drawState.texture = null;
         ColourTint tint;
         if (group >= 0) {
            // A tint is fetched only for non-negative groups.
            tint = context.clientScriptHelper.getTint(group, 1413657833);
            if (tint.id * -1560548051 != -1) {
               drawState.texture = context.textureCache.getTexture(tint);
            }
         }

         if (translucent) {
            if (context.alphaLevel != savedAlpha) {
               context.setAlpha(savedAlpha);
            }
         } else if (context.alphaLevel != 1.0F) {
            context.setAlpha(1.0F);
         }

         this.fillVertexBuffer(context, bucketRange);
      }

   }

   /**
    * Files a face under a depth bucket: the first 64 go in the bucket's direct slots, the 65th
    * claims the next free overflow row and it and later faces go there. Faces are dropped silently
    * when the bucket index is 1600 or above, or when a bucket needs a row and all 64 are taken.
    */
   void addFaceToBucket(int bucket, SpriteNode face) {
      // Indices of 1600 or more fall outside bucketFaces, so such faces are ignored.
      if (bucket < 1600) {
         // Counts 0 to 63 still have a direct slot; the count is the slot index and is then
         // increased.
         if (this.bucketCounts[bucket] < 64) {
            this.bucketFaces[bucket][this.bucketCounts[bucket]++] = face;
         } else {
            // a full bucket claims one of the 64 shared overflow rows
            if (this.bucketCounts[bucket] == 64) {
               // When all 64 rows are already claimed in this batch, the face is dropped and the
               // bucket stays at 64, so later faces for it are tested again here.
               if (this.overflowUsed == 64) {
                  return;
               }

               // The count becomes 65 plus the claimed row; e.g. with overflowUsed 2 it becomes 64
               // + 1 + 2 = 67, which encodes row 2, and overflowUsed rises to 3.
               this.bucketCounts[bucket] += 1 + this.overflowUsed++;
            }

            // count - 65 recovers the row, and the face goes into that row's next free slot; each
            // row has 768 slots, so one bucket holds at most 64 + 768 faces.
            this.overflowFaces[this.bucketCounts[bucket] - 64 - 1][this.overflowCounts[this.bucketCounts[bucket] - 64 - 1]++] = face;
         }
      }

   }

   /**
    * Releases the quad vertex buffer, as releaseBuffers does.
    */
   void releaseBuffersCopy() {
      this.vertexBuffer.release();
   }

   /**
    * Same quad writer again: unpack colour, shift fixed-point coordinates by 12, pick rotated or
    * billboard corners, write four vertices per face, then upload, bind both streams and record
    * the quad count.
    */
   void fillVertexBufferFourth(HardwareRenderer context, int bucketRange) {
      int quadCount = 0;
      Matrix4 viewMatrix = context.viewMatrix;
      float rightX = viewMatrix.values[0];
      float rightY = viewMatrix.values[4];
      float rightZ = viewMatrix.values[8];
      float upX = viewMatrix.values[1];
      float upY = viewMatrix.values[5];
      float upZ = viewMatrix.values[9];
      float rightUpX = rightX + upX;
      float rightUpY = rightY + upY;
      float rightUpZ = rightZ + upZ;
      float rightDownX = rightX - upX;
      float rightDownY = rightY - upY;
      float rightDownZ = rightZ - upZ;
      float leftUpX = upX - rightX;
      float leftUpY = upY - rightY;
      float leftUpZ = upZ - rightZ;
      float[] axisX = new float[3];
      float[] axisY = new float[3];
      // Overwrites worldMatrix on the context; rotated faces below multiply by this inverse.
      context.worldMatrix.copyFrom(context.worldMatrixInverse);
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();

      // Highest bucket index first, which gives larger depth offsets earlier in the vertex data.
      for(int bucket = bucketRange - 1; bucket >= 0; --bucket) {
         int count = this.bucketCounts[bucket] > 64 ? 64 : this.bucketCounts[bucket];
         if (count > 0) {
            SpriteNode face;
            int index;
            byte red;
            byte green;
            byte blue;
            byte alpha;
            float x;
            float y;
            float z;
            int size;
            for(index = count - 1; index >= 0; --index) {
               face = this.bucketFaces[bucket][index];
               int colour = face.countValue;
               red = (byte)(colour >> 16);
               green = (byte)(colour >> 8);
               blue = (byte)colour;
               // Unsigned shift so the alpha byte is the top 8 bits of countValue whatever its
               // sign.
               alpha = (byte)(colour >>> 24);
               if (context.colourOrder == 0) {
                  byte swap = red;
                  red = blue;
                  blue = swap;
               }

               x = (float)(face.coordB >> 12);
               y = (float)(face.coordC >> 12);
               z = (float)(face.coordD >> 12);
               // Half-extent of the quad: each corner sits size units from the centre along the
               // chosen axes.
               size = face.coordA >> 12;
               if (face.rotation != 0) {
                  context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                  context.scratchMatrix.multiplyBy(context.worldMatrix);
                  context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                  context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                  buffer.putFloat(x - axisX[0] - axisY[0]);
                  buffer.putFloat(y - axisX[1] - axisY[1]);
                  buffer.putFloat(z - axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x - axisX[0] + axisY[0]);
                  buffer.putFloat(y - axisX[1] + axisY[1]);
                  buffer.putFloat(z - axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] + axisY[0]);
                  buffer.putFloat(y + axisX[1] + axisY[1]);
                  buffer.putFloat(z + axisX[2] + axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + axisX[0] - axisY[0]);
                  buffer.putFloat(y + axisX[1] - axisY[1]);
                  buffer.putFloat(z + axisX[2] - axisY[2]);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               } else {
                  // Billboard corners use the camera right and up combinations, so the quad stays
                  // parallel to the view plane.
                  buffer.putFloat(x + rightUpX * (float)(-size));
                  buffer.putFloat(y + rightUpY * (float)(-size));
                  buffer.putFloat(z + rightUpZ * (float)(-size));
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(x + leftUpX * (float)size);
                  buffer.putFloat(y + leftUpY * (float)size);
                  buffer.putFloat(z + leftUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(0.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + rightUpX * (float)size);
                  buffer.putFloat(y + rightUpY * (float)size);
                  buffer.putFloat(z + rightUpZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(x + rightDownX * (float)size);
                  buffer.putFloat(y + rightDownY * (float)size);
                  buffer.putFloat(z + rightDownZ * (float)size);
                  buffer.put(red);
                  buffer.put(green);
                  buffer.put(blue);
                  buffer.put(alpha);
                  buffer.putFloat(1.0F);
                  buffer.putFloat(0.0F);
               }

               ++quadCount;
            }

            if (this.bucketCounts[bucket] > 64) {
               // The overflow row for this bucket, decoded from the count set by addFaceToBucket.
               index = this.bucketCounts[bucket] - 64 - 1;

               for(int slot = this.overflowCounts[index] - 1; slot >= 0; --slot) {
                  face = this.overflowFaces[index][slot];
                  int colour = face.countValue;
                  red = (byte)(colour >> 16);
                  green = (byte)(colour >> 8);
                  blue = (byte)colour;
                  alpha = (byte)(colour >>> 24);
                  x = (float)(face.coordB >> 12);
                  y = (float)(face.coordC >> 12);
                  z = (float)(face.coordD >> 12);
                  size = face.coordA >> 12;
                  if (context.colourOrder == 0) {
                     byte swap = red;
                     red = blue;
                     blue = swap;
                  }

                  if (face.rotation != 0) {
                     context.scratchMatrix.setRotation(face.rotation, size, size, 0.0F, 0.0F, 0.0F);
                     context.scratchMatrix.multiplyBy(context.worldMatrix);
                     context.scratchMatrix.transformAxis(1.0F, 0.0F, 0.0F, axisX);
                     context.scratchMatrix.transformAxis(0.0F, 1.0F, 0.0F, axisY);
                     buffer.putFloat(x - axisX[0] - axisY[0]);
                     buffer.putFloat(y - axisX[1] - axisY[1]);
                     buffer.putFloat(z - axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x - axisX[0] + axisY[0]);
                     buffer.putFloat(y - axisX[1] + axisY[1]);
                     buffer.putFloat(z - axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] + axisY[0]);
                     buffer.putFloat(y + axisX[1] + axisY[1]);
                     buffer.putFloat(z + axisX[2] + axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + axisX[0] - axisY[0]);
                     buffer.putFloat(y + axisX[1] - axisY[1]);
                     buffer.putFloat(z + axisX[2] - axisY[2]);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  } else {
                     buffer.putFloat(x + rightUpX * (float)(-size));
                     buffer.putFloat(y + rightUpY * (float)(-size));
                     buffer.putFloat(z + rightUpZ * (float)(-size));
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(x + leftUpX * (float)size);
                     buffer.putFloat(y + leftUpY * (float)size);
                     buffer.putFloat(z + leftUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(0.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightUpX * (float)size);
                     buffer.putFloat(y + rightUpY * (float)size);
                     buffer.putFloat(z + rightUpZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(x + rightDownX * (float)size);
                     buffer.putFloat(y + rightDownY * (float)size);
                     buffer.putFloat(z + rightDownZ * (float)size);
                     buffer.put(red);
                     buffer.put(green);
                     buffer.put(blue);
                     buffer.put(alpha);
                     buffer.putFloat(1.0F);
                     buffer.putFloat(0.0F);
                  }

                  ++quadCount;
               }
            }
         }
      }

      // Upload length is 96 bytes times quadCount.
      this.vertexBuffer.upload(0, buffer.position(), context.scratchAddress);
      context.bindVertexBuffer(0, this.vertexBuffer);
      context.bindVertexBuffer(1, this.normalBuffer);
      context.setVertexFormat(this.vertexFormat);
      // The quad count, not the vertex count, is what goes on the draw state.
      context.drawState.setVertexCount(quadCount);
   }
}
