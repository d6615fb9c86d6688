/**
 * Rasterizes triangles into a coverage mask held in pixels, one byte per pixel in row-major order,
 * writing 1 into each covered byte and leaving every other byte as it was. A bounds setter
 * (setBounds, setRegion or setViewport) must run before drawing, because every fill method moves
 * down a row by adding width, and the constructor never sets width. Each triangle method works out
 * three 16.16 edge steps, finds the top and middle vertices, clips rows above 0 by advancing the
 * edges, and then fills the upper and lower halves row by row through fillSpan. Fills only ever
 * write 1, so only the zeroing methods remove earlier marks.
 */
public class ByteMaskBuffer extends MaskBuffer {
    /**
     * Row count, which the bounds setters set to the second corner's value minus originY; for
     * example, setBounds(0, 20, 64, 52) gives 32.
     */
    int height;
    /**
     * Left edge of the bounds, stored by each bounds setter; width is the right edge minus this
     * value.
     */
    int originX;
    /**
     * Mask bytes, indexed as row * width + column; the fill methods write 1 and the clearing
     * methods write 0.
     */
    byte[] pixels;
    static final int DEFAULT_DEPTH = 16;
    /**
     * Row stride for every fill offset. It stays 0 until a bounds setter runs, and while it is 0
     * every row offset is 0, so all spans land in row 0.
     */
    int width;
    /**
     * Top edge of the bounds as passed to a bounds setter; height is the bottom minus this value.
     */
    int originY;

    /**
     * Takes two corners, not a size: width = x - originX and height = y - originY, so
     * setBounds(10, 20, 74, 52) yields a 64 by 32 area. The second corner must lie right of and
     * below the first for a positive size, and width times height should not exceed pixels.length,
     * which hasCapacity reports.
     */
    void setBounds(int originX, int originY, int x, int y) {
	this.originX = originX;
	this.originY = originY;
	width = x - originX;
	height = y - originY;
    }

    // Marks the triangle's rows in the mask, stepping each edge in 16.16 fixed point.
    void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
	// Each step is the column change per row in 16.16 fixed point: x0Step runs from vertex 0 to 1,
	// x1Step from 1 to 2, and x2Step from 2 back to 0. The shift binds after the subtraction, so
	// x0 = 0, x1 = 8 over y0 = 0, y1 = 4 gives (8 << 16) / 4 = 131072, which is two columns per
	// row. Column differences must stay under 32768 in size to survive the shift.
	int x0Step = 0;
	// A horizontal edge keeps step 0 instead of dividing by zero, since it covers no rows. Integer
	// division truncates toward zero, so (1 << 16) / 3 gives 21845 and the edge loses a fraction
	// of a column on each row.
	if (y1 != y0)
	    x0Step = (x1 - x0 << 16) / (y1 - y0);
	int x1Step = 0;
	if (y2 != y1)
	    x1Step = (x2 - x1 << 16) / (y2 - y1);
	int x2Step = 0;
	// x2Step is taken from vertex 2 toward vertex 0, but it has the same sign and size as the step
	// from 0 to 2, so it serves as the step down the edge joining them whichever end is on top.
	if (y2 != y0)
	    x2Step = (x0 - x2 << 16) / (y0 - y2);
	// The branches pick the top vertex and then the middle one. In this branch vertex 0 is on top,
	// ties included, and the long edge runs from it to the lowest vertex across both halves. In
	// every case the top row is filled and the bottom vertex's row is not, because the counts are
	// bottom minus top.
	if (y0 <= y1 && y0 <= y2) {
	    // Vertex 1 is the middle and vertex 2 the bottom. edgeA walks the long edge from 0 to 2 by
	    // x2Step, edgeB walks the upper edge from 0 to 1 by x0Step, and edgeC walks the lower edge
	    // from 1 to 2 by x1Step.
	    if (y1 < y2) {
		int edgeA = x0 << 16;
		int edgeB = x0 << 16;
		// Clips rows above 0 by advancing both edges -y0 rows in one step. With y0 = -3 and x0Step
		// = 131072, edgeB grows by 393216, which is six columns, to where the edge crosses row 0.
		if (y0 < 0) {
		    edgeA -= x2Step * y0;
		    edgeB -= x0Step * y0;
		    y0 = 0;
		}
		int edgeC = x1 << 16;
		// The lower edge starts at vertex 1. If that vertex is above row 0, edgeC is advanced the
		// same way, and clamping y1 to 0 makes upperRows count only visible rows.
		if (y1 < 0) {
		    edgeC -= x1Step * y1;
		    y1 = 0;
		}
		// The counts use the clamped values, so a half lying wholly above row 0 gets a count of
		// zero or less, and its loop, which tests --count >= 0, draws nothing. A triangle entirely
		// above row 0 therefore draws no rows. The bottom vertex must lie within the rows pixels
		// holds, and every column within 0 to width.
		int lowerRows = y2 - y1;
		int upperRows = y1 - y0;
		// Byte index of the first column of the top visible row; each loop pass adds width to move
		// down one row.
		int rowOffset = y0 * width;
		// Decides which edge starts each span. When there are rows above vertex 1, the long edge
		// is on the left if its step is smaller. For x0 = 0, x1 = 8, x2 = 2 over y 0, 4, 8, x2Step
		// is 16384 and x0Step is 131072, so edgeA starts the spans. With a flat top (y0 == y1),
		// edgeA and edgeC meet at vertex 2, so whichever has the larger step starts further left.
		if (y0 != y1 && x2Step < x0Step || y0 == y1 && x2Step > x1Step) {
		    // Upper half, using the example above: row 1 fills columns 0 and 1, and row 3 fills
		    // columns 0 to 5. Row 0 has start equal to end, so fillSpan skips it.
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
			edgeA += x2Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		    // The lower half keeps edgeA where the upper loop left it and switches the other side
		    // to edgeC. In the example, row 4 runs from column 1 up to but not including column 8.
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
			edgeA += x2Step;
			edgeC += x1Step;
			rowOffset += width;
		    }
		} else {
		    // Mirror of the branch above, with the long edge on the right, so spans start at edgeB
		    // and then at edgeC. Passing the long edge as the start here would give start >= end,
		    // and fillSpan would draw nothing.
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
			edgeA += x2Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
			edgeA += x2Step;
			edgeC += x1Step;
			rowOffset += width;
		    }
		}
	    } else {
		// Vertex 2 is the middle and vertex 1 the bottom (y2 <= y1). edgeB on x0Step is now the
		// long edge, and edgeC walks from vertex 2 to vertex 1 by x1Step.
		int edgeA = x0 << 16;
		int edgeB = x0 << 16;
		if (y0 < 0) {
		    edgeA -= x2Step * y0;
		    edgeB -= x0Step * y0;
		    y0 = 0;
		}
		// The lower edge starts at vertex 2 and is clipped like the others when that vertex is
		// above row 0.
		int edgeC = x2 << 16;
		if (y2 < 0) {
		    edgeC -= x1Step * y2;
		    y2 = 0;
		}
		// Rows from the clamped y0 to y2 form the upper half, and rows from y2 to y1 form the
		// lower half; when y1 equals y2 the lower loop runs zero times.
		int lowerRows = y1 - y2;
		int upperRows = y2 - y0;
		int rowOffset = y0 * width;
		// With a flat top (y0 == y2), edgeC and edgeB both end at vertex 1, so edgeC starts on the
		// left exactly when x1Step is the larger step. Otherwise the short upper edge edgeA is on
		// the left when its step is smaller.
		if (y0 != y2 && x2Step < x0Step || y0 == y2 && x1Step > x0Step) {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
			edgeA += x2Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		    // The lower half replaces edgeA with edgeC on the left and keeps stepping the long
		    // edge edgeB.
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
			edgeC += x1Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		} else {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
			edgeA += x2Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
			edgeC += x1Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		}
	    }
	} else if (y1 <= y2) {
	    // Vertex 1 is strictly on top here, because the first branch took every case where vertex
	    // 0 ties for top. With y2 < y0, vertex 2 is the middle: edgeA runs the long edge from 1 to
	    // 0 by x0Step, edgeB runs from 1 to 2 by x1Step, and edgeC runs from 2 to 0 by x2Step.
	    if (y2 < y0) {
		int edgeA = x1 << 16;
		int edgeB = x1 << 16;
		if (y1 < 0) {
		    edgeA -= x0Step * y1;
		    edgeB -= x1Step * y1;
		    y1 = 0;
		}
		int edgeC = x2 << 16;
		if (y2 < 0) {
		    edgeC -= x2Step * y2;
		    y2 = 0;
		}
		int lowerRows = y0 - y2;
		int upperRows = y2 - y1;
		int rowOffset = y1 * width;
		// A flat top here means y1 == y2. Then edgeA and edgeC meet at vertex 0, and edgeA is on
		// the left when x0Step is the larger step, mirroring the test used when vertex 0 is on
		// top.
		if (y1 != y2 && x0Step < x1Step || y1 == y2 && x0Step > x2Step) {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
			edgeA += x0Step;
			edgeB += x1Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
			edgeA += x0Step;
			edgeC += x2Step;
			rowOffset += width;
		    }
		} else {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
			edgeA += x0Step;
			edgeB += x1Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
			edgeA += x0Step;
			edgeC += x2Step;
			rowOffset += width;
		    }
		}
	    } else {
		// Vertex 0 is the middle and vertex 2 the bottom: edgeB on x1Step is the long edge, and
		// edgeC runs from vertex 0 to vertex 2 by x2Step.
		int edgeA = x1 << 16;
		int edgeB = x1 << 16;
		if (y1 < 0) {
		    edgeA -= x0Step * y1;
		    edgeB -= x1Step * y1;
		    y1 = 0;
		}
		int edgeC = x0 << 16;
		if (y0 < 0) {
		    edgeC -= x2Step * y0;
		    y0 = 0;
		}
		int lowerRows = y2 - y0;
		int upperRows = y0 - y1;
		int rowOffset = y1 * width;
		// No flat-top test is needed. Reaching here means y1 < y0, so the upper half has at least
		// one row, and comparing the two steps leaving vertex 1 settles the sides.
		if (x0Step < x1Step) {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
			edgeA += x0Step;
			edgeB += x1Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
			edgeC += x2Step;
			edgeB += x1Step;
			rowOffset += width;
		    }
		} else {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
			edgeA += x0Step;
			edgeB += x1Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
			edgeC += x2Step;
			edgeB += x1Step;
			rowOffset += width;
		    }
		}
	    }
	} else if (y0 < y1) {
	    // Vertex 2 is strictly on top, with y2 < y0 < y1. Vertex 0 is the middle; edgeA runs the
	    // long edge from 2 to 1 by x1Step, edgeB runs from 2 to 0 by x2Step, and edgeC runs from 0
	    // to 1 by x0Step.
	    int edgeA = x2 << 16;
	    int edgeB = x2 << 16;
	    if (y2 < 0) {
		edgeA -= x1Step * y2;
		edgeB -= x2Step * y2;
		y2 = 0;
	    }
	    int edgeC = x0 << 16;
	    if (y0 < 0) {
		edgeC -= x0Step * y0;
		y0 = 0;
	    }
	    int lowerRows = y1 - y0;
	    int upperRows = y0 - y2;
	    int rowOffset = y2 * width;
	    // Because vertex 2 is strictly above vertex 0, the upper half is never empty, and the
	    // steps of the two edges leaving vertex 2 decide the sides.
	    if (x1Step < x2Step) {
		while (--upperRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
		    edgeA += x1Step;
		    edgeB += x2Step;
		    rowOffset += width;
		}
		while (--lowerRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
		    edgeA += x1Step;
		    edgeC += x0Step;
		    rowOffset += width;
		}
	    } else {
		while (--upperRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
		    edgeA += x1Step;
		    edgeB += x2Step;
		    rowOffset += width;
		}
		while (--lowerRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
		    edgeA += x1Step;
		    edgeC += x0Step;
		    rowOffset += width;
		}
	    }
	} else {
	    // This is the remaining case, y2 < y1 <= y0: vertex 2 is on top, vertex 1 is the middle,
	    // and edgeB on x2Step is the long edge. edgeC starts at vertex 1 and follows x0Step toward
	    // vertex 0; when y1 equals y0 the lower loop draws nothing.
	    int edgeA = x2 << 16;
	    int edgeB = x2 << 16;
	    if (y2 < 0) {
		edgeA -= x1Step * y2;
		edgeB -= x2Step * y2;
		y2 = 0;
	    }
	    int edgeC = x1 << 16;
	    if (y1 < 0) {
		edgeC -= x0Step * y1;
		y1 = 0;
	    }
	    int lowerRows = y0 - y1;
	    int upperRows = y1 - y2;
	    int rowOffset = y2 * width;
	    // When edgeA, on the short upper edge, has the smaller step, it starts the upper spans;
	    // the lower loop then swaps it for edgeC and keeps edgeB as the end.
	    if (x1Step < x2Step) {
		while (--upperRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
		    edgeA += x1Step;
		    edgeB += x2Step;
		    rowOffset += width;
		}
		while (--lowerRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
		    edgeC += x0Step;
		    edgeB += x2Step;
		    rowOffset += width;
		}
	    } else {
		while (--upperRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
		    edgeA += x1Step;
		    edgeB += x2Step;
		    rowOffset += width;
		}
		while (--lowerRows >= 0) {
		    fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
		    edgeC += x0Step;
		    edgeB += x2Step;
		    rowOffset += width;
		}
	    }
	}
    }

    /**
     * Compares the byte count with columns * rows: 4096 bytes hold 64 by 64 but not 65 by 64,
     * which needs 4160. The product is plain int multiplication and wraps around for very large
     * sizes.
     */
    boolean hasCapacity(int columns, int rows) {
	return pixels.length >= columns * rows;
    }

    /**
     * Zeros every byte, eight writes per pass and then one at a time. index starts at -1 because
     * each write pre-increments it.
     */
    void clearBuffer() {
	int index = -1;
	// The unrolled loop runs only while index < length - 8, which means index + 8 <= length - 1,
	// so a full pass always stays in range. For length 10 it writes bytes 0 to 7 and the tail
	// writes 8 and 9. For length 3 it skips straight to the tail, and for length 0 neither loop
	// runs.
	int limit = pixels.length - 8;
	while (index < limit) {
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	}
	// Writes the length mod 8 bytes left after the unrolled passes; for length 8 none remain,
	// because index already sits at 7.
	while (index < pixels.length - 1)
	    pixels[++index] = (byte) 0;
    }

    /**
     * Same zeroing passes as clearBuffer; afterwards every byte is 0, so later fills start from an
     * empty mask.
     */
    void clearAll() {
	int index = -1;
	int limit = pixels.length - 8;
	while (index < limit) {
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	}
	while (index < pixels.length - 1)
	    pixels[++index] = (byte) 0;
    }

    /**
     * Zeros the mask the same way; needed between uses because fills never turn a 1 back to 0.
     */
    void resetPixels() {
	int index = -1;
	int limit = pixels.length - 8;
	while (index < limit) {
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	}
	while (index < pixels.length - 1)
	    pixels[++index] = (byte) 0;
    }

    // Sets the row's pixels from x1 (inclusive) to x2 (exclusive) to 1.
    static final void fillSpan(byte[] buffer, int rowStart, int originX, int x1, int x2) {
	// Returns at once when the span is empty or reversed, so a row where both edges round to the
	// same column, such as a triangle's tip, writes nothing.
	if (x1 >= x2)
	    return;
	int mask = 1;
	int x = rowStart + x1;
	// Precedence gives (x2 - x1) >> 2 full groups of four. For x1 = 3 and x2 = 10 that is one
	// group covering columns 3 to 6, and the tail of (x2 - x1) & 3 = 3 writes columns 7 to 9. A
	// negative start writes into the previous row's bytes, or throws at the first row.
	int loopCount = x2 - x1 >> 2;
	while (--loopCount >= 0) {
	    buffer[x++] = (byte) mask;
	    buffer[x++] = (byte) mask;
	    buffer[x++] = (byte) mask;
	    buffer[x++] = (byte) mask;
	}
	// The for loop reuses loopCount for the remainder; the pre-decrement in the test makes it run
	// exactly remainder times, which is zero when the length is a multiple of four.
	for (loopCount = x2 - x1 & 3; --loopCount >= 0;)
	    buffer[x++] = (byte) mask;
    }

    /**
     * Writes 1 into columns x1 up to but not including x2 of the row at rowStart, with the same
     * four-at-a-time loop and early return as fillSpan.
     */
    static final void fillRow(byte[] buffer, int rowStart, int originX, int x1, int x2) {
	if (x1 >= x2)
	    return;
	int mask = 1;
	int x = rowStart + x1;
	int loopCount = x2 - x1 >> 2;
	while (--loopCount >= 0) {
	    buffer[x++] = (byte) mask;
	    buffer[x++] = (byte) mask;
	    buffer[x++] = (byte) mask;
	    buffer[x++] = (byte) mask;
	}
	for (loopCount = x2 - x1 & 3; --loopCount >= 0;)
	    buffer[x++] = (byte) mask;
    }

    /**
     * Another full zeroing, with the eight-at-a-time loop followed by the one-byte tail; it leaves
     * width and the bounds as they are.
     */
    void zeroPixels() {
	int index = -1;
	int limit = pixels.length - 8;
	while (index < limit) {
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	    pixels[++index] = (byte) 0;
	}
	while (index < pixels.length - 1)
	    pixels[++index] = (byte) 0;
    }

    /**
     * Only allocates the mask: columns * rows bytes, all 0, so 64 by 32 gives 2048. width stays 0
     * until a bounds setter runs.
     */
    ByteMaskBuffer(RenderContext context, int columns, int rows) {
	// A negative product makes array creation throw NegativeArraySizeException.
	pixels = new byte[columns * rows];
    }

	/**
	 * Number of fraction bits in the fill methods' edge values: an edge at 1.5 columns is 98304.
	 * Shifting right by this drops the fraction, rounding toward negative infinity for negative
	 * values.
	 */
	static final int FIXED_SHIFT = 16;

	// Marks the area of a triangle with 1s; the edges are stepped in 16.16 fixed point, rows above 0 are clipped.
	@Override
	void fillTriangle(int x0, int x1, int x2, int y0, int y1, int y2) {
		// In this method the first three parameters pick rows and the last three give columns.
		// Each slope is the column change per row, (y1 - y0) << 16 divided by x1 - x0, and offsets
		// are x times width, so x here plays the part of y in drawTriangle. A zero row difference
		// keeps the slope at 0 instead of dividing by zero.
		int slope01 = 0;
		if (x1 != x0) {
			slope01 = ((y1 - y0) << FIXED_SHIFT) / (x1 - x0);
		}

		int slope12 = 0;
		if (x2 != x1) {
			slope12 = ((y2 - y1) << FIXED_SHIFT) / (x2 - x1);
		}

		int slope20 = 0;
		if (x2 != x0) {
			slope20 = ((y0 - y2) << FIXED_SHIFT) / (x0 - x2);
		}

		// Same six vertex-order cases as drawTriangle, with renamed roles: in this branch vertex 0
		// is on the top row, ties included.
		if (x0 <= x1 && x0 <= x2) {
			if (x1 < x2) {
				int leftEdge;
				// Both edges start at vertex 0's column; rightEdge follows slope20 along the long
				// edge and leftEdge follows slope01. The names do not fix the sides: the slope
				// test below picks which one starts each span.
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				// A top vertex on a negative row advances both edges by -x0 rows before x0 is
				// clamped, so only rows from 0 down are filled.
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					thirdEdge -= slope12 * x1;
					x1 = 0;
				}

				// With a flat top (x0 == x1), rightEdge and thirdEdge meet at vertex 2, so
				// rightEdge starts on the left when slope20 is larger. Otherwise rightEdge is on
				// the left when its slope is the smaller of the two leaving vertex 0.
				if ((x0 != x1 && slope20 < slope01) || (x0 == x1 && slope20 > slope12)) {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					// The counts and offset use the clamped rows, so a half wholly above row 0
					// gets a count of zero or less and is skipped.
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				// thirdEdge starts at vertex 2, which is the middle vertex here because x2 <= x1.
				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope12 * x2;
					x2 = 0;
				}

				// Example with rows x = 2, 6, 4 and columns y = 10, 10, 0: slope20 is -327680 and
				// slope01 is 0, so rightEdge starts the spans. Row 2 is empty (10 to 10), row 3
				// fills columns 5 to 9, row 4 switches to thirdEdge and fills 0 to 9, and row 5
				// fills 5 to 9. Row 6, vertex 1's row, is not filled.
				if ((x0 != x2 && slope20 < slope01) || (x0 == x2 && slope12 > slope01)) {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				} else {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				}
			}
		} else if (x1 <= x2) {
			// Vertex 1 is strictly on the top row here, because the first branch took every case
			// where vertex 0 ties for top. With x2 < x0, vertex 2 is the middle and rightEdge on
			// slope01 is the long edge.
			if (x2 < x0) {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope20 * x2;
					x2 = 0;
				}

				// When x1 == x2 the top is flat, and rightEdge and thirdEdge meet at vertex 0, so
				// rightEdge starts on the left if slope01 is the larger slope.
				if ((x1 != x2 && slope01 < slope12) || (x1 == x2 && slope01 > slope20)) {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				} else {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				}
			} else {
				// Vertex 0 is the middle and vertex 2 the bottom, so leftEdge on slope12 is the
				// long edge, and thirdEdge starts at vertex 0 with slope20.
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					thirdEdge -= slope20 * x0;
					x0 = 0;
				}

				// Since x1 < x0 strictly here, the upper half has rows, and the two slopes leaving
				// vertex 1 settle the sides without a flat-top test.
				if (slope01 < slope12) {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				}
			}
		} else if (x0 < x1) {
			// Vertex 2 is on top with x2 < x0 < x1: rightEdge on slope12 is the long edge to
			// vertex 1, leftEdge goes to vertex 0, and thirdEdge continues from vertex 0 by
			// slope01.
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y0 << FIXED_SHIFT;
			if (x0 < 0) {
				thirdEdge -= slope01 * x0;
				x0 = 0;
			}

			// The lower loop keeps rightEdge and swaps leftEdge for thirdEdge, on whichever side
			// the test put them.
			if (slope12 < slope20) {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			} else {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			}
		} else {
			// This is the last case, x2 < x1 <= x0: leftEdge on slope20 is the long edge, and
			// thirdEdge starts at vertex 1. If x1 equals x0, the lower count is 0.
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y1 << FIXED_SHIFT;
			if (x1 < 0) {
				thirdEdge -= slope01 * x1;
				x1 = 0;
			}

			if (slope12 < slope20) {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			} else {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			}
		}
	}

	/**
	 * MaskBuffer's clear, done with the same unrolled zeroing; a zero-length mask passes through
	 * both loops without a write.
	 */
	@Override
	void clear() {
		int index = -1;
		int limit = pixels.length - 8;
		while (index < limit) {
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
		}

		while (index < pixels.length - 1) {
			pixels[++index] = 0;
		}
	}

	/**
	 * MaskBuffer's reset also just zeros every byte. Bounds and width are kept, so drawing can
	 * resume without calling a bounds setter again.
	 */
	@Override
	void reset() {
		int index = -1;
		int limit = pixels.length - 8;
		while (index < limit) {
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
			pixels[++index] = 0;
		}

		while (index < pixels.length - 1) {
			pixels[++index] = 0;
		}
	}

	/**
	 * Fills exactly the bytes fillTriangle fills for the same six arguments, through the same
	 * slope computation, the same six vertex-order cases and the same fillSpan calls.
	 */
	void fillTriangleAlt(int x0, int x1, int x2, int y0, int y1, int y2) {
		int slope01 = 0;
		if (x1 != x0) {
			slope01 = ((y1 - y0) << FIXED_SHIFT) / (x1 - x0);
		}

		int slope12 = 0;
		if (x2 != x1) {
			slope12 = ((y2 - y1) << FIXED_SHIFT) / (x2 - x1);
		}

		int slope20 = 0;
		if (x2 != x0) {
			slope20 = ((y0 - y2) << FIXED_SHIFT) / (x0 - x2);
		}

		if (x0 <= x1 && x0 <= x2) {
			if (x1 < x2) {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					thirdEdge -= slope12 * x1;
					x1 = 0;
				}

				// Flat-top example with rows 0, 0, 4 and columns 0, 8, 4: slope20 is 65536 and
				// slope12 is -65536, so rightEdge from column 0 starts the spans. Row 0 fills
				// columns 0 to 7, row 1 fills 1 to 6, and row 3 fills 3 and 4.
				if ((x0 != x1 && slope20 < slope01) || (x0 == x1 && slope20 > slope12)) {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope12 * x2;
					x2 = 0;
				}

				if ((x0 != x2 && slope20 < slope01) || (x0 == x2 && slope12 > slope01)) {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				} else {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				}
			}
		} else if (x1 <= x2) {
			if (x2 < x0) {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope20 * x2;
					x2 = 0;
				}

				if ((x1 != x2 && slope01 < slope12) || (x1 == x2 && slope01 > slope20)) {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				} else {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					thirdEdge -= slope20 * x0;
					x0 = 0;
				}

				if (slope01 < slope12) {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				}
			}
		} else if (x0 < x1) {
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y0 << FIXED_SHIFT;
			if (x0 < 0) {
				thirdEdge -= slope01 * x0;
				x0 = 0;
			}

			if (slope12 < slope20) {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			} else {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			}
		} else {
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y1 << FIXED_SHIFT;
			if (x1 < 0) {
				thirdEdge -= slope01 * x1;
				x1 = 0;
			}

			if (slope12 < slope20) {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			} else {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			}
		}
	}

	/**
	 * Same test as hasCapacity, the product of the two sizes against pixels.length; for example,
	 * 100 by 20 needs 2000 bytes.
	 */
	boolean canHold(int width, int height) {
		return pixels.length >= width * height;
	}

	/**
	 * Same assignments as setBounds, taking corners and storing width and height, so setRegion(0,
	 * 0, 320, 200) sets width 320 and height 200.
	 */
	void setRegion(int originX, int originY, int maxX, int maxY) {
		this.originX = originX;
		this.originY = originY;
		this.width = maxX - originX;
		this.height = maxY - originY;
	}

	/**
	 * Sets the bounds from the left, top, right and bottom edges. width = right - left is the
	 * stride the fill methods add for each next row, so it must match how rows are laid out in
	 * pixels.
	 */
	void setViewport(int left, int top, int right, int bottom) {
		this.originX = left;
		this.originY = top;
		this.width = right - left;
		this.height = bottom - top;
	}

	/**
	 * Another copy of the fillTriangle scan, marking the same bytes for the same arguments; it
	 * writes through fillSpan, not fillSpanCopy or fillSpanRaw.
	 */
	void fillTriangleAlt2(int x0, int x1, int x2, int y0, int y1, int y2) {
		int slope01 = 0;
		if (x1 != x0) {
			slope01 = ((y1 - y0) << FIXED_SHIFT) / (x1 - x0);
		}

		int slope12 = 0;
		if (x2 != x1) {
			slope12 = ((y2 - y1) << FIXED_SHIFT) / (x2 - x1);
		}

		int slope20 = 0;
		if (x2 != x0) {
			slope20 = ((y0 - y2) << FIXED_SHIFT) / (x0 - x2);
		}

		if (x0 <= x1 && x0 <= x2) {
			if (x1 < x2) {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				// Clip example: a top row of x0 = -2 with slope01 = 196608, which is three columns
				// per row, moves leftEdge six columns before filling starts at row 0.
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					thirdEdge -= slope12 * x1;
					x1 = 0;
				}

				if ((x0 != x1 && slope20 < slope01) || (x0 == x1 && slope20 > slope12)) {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope12 * x2;
					x2 = 0;
				}

				if ((x0 != x2 && slope20 < slope01) || (x0 == x2 && slope12 > slope01)) {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				} else {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				}
			}
		} else if (x1 <= x2) {
			if (x2 < x0) {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope20 * x2;
					x2 = 0;
				}

				if ((x1 != x2 && slope01 < slope12) || (x1 == x2 && slope01 > slope20)) {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				} else {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					thirdEdge -= slope20 * x0;
					x0 = 0;
				}

				if (slope01 < slope12) {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				}
			}
		} else if (x0 < x1) {
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y0 << FIXED_SHIFT;
			if (x0 < 0) {
				thirdEdge -= slope01 * x0;
				x0 = 0;
			}

			if (slope12 < slope20) {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			} else {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			}
		} else {
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y1 << FIXED_SHIFT;
			if (x1 < 0) {
				thirdEdge -= slope01 * x1;
				x1 = 0;
			}

			if (slope12 < slope20) {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			} else {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			}
		}
	}

	/**
	 * Same scan again as fillTriangle, line for line, so for identical arguments it marks the same
	 * bytes.
	 */
	void fillTriangleAlt3(int x0, int x1, int x2, int y0, int y1, int y2) {
		int slope01 = 0;
		if (x1 != x0) {
			slope01 = ((y1 - y0) << FIXED_SHIFT) / (x1 - x0);
		}

		int slope12 = 0;
		if (x2 != x1) {
			slope12 = ((y2 - y1) << FIXED_SHIFT) / (x2 - x1);
		}

		int slope20 = 0;
		if (x2 != x0) {
			slope20 = ((y0 - y2) << FIXED_SHIFT) / (x0 - x2);
		}

		if (x0 <= x1 && x0 <= x2) {
			if (x1 < x2) {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					thirdEdge -= slope12 * x1;
					x1 = 0;
				}

				if ((x0 != x1 && slope20 < slope01) || (x0 == x1 && slope20 > slope12)) {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope12 * x2;
					x2 = 0;
				}

				if ((x0 != x2 && slope20 < slope01) || (x0 == x2 && slope12 > slope01)) {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				} else {
					int lowerCount = x1 - x2;
					int upperCount = x2 - x0;
					int offset = x0 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope12;
						leftEdge += slope01;
						offset += this.width;
					}
				}
			}
		} else if (x1 <= x2) {
			if (x2 < x0) {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope20 * x2;
					x2 = 0;
				}

				if ((x1 != x2 && slope01 < slope12) || (x1 == x2 && slope01 > slope20)) {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				} else {
					int lowerCount = x0 - x2;
					int upperCount = x2 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						thirdEdge += slope20;
						offset += this.width;
					}
				}
			} else {
				int leftEdge;
				int rightEdge = leftEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					rightEdge -= slope01 * x1;
					leftEdge -= slope12 * x1;
					x1 = 0;
				}

				int thirdEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					thirdEdge -= slope20 * x0;
					x0 = 0;
				}

				if (slope01 < slope12) {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				} else {
					int lowerCount = x2 - x0;
					int upperCount = x0 - x1;
					int offset = x1 * this.width;
					while (--upperCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
						rightEdge += slope01;
						leftEdge += slope12;
						offset += this.width;
					}

					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						thirdEdge += slope20;
						leftEdge += slope12;
						offset += this.width;
					}
				}
			}
		} else if (x0 < x1) {
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y0 << FIXED_SHIFT;
			if (x0 < 0) {
				thirdEdge -= slope01 * x0;
				x0 = 0;
			}

			// When rightEdge, on slope12, has the smaller slope, it starts the spans in both
			// halves, since it runs the long edge down to vertex 1.
			if (slope12 < slope20) {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			} else {
				int lowerCount = x1 - x0;
				int upperCount = x0 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					thirdEdge += slope01;
					offset += this.width;
				}
			}
		} else {
			int leftEdge;
			int rightEdge = leftEdge = y2 << FIXED_SHIFT;
			if (x2 < 0) {
				rightEdge -= slope12 * x2;
				leftEdge -= slope20 * x2;
				x2 = 0;
			}

			int thirdEdge = y1 << FIXED_SHIFT;
			if (x1 < 0) {
				thirdEdge -= slope01 * x1;
				x1 = 0;
			}

			if (slope12 < slope20) {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, thirdEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			} else {
				int lowerCount = x0 - x1;
				int upperCount = x1 - x2;
				int offset = x2 * this.width;
				while (--upperCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, rightEdge >> FIXED_SHIFT);
					rightEdge += slope12;
					leftEdge += slope20;
					offset += this.width;
				}

				while (--lowerCount >= 0) {
					fillSpan(pixels, offset, 0, leftEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
					thirdEdge += slope01;
					leftEdge += slope20;
					offset += this.width;
				}
			}
		}
	}

	/**
	 * Writes 1 into data from offset + start up to but not including offset + width; the fifth
	 * argument is an exclusive end column, not a count, so start 2 and width 7 mark 5 bytes.
	 */
	static final void fillSpanCopy(byte[] data, int offset, int unused,
			int start, int width) {
		if (start >= width) {
			return;
		}
		int p = offset + start;
		// For start 0 and width 5, one group of four marks bytes 0 to 3, and the (width - start) &
		// 3 tail marks byte 4.
		int count = width - start >> 2;
		while (--count >= 0) {
			data[p++] = 1;
			data[p++] = 1;
			data[p++] = 1;
			data[p++] = 1;
		}
		count = width - start & 3;
		while (--count >= 0) {
			data[p++] = 1;
		}
	}

	/**
	 * Same marking as fillSpanCopy and fillSpan: columns from start up to width, four at a time
	 * and then the remainder, and nothing when start >= width.
	 */
	static final void fillSpanRaw(byte[] data, int offset, int unused,
			int start, int width) {
		if (start >= width) {
			return;
		}
		int p = offset + start;
		int count = width - start >> 2;
		while (--count >= 0) {
			data[p++] = 1;
			data[p++] = 1;
			data[p++] = 1;
			data[p++] = 1;
		}
		count = width - start & 3;
		while (--count >= 0) {
			data[p++] = 1;
		}
	}
}
