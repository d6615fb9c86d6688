/**
 * Coverage mask with one byte per pixel: 1 marks a covered pixel, 0 an empty one. In fillTriangle
 * the x coordinate picks the row, at a stride of this.width bytes, and y picks the column inside
 * that row.
 */
public class ByteMaskBuffer extends MaskBuffer {
	int originX;
	int width;
	/**
	 * Number of fraction bits in the 16.16 fixed-point edge positions and slopes. For example, 3
	 * << FIXED_SHIFT is 196608, which stands for column 3.0.
	 */
	static final int FIXED_SHIFT = 16;
	int height;
	int originY;
	byte[] pixels;

	ByteMaskBuffer(RenderContext context, int width, int height) {
		// The parameters only size the array. The width and height fields stay 0 until setBounds,
		// setRegion or setViewport runs. fillTriangle uses the width field as its row stride, so
		// one of those setters must be called before drawing.
		pixels = new byte[width * height];
	}

	@Override
	boolean hasCapacity(int width, int height) {
		// A larger array is accepted, so the buffer can be reused for a smaller area; bytes past
		// width * height are never touched by the fills. The product is plain int arithmetic and
		// wraps for sizes past 2^31.
		return pixels.length >= width * height;
	}

	// Marks the area of a triangle with 1s; the edges are stepped in 16.16 fixed point, rows above 0 are clipped.
	@Override
	void fillTriangle(int x0, int x1, int x2, int y0, int y1, int y2) {
		// Vertices are (x, y) pairs, with x the row and y the column. Each y difference must fit
		// in ±32767, or the shift by 16 overflows int. Rows run from the smallest x up to, but not
		// including, the largest x. Columns are not clamped, so callers must keep every edge
		// column within 0..width for spans to stay inside their row.
		int slope01 = 0;
		if (x1 != x0) {
			// The x1 == x0 guard avoids dividing by zero; a horizontal edge keeps slope 0 and is
			// never stepped. Integer division truncates toward zero. For example, y0 = 0, y1 = 4
			// over 2 rows gives (4 << 16) / 2 = 131072, which is 2.0 columns per row.
			slope01 = ((y1 - y0) << FIXED_SHIFT) / (x1 - x0);
		}

		int slope12 = 0;
		if (x2 != x1) {
			slope12 = ((y2 - y1) << FIXED_SHIFT) / (x2 - x1);
		}

		int slope20 = 0;
		if (x2 != x0) {
			// This equals (y2 - y0) / (x2 - x0), so slope20 is the column step per row going down
			// from vertex 0 toward vertex 2, like the other two slopes.
			slope20 = ((y0 - y2) << FIXED_SHIFT) / (x0 - x2);
		}

		// Each of the four top-level branches starts from the vertex with the smallest x, the
		// first row drawn. This branch handles x0 being the smallest.
		if (x0 <= x1 && x0 <= x2) {
			// Order here is x0 <= x1 < x2. The long edge 0-2 spans every row, edge 0-1 covers the
			// upper part and edge 1-2 the lower part.
			if (x1 < x2) {
				int leftEdge;
				// Both edges leaving vertex 0 start at its column.
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				// Rows before 0 are skipped by stepping each edge -x0 rows at once. For example,
				// x0 = -3 with slope 65536 moves the edge 3 columns. slope * x0 must also fit in
				// int.
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				// The third edge starts at vertex 1 and is only used from row x1 on. If x1 is
				// negative it is stepped to row 0 the same way.
				int thirdEdge = y1 << FIXED_SHIFT;
				if (x1 < 0) {
					thirdEdge -= slope12 * x1;
					x1 = 0;
				}

				// Decides which edge lies at the smaller column, since fillSpan draws nothing when
				// start >= end. When x0 == x1 (flat top, including both being clipped to 0),
				// slope01 cannot tell the sides apart. In that case edges 0-2 and 1-2 converge at
				// x2, so the one with the larger slope starts at the smaller column. Worked
				// example: (0,0), (2,4), (4,0) gives slope20 = 0 and slope01 = 131072, so rows
				// 0..3 get spans [0,0), [0,2), [0,4), [0,2).
				if ((x0 != x1 && slope20 < slope01) || (x0 == x1 && slope20 > slope12)) {
					int lowerCount = x2 - x1;
					int upperCount = x1 - x0;
					int offset = x0 * this.width;
					// Upper part covers rows x0 .. x1-1. offset is carried on unchanged, so the
					// lower loop continues at row x1.
					while (--upperCount >= 0) {
						// The arithmetic right shift floors, so negative edge positions round
						// toward negative infinity, not toward zero.
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, leftEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						leftEdge += slope01;
						offset += this.width;
					}

					// Lower part covers rows x1 .. x2-1. Row x2 itself is never filled.
					while (--lowerCount >= 0) {
						fillSpan(pixels, offset, 0, rightEdge >> FIXED_SHIFT, thirdEdge >> FIXED_SHIFT);
						rightEdge += slope20;
						thirdEdge += slope12;
						offset += this.width;
					}
				} else {
					// Mirror case: edge 0-1 lies at the smaller column, so the span starts on it.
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
				// Order here is x0 <= x2 <= x1. Edge 0-1 is the long one, and edge 2-1 takes over
				// from edge 0-2 at row x2. When x1 == x2 the lower loop runs zero times.
				int leftEdge;
				int rightEdge = leftEdge = y0 << FIXED_SHIFT;
				if (x0 < 0) {
					rightEdge -= slope20 * x0;
					leftEdge -= slope01 * x0;
					x0 = 0;
				}

				// The third edge starts at vertex 2, stepped along slope12, which has the same
				// value going from vertex 2 toward vertex 1.
				int thirdEdge = y2 << FIXED_SHIFT;
				if (x2 < 0) {
					thirdEdge -= slope12 * x2;
					x2 = 0;
				}

				// For a flat top (x0 == x2), edges 0-1 and 2-1 meet at x1, so the larger slope
				// marks the edge at the smaller column.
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
			// Order here is x1 <= x2 < x0. The long edge is 1-0, and edge 1-2 hands over to edge
			// 2-0 at row x2.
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

				// Flat top when x1 == x2: edges 1-0 and 2-0 meet at x0, so the larger slope starts
				// at the smaller column.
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
				// Order here is x1 < x0 <= x2. The long edge is 1-2, and edge 1-0 hands over to
				// edge 0-2 at row x0.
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

				// No flat-top test is needed, because x1 < x0 always holds in this branch, so
				// slope01 comes from a real division.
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
			// Order here is x2 < x0 <= x1. The long edge is 2-1, and edge 2-0 hands over to edge
			// 0-1 at row x0. Since x2 < x0, slope20 is always a real slope here.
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

			// Span direction: the edge with the smaller slope below vertex 2 lies at the smaller
			// column.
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
			// Order here is x2 < x1 <= x0. The long edge is 2-0, and edge 2-1 hands over to edge
			// 1-0 at row x1. When x0 == x1 the lower loop runs zero times.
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

	@Override
	void clear() {
		// Zeroes the whole array, eight bytes per pass, using pre-increment from -1. A pass runs
		// only while index <= length - 9, so its eight writes end at most at length - 1. For
		// example, length 10: one pass writes 0..7, then the tail loop writes 8 and 9. An empty
		// array skips both loops.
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

		// Writes the remaining 0..7 bytes one at a time.
		while (index < pixels.length - 1) {
			pixels[++index] = 0;
		}
	}

	@Override
	void reset() {
		// Same zeroing as clear(), with the same index bounds.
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

	// Sets data[offset + start] up to, not including, data[offset + width] to 1.
	static final void fillSpan(byte[] data, int offset, int unused,
			int start, int width) {
		// Handles empty and reversed spans, which occur on rows where both edges floor to the same
		// column or cross.
		if (start >= width) {
			return;
		}
		int p = offset + start;
		// Subtraction binds tighter than the shift, so this is (width - start) >> 2, the number of
		// four-byte groups. For example, start 3, end 10 gives 7 bytes: one group, then 7 & 3 = 3
		// single bytes.
		int count = width - start >> 2;
		while (--count >= 0) {
			data[p++] = 1;
			data[p++] = 1;
			data[p++] = 1;
			data[p++] = 1;
		}
		// The remainder after the groups, always in the range 0..3.
		count = width - start & 3;
		while (--count >= 0) {
			data[p++] = 1;
		}
	}

	/**
	 * The max values are exclusive ends, so width and height are differences. width becomes the
	 * row stride for the fills, and width * height must not exceed pixels.length (see
	 * hasCapacity).
	 */
	void setBounds(int originX, int originY, int maxX, int maxY) {
		this.originX = originX;
		this.originY = originY;
		this.width = maxX - originX;
		this.height = maxY - originY;
	}

	/**
	 * Same rasterization as fillTriangle, with identical branches, clipping and fixed-point
	 * stepping. The same preconditions on coordinate ranges and row stride apply.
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

				// Flat-top rule as in fillTriangle: with x0 == x1, compare the two edges that
				// converge at x2.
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
	 * Same test as hasCapacity.
	 */
	boolean canHold(int width, int height) {
		return pixels.length >= width * height;
	}

	/**
	 * Same effect as setBounds: sets the origin, and the extents from exclusive maxima.
	 */
	void setRegion(int originX, int originY, int maxX, int maxY) {
		this.originX = originX;
		this.originY = originY;
		this.width = maxX - originX;
		this.height = maxY - originY;
	}

	/**
	 * Same effect as setBounds, taking right and bottom as exclusive ends.
	 */
	void setViewport(int left, int top, int right, int bottom) {
		this.originX = left;
		this.originY = top;
		this.width = right - left;
		this.height = bottom - top;
	}

	/**
	 * Same rasterization as fillTriangle, with identical branches, clipping and fixed-point
	 * stepping.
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
	 * Same rasterization as fillTriangle, with identical branches, clipping and fixed-point
	 * stepping.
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
	 * Same span fill as fillSpan: writes 1 to data[offset + start] up to, but not including,
	 * data[offset + width], and does nothing when start >= width.
	 */
	static final void fillSpanCopy(byte[] data, int offset, int unused,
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

	/**
	 * Same span fill as fillSpan, with the same half-open range and empty-span early return.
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
