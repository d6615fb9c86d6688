/*
 * Reads an Ogg subtitle track one packet at a time: the first packet sets a timebase and two
 * 16-byte strings for language and category, later header packets pass through, and data packets
 * of type 0 set a start time, an end time and UTF-8 text. Four methods run the same parse, with
 * processPacket as the MediaTrack override; all share the timebase fields and the superclass
 * packetCount, so the first packet must be parsed before any timed packet. The getters return the
 * last parsed values. applySteering is a separate static helper that moves a point toward a target
 * along orientation-aligned axes.
 */
import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;

public class OggSubtitleStream extends MediaTrack {
	/**
	 * Set from the first packet's second 16-byte string; once the packet count is past zero,
	 * packets are parsed only when this equals "SUB", so a null category skips them as well.
	 */
	String category;
	/**
	 * Both parts of the timebase come from the first packet and must be nonzero, which keeps the
	 * time division defined.
	 */
	int timebaseDenominator;
	int timebaseNumerator;
	/**
	 * Start and end of the current cue, each computed as the denominator times a sample position
	 * divided by the numerator.
	 */
	float startTime;
	float endTime;
	String language;
	String text;
	static final int DEFAULT_BUFFER_SIZE = 128;

	String getLanguage() {
		return language;
	}

	static final int DEFAULT_OFFSET = 0;

	/**
	 * Same parse as processPacket; the byte argument is not read.
	 */
	void parseSubtitlePacket(OggPacket packet, byte b) {
		if (-1058950957 * packetCount > 0 && !"SUB".equals(category))
			return;
		// Each packet gets its own buffer over its bytes, so no read position carries over between
		// packets.
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int headerType = buffer.readUnsignedByte(-1130636365);
		// Packets counted up to 8 are header packets; only the first one sets the timebase and the
		// two strings.
		if (packetCount * -1058950957 <= 8) {
			if ((headerType | 0x80) == 0)
				throw new IllegalStateException();
			if (0 == packetCount * -1058950957) {
				buffer.position -= 251029497;
				timebaseNumerator = buffer.readInt(-633357667) * 377064437;
				timebaseDenominator = buffer.readInt(1935443551)
						* -1067202071;
				if (1959168093 * timebaseNumerator == 0
						|| 0 == 294231641 * timebaseDenominator)
					throw new IllegalStateException();
				// One 16-byte buffer is reused for both strings; resetting its position makes the
				// category read start at byte 0 instead of where the language string ended.
				PacketBuffer languageBuffer = new PacketBuffer(16);
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 67);
				language = languageBuffer.readString(-1011813680);
				languageBuffer.position = 0;
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 57);
				category = languageBuffer.readString(-2128650885);
			}
		} else {
			// Type 0 marks a timed text packet; other types after the header packets leave every
			// field unchanged.
			if (headerType == 0) {
				long startSample = buffer.readLong(1943946373);
				long sampleCount = buffer.readLong(1943946373);
				long referenceSample = buffer.readLong(1943946373);
				// Rejects negative values and a reference sample later than the start sample.
				if (startSample < 0L || sampleCount < 0L
						|| referenceSample < 0L || referenceSample > startSample)
					throw new IllegalStateException();
				// The denominator is widened to long before it multiplies the sample, so large
				// sample numbers do not overflow int; with denominator 1, numerator 1000,
				// startSample 5000 and sampleCount 2000 this gives startTime 5.0 and endTime 7.0.
				startTime = (float) ((long) (294231641 * timebaseDenominator)
						* startSample)
						/ (float) (1959168093 * timebaseNumerator);
				endTime = (float) ((long) (294231641 * timebaseDenominator)
						* (startSample + sampleCount))
						/ (float) (1959168093 * timebaseNumerator);
				// The text is length-prefixed; the check keeps the length within the bytes left
				// after the current position, so decodeUtf8 stays inside the array.
				int length = buffer.readInt(289044692);
				if (length < 0
						|| length > (buffer.data.length
								- buffer.position * -1961774223))
					throw new IllegalStateException();
				text = RotationMath.decodeUtf8(buffer.data,
						-1961774223 * buffer.position, length);
			}
			if ((headerType | 0x80) != 0)
				return;
		}
	}

	String getLanguageTag(byte i) {
		return language;
	}

	/**
	 * getLanguageTag and getTitle both return the language string; no separate title is parsed.
	 */
	String getTitle() {
		return language;
	}

	public float getEndTime(int i) {
		return endTime;
	}

	public String getText(int i) {
		return text;
	}

	/**
	 * Returns the absolute end of the cue, not endTime minus startTime.
	 */
	public float getDuration() {
		return endTime;
	}

	public float getStartTime(int i) {
		return startTime;
	}

	@Override
	void processPacket(OggPacket packet) {
		if (-1058950957 * packetCount > 0 && !"SUB".equals(category))
			return;
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int headerType = buffer.readUnsignedByte(-1130636365);
		if (packetCount * -1058950957 <= 8) {
			if ((headerType | 0x80) == 0)
				throw new IllegalStateException();
			if (0 == packetCount * -1058950957) {
				buffer.position -= 251029497;
				timebaseNumerator = buffer.readInt(919682176) * 377064437;
				timebaseDenominator = buffer.readInt(-1074105832)
						* -1067202071;
				if (1959168093 * timebaseNumerator == 0
						|| 0 == 294231641 * timebaseDenominator)
					throw new IllegalStateException();
				PacketBuffer languageBuffer = new PacketBuffer(16);
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 23);
				language = languageBuffer.readString(-909935020);
				languageBuffer.position = 0;
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 24);
				category = languageBuffer.readString(1963726682);
			}
		} else {
			if (headerType == 0) {
				long startSample = buffer.readLong(1943946373);
				long sampleCount = buffer.readLong(1943946373);
				long referenceSample = buffer.readLong(1943946373);
				if (startSample < 0L || sampleCount < 0L
						|| referenceSample < 0L || referenceSample > startSample)
					throw new IllegalStateException();
				startTime = (float) ((long) (294231641 * timebaseDenominator)
						* startSample)
						/ (float) (1959168093 * timebaseNumerator);
				endTime = (float) ((long) (294231641 * timebaseDenominator)
						* (startSample + sampleCount))
						/ (float) (1959168093 * timebaseNumerator);
				int length = buffer.readInt(279461735);
				if (length < 0
						|| length > (buffer.data.length
								- buffer.position * -1961774223))
					throw new IllegalStateException();
				text = RotationMath.decodeUtf8(buffer.data,
						-1961774223 * buffer.position, length);
			}
			if ((headerType | 0x80) != 0)
				return;
		}
	}

	/**
	 * Left empty; the cue fields keep their last values across a flush.
	 */
	void flush() {
		/* empty */
	}

	/**
	 * Same parse as processPacket.
	 */
	void parseCommentPacket(OggPacket packet) {
		if (-1058950957 * packetCount > 0 && !"SUB".equals(category))
			return;
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int headerType = buffer.readUnsignedByte(-1130636365);
		if (packetCount * -1058950957 <= 8) {
			if ((headerType | 0x80) == 0)
				throw new IllegalStateException();
			if (0 == packetCount * -1058950957) {
				buffer.position -= 251029497;
				timebaseNumerator = buffer.readInt(936688941) * 377064437;
				timebaseDenominator = buffer.readInt(-306137295)
						* -1067202071;
				if (1959168093 * timebaseNumerator == 0
						|| 0 == 294231641 * timebaseDenominator)
					throw new IllegalStateException();
				PacketBuffer languageBuffer = new PacketBuffer(16);
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 47);
				language = languageBuffer.readString(2051035750);
				languageBuffer.position = 0;
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 39);
				category = languageBuffer.readString(-63589203);
			}
		} else {
			if (headerType == 0) {
				long startSample = buffer.readLong(1943946373);
				long sampleCount = buffer.readLong(1943946373);
				long referenceSample = buffer.readLong(1943946373);
				if (startSample < 0L || sampleCount < 0L
						|| referenceSample < 0L || referenceSample > startSample)
					throw new IllegalStateException();
				startTime = (float) ((long) (294231641 * timebaseDenominator)
						* startSample)
						/ (float) (1959168093 * timebaseNumerator);
				endTime = (float) ((long) (294231641 * timebaseDenominator)
						* (startSample + sampleCount))
						/ (float) (1959168093 * timebaseNumerator);
				int length = buffer.readInt(332981413);
				if (length < 0
						|| length > (buffer.data.length
								- buffer.position * -1961774223))
					throw new IllegalStateException();
				text = RotationMath.decodeUtf8(buffer.data,
						-1961774223 * buffer.position, length);
			}
			if ((headerType | 0x80) != 0)
				return;
		}
	}

	/**
	 * A seek keeps the last cue; the next timed packet overwrites it.
	 */
	void onSeek(int i) {
		/* empty */
	}

	/**
	 * Same parse as processPacket.
	 */
	void parseSetupPacket(OggPacket packet) {
		if (-1058950957 * packetCount > 0 && !"SUB".equals(category))
			return;
		PacketBuffer buffer = new PacketBuffer(packet.getData());
		int headerType = buffer.readUnsignedByte(-1130636365);
		if (packetCount * -1058950957 <= 8) {
			if ((headerType | 0x80) == 0)
				throw new IllegalStateException();
			if (0 == packetCount * -1058950957) {
				buffer.position -= 251029497;
				timebaseNumerator = buffer.readInt(-264479109) * 377064437;
				timebaseDenominator = buffer.readInt(-1844091075)
						* -1067202071;
				if (1959168093 * timebaseNumerator == 0
						|| 0 == 294231641 * timebaseDenominator)
					throw new IllegalStateException();
				PacketBuffer languageBuffer = new PacketBuffer(16);
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 118);
				language = languageBuffer.readString(1818690513);
				languageBuffer.position = 0;
				buffer.readBytes(languageBuffer.data, 0, 16,
						(byte) 52);
				category = languageBuffer.readString(-1343568907);
			}
		} else {
			if (headerType == 0) {
				long startSample = buffer.readLong(1943946373);
				long sampleCount = buffer.readLong(1943946373);
				long referenceSample = buffer.readLong(1943946373);
				if (startSample < 0L || sampleCount < 0L
						|| referenceSample < 0L || referenceSample > startSample)
					throw new IllegalStateException();
				startTime = (float) ((long) (294231641 * timebaseDenominator)
						* startSample)
						/ (float) (1959168093 * timebaseNumerator);
				endTime = (float) ((long) (294231641 * timebaseDenominator)
						* (startSample + sampleCount))
						/ (float) (1959168093 * timebaseNumerator);
				int length = buffer.readInt(2120326069);
				if (length < 0
						|| length > (buffer.data.length
								- buffer.position * -1961774223))
					throw new IllegalStateException();
				text = RotationMath.decodeUtf8(buffer.data,
						-1961774223 * buffer.position, length);
			}
			if ((headerType | 0x80) != 0)
				return;
		}
	}

	void clearState() {
		/* empty */
	}

	public String getCurrentText() {
		return text;
	}

	public float getDisplayEnd() {
		return endTime;
	}

	/**
	 * The fields stay at their defaults until the first packet is parsed, so the getters return
	 * null or 0 before then.
	 */
	OggSubtitleStream(OggStreamState state) {
		super(state);
	}

	public String getDisplayText() {
		return text;
	}

	@Override
	void destroy() {
		/* empty */
	}

	/**
	 * Moves position one deltaTime step toward targetPos in the frame given by orientation: on
	 * each axis it brakes when the stopping distance exceeds the distance left, and otherwise
	 * accelerates up to maxForce. It writes position and velocity in place and, on the moving
	 * path, conjugates the caller's orientation in place; the byte argument is not read.
	 */
	public static void applySteering(float deltaTime, PathSegment position,
			Quaternion orientation, PathSegment targetPos, PathSegment velocity,
			PathSegment maxSpeed, PathSegment maxForce, float slowRadius,
			float gainP, float gainI, float integralClamp, byte i) {
		// An exact match needs no step and leaves velocity unchanged.
		if (targetPos.isEqualTo(position))
			return;
		PathSegment origin = PathSegment.acquireAt(0.0F, 0.0F, 0.0F);
		// Rotating the copied offset brings the distance to the target into the local frame.
		PathSegment offset = PathSegment.copyOf(PathSegment.differenceOf(targetPos, position));
		offset.rotate(orientation);
		PathSegment vector = PathSegment.differenceOf(offset, origin);
		float distance = vector.length();
		// Scales a copy so the caller's maxSpeed is untouched; for example distance 2, slowRadius
		// 4 and gainP 1 halve it, so the step slows near the target.
		if (slowRadius > 0.0F) {
			maxSpeed = PathSegment.copyOf(maxSpeed);
			maxSpeed.scaleBy(gainP * (distance / slowRadius));
		}
		// Snap to the target and stop when the speed is unbounded, the
		// position is invalid or the distance is out of range.
		if (Float.POSITIVE_INFINITY == maxSpeed.x
				|| Float.isNaN(position.x) || distance > gainI
				|| distance < integralClamp) {
			position.setFrom(targetPos);
			velocity.zeroOut();
		} else {
			// Rotating unit axes by the conjugate gives the local axes in world terms; this
			// changes the quaternion the caller passed in.
			orientation.conjugate();
			PathSegment xAxis = PathSegment.acquireAt(1.0F, 0.0F, 0.0F);
			PathSegment yAxis = PathSegment.acquireAt(0.0F, 1.0F, 0.0F);
			PathSegment zAxis = PathSegment.acquireAt(0.0F, 0.0F, 1.0F);
			xAxis.rotate(orientation);
			yAxis.rotate(orientation);
			zAxis.rotate(orientation);
			// Projects the world velocity onto the three local axes to get its local components.
			PathSegment desiredVelocity = PathSegment.acquireAt(
					PathSegment.dotOf(xAxis, velocity),
					PathSegment.dotOf(yAxis, velocity),
					PathSegment.dotOf(zAxis, velocity));
			PathSegment absDesired = PathSegment.copyOf(desiredVelocity);
			absDesired.absComponents();
			// Per axis this is v squared over twice maxSpeed, the distance needed to brake to zero
			// at rate maxSpeed; speed 4 with maxSpeed 2 gives 16 / 4 = 4.
			PathSegment maxForceSquared = PathSegment.productOf2(absDesired,
					absDesired);
			maxForceSquared = PathSegment.quotientOf(maxForceSquared,
					PathSegment.scaled(maxSpeed, 2.0F));
			PathSegment absVector = PathSegment.copyOf(vector);
			absVector.absComponents();
			PathSegment resultVector = PathSegment.copyOf(desiredVelocity);
			// Brake branch: the stopping distance exceeds the distance left, so speed moves toward
			// zero by deltaTime times maxSpeed and is clamped at zero rather than reversing; with
			// speed 4, maxSpeed 2, deltaTime 0.5 and 3 units left on the positive side, 4 becomes
			// 3.
			if (maxForceSquared.x > absVector.x) {
				if (vector.x < 0.0F) {
					resultVector.x += deltaTime * maxSpeed.x;
					if (resultVector.x > 0.0F)
						resultVector.x = 0.0F;
				} else {
					resultVector.x -= deltaTime * maxSpeed.x;
					if (resultVector.x < 0.0F)
						resultVector.x = 0.0F;
				}
			} else if (absDesired.x < maxForce.x) {
				// Accelerate branch, taken only while the local speed is under maxForce: it pushes
				// toward the sign of the remaining offset and clamps to plus or minus maxForce.
				if (vector.x < 0.0F) {
					resultVector.x -= deltaTime * maxSpeed.x;
					if (resultVector.x < -(maxForce.x))
						resultVector.x = -(maxForce.x);
				} else {
					resultVector.x += deltaTime * maxSpeed.x;
					if (resultVector.x > maxForce.x)
						resultVector.x = maxForce.x;
				}
			}
			// The y and z axes repeat the x rules with their own components.
			if (maxForceSquared.y > absVector.y) {
				if (vector.y < 0.0F) {
					resultVector.y += deltaTime * maxSpeed.y;
					if (resultVector.y > 0.0F)
						resultVector.y = 0.0F;
				} else {
					resultVector.y -= deltaTime * maxSpeed.y;
					if (resultVector.y < 0.0F)
						resultVector.y = 0.0F;
				}
			} else if (absDesired.y < maxForce.y) {
				if (vector.y < 0.0F) {
					resultVector.y -= deltaTime * maxSpeed.y;
					if (resultVector.y < -(maxForce.y))
						resultVector.y = -(maxForce.y);
				} else {
					resultVector.y += deltaTime * maxSpeed.y;
					if (resultVector.y > maxForce.y)
						resultVector.y = maxForce.y;
				}
			}
			if (maxForceSquared.z > absVector.z) {
				if (vector.z < 0.0F) {
					resultVector.z += deltaTime * maxSpeed.z;
					if (resultVector.z > 0.0F)
						resultVector.z = 0.0F;
				} else {
					resultVector.z -= deltaTime * maxSpeed.z;
					if (resultVector.z < 0.0F)
						resultVector.z = 0.0F;
				}
			} else if (absDesired.z < maxForce.z) {
				if (vector.z < 0.0F) {
					resultVector.z -= deltaTime * maxSpeed.z;
					if (resultVector.z < -(maxForce.z))
						resultVector.z = -(maxForce.z);
				} else {
					resultVector.z += deltaTime * maxSpeed.z;
					if (resultVector.z > maxForce.z)
						resultVector.z = maxForce.z;
				}
			}
			// The local targetPos variable is rebound to the world-space velocity built from the
			// three local components along their axes.
			targetPos = PathSegment.scaled(xAxis, resultVector.x);
			targetPos.addScaled(yAxis, resultVector.y);
			targetPos.addScaled(zAxis, resultVector.z);
			// Blends velocity toward that result with lerp2 at 0.8, then advances position by
			// velocity times deltaTime.
			velocity.lerp2(targetPos, 0.8F);
			position.add(PathSegment.scaled(velocity, deltaTime));
			// Hands three of the scratch vectors back through recycle2.
			absDesired.recycle2();
			resultVector.recycle2();
			absVector.recycle2();
		}
	}
}
