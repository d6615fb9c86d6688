/**
 * Huffman-style prefix codec over byte values. The constructor turns a per-symbol table of code
 * lengths into left-aligned 32-bit codes and a flat int-array tree. The encode methods pack those
 * codes most significant bit first into a byte buffer, and the decompress methods walk the tree to
 * rebuild bytes, so both directions depend on the same length table. The class also carries static
 * helpers that build a cached ring-shaped model, run a script camera action and set chat input
 * text.
 */
public class HuffmanCodec {
	/**
	 * Flat tree: at node n a 0 bit moves to n+1, a 1 bit jumps to index decodeTree[n], and a
	 * negative entry is a leaf holding ~symbol.
	 */
	int [] decodeTree;
	/**
	 * Code length in bits per byte value; 0 means that value has no code.
	 */
	byte [] codeLengths;
	/**
	 * Per-symbol code, left-aligned so its first bit is bit 31.
	 */
	int [] codes;


	// Walks the decode tree bit by bit (most significant bit first); returns the number of source bytes consumed.
	int decompress(byte[] src, int srcOffset, byte[] dest, int destOffset, int length) {
		// A zero length returns 0 without reading src.
		if (length == 0)
			return 0;
		int codeIdx = 0;
		int maxOffset = length + destOffset;
		int currentSrcOffset = srcOffset;
		for (;;) {
			// All eight bits of the byte are tested in turn, starting with the sign bit, which is
			// bit 7.
			byte byteCode = src[currentSrcOffset];

			if (byteCode < 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			int bit1;
			// A negative entry is a leaf: the symbol is written and the walk restarts at the root,
			// unless length bytes have now been produced.
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 64) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if (0 != (byteCode & 32))
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 16) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 8) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 4) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if (0 != (byteCode & 2))
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 1) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			// Reached only after all eight bits; a break mid-byte skips this step, which is why
			// the return adds 1 to count the partly used byte.
			currentSrcOffset++;
		}
		// If decoding finishes inside the third source byte, currentSrcOffset is srcOffset+2, so 3
		// is returned.
		return currentSrcOffset + 1 - srcOffset;
	}

	// Builds the code for each symbol from its code length, and the tree used for decoding.
	public HuffmanCodec(byte[] codes) {
		int alphabetSize = codes.length;

		this.codes = new int[alphabetSize];
		this.codeLengths = codes;

		// codeMarkers[n] holds the next free code of length n, left-aligned.
		int[] codeMarkers = new int[33];

		decodeTree = new int[8];
		int treeSize = 0;

		// Worked example with lengths {1,2,2}: symbol 0 gets 0x00000000 (bits 0), symbol 1 gets
		// 0x80000000 (bits 10), symbol 2 gets 0xC0000000 (bits 11).
		for (int i = 0; i < alphabetSize; i++) {

			byte codeLength = codes[i];
			// Symbols of length 0 get no code and no tree leaf.
			if (0 != codeLength) {
				int codeMask = 1 << 32 - codeLength;
				int availableCode = codeMarkers[codeLength];
				this.codes[i] = availableCode;

				int newCodeValue;

				// If the code's last bit is 0, the next code of this length is the same prefix
				// with that bit set, and shorter lengths that shared it move on too; if it is
				// already 1, the next code comes from the length one shorter.
				if ((availableCode & codeMask) == 0) {
					newCodeValue = availableCode | codeMask;
					for (int j = ((byte) codeLength) - 1; j >= 1; j--) {
						int currentCode = codeMarkers[j];

						if (availableCode != currentCode)
							break;

						int currentCodeMask = 1 << 32 - j;
						if ((currentCode & currentCodeMask) != 0) {
							codeMarkers[j] = codeMarkers[j - 1];
							break;
						}
						codeMarkers[j] = currentCode | currentCodeMask;
					}
				} else
					newCodeValue = codeMarkers[codeLength - 1];
				codeMarkers[codeLength] = newCodeValue;
				// Longer lengths still pointing at the code just taken move to the new next code,
				// so none of them reuses it as a prefix.
				for (int j = 1 + codeLength; j <= 32; j++) {
					if (availableCode == codeMarkers[j])
						codeMarkers[j] = newCodeValue;
				}

				// Inserts the code into the tree; with lengths {1,2,2} the result is [2, ~0, 4,
				// ~1, ~2], so reading 1 then 0 goes 0, 2, 3 and yields symbol 1.
				int nodeIndex = 0;
				for (int bitIndex = 0; bitIndex < codeLength; bitIndex++) {
					int bitMask = Integer.MIN_VALUE >>> bitIndex;
					if (0 != (availableCode & bitMask)) {
						// 0 marks a node with no 1-branch yet; it gets the first unused slot,
						// treeSize.
						if (decodeTree[nodeIndex] == 0)
							decodeTree[nodeIndex] = treeSize;
						nodeIndex = decodeTree[nodeIndex];
					} else
						nodeIndex++;
					// The array doubles whenever the next node falls past its end, so it grows to
					// fit however many nodes the lengths need.
					if (nodeIndex >= decodeTree.length) {
						int[] newDecodeTree = new int[2 * decodeTree.length];
						for (int k = 0; k < decodeTree.length; k++)
							newDecodeTree[k] = decodeTree[k];
						decodeTree = newDecodeTree;
					}
					bitMask >>>= 1;
				}
				// Leaves hold the complemented symbol so they read as negative.
				decodeTree[nodeIndex] = ~i;
				// treeSize stays one past the highest slot used, which is where the next new
				// branch starts.
				if (nodeIndex >= treeSize)
					treeSize = nodeIndex + 1;
			}
		}
	}

	// Returns the number of bytes written to dest.
	int encodeWithPadding(byte[] src, int srcOffset, int length, byte[] dest,
			int destOffsetBits, byte padding) {
		int prevByte0 = 0;
		// destOffsetBits is multiplied by 8, so output starts on a byte boundary at that byte
		// index.
		int currentOffset = destOffsetBits << 3;
		int maxOffset = length + srcOffset;
		while (srcOffset < maxOffset) {
			int byteValue = src[srcOffset] & 0xff;
			int codeBytes = codes[byteValue];
			byte byteCodeLength = this.codeLengths[byteValue];
			// A byte with no code throws, with the byte value as the message.
			if (0 == byteCodeLength)
				throw new RuntimeException("" + byteValue);
			int byteIndex = currentOffset >> 3;
			int bitIndex = currentOffset & 7;
			// -bitIndex >> 31 is 0 when bitIndex is 0 and -1 otherwise, so the carried byte is
			// dropped at a byte boundary and kept when this code continues a partly filled byte.
			prevByte0 &= -bitIndex >> 31;
			// Last byte touched: bitIndex 5 and a 6-bit code give (5+6-1)>>3 = 1, so the code
			// spans two bytes.
			int endByteIndex = (bitIndex + byteCodeLength - 1 >> 3) + byteIndex;
			bitIndex += 24;
			// Shifting by bitIndex+24 places the code's top bits after those already in the byte;
			// each later byte takes the next 8 code bits, keeping only the low 8 through the cast.
			dest[byteIndex] = (byte) (prevByte0 |= codeBytes >>> bitIndex);
			if (byteIndex < endByteIndex) {
				byteIndex++;
				bitIndex -= 8;
				dest[byteIndex] = (byte) (prevByte0 = codeBytes >>> bitIndex);
				if (byteIndex < endByteIndex) {
					byteIndex++;
					bitIndex -= 8;
					dest[byteIndex] = (byte) (prevByte0 = codeBytes >>> bitIndex);
					if (byteIndex < endByteIndex) {
						byteIndex++;
						bitIndex -= 8;
						dest[byteIndex] = (byte) (prevByte0 = codeBytes >>> bitIndex);
						if (byteIndex < endByteIndex) {
							byteIndex++;
							bitIndex -= 8;
							// Reached only when bitIndex plus the code length exceeds 32; bitIndex
							// is then negative, so a left shift supplies the code's lowest bits.
							dest[byteIndex] = (byte) (prevByte0 = codeBytes << -bitIndex);
						}
					}
				}
			}
			currentOffset += byteCodeLength;
			srcOffset++;
		}
		// Bytes written from the start, counting a partial last byte: 13 bits from offset 0 give
		// (7+13)>>3 = 2.
		return (7 + currentOffset >> 3) - destOffsetBits;
	}

	/**
	 * Same packing as encodeWithPadding, starting at byte index destOffsetBits and returning the
	 * byte count.
	 */
	int encode(byte[] src, int srcOffset, int length, byte[] dest, int destOffsetBits) {
		int prevByte0 = 0;
		int byteOffset = destOffsetBits << 3;
		int maxIndex = length + srcOffset;
		while (srcOffset < maxIndex) {
			int currentByte = src[srcOffset] & 0xff;
			int nextCodeValue = codes[currentByte];
			byte nextCodeBits = codeLengths[currentByte];
			if (0 == nextCodeBits)
				throw new RuntimeException("" + currentByte);
			int byteIndex = byteOffset >> 3;
			int bitSlot = byteOffset & 7;
			prevByte0 &= -bitSlot >> 31;
			int maxByteIdx = (bitSlot + nextCodeBits - 1 >> 3) + byteIndex;
			bitSlot += 24;
			dest[byteIndex] = (byte) (prevByte0 |= nextCodeValue >>> bitSlot);
			if (byteIndex < maxByteIdx) {
				byteIndex++;
				bitSlot -= 8;
				dest[byteIndex] = (byte) (prevByte0 = nextCodeValue >>> bitSlot);
				if (byteIndex < maxByteIdx) {
					byteIndex++;
					bitSlot -= 8;
					dest[byteIndex] = (byte) (prevByte0 = nextCodeValue >>> bitSlot);
					if (byteIndex < maxByteIdx) {
						byteIndex++;
						bitSlot -= 8;
						dest[byteIndex] = (byte) (prevByte0 = nextCodeValue >>> bitSlot);
						if (byteIndex < maxByteIdx) {
							byteIndex++;
							bitSlot -= 8;
							dest[byteIndex] = (byte) (prevByte0 = nextCodeValue << -bitSlot);
						}
					}
				}
			}
			byteOffset += nextCodeBits;
			srcOffset++;
		}
		return (7 + byteOffset >> 3) - destOffsetBits;
	}

	/**
	 * Same packing and return value as encode.
	 */
	int encodeBlock(byte[] src, int srcOffset, int length, byte[] dest, int destOffsetBits) {
		int remainderIndex = 0;
		int currentByteIdx = destOffsetBits << 3;
		int maxByteIdx = length + srcOffset;
		while (srcOffset < maxByteIdx) {
			int nextByteValue = src[srcOffset] & 0xff;
			int currentCodeBits = codes[nextByteValue];
			byte currentCodeLength = codeLengths[nextByteValue];
			if (0 == currentCodeLength)
				throw new RuntimeException("" + nextByteValue);
			int byteIndex = currentByteIdx >> 3;
			int bitOffset = currentByteIdx & 7;
			remainderIndex &= -bitOffset >> 31;
			int maxBitIndex = (bitOffset + currentCodeLength - 1 >> 3) + byteIndex;
			bitOffset += 24;
			dest[byteIndex] = (byte) (remainderIndex |= currentCodeBits >>> bitOffset);
			if (byteIndex < maxBitIndex) {
				byteIndex++;
				bitOffset -= 8;
				dest[byteIndex] = (byte) (remainderIndex = currentCodeBits >>> bitOffset);
				if (byteIndex < maxBitIndex) {
					byteIndex++;
					bitOffset -= 8;
					dest[byteIndex] = (byte) (remainderIndex = currentCodeBits >>> bitOffset);
					if (byteIndex < maxBitIndex) {
						byteIndex++;
						bitOffset -= 8;
						dest[byteIndex] = (byte) (remainderIndex = currentCodeBits >>> bitOffset);
						if (byteIndex < maxBitIndex) {
							byteIndex++;
							bitOffset -= 8;
							dest[byteIndex] = (byte) (remainderIndex = currentCodeBits << -bitOffset);
						}
					}
				}
			}
			currentByteIdx += currentCodeLength;
			srcOffset++;
		}
		return (7 + currentByteIdx >> 3) - destOffsetBits;
	}

	/**
	 * Same tree walk and return value as decompress.
	 */
	int decompressAt(byte[] src, int srcOffset, byte[] dest, int destOffset, int length,
			byte padding) {
		if (length == 0)
			return 0;
		int codeIdx = 0;
		int maxOffset = length + destOffset;
		int currentSrcOffset = srcOffset;
		for (;;) {
			byte byteCode = src[currentSrcOffset];

			if (byteCode < 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			int bit1;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 64) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if (0 != (byteCode & 32))
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 16) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 8) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 4) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if (0 != (byteCode & 2))
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			if ((byteCode & 1) != 0)
				codeIdx = decodeTree[codeIdx];
			else
				codeIdx++;
			if ((bit1 = decodeTree[codeIdx]) < 0) {
				dest[destOffset++] = (byte) (~bit1);
				if (destOffset >= maxOffset)
					break;
				codeIdx = 0;
			}
			currentSrcOffset++;
		}
		return currentSrcOffset + 1 - srcOffset;
	}

	/**
	 * Same packing and return value as encode.
	 */
	int encodeRange(byte[] src, int srcOffset, int length, byte[] dest, int destOffsetBits) {
		int prevByteValue = 0;
		int nextByteIdx = destOffsetBits << 3;
		int maxByteIdx = length + srcOffset;
		while (srcOffset < maxByteIdx) {
			int currentByteValue = src[srcOffset] & 0xff;
			int nextCodes = codes[currentByteValue];
			byte nextCodeBitLength = codeLengths[currentByteValue];
			if (0 == nextCodeBitLength)
				throw new RuntimeException("" + currentByteValue);
			int byteIndex = nextByteIdx >> 3;
			int bitPosition = nextByteIdx & 7;
			prevByteValue &= -bitPosition >> 31;
			int maxBitIndex = (bitPosition + nextCodeBitLength - 1 >> 3) + byteIndex;
			bitPosition += 24;
			dest[byteIndex] = (byte) (prevByteValue |= nextCodes >>> bitPosition);
			if (byteIndex < maxBitIndex) {
				byteIndex++;
				bitPosition -= 8;
				dest[byteIndex] = (byte) (prevByteValue = nextCodes >>> bitPosition);
				if (byteIndex < maxBitIndex) {
					byteIndex++;
					bitPosition -= 8;
					dest[byteIndex] = (byte) (prevByteValue = nextCodes >>> bitPosition);
					if (byteIndex < maxBitIndex) {
						byteIndex++;
						bitPosition -= 8;
						dest[byteIndex] = (byte) (prevByteValue = nextCodes >>> bitPosition);
						if (byteIndex < maxBitIndex) {
							byteIndex++;
							bitPosition -= 8;
							dest[byteIndex] = (byte) (prevByteValue = nextCodes << -bitPosition);
						}
					}
				}
			}
			nextByteIdx += nextCodeBitLength;
			srcOffset++;
		}
		return (7 + nextByteIdx >> 3) - destOffsetBits;
	}

	/**
	 * Returns null if baseModel is null; otherwise fetches or builds a flat three-ring model for
	 * the given colours, brightnesses and detail level, copies it, places it from four values of
	 * baseModel, and applies the optional animator, rotations and vertical offset.
	 */
	public static ModelRenderer2 buildCylinderModel(RenderSettings renderSettings, int radius, int x, int y, int z, int detailLevel, ModelRenderer2 baseModel,
			int color, int color2, int brightness, int brightness2, AnimationController animator, int flags) {
		if (baseModel == null)
			return null;
		int drawFlags = 2055;
		// An animator adds its own draw flags, and bit 0x200 is then cleared from the result.
		if (null != animator)
			drawFlags = (drawFlags | animator.getDrawFlags((byte) 36)) & ~0x200;
		// The key packs detailLevel in the low bits, brightness from bit 16, brightness2 from bit
		// 24, color from bit 32 and color2 from bit 48.
		long cacheKey = (((long) color << 32) + (detailLevel + (brightness << 16) + (brightness2 << 24))) + ((long) color2 << 48);
		ModelRenderer2 model;
		// Reads and writes of the shared cache are both synchronized on the cache object.
		synchronized (CacheHolder.cache) {
			model = ((ModelRenderer2) CacheHolder.cache.get(cacheKey));
		}
		// A cached model is rebuilt when queryLimitD returns non-zero, after the flags are
		// adjusted by queryLimit against its priority.
		if (null == model || renderSettings.queryLimitD(model.getPriority(), drawFlags) != 0) {
			if (null != model)
				drawFlags = renderSettings.queryLimit(drawFlags, model.getPriority());

			int vertexCount;
			// Detail 1 to 4 gives 9, 12, 15 or 18 vertices per ring; any other value, including 0,
			// gives 21.
			if (1 == detailLevel)
				vertexCount = 9;
			else if (detailLevel == 2)
				vertexCount = 12;
			else if (3 == detailLevel)
				vertexCount = 15;
			else if (detailLevel == 4)
				vertexCount = 18;
			else
				vertexCount = 21;

			int ringCount = 3;
			int radii[] = { 64, 96, 128 };

			// Sized for one centre vertex plus every ring vertex, and 5 faces per ring vertex:
			// with 9 per ring, 28 vertices and 45 faces.
			ModelData3 modelData = new ModelData3(
				1 + vertexCount * ringCount,
				-vertexCount + vertexCount * (2 * ringCount),
				0
			);
			int bottomCenterVertex = modelData.findOrAddVertex(0, 0, 0);

			int ring[][] = new int[ringCount][vertexCount];
			for (int ringIdx = 0; ringIdx < ringCount; ringIdx++) {
				int ringRadiusX = radii[ringIdx];
				int ringRadiusZ = radii[ringIdx];
				for (int vertexIdx = 0; vertexIdx < vertexCount; vertexIdx++) {
					// With 9 vertices, index 1 gives 16384/9 = 1820; table value times radius,
					// shifted right by 14, gives the x and z offsets.
					int angle = (vertexIdx << 14) / vertexCount;
					int vx = SineTable.sine[angle] * ringRadiusX >> 14;
					int vz = SineTable.cosine[angle] * ringRadiusZ >> 14;
					ring[ringIdx][vertexIdx] = modelData.findOrAddVertex(vx, 0, vz);
				}
			}

			for (int ringIdx = 0; ringIdx < ringCount; ringIdx++) {
				// Ring weights are 42, 128 and 213, so colour and brightness move from the first
				// value toward the second, ring by ring.
				int ringWeightUpper = (256 * ringIdx + 128) / ringCount;
				int ringWeightLower = 256 - ringWeightUpper;
				byte avgBrightness = (byte) (ringWeightUpper * brightness2 + ringWeightLower * brightness >> 8);
				// Each packed colour field is blended separately between the two colours.
				int hue = (ringWeightUpper * (color2 & 127) + ringWeightLower * (color & 127) & 32512);
				int saturation = (ringWeightLower * (color & 64512) + ringWeightUpper * (color2 & 64512) & 0xfc0000);
				int luminance = (ringWeightUpper * (color2 & 896) + ringWeightLower * (color & 896) & 229376);
				// After blending, the masks keep each field in place: 0x7F00, 0xFC0000 and 0x38000
				// shift down by 8 to 0x7F, 0xFC00 and 0x380.
				short avgColor = (short) ((hue + saturation + luminance) >> 8);

				for (int vertexIdx = 0; vertexIdx < vertexCount; vertexIdx++) {
					// Ring 0 is a fan of triangles from the centre vertex; each later ring adds
					// two triangles per step joining it to the ring inside, with indices wrapping
					// by modulo.
					if (0 == ringIdx)
						modelData.addFace(bottomCenterVertex, ring[0][(1 + vertexIdx) % vertexCount], ring[0][vertexIdx], (byte) 1, (byte) -1, avgColor,
								avgBrightness, (short) -1);
					else {
						modelData.addFace(ring[ringIdx - 1][vertexIdx], ring[ringIdx - 1][(vertexIdx + 1) % vertexCount], ring[ringIdx][(vertexIdx + 1)
								% vertexCount], (byte) 1, (byte) -1, avgColor, avgBrightness, (short) -1);
						modelData.addFace(ring[ringIdx - 1][vertexIdx], ring[ringIdx][(vertexIdx + 1) % vertexCount], ring[ringIdx][vertexIdx], (byte) 1,
								(byte) -1, avgColor, avgBrightness, (short) -1);
					}
				}
			}

			// The model is cached under the key before it is copied, so later calls with the same
			// inputs can reuse it.
			model = renderSettings.createSprite(modelData, drawFlags, CacheHolder.cacheIndex * 1002730387, 64, 768);
			synchronized (CacheHolder.cache) {
				CacheHolder.cache.put(model, cacheKey);
			}
		}
		int baseX = baseModel.getVertexBufferSize();
		int maxX = baseModel.getSampleCount();
		int baseZ = baseModel.getCapacity();
		int maxZ = baseModel.getStride();
		ModelRenderer2 modelOut;
		int shiftX;
		int shiftZ;
		if (null != animator) {
			// Both branches copy the cached model, set a translation of half the difference of the
			// base values, then translate by their midpoint (baseX 10, maxX 30 give 10, then 20);
			// only this branch also draws through the animator.
			modelOut = model.copy((byte) 3, drawFlags, true);
			shiftX = maxX - baseX >> 1;
			shiftZ = maxZ - baseZ >> 1;
			modelOut.setTranslation(shiftX, 128, shiftZ);
			shiftX = baseX + maxX >> 1;
			shiftZ = maxZ + baseZ >> 1;
			modelOut.translate(shiftX, 0, shiftZ);
			animator.drawPlain(modelOut, (byte) -88);
		} else {
			modelOut = model.copy((byte) 3, drawFlags, true);
			shiftX = maxX - baseX >> 1;
			shiftZ = maxZ - baseZ >> 1;
			modelOut.setTranslation(shiftX, 128, shiftZ);
			shiftX = baseX + maxX >> 1;
			shiftZ = baseZ + maxZ >> 1;
			modelOut.translate(shiftX, 0, shiftZ);
		}

		// Zero angles and a zero offset are skipped; z moves the copy along the y axis.
		if (0 != x)
			modelOut.setRotationX(x);

		if (y != 0)
			modelOut.setRotationY(y);

		if (0 != z)
			modelOut.translate(0, z, 0);

		return modelOut;
	}

	/**
	 * Pops one int from the script stack and looks up a visibility check for it; a found check
	 * goes to the camera, while a missing one returns quietly when guard is 1 or less and throws
	 * otherwise.
	 */
	static final void executeScriptAction(ScriptContext context, byte guard) throws CameraException {
		VisibilityCheck check = EventDispatcher2.getVisibilityCheck(context.intStack[(context.intStackSize -= 1577301031) * 2028895127], 121290024);
		if (check == null) {
			if (guard <= 1)
				return;

			throw new RuntimeException();
		} else {
			CameraSystem.camera.setVisibility(check, -1938019106);
		}
	}

	/**
	 * Stores the text as chat input and derives the cursor position from its length times a
	 * constant; a null text throws when its length is read.
	 */
	public static void setCurrentName(String text, int ignored) {
		ChatInput.inputText = text;
		ChatInput.cursorPosition = (ChatInput.inputText.length() * 708093285);
	}
}
