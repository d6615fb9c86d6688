/**
 * Moves a camera-style position along a chain of path segments, each a PathSampler paired with a
 * wait time and an int tag held in three parallel arrays. The load-style methods rebuild the chain
 * from a PacketBuffer and zero progress, speed and segmentIndex, while the add methods append one
 * segment at a time without resetting anything. The advance-style methods spend a frame's time
 * first on the current segment's wait, then in frame-sized steps where the subclass's computeSpeed
 * gives the distance added to progress, clamped at the sampler's end, before moving segmentIndex
 * on to a later segment. The position, value and derivative queries all sample the current segment
 * at progress, so they see whatever the last advance left. The static helpers at the end work on
 * script stacks and client camera state rather than on an instance.
 */
public abstract class PathModeController extends ModeController implements ShaderRenderer {

	/**
	 * progress is the parameter handed to the current sampler and, after any step, never exceeds
	 * that sampler's getEnd(). speed is the last computeSpeed result, fed back in as its current
	 * argument. Both drop to zero on every load and on each segment switch.
	 */
	float progress, speed;
	/**
	 * Every array access goes through the product of segmentIndex and a fixed constant rather than
	 * segmentIndex itself. Resetting it to 0 maps to entry 0, which is what the loaders and the
	 * initializer rely on.
	 */
	int segmentIndex = 0;
	/**
	 * Null until a load or add method runs; hasSegments and isReady report exactly that, and every
	 * query or advance throws NullPointerException before then.
	 */
	PathSampler[] segments;
	/**
	 * The advance methods treat each entry as a wait rather than a length: frame time is
	 * subtracted from it before the path moves, and it is left at 0 once spent, so the wait is not
	 * repeated if the same chain is stepped again.
	 */
	float[] segmentLengths;
	/**
	 * Parallel to segments. Loaders allocate it zero-filled just before calling readExtra, and the
	 * add methods store their index argument here.
	 */
	int[] segmentTags;

	/**
	 * Resets motion state, then reads a count followed by that many sampler-then-float pairs; the
	 * PathSampler constructor consumes its own bytes, so the wait float must come after it. A
	 * count of 0 gives empty arrays, after which any query or advance throws
	 * ArrayIndexOutOfBoundsException on entry 0. readExtra runs last, once segmentTags exists.
	 */
	@Override
	public void load(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-1925963269);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, -532554429);
	}

	/**
	 * Subclass speed rule, given the segment end, the previous speed and this step's time. Its
	 * result is added to progress by advanceProgress without any scaling by time, so it acts as
	 * the distance covered per step.
	 */
	abstract float computeSpeed(float limit, float current, float delta, byte i);

	/**
	 * Samples the current segment at progress and narrows the first three doubles to floats in a
	 * PathSegment from acquire; sample must return at least three values.
	 */
	@Override
	public PathSegment currentPosition() {
		final PathSegment segment = PathSegment.acquire();
		final double[] ds = this.segments[(-1328506249 * this.segmentIndex)].sample(this.progress);
		segment.x = (float) ds[0];
		segment.y = (float) ds[1];
		segment.z = (float) ds[2];
		return segment;
	}

	/**
	 * Clamps only from above: progress 4.5 with delta 1 and limit 5 becomes 5, but a negative
	 * delta can take progress below 0.
	 */
	void advanceProgress(float delta, float limit, int unused) {
		this.progress += delta;
		if (this.progress > limit) this.progress = limit;
	}

	/**
	 * Same byte layout as load: count, then sampler and wait per segment, then readExtra.
	 */
	@Override
	public void decode(PacketBuffer buffer, int i) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-2094556961);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, 736908298);
	}

	/**
	 * Identical reader; every load-style method must consume the same layout or readExtra starts
	 * at the wrong buffer position.
	 */
	@Override
	public void readFrom(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-2123029738);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, 1024726587);
	}

	/**
	 * Truncates the sampled position toward zero, so 3.9 becomes 3 and -0.7 becomes 0, then builds
	 * a WorldCoord with 0 as its first argument.
	 */
	@Override
	public WorldCoord toNode(byte i) {
		final PathSegment position = this.getPosition(-531938667);
		return new WorldCoord(0, (int) position.x, (int) position.y, (int) position.z);
	}

	/**
	 * Spends f units of time, first on the current segment's wait and then on movement, possibly
	 * crossing several segments in one call.
	 */
	@Override
	public void advance(float f, int[][][] is, TileFlags flags, int i, int j) {
		// Held in a local because the loop replaces it when it switches segments.
		PathSampler sampler = this.segments[(-1328506249 * this.segmentIndex)];
		// consume any remaining delay on the current segment first
		if (this.segmentLengths[-1328506249 * this.segmentIndex] > 0.0F) {
			// Example: wait 0.5 and f 0.2 leave wait 0.3 with no movement; f 0.8 clears the wait
			// and goes on with f 0.3.
			if (this.segmentLengths[-1328506249 * this.segmentIndex] >= f) {
				this.segmentLengths[-1328506249 * this.segmentIndex] -= f;
				return;
			}
			f -= this.segmentLengths[-1328506249 * this.segmentIndex];
			this.segmentLengths[-1328506249 * this.segmentIndex] = 0.0F;
		}
		// Movement runs in steps of this size so speed is recomputed each step; if
		// getFramesPerSecond returns 50 the step is 0.02.
		float frameStep = 1.0F / ByteReader.getFramesPerSecond(506410277);
		while (f > 0.0F) {
			float end = sampler.getEnd();
			// At the end of the current segment: stop if it is the last one, otherwise pay the
			// later segment's wait before switching.
			if (this.progress >= end) {
				// Last segment: any leftover time is dropped and progress stays at its end.
				if (this.segments.length == 1 + this.segmentIndex * -1328506249) return;
				// Not enough time to finish the later segment's wait: it is reduced, and the next
				// call reaches this branch again because progress is still at end.
				if (this.segmentLengths[1 + this.segmentIndex * -1328506249] >= f) {
					this.segmentLengths[1 + this.segmentIndex * -1328506249] -= f;
					return;
				}
				// onSegmentEnd is called after segmentIndex changes but before progress and speed
				// are zeroed, so it still sees the old progress.
				this.segmentIndex += 1535467335;
				f -= this.segmentLengths[this.segmentIndex * -1328506249];
				this.segmentLengths[(this.segmentIndex * -1328506249)] = 0.0F;
				onSegmentEnd((byte) -24);
				this.progress = 0.0F;
				this.speed = 0.0F;
				// end must be refreshed here, or the inner loop would clamp against the previous
				// segment's end.
				sampler = this.segments[-1328506249 * this.segmentIndex];
				end = sampler.getEnd();
			}
			// Example with step 0.02 and f 0.05: three passes with step times 0.02, 0.02 and 0.01,
			// leaving f at -0.01, which also ends the outer loop; a full step is taken from f even
			// when less remained.
			while (f > 0.0F && this.progress < end) {
				this.speed = computeSpeed(end, this.speed, Math.min(f, frameStep), (byte) 87);
				f -= frameStep;
				advanceProgress(this.speed, end, -1161789369);
			}
		}
	}

	/**
	 * Hook run once for each segment switch inside the stepping methods.
	 */
	abstract void onSegmentEnd(byte i);

	/**
	 * Returns the sampler's array directly, at full double precision.
	 */
	@Override
	public double[] getCoordinates(byte i) {
		return this.segments[(-1328506249 * this.segmentIndex)].sample(this.progress);
	}

	/**
	 * The position that toNode, createNode, buildNode, applyTo and writeTo all convert.
	 */
	@Override
	public PathSegment getPosition(int i) {
		final PathSegment segment = PathSegment.acquire();
		final double[] ds = this.segments[(-1328506249 * this.segmentIndex)].sample(this.progress);
		segment.x = (float) ds[0];
		segment.y = (float) ds[1];
		segment.z = (float) ds[2];
		return segment;
	}

	/**
	 * Derivative of the current segment at progress, as the sampler reports it.
	 */
	public float getCurveValue(byte i) {
		return this.segments[(-1328506249 * this.segmentIndex)].getDerivative(this.progress);
	}

	/**
	 * Sampler value at the current progress; it changes only after an advance or a segment switch.
	 */
	@Override
	public float getCurrentValue(int i) {
		return this.segments[(-1328506249 * this.segmentIndex)].getValue(this.progress);
	}

	/**
	 * Truncates x, y and z to int, subtracts i from x and j from z, negates y before truncating,
	 * and stores each times a fixed constant in target. Example before scaling: position (10.6,
	 * 3.2, 7.9) with i 4 and j 2 gives 6, -3 and 5.
	 */
	@Override
	public void applyTo(FileBytes target, int i, int j, int k) {
		final PathSegment position = this.getPosition(769893403);
		target.valueA = -946869739 * ((int) position.x - i);
		target.valueB = -2052250193 * (int) -position.y;
		target.valueC = 447017531 * ((int) position.z - j);
	}

	/**
	 * Same stepping as advance; only the byte arguments handed to the hooks differ.
	 */
	@Override
	public void tick(float f, int[][][] is, TileFlags flags, int i, int j) {
		PathSampler sampler = this.segments[(-1328506249 * this.segmentIndex)];
		if (this.segmentLengths[-1328506249 * this.segmentIndex] > 0.0F) {
			if (this.segmentLengths[-1328506249 * this.segmentIndex] >= f) {
				this.segmentLengths[-1328506249 * this.segmentIndex] -= f;
				return;
			}
			f -= this.segmentLengths[-1328506249 * this.segmentIndex];
			this.segmentLengths[-1328506249 * this.segmentIndex] = 0.0F;
		}
		float frameStep = 1.0F / ByteReader.getFramesPerSecond(506410277);
		while (f > 0.0F) {
			float end = sampler.getEnd();
			if (this.progress >= end) {
				if (this.segments.length == 1 + this.segmentIndex * -1328506249) return;
				if (this.segmentLengths[1 + this.segmentIndex * -1328506249] >= f) {
					this.segmentLengths[1 + this.segmentIndex * -1328506249] -= f;
					return;
				}
				this.segmentIndex += 1535467335;
				f -= this.segmentLengths[this.segmentIndex * -1328506249];
				this.segmentLengths[(this.segmentIndex * -1328506249)] = 0.0F;
				onSegmentEnd((byte) -21);
				this.progress = 0.0F;
				this.speed = 0.0F;
				sampler = this.segments[-1328506249 * this.segmentIndex];
				end = sampler.getEnd();
			}
			while (f > 0.0F && this.progress < end) {
				this.speed = computeSpeed(end, this.speed, Math.min(f, frameStep), (byte) -28);
				f -= frameStep;
				advanceProgress(this.speed, end, -1328239346);
			}
		}
	}

	/**
	 * Same stepping as advance, with one more int argument.
	 */
	@Override
	public void update(float f, int[][][] is, TileFlags flags, int i, int j, int k) {
		PathSampler sampler = this.segments[(-1328506249 * this.segmentIndex)];
		if (this.segmentLengths[-1328506249 * this.segmentIndex] > 0.0F) {
			if (this.segmentLengths[-1328506249 * this.segmentIndex] >= f) {
				this.segmentLengths[-1328506249 * this.segmentIndex] -= f;
				return;
			}
			f -= this.segmentLengths[-1328506249 * this.segmentIndex];
			this.segmentLengths[-1328506249 * this.segmentIndex] = 0.0F;
		}
		float frameStep = 1.0F / ByteReader.getFramesPerSecond(506410277);
		while (f > 0.0F) {
			float end = sampler.getEnd();
			if (this.progress >= end) {
				if (this.segments.length == 1 + this.segmentIndex * -1328506249) return;
				if (this.segmentLengths[1 + this.segmentIndex * -1328506249] >= f) {
					this.segmentLengths[1 + this.segmentIndex * -1328506249] -= f;
					return;
				}
				this.segmentIndex += 1535467335;
				f -= this.segmentLengths[this.segmentIndex * -1328506249];
				this.segmentLengths[(this.segmentIndex * -1328506249)] = 0.0F;
				onSegmentEnd((byte) 9);
				this.progress = 0.0F;
				this.speed = 0.0F;
				sampler = this.segments[-1328506249 * this.segmentIndex];
				end = sampler.getEnd();
			}
			while (f > 0.0F && this.progress < end) {
				this.speed = computeSpeed(end, this.speed, Math.min(f, frameStep), (byte) -5);
				f -= frameStep;
				advanceProgress(this.speed, end, -1979891864);
			}
		}
	}

	/**
	 * Called last by every load-style method with the segment count, after segmentTags is
	 * allocated.
	 */
	abstract void readExtra(PacketBuffer buffer, int count, int i);

	/**
	 * Same layout as load.
	 */
	@Override
	public void read(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-1219476760);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, 1145534989);
	}

	/**
	 * True once any load or add has run, even with a loaded count of 0, so it does not promise an
	 * entry to sample.
	 */
	@Override
	public boolean isReady(int i) {
		return this.segments != null;
	}

	/**
	 * Same layout as load.
	 */
	@Override
	public void parse(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-1536073191);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, 192798472);
	}

	abstract void readTail(PacketBuffer buffer, int i);

	/**
	 * Leaves segments null, so hasSegments is false until a load or add; segmentIndex starts at 0
	 * from its initializer.
	 */
	PathModeController(CameraController camera) {
		super(camera);
		this.progress = 0.0F;
		this.speed = 0.0F;
	}

	/**
	 * Same upper clamp as advanceProgress; the stepping loops call advanceProgress rather than
	 * this.
	 */
	void advanceProgressClamped(float delta, float limit) {
		this.progress += delta;
		if (this.progress > limit) this.progress = limit;
	}

	/**
	 * Same stepping as advance.
	 */
	@Override
	public void step(float f, int[][][] is, TileFlags flags, int i, int j) {
		PathSampler sampler = this.segments[(-1328506249 * this.segmentIndex)];
		if (this.segmentLengths[-1328506249 * this.segmentIndex] > 0.0F) {
			if (this.segmentLengths[-1328506249 * this.segmentIndex] >= f) {
				this.segmentLengths[-1328506249 * this.segmentIndex] -= f;
				return;
			}
			f -= this.segmentLengths[-1328506249 * this.segmentIndex];
			this.segmentLengths[-1328506249 * this.segmentIndex] = 0.0F;
		}
		float frameStep = 1.0F / ByteReader.getFramesPerSecond(506410277);
		while (f > 0.0F) {
			float end = sampler.getEnd();
			if (this.progress >= end) {
				if (this.segments.length == 1 + this.segmentIndex * -1328506249) return;
				if (this.segmentLengths[1 + this.segmentIndex * -1328506249] >= f) {
					this.segmentLengths[1 + this.segmentIndex * -1328506249] -= f;
					return;
				}
				this.segmentIndex += 1535467335;
				f -= this.segmentLengths[this.segmentIndex * -1328506249];
				this.segmentLengths[(this.segmentIndex * -1328506249)] = 0.0F;
				onSegmentEnd((byte) -58);
				this.progress = 0.0F;
				this.speed = 0.0F;
				sampler = this.segments[-1328506249 * this.segmentIndex];
				end = sampler.getEnd();
			}
			while (f > 0.0F && this.progress < end) {
				this.speed = computeSpeed(end, this.speed, Math.min(f, frameStep), (byte) -5);
				f -= frameStep;
				advanceProgress(this.speed, end, -2018035311);
			}
		}
	}

	/**
	 * Same stepping as advance.
	 */
	@Override
	public void process(float f, int[][][] is, TileFlags flags, int i, int j) {
		PathSampler sampler = this.segments[(-1328506249 * this.segmentIndex)];
		if (this.segmentLengths[-1328506249 * this.segmentIndex] > 0.0F) {
			if (this.segmentLengths[-1328506249 * this.segmentIndex] >= f) {
				this.segmentLengths[-1328506249 * this.segmentIndex] -= f;
				return;
			}
			f -= this.segmentLengths[-1328506249 * this.segmentIndex];
			this.segmentLengths[-1328506249 * this.segmentIndex] = 0.0F;
		}
		float frameStep = 1.0F / ByteReader.getFramesPerSecond(506410277);
		while (f > 0.0F) {
			float end = sampler.getEnd();
			if (this.progress >= end) {
				if (this.segments.length == 1 + this.segmentIndex * -1328506249) return;
				if (this.segmentLengths[1 + this.segmentIndex * -1328506249] >= f) {
					this.segmentLengths[1 + this.segmentIndex * -1328506249] -= f;
					return;
				}
				this.segmentIndex += 1535467335;
				f -= this.segmentLengths[this.segmentIndex * -1328506249];
				this.segmentLengths[(this.segmentIndex * -1328506249)] = 0.0F;
				onSegmentEnd((byte) 29);
				this.progress = 0.0F;
				this.speed = 0.0F;
				sampler = this.segments[-1328506249 * this.segmentIndex];
				end = sampler.getEnd();
			}
			while (f > 0.0F && this.progress < end) {
				this.speed = computeSpeed(end, this.speed, Math.min(f, frameStep), (byte) 117);
				f -= frameStep;
				advanceProgress(this.speed, end, -1156570830);
			}
		}
	}

	/**
	 * Appends one segment by copying all three arrays into new ones a slot longer, so n appends
	 * copy O(n²) entries in total. On a null chain it creates one-element arrays. progress and
	 * segmentIndex are untouched, so appending to a running chain extends it; from length 2 the
	 * new segment lands at index 2.
	 */
	public void addSegmentB(PathSampler segment, int index, float length) {
		if (this.segments == null) {
			this.segments = new PathSampler[]{segment};
			this.segmentLengths = new float[]{length};
			this.segmentTags = new int[]{index};
		} else {
			PathSampler[] newSegments = new PathSampler[this.segments.length + 1];
			float[] newLengths = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentLengths, 0, newLengths, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			this.segments = newSegments;
			this.segmentLengths = newLengths;
			this.segmentTags = newTags;
			this.segments[this.segments.length - 1] = segment;
			this.segmentLengths[this.segmentLengths.length - 1] = length;
			this.segmentTags[this.segmentTags.length - 1] = index;
		}
	}

	/** The camera script op's name (ShaderRenderer) for addSegment. */
	@Override
	public void applyEffect(PathSampler segment, int index, float length, int dummy) {
		// index is stored as the tag and length becomes the segment's wait.
		addSegment(segment, index, length, dummy);
	}

	/**
	 * Same append as addSegmentB; length is the wait spent before the stepping methods move
	 * through this segment.
	 */
	public void addSegment(PathSampler segment, int index, float length, int anotherIndex) {
		if (this.segments == null) {
			this.segments = new PathSampler[]{segment};
			this.segmentLengths = new float[]{length};
			this.segmentTags = new int[]{index};
		} else {
			PathSampler[] newSegments = new PathSampler[this.segments.length + 1];
			float[] newLengths = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentLengths, 0, newLengths, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			this.segments = newSegments;
			this.segmentLengths = newLengths;
			this.segmentTags = newTags;
			this.segments[this.segments.length - 1] = segment;
			this.segmentLengths[this.segmentLengths.length - 1] = length;
			this.segmentTags[this.segmentTags.length - 1] = index;
		}
	}

	/**
	 * Same sampling as currentPosition, into a fresh PathSegment from acquire.
	 */
	@Override
	public PathSegment samplePosition() {
		final PathSegment segment = PathSegment.acquire();
		final double[] ds = this.segments[(-1328506249 * this.segmentIndex)].sample(this.progress);
		segment.x = (float) ds[0];
		segment.y = (float) ds[1];
		segment.z = (float) ds[2];
		return segment;
	}

	/**
	 * Second abstract rate hook; the stepping loops here call computeSpeed instead.
	 */
	abstract float computeAcceleration(float limit, float current, float delta);

	/**
	 * Returns the sampler's array directly, unnarrowed.
	 */
	@Override
	public double[] sampleCoordinates() {
		return this.segments[(-1328506249 * this.segmentIndex)].sample(this.progress);
	}

	/**
	 * Same append as addSegmentB.
	 */
	public void addSegmentC(PathSampler segment, int index, float length) {
		if (this.segments == null) {
			this.segments = new PathSampler[]{segment};
			this.segmentLengths = new float[]{length};
			this.segmentTags = new int[]{index};
		} else {
			PathSampler[] newSegments = new PathSampler[this.segments.length + 1];
			float[] newLengths = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentLengths, 0, newLengths, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			this.segments = newSegments;
			this.segmentLengths = newLengths;
			this.segmentTags = newTags;
			this.segments[this.segments.length - 1] = segment;
			this.segmentLengths[this.segmentLengths.length - 1] = length;
			this.segmentTags[this.segmentTags.length - 1] = index;
		}
	}

	/**
	 * Same as getCurrentValue.
	 */
	@Override
	public float currentValue() {
		return this.segments[(-1328506249 * this.segmentIndex)].getValue(this.progress);
	}

	/**
	 * Same conversion as applyTo.
	 */
	@Override
	public void writeTo(FileBytes target, int i, int j) {
		final PathSegment position = this.getPosition(-408658031);
		target.valueA = -946869739 * ((int) position.x - i);
		target.valueB = -2052250193 * (int) -position.y;
		target.valueC = 447017531 * ((int) position.z - j);
	}

	/**
	 * Same layout as load.
	 */
	@Override
	public void loadFrom(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-862476941);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, 1474932817);
	}

	/**
	 * Same sampling as currentPosition.
	 */
	@Override
	public PathSegment computePosition() {
		final PathSegment segment = PathSegment.acquire();
		final double[] ds = this.segments[(-1328506249 * this.segmentIndex)].sample(this.progress);
		segment.x = (float) ds[0];
		segment.y = (float) ds[1];
		segment.z = (float) ds[2];
		return segment;
	}

	abstract void onStart();

	/**
	 * False only before the first load or add.
	 */
	@Override
	public boolean hasSegments() {
		return this.segments != null;
	}

	/**
	 * Same truncation as toNode.
	 */
	@Override
	public WorldCoord createNode() {
		final PathSegment position = this.getPosition(506700010);
		return new WorldCoord(0, (int) position.x, (int) position.y, (int) position.z);
	}

	/**
	 * Same truncation as toNode.
	 */
	@Override
	public WorldCoord buildNode() {
		final PathSegment position = this.getPosition(-1070278277);
		return new WorldCoord(0, (int) position.x, (int) position.y, (int) position.z);
	}

	/**
	 * Same layout as load.
	 */
	@Override
	public void decodeFrom(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-2111121155);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, -510955378);
	}

	/**
	 * Same upper clamp as advanceProgress.
	 */
	void advanceProgressBounded(float delta, float limit) {
		this.progress += delta;
		if (this.progress > limit) this.progress = limit;
	}

	/**
	 * Same layout as load.
	 */
	@Override
	public void parseFrom(PacketBuffer buffer) {
		this.progress = 0.0F;
		this.speed = 0.0F;
		this.segmentIndex = 0;
		final int count = buffer.readCount(-1130636365);
		this.segments = new PathSampler[count];
		this.segmentLengths = new float[count];
		for (int index = 0; index < count; index++) {
			this.segments[index] = new PathSampler(buffer);
			this.segmentLengths[index] = buffer.readFloat(-934045454);
		}
		this.segmentTags = new int[count];
		readExtra(buffer, count, 1650298464);
	}

	/**
	 * Same as getCurveValue.
	 */
	public float getCurveValueA() {
		return this.segments[(-1328506249 * this.segmentIndex)].getDerivative(this.progress);
	}

	/**
	 * Same as getCurveValue.
	 */
	public float getCurveValueB() {
		return this.segments[(-1328506249 * this.segmentIndex)].getDerivative(this.progress);
	}

	/**
	 * Same append as addSegmentB.
	 */
	public void addSegmentD(PathSampler segment, int index, float length) {
		if (this.segments == null) {
			this.segments = new PathSampler[]{segment};
			this.segmentLengths = new float[]{length};
			this.segmentTags = new int[]{index};
		} else {
			PathSampler[] newSegments = new PathSampler[this.segments.length + 1];
			float[] newLengths = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentLengths, 0, newLengths, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			this.segments = newSegments;
			this.segmentLengths = newLengths;
			this.segmentTags = newTags;
			this.segments[this.segments.length - 1] = segment;
			this.segmentLengths[this.segmentLengths.length - 1] = length;
			this.segmentTags[this.segmentTags.length - 1] = index;
		}
	}

	/**
	 * Same append as addSegmentB.
	 */
	public void addSegmentE(PathSampler segment, int index, float length) {
		if (this.segments == null) {
			this.segments = new PathSampler[]{segment};
			this.segmentLengths = new float[]{length};
			this.segmentTags = new int[]{index};
		} else {
			PathSampler[] newSegments = new PathSampler[this.segments.length + 1];
			float[] newLengths = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentLengths, 0, newLengths, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			this.segments = newSegments;
			this.segmentLengths = newLengths;
			this.segmentTags = newTags;
			this.segments[this.segments.length - 1] = segment;
			this.segmentLengths[this.segmentLengths.length - 1] = length;
			this.segmentTags[this.segmentTags.length - 1] = index;
		}
	}

	abstract void onFinish();

	/**
	 * Same append as addSegmentB.
	 */
	public void addSegmentF(PathSampler segment, int index, float length) {
		if (this.segments == null) {
			this.segments = new PathSampler[]{segment};
			this.segmentLengths = new float[]{length};
			this.segmentTags = new int[]{index};
		} else {
			PathSampler[] newSegments = new PathSampler[this.segments.length + 1];
			float[] newLengths = new float[this.segments.length + 1];
			int[] newTags = new int[this.segments.length + 1];
			System.arraycopy(this.segments, 0, newSegments, 0, this.segments.length);
			System.arraycopy(this.segmentLengths, 0, newLengths, 0, this.segments.length);
			System.arraycopy(this.segmentTags, 0, newTags, 0, this.segments.length);
			this.segments = newSegments;
			this.segmentLengths = newLengths;
			this.segmentTags = newTags;
			this.segments[this.segments.length - 1] = segment;
			this.segmentLengths[this.segmentLengths.length - 1] = length;
			this.segmentTags[this.segmentTags.length - 1] = index;
		}
	}

	/**
	 * Takes a string from the script object stack, adjusting objectStackSize whether or not
	 * logging is on, and when client.debugLogging is set passes it to
	 * Timers.instance.invokeWithArgs. Any Throwable from that call is swallowed so the script
	 * keeps running.
	 */
	static final void logDebugString(ScriptContext context, short i) {
		String string = (String) context.objectStack[(context.objectStackSize -= 1803340247) * -443336217];
		if (client.debugLogging) {
			try {
				Timers.instance.invokeWithArgs(new Object[]{string}, (short) -11502);
			} catch (Throwable throwable) {
			}
		}
	}

	/**
	 * Pushes one int onto the script int stack: the next Orientation.shortArray entry while the
	 * scaled setting counter is below the instance count, otherwise -1. The & 0xffff reads the
	 * short as unsigned, so a stored -2 arrives as 65534 and only the fallback branch yields -1.
	 */
	static final void pushMaskedShort(ScriptContext context, int i) {
		if (Orientation.shortArray != null && -1288012531 * LevelType.lastSetting < -969563119 * SettingState.instanceCount)
			context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = (Orientation.shortArray[((LevelType.lastSetting -= 435840571) * -1288012531
					- 1)]) & 0xffff;
		else context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = -1;
	}

	/**
	 * Checks each non-null friend-list entry whose minY field, scaled, equals 2, projects its
	 * position, and draws its sprite 12 pixels left of and 28 above the projected point when the
	 * projection succeeded.
	 */
	static final void drawHitMarkers(int alt1X, int alt1Y, int i, int j, int k, int l, int z) {
		FriendList[] lists = client.friendLists;
		for (int index = 0; index < lists.length; index++) {
			FriendList list = lists[index];
			if (null != list && 2 == -441301535 * list.minY) {
				ScriptTarget.computeScreenTilePosition((list.zoom * 988649991), (-968452405
						* list.xOffset), (-1809126059 * list.zOffset), 0, (2019972810 * list.maxX), false, false, 550058798);
				// blink the marker: visible for 10 of every 20 cycles
				if (client.markerScreenPos[0] > -1.0F && client.cycle * -2063394069 % 20 < 10) ActorKind.sprites[list.yOffset * -2059073759].draw((int) (alt1X + client.markerScreenPos[0] - 12.0F), (int) (client.markerScreenPos[1] + alt1Y - 28.0F));
			}
		}
	}

	/**
	 * Runs only when both the position and the look path indices are set (not -1). Each call
	 * advances a 16-bit transitionProgress, interpolates camera position and look target along
	 * their paths, then derives pitch, yaw and height.
	 */
	public static final void updateCameraSmoothing(int i) {
		if (-1 != client.currentPathIndex * -789917807 && 1646419899 * client.targetPathIndex != -1) {
			// Step size runs linearly from the current offset toward the target offset as progress
			// rises, in 16-bit fixed point: the difference times progress, shifted right by 16.
			int delta = ((((-2133186997 * client.transitionProgress) * (client.targetOffset * -216333877 - 48841273 * client.currentOffset)) >> 16) + client.currentOffset * 48841273);
			client.transitionProgress += 94303075 * delta;
			// At the end, justFinished is true only on the first call that reaches it, because
			// finishedPrevious is then set; a second call at the end gives false.
			if (client.transitionProgress * -2133186997 >= 65535) {
				client.transitionProgress = -305918819;
				if (!client.finishedPrevious) client.justFinished = true;
				else client.justFinished = false;
				client.finishedPrevious = true;
			} else {
				client.justFinished = false;
				client.finishedPrevious = false;
			}
			// Progress as a fraction, 0 at the start and 1 at 65535.
			float f = -2133186997 * client.transitionProgress / 65535.0F;
			// cubic interpolation of the camera position along the current path
			float[] fs = new float[3];
			int segmentBase = 1362420738 * client.positionPathIndex;
			for (int axis = 0; axis < 3; axis++) {
				int scaledStart = 3 * client.pathTable[client.currentPathIndex * -789917807][segmentBase][axis];
				int scaledNext = 3 * client.pathTable[client.currentPathIndex * -789917807][1 + segmentBase][axis];
				int scaledControl = (3 * (client.pathTable[-789917807 * (client.currentPathIndex)][2 + segmentBase][axis] - (client.pathTable[-789917807 * client.currentPathIndex][3 + segmentBase][axis])
						+ client.pathTable[-789917807 * client.currentPathIndex][2 + segmentBase][axis]));
				int start = client.pathTable[client.currentPathIndex * -789917807][segmentBase][axis];
				// Horner form of a cubic in f with coefficients built from four consecutive path
				// rows starting at segmentBase; at f 0 it yields the first row's value exactly.
				fs[axis] = ((((scaledNext - scaledStart
						+ ((scaledStart - 2 * scaledNext + scaledControl)
								+ (((client.pathTable[-789917807 * client.currentPathIndex][2 + segmentBase][axis]) - start
										+ scaledNext) - scaledControl) * f) * f)) * f) + start);
			}
			// The scene base is subtracted from x and z so the stored camera coordinates are
			// relative to the loaded area.
			Location location = client.sceneManager.getBase((byte) -81);
			CameraX.x = ((int) fs[0] - -1268981248 * location.tileX) * 1382689505;
			Transform.counter = ((int) fs[1]) * 542685085;
			CameraDepth.position = ((int) fs[2] - -1275818496 * location.tileY) * 266608239;
			// same interpolation for the point the camera looks at
			float[] targetPos = new float[3];
			int targetSegmentBase = client.lookPathIndex * 1558347990;
			for (int axis = 0; axis < 3; axis++) {
				int scaledStart = 3 * client.pathTable[1646419899 * client.targetPathIndex][targetSegmentBase][axis];
				int scaledNext = 3 * client.pathTable[client.targetPathIndex * 1646419899][targetSegmentBase + 1][axis];
				int scaledControl = (3 * (client.pathTable[1646419899 * client.targetPathIndex][targetSegmentBase + 2][axis] - (client.pathTable[1646419899 * client.targetPathIndex][targetSegmentBase + 3][axis])
						+ client.pathTable[client.targetPathIndex * 1646419899][targetSegmentBase + 2][axis]));
				int start = client.pathTable[client.targetPathIndex * 1646419899][targetSegmentBase][axis];
				// Same cubic as the position, with the terms regrouped.
				targetPos[axis] = ((((scaledStart - 2 * scaledNext + scaledControl
						+ (scaledNext + (client.pathTable[1646419899 * client.targetPathIndex][targetSegmentBase + 2][axis]) - start - scaledControl) * f) * f)
						+ (scaledNext - scaledStart)) * f + start);
			}
			float dx = targetPos[0] - fs[0];
			// y is negated before the angles are taken, so a target above the camera in path units
			// gives the opposite sign of dy.
			float dy = -1.0F * (targetPos[1] - fs[1]);
			float dz = targetPos[2] - fs[2];
			// The radian angle from atan2 is multiplied by a fixed factor and masked to 14 bits,
			// so negative angles wrap into 0..16383; for example -1 & 0x3fff is 16383.
			CameraPitch.pitch = ((((int) (Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 2607.5945876176133)) & 0x3fff) * -2000712423);
			RegionFlagHelper.counter = ((((int) (-Math.atan2(dx, dz) * 2607.5945876176133)) & 0x3fff) * -1537205343);
			// Height moves linearly in fixed point from row segmentBase to row segmentBase + 2 of
			// column 3, using the same progress shifted right by 16.
			CameraHeight.height = -590265975 * (client.pathTable[-789917807 * client.currentPathIndex][segmentBase][3]
					+ (((client.transitionProgress * -2133186997) * (client.pathTable[-789917807 * client.currentPathIndex][segmentBase + 2][3]
							- client.pathTable[-789917807 * client.currentPathIndex][segmentBase][3])) >> 16));
		}
	}
}
