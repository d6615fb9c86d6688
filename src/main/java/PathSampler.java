/**
 * Models a three-dimensional cubic Bezier curve from four control points and lets callers sample
 * it by distance along the curve instead of by the parameter t. A lazily built table of per-step
 * chord lengths approximates the arc length. Any getter that needs this table first calls
 * buildArcTable when totalLength holds the -1 marker, and every control-point setter restores that
 * marker through invalidateCache. Distance lookups walk the table to turn a distance into t, and
 * sample, getValue and getDerivative then evaluate the curve or its tangent at that t.
 */
public class PathSampler {

	/**
	 * Builds the table first if it is stale. arcTable holds per-step lengths, not running totals,
	 * so the scan adds them up as it goes. Example with 20 steps of 5 units each: distance 12
	 * passes the totals 5 and 10 and stops in step 2, where the total reaches 15. That gives
	 * fraction (12 - 10) / 5 = 0.4 and returns 0.1 + 0.05 * 0.4 = 0.12.
	 */
	float getTForDistance(float distance) {
		if (this.totalLength == -1.0F) {
			this.buildArcTable();
		}
		if (distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= this.totalLength) {
			return 1.0F;
		}
		// find the table step holding the distance and interpolate t inside it
		float length = 0.0F;
		float l1 = this.arcTable[0];
		for (int i = 1; i < this.arcTable.length; i++) {
			if (distance < l1) {
				// Here distance is at least length and below l1, so the divisor is positive and
				// never zero.
				float fraction = (distance - length) / (l1 - length);
				float t1 = (float) (i - 1) / this.arcTable.length;
				float t2 = (float) i / this.arcTable.length;

				return t1 + (t2 - t1) * fraction;
			}
			length = l1;
			l1 += this.arcTable[i];
		}
		// Reached only when the distance lies in the last step, because the loop tests totals only
		// up to the second-to-last entry. In that step t runs from (n - 1) / n up to 1.
		float fraction = (distance - length) / (l1 - length);
		float t1 = (float) (this.arcTable.length - 1) / this.arcTable.length;

		return t1 + (1.0F - t1) * fraction;
	}

	PathSegment getKnot(int index) {
		return this.controlPoints[index];
	}

	/**
	 * Performs the same table lookup and clamping as getTForDistance.
	 */
	float getTForArcLength(float distance) {
		if (this.totalLength == -1.0F) {
			this.buildArcTable();
		}
		if (distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= this.totalLength) {
			return 1.0F;
		}
		float length = 0.0F;
		float l1 = this.arcTable[0];
		for (int i = 1; i < this.arcTable.length; i++) {
			if (distance < l1) {
				float fraction = (distance - length) / (l1 - length);
				float base = (float) (i - 1) / this.arcTable.length;
				float t1 = (float) i / this.arcTable.length;
				return base + (t1 - base) * fraction;
			}
			length = l1;
			l1 += this.arcTable[i];
		}
		float fraction = (distance - length) / (l1 - length);
		float base = (float) (this.arcTable.length - 1) / this.arcTable.length;
		return base + (1.0F - base) * fraction;
	}

	/**
	 * Builds the table on the first call after a change; later calls return the cached sum.
	 */
	float getTotalLength() {
		if (this.totalLength == -1.0F) {
			this.buildArcTable();
		}
		return this.totalLength;
	}

	/**
	 * Returns the live array element, not a copy. Changing its fields directly leaves the stale
	 * table in place, so changes should go through a setter that calls invalidateCache.
	 */
	PathSegment getControlPoint(int index) {
		return this.controlPoints[index];
	}

	/**
	 * Copies the values into the existing element through setFrom, so references handed out
	 * earlier remain valid, then marks the table stale.
	 */
	void updateControlPoint(int index, PathSegment point) {
		this.controlPoints[index].setFrom(point);
		this.invalidateCache();
	}

	// cubic Bezier written in polynomial form, one axis at a time
	double[] evaluateCurve(float t) {
		// Uses per axis c = 3(p1 - p0), b = 3(p2 - p1) - c and a = p3 - p0 - c - b. t = 0 gives
		// p0, and t = 1 gives a + b + c + p0 = p3. The powers of t are computed as float before
		// they enter the double sums.
		double[] result = new double[3];
		float tSquared = t * t;
		float tCubed = tSquared * t;
		double cx = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double bx = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - cx;
		result[0] = ((this.controlPoints[3].x - this.controlPoints[0].x - cx - bx) * tCubed + bx * tSquared
				+ cx * t) + this.controlPoints[0].x;
		double cy = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double by = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - cy;
		result[1] = ((this.controlPoints[3].y - this.controlPoints[0].y - cy - by) * tCubed + by * tSquared
				+ cy * t) + this.controlPoints[0].y;
		double cz = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double bz = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - cz;
		result[2] = ((this.controlPoints[3].z - this.controlPoints[0].z - cz - bz) * tCubed + bz * tSquared
				+ cz * t) + this.controlPoints[0].z;

		return result;
	}

	double[] evaluateCurveAt(float t) {
		// Computes the same polynomial as evaluateCurve, with x, y and z at indexes 0, 1 and 2.
		double[] result = new double[3];
		float tSquared = t * t;
		float tCubed = tSquared * t;
		double cx = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double bx = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - cx;
		result[0] = ((this.controlPoints[3].x - this.controlPoints[0].x - cx - bx) * tCubed + bx * tSquared
				+ cx * t) + this.controlPoints[0].x;
		double cy = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double by = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - cy;
		result[1] = ((this.controlPoints[3].y - this.controlPoints[0].y - cy - by) * tCubed + by * tSquared
				+ cy * t) + this.controlPoints[0].y;
		double cz = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double bz = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - cz;
		result[2] = ((this.controlPoints[3].z - this.controlPoints[0].z - cz - bz) * tCubed + bz * tSquared
				+ cz * t) + this.controlPoints[0].z;

		return result;
	}

	PathSampler() {
		// Starts with four fresh points and a stale cache, so the first length query builds the
		// table.
		this.controlPoints = new PathSegment[4];
		for (int i = 0; i < 4; i++) {
			this.controlPoints[i] = new PathSegment();
		}
		this.invalidateCache();
	}

	/**
	 * The four control points in order, each as x, y, z floats.
	 */
	PathSampler(PacketBuffer buffer) {
		this.controlPoints = new PathSegment[4];
		for (int i = 0; i < 4; i++) {
			this.controlPoints[i] = new PathSegment(buffer);
		}
		this.invalidateCache();
	}

	// a path mover walks the curve by distance: the end is the arc length
	float getEnd() {
		return this.getTotalLength();
	}

	double[] sample(float distance) {
		// A distance outside 0 to the total length yields the curve's start or end point.
		return this.evaluateCurve(this.getTForDistance(distance));
	}

	// height of the curve at the distance
	float getValue(float distance) {
		// Index 1 is the y coordinate.
		return (float) this.sample(distance)[1];
	}

	// change of height per unit of distance, from the curve's tangent at that point
	float getDerivative(float distance) {
		float t = this.getTForDistance(distance);
		float u = 1.0F - t;
		float dx = 0.0F, dy = 0.0F, dz = 0.0F;
		for (int i = 0; i < 3; i++) {
			// Applies the derivative weights 3(1-t)^2, 6(1-t)t and 3t^2 to the three successive
			// control-point differences; at t = 0 only 3(p1 - p0) counts.
			float w = 3.0F * (i == 0 ? u * u : (i == 1 ? 2.0F * u * t : t * t));
			dx += w * (this.controlPoints[i + 1].x - this.controlPoints[i].x);
			dy += w * (this.controlPoints[i + 1].y - this.controlPoints[i].y);
			dz += w * (this.controlPoints[i + 1].z - this.controlPoints[i].z);
		}
		float speed = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		// dy over the tangent length is the y part of the unit tangent. A zero tangent, as at t =
		// 0 when p0 equals p1, returns 0 instead of dividing by zero.
		return speed == 0.0F ? 0.0F : dy / speed;
	}

	void invalidateCache() {
		// The lazy getters compare totalLength with exactly -1; clearCache does the same work.
		this.totalLength = -1.0F;
		this.arcTable = null;
	}

	float getLengthTotal() {
		if (this.totalLength == -1.0F) {
			this.buildArcTable();
		}
		return this.totalLength;
	}

	PathSegment getSegmentPoint(int index) {
		return this.controlPoints[index];
	}

	void replaceControlPoint(int index, PathSegment point) {
		this.controlPoints[index].setFrom(point);
		this.invalidateCache();
	}

	void setControlPoint(int index, PathSegment point) {
		this.controlPoints[index].setFrom(point);
		this.invalidateCache();
	}

	float getTForLength(float distance) {
		if (this.totalLength == -1.0F) {
			this.buildArcTable();
		}
		if (distance <= 0.0F) {
			return 0.0F;
		}
		if (distance >= this.totalLength) {
			return 1.0F;
		}
		float length = 0.0F;
		float l1 = this.arcTable[0];
		for (int i = 1; i < this.arcTable.length; i++) {
			if (distance < l1) {
				float fraction = (distance - length) / (l1 - length);
				float base = (float) (i - 1) / this.arcTable.length;
				float t1 = (float) i / this.arcTable.length;
				return base + (t1 - base) * fraction;
			}
			length = l1;
			l1 += this.arcTable[i];
		}
		float fraction = (distance - length) / (l1 - length);
		float base = (float) (this.arcTable.length - 1) / this.arcTable.length;
		return base + (1.0F - base) * fraction;
	}

	/**
	 * Holds the lengths of the equal t steps; it is null until built and again after invalidation.
	 */
	float arcTable[];
	PathSegment controlPoints[];
	float totalLength;

	float getArcLength() {
		if (this.totalLength == -1.0F) {
			this.buildArcTable();
		}
		return this.totalLength;
	}

	PathSegment getPoint(int index) {
		return this.controlPoints[index];
	}

	void assignControlPoint(int index, PathSegment point) {
		this.controlPoints[index].setFrom(point);
		this.invalidateCache();
	}

	void clearCache() {
		this.totalLength = -1.0F;
		this.arcTable = null;
	}

	double[] evaluateCurvePoint(float t) {
		double[] result = new double[3];
		float tSquared = t * t;
		float tCubed = tSquared * t;
		double cx = 3.0F * (this.controlPoints[1].x - this.controlPoints[0].x);
		double bx = 3.0F * (this.controlPoints[2].x - this.controlPoints[1].x) - cx;
		result[0] = ((this.controlPoints[3].x - this.controlPoints[0].x - cx - bx) * tCubed + bx * tSquared
				+ cx * t) + this.controlPoints[0].x;
		double cy = 3.0F * (this.controlPoints[1].y - this.controlPoints[0].y);
		double by = 3.0F * (this.controlPoints[2].y - this.controlPoints[1].y) - cy;
		result[1] = ((this.controlPoints[3].y - this.controlPoints[0].y - cy - by) * tCubed + by * tSquared
				+ cy * t) + this.controlPoints[0].y;
		double cz = 3.0F * (this.controlPoints[1].z - this.controlPoints[0].z);
		double bz = 3.0F * (this.controlPoints[2].z - this.controlPoints[1].z) - cz;
		result[2] = ((this.controlPoints[3].z - this.controlPoints[0].z - cz - bz) * tCubed + bz * tSquared
				+ cz * t) + this.controlPoints[0].z;

		return result;
	}

	/**
	 * Runs two passes. First, 20 rough chords estimate the length that sets the table size: an
	 * estimate of 1000 gives 50 steps, while 300 gives 15, which is raised to 20. The second pass
	 * then stores each final chord. The acquired PathSegment serves only as scratch for each
	 * step's difference and length.
	 */
	void buildArcTable() {
		int sampleCount = 20;
		double[] prev = this.evaluateCurvePoint(0.0F);
		float accum = 0.0F;
		double[] point;
		PathSegment seg = PathSegment.acquire();
		for (int i = 1; i <= sampleCount; i++) {
			point = this.evaluateCurvePoint((float) i / sampleCount);
			seg.x = (float) (point[0] - prev[0]);
			seg.y = (float) (point[1] - prev[1]);
			seg.z = (float) (point[2] - prev[2]);
			accum += seg.length();
			prev = point;
		}
		// one table step per 20 units of the rough length, never fewer than the rough sample count
		int finalSamples = (int) (accum / 20.0F);
		if (finalSamples < sampleCount) {
			finalSamples = sampleCount;
		}
		this.arcTable = new float[finalSamples];
		double[] prevPoint = this.evaluateCurvePoint(0.0F);
		float sumLength = 0.0F;
		for (int i = 1; i <= finalSamples; i++) {
			// On the last step i / finalSamples is exactly 1, so the table covers the whole curve.
			double[] newPoint = this.evaluateCurvePoint((float) i / finalSamples);
			seg.x = (float) (newPoint[0] - prevPoint[0]);
			seg.y = (float) (newPoint[1] - prevPoint[1]);
			seg.z = (float) (newPoint[2] - prevPoint[2]);
			float stepLength = seg.length();
			sumLength += stepLength;
			this.arcTable[i - 1] = stepLength;
			prevPoint = newPoint;
		}
		// Set last, so the -1 marker disappears only once the table is complete.
		this.totalLength = sumLength;
	}

	/**
	 * Does the same as buildArcTable but runs unconditionally, without testing the marker.
	 */
	void rebuildArcTable() {
		int sampleCount = 20;
		double[] prev = this.evaluateCurvePoint(0.0F);
		float accum = 0.0F;
		double[] point;
		PathSegment seg = PathSegment.acquire();
		for (int i = 1; i <= sampleCount; i++) {
			point = this.evaluateCurvePoint((float) i / sampleCount);
			seg.x = (float) (point[0] - prev[0]);
			seg.y = (float) (point[1] - prev[1]);
			seg.z = (float) (point[2] - prev[2]);
			accum += seg.length();
			prev = point;
		}

		int finalSamples = (int) (accum / 20.0F);
		if (finalSamples < sampleCount) {
			finalSamples = sampleCount;
		}
		this.arcTable = new float[finalSamples];
		double[] prevPoint = this.evaluateCurvePoint(0.0F);
		float sumLength = 0.0F;
		for (int i = 1; i <= finalSamples; i++) {
			double[] newPoint = this.evaluateCurvePoint((float) i / finalSamples);
			seg.x = (float) (newPoint[0] - prevPoint[0]);
			seg.y = (float) (newPoint[1] - prevPoint[1]);
			seg.z = (float) (newPoint[2] - prevPoint[2]);
			float stepLength = seg.length();
			sumLength += stepLength;
			this.arcTable[i - 1] = stepLength;
			prevPoint = newPoint;
		}
		this.totalLength = sumLength;
	}
}
