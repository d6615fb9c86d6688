/**
 * One byte per pixel, stored in rows of width bytes; drawn pixels hold 1 and cleared pixels hold
 * 0.
 */
public class ByteMaskBuffer extends MaskBuffer {
    int height;
    int originX;
    byte[] pixels;
    static final int DEFAULT_DEPTH = 16;
    int width;
    int originY;

    /**
     * Width and height are exclusive extents, so originX 10 and x 30 give width 20. drawTriangle
     * strides rows by width, so this must run before drawing.
     */
    void setBounds(int originX, int originY, int x, int y) {
	this.originX = originX;
	this.originY = originY;
	width = x - originX;
	height = y - originY;
    }

    // Marks the triangle's rows in the mask, stepping each edge in 16.16 fixed point.
    void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
	// Per-row x step in 16.16 fixed point. It stays 0 for a flat edge to avoid dividing by zero. x
	// 0 to 10 over 4 rows gives 163840, that is 2.5 pixels per row.
	int x0Step = 0;
	if (y1 != y0)
	    x0Step = (x1 - x0 << 16) / (y1 - y0);
	int x1Step = 0;
	if (y2 != y1)
	    x1Step = (x2 - x1 << 16) / (y2 - y1);
	// This step runs from vertex 2 back to vertex 0, which is the same slope as from 0 to 2.
	int x2Step = 0;
	if (y2 != y0)
	    x2Step = (x0 - x2 << 16) / (y0 - y2);
	// Each branch starts at the topmost vertex. The long edge spans the whole height, and the
	// other two edges meet at the middle vertex.
	if (y0 <= y1 && y0 <= y2) {
	    if (y1 < y2) {
		int edgeA = x0 << 16;
		int edgeB = x0 << 16;
		// Only rows above 0 are clipped, by advancing each edge -y0 rows so it reaches row 0. x
		// values and rows past the buffer are used as given.
		if (y0 < 0) {
		    edgeA -= x2Step * y0;
		    edgeB -= x0Step * y0;
		    y0 = 0;
		}
		int edgeC = x1 << 16;
		if (y1 < 0) {
		    edgeC -= x1Step * y1;
		    y1 = 0;
		}
		// Counts are taken after clamping. A zero or negative count skips its loop, since --n >= 0
		// runs exactly n times.
		int lowerRows = y2 - y1;
		int upperRows = y1 - y0;
		int rowOffset = y0 * width;
		// Picks the left edge by slope, or by the second edge's slope when the top is flat.
		// fillSpan draws nothing when its ends are swapped.
		if (y0 != y1 && x2Step < x0Step || y0 == y1 && x2Step > x1Step) {
		    while (--upperRows >= 0) {
			// >> 16 floors toward negative infinity, so each span ends at the integer part of its
			// edge.
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
			edgeA += x2Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
		    while (--lowerRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
			edgeA += x2Step;
			edgeC += x1Step;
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
			fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
			edgeA += x2Step;
			edgeC += x1Step;
			rowOffset += width;
		    }
		}
	    } else {
		int edgeA = x0 << 16;
		int edgeB = x0 << 16;
		if (y0 < 0) {
		    edgeA -= x2Step * y0;
		    edgeB -= x0Step * y0;
		    y0 = 0;
		}
		int edgeC = x2 << 16;
		if (y2 < 0) {
		    edgeC -= x1Step * y2;
		    y2 = 0;
		}
		int lowerRows = y1 - y2;
		int upperRows = y2 - y0;
		int rowOffset = y0 * width;
		if (y0 != y2 && x2Step < x0Step || y0 == y2 && x1Step > x0Step) {
		    while (--upperRows >= 0) {
			fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
			edgeA += x2Step;
			edgeB += x0Step;
			rowOffset += width;
		    }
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
		// The top vertex is strictly above the others here, so no flat-top case is needed.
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
     * Compares total bytes only, so a larger buffer can be reused for any smaller shape.
     */
    boolean hasCapacity(int columns, int rows) {
	return pixels.length >= columns * rows;
    }

    /**
     * Unrolled by 8: the loop runs while 8 more bytes fit, then the tail finishes. For length 20,
     * two passes zero 0-15 and the tail zeroes 16-19. An empty array writes nothing.
     */
    void clearBuffer() {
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
     * Same zero fill as clearBuffer.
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
     * Same zero fill as clearBuffer.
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
	// An empty or reversed span writes nothing.
	if (x1 >= x2)
	    return;
	int mask = 1;
	int x = rowStart + x1;
	// Four bytes per pass, then x2 - x1 & 3 single bytes; 3 to 10 is one pass plus 3 singles.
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
     * Same as fillSpan: sets rowStart + x1 up to rowStart + x2, exclusive, to 1.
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
     * Same zero fill as clearBuffer.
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
     * Allocates columns * rows bytes, all 0. Width, height and origin stay 0 until setBounds runs.
     */
    ByteMaskBuffer(RenderContext context, int columns, int rows) {
	pixels = new byte[columns * rows];
    }
}
