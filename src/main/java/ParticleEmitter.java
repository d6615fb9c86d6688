/**
 * Spawns and ages particles from a triangle whose corners come from a TemplateDefinition. The
 * constructor picks the EmitterDefinition, seeds the spawn remainder and loads the corners into
 * pose and prevPose through syncPose; syncPose and resetPose share one body, reloading the corners
 * and setting stationary when all three meet. Each frame, update, step or advance (one routine,
 * differing only in the int arguments to the list and sameAs calls) ticks every particle in
 * particles. It then decides from the definition, the quality level, the global particle count and
 * the emit cycle whether to spawn, spawns a whole number of particles from a 1/64-unit accumulator
 * at random points on the triangle, and finally swaps pose with prevPose when they differ.
 * renderParticles and drawParticles walk the same list and render each particle. Reads and writes
 * of most int fields go through fixed per-field multipliers, which any new access must repeat.
 */
public class ParticleEmitter {
	/**
	 * Spawn budget carried between frames with six fractional bits: the whole part (value >> 6) is
	 * how many particles spawn, and the low 6 bits stay for the next frame. Writes multiply by
	 * 1748058843 and reads by -1293227693.
	 */
	int spawnAccumulator = 0;
	/**
	 * Drives emission: gating, the emit cycle, rate, spread and the ranges each new particle's
	 * values are drawn from. Chosen once in the constructor.
	 */
	EmitterDefinition definition;
	SceneContext sceneContext;
	/**
	 * X of the triangle normal after division by its length, used as the emission direction;
	 * velocityY and velocityZ hold the other two components. Written times -1016576205 and read
	 * times -1082061829.
	 */
	int velocityX;
	/**
	 * Live particles of this emitter; the update routines walk it to tick them and the render
	 * routines walk it to draw them.
	 */
	ParticleList particles;
	/**
	 * Creation time, the origin of the emit cycle; read times 7030824077996974019L.
	 */
	long startTime;
	int phaseY;
	/**
	 * When true nothing new spawns, but existing particles are still ticked each frame.
	 */
	boolean disabled = false;
	/**
	 * Triangle corners x1..z3 reloaded from template, plus a cached centre used to tell when the
	 * emission direction must be rebuilt.
	 */
	Pose pose = new Pose();
	/**
	 * The pose of the previous frame; the end of each update swaps it with pose when the two
	 * differ.
	 */
	Pose prevPose = new Pose();
	/**
	 * Width of the random pitch range, maxAngleY minus minAngleY, set together with the normal;
	 * each spawn adds a random fraction of it to phaseY.
	 */
	int angleSpanY;

	/**
	 * Advances one frame: ticks every existing particle by delta, spawns new ones if emission is
	 * allowed, then rolls pose into prevPose. emit is the caller's request; this method can only
	 * turn it off.
	 */
	void update(RenderSettings settings, long time, int delta, boolean emit) {
		// Emission is vetoed, in order, by the disabled flag, a quality level below the
		// definition's priority, a particle count above the limit for the current quality level,
		// or a collapsed triangle; the emit cycle is checked only when none of these applies.
		if (disabled)
			emit = false;
		else if (ParticlePool.qualityLevel * -1406308259 < -693273593 * definition.priority)
			emit = false;
		else if (818229719 * ParticlePool.particleCount
			> SpeedTable.particleLimits[-1406308259 * ParticlePool.qualityLevel])
			emit = false;
		else if (stationary)
			emit = false;
		else if (-1 != 1740672327 * definition.cycleLength) {
			// Time since creation, truncated to int. With alphaFlag false the emitter stops for
			// good once this passes cycleLength; with it true the time wraps so the cycle repeats.
			// Example: cycleLength 1000 and elapsed 2300 wrap to 300.
			int elapsed = (int) (time - startTime * 7030824077996974019L);
			if (!definition.alphaFlag && elapsed > 1740672327 * definition.cycleLength)
				emit = false;
			else
				elapsed %= 1740672327 * definition.cycleLength;
			// switchTime splits each cycle into two windows: with activeBeforeSwitch false
			// emission needs elapsed >= switchTime, with it true it needs elapsed < switchTime.
			// Example: switchTime 400 and wrapped elapsed 300 emit only when activeBeforeSwitch is
			// true.
			if (!definition.activeBeforeSwitch && elapsed < -772899773 * definition.switchTime)
				emit = false;
			if (definition.activeBeforeSwitch && elapsed >= -772899773 * definition.switchTime)
				emit = false;
		}
		// Reset per call, then stepped once for every particle ticked or spawned; the total is
		// added to ParticlePool.frameParticleCount at the end.
		workCounter = 0;
		for (Particle particle
			     = ((Particle) particles.first(2033021737));
		     null != particle;
		     particle = ((Particle) particles.next(1860327414))) {
			// Existing particles age every frame, whether or not new ones are emitted.
			particle.tick(time, delta);
			workCounter -= 322791835;
		}
		if (emit) {
			// Centre of the emitter triangle
			int centerX = (pose.x1 * 975967919 + 433668827 * pose.x2
				    + -1053255589 * pose.x3) / 3;
			int centerY = (-1884414933 * pose.y2 + pose.y1 * 899513855
				    + 2034801715 * pose.y3) / 3;
			int centerZ = (-33235139 * pose.z2 + -1837881719 * pose.z1
				    + -1753600427 * pose.z3) / 3;
			// The normal and angle ranges are rebuilt only when the centre differs from the cached
			// one, or on the first emitting frame, when poseInitialised is false. A triangle that
			// turns about an unmoved centre keeps its earlier direction.
			if (pose.centerX * -1222469039 != centerX || -1784393829 * pose.centerY != centerY
			    || centerZ != pose.centerZ * 4615823 || !poseInitialised) {
				pose.centerX = centerX * 417132209;
				pose.centerY = centerY * -1645707629;
				pose.centerZ = centerZ * 1899032687;
				// Edges from corner 1 to corners 2 and 3. Their cross product edge1 × edge2 is the
				// normal, so the corner order decides which side of the triangle particles leave
				// from.
				int edge1X = pose.x2 * 433668827 - 975967919 * pose.x1;
				int edge1Y = pose.y2 * -1884414933 - 899513855 * pose.y1;
				int edge1Z = (pose.z2 * -33235139
					    - -1837881719 * pose.z1);
				int edge2X = (pose.x3 * -1053255589
					    - 975967919 * pose.x1);
				int edge2Y = (pose.y3 * 2034801715
					    - pose.y1 * 899513855);
				int edge2Z = (pose.z3 * -1753600427
					    - -1837881719 * pose.z1);
				// Triangle normal, halved until each component lies within +-32767
				velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * -1016576205;
				velocityY = (edge2X * edge1Z - edge2Z * edge1X) * -701573715;
				velocityZ = (edge1X * edge2Y - edge1Y * edge2X) * 967756251;
				// Halving all three components together keeps the direction while bringing them
				// into range. Example: (70000, 0, 10) becomes (35000, 0, 5), then (17500, 0, 2).
				while (velocityX * -1082061829 > 32767 || velocityY * 496981541 > 32767
				       || -2131359149 * velocityZ > 32767 || -1082061829 * velocityX < -32767
				       || 496981541 * velocityY < -32767
				       || -2131359149 * velocityZ < -32767) {
					velocityX = (-1082061829 * velocityX >> 1) * -1016576205;
					velocityY = -701573715 * (velocityY * 496981541 >> 1);
					velocityZ = 967756251 * (-2131359149 * velocityZ >> 1);
				}
				int length
					= (int) Math.sqrt((velocityX * -1082061829 * (-1082061829 * velocityX)
							   + 496981541 * velocityY * (velocityY * 496981541)
							   + velocityZ * -2131359149 * (-2131359149 * velocityZ)));
				// Three collinear corners give a zero normal and so length 0; using 1 avoids a
				// division by zero and leaves the direction at zero.
				if (length <= 0)
					length = 1;
				// Dividing each component by length gives the direction roughly the same magnitude
				// whatever the triangle's size.
				velocityX = velocityX * -964922363 / length * -1016576205;
				velocityY = velocityY * -1921832485 / length * -701573715;
				velocityZ = -2077002323 * velocityZ / length * 967756251;
				// Spread angles are built only when the definition sets a positive max angle;
				// otherwise spawns use the normal as it stands.
				if (definition.maxAngleX > 0 || definition.maxAngleY > 0) {
					// Yaw is the normal's angle in the X-Z plane and pitch is its elevation from
					// that plane. Both are atan2 radians scaled to integers so the definition's
					// angle bounds can offset them.
					int yaw
						= (int) (Math.atan2(-2131359149 * velocityZ, -1082061829 * velocityX)
							 * 2607.5945876176133);
					int pitch
						= (int) (Math.atan2(496981541 * velocityY,
								    Math.sqrt((velocityX * -1082061829
									       * (-1082061829 * velocityX))
									      + velocityZ * -2131359149
										      * (-2131359149 * velocityZ)))
							 * 2607.5945876176133);
					// Ranges are centred on the normal: phaseX = minAngleX + yaw - spanX / 2.
					// Example: minAngleX 100, maxAngleX 300 and yaw 1000 give span 200 and phase
					// 1000, so spawns pick yaw indices from 1000 up to 1200.
					angleSpanX = 892409419 * (definition.maxAngleX - definition.minAngleX);
					phaseX = 911707069 * (definition.minAngleX + yaw
							- (angleSpanX * -1655405725 >> 1));
					angleSpanY = ((definition.maxAngleY - definition.minAngleY) * -182838549);
					phaseY = -124574061 * ((definition.minAngleY + pitch) - (angleSpanY
							 * 1245363651 >> 1));
				}
				// Marks the cache valid, so later frames skip this block until the centre moves.
				poseInitialised = true;
			}
			// Adds delta times a rate drawn uniformly between minRate and rangeMax, counted in
			// 1/64 particles. Example: delta 20 and rate 10 add 200.
			spawnAccumulator
				+= (int) (delta * (definition.minRate * 406371915
					      + (Math.random()
						 * ((definition.rangeMax * -188994995)
						    - (definition.minRate * 406371915)))))
				   * 1748058843;
			// Only whole particles spawn and the remainder below 64 carries over. Example: 200
			// spawns 3 and keeps 8.
			if (-1293227693 * spawnAccumulator > 63) {
				int spawnCount = -1293227693 * spawnAccumulator >> 6;
				spawnAccumulator = (-1293227693 * spawnAccumulator & 0x3f) * 1748058843;
				// Spawns are staggered across the frame in 1/256 time units. spawnCount is at
				// least 1 here because the accumulator exceeded 63. Example: delta 20 and 3 spawns
				// give timeStep 5120 / 3 = 1706, so the offsets are 0, 1706 and 3412.
				int timeStep = (delta << 8) / spawnCount;
				int timeOffset = 0;
				for (int index = 0; index < spawnCount; index++) {
					int dirX;
					int dirY;
					int dirZ;
					// With no spread, every spawn moves along the normal.
					if (definition.maxAngleX <= 0 && definition.maxAngleY <= 0) {
						dirX = -1082061829 * velocityX;
						dirY = 496981541 * velocityY;
						dirZ = -2131359149 * velocityZ;
					} else {
						int yawOffset
							= (int) (angleSpanX * -1655405725 * Math.random());
						// The masks keep the yaw index within 0..16383 and the pitch index within
						// 0..8191, so a range past the end wraps back to the start.
						int yawIndex = phaseX * 1979156373 + yawOffset & 0x3fff;
						int yawSin = SineTable.sine[yawIndex];
						int yawCos = SineTable.cosine[yawIndex];
						int pitchOffset = (int) (angleSpanY * 1245363651 * Math.random());
						int pitchIndex = phaseY * 1797515163 + pitchOffset & 0x1fff;
						int pitchSin = SineTable.sine[pitchIndex];
						int pitchCos = SineTable.cosine[pitchIndex];
						int shift = 13;
						// pitchSin scales both horizontal yaw components, each product shifted
						// right by 13 bits; Y comes from pitchCos times -2.
						dirX = yawCos * pitchSin >> shift;
						dirY = (pitchCos << 1) * -1;
						dirZ = yawSin * pitchSin >> shift;
					}
					// Random point inside the emitter triangle
					float u = (float) Math.random();
					float v = (float) Math.random();
					// Reflecting (u, v) when u + v > 1 folds the unit square onto the triangle, so
					// w = 1 - u - v stays non-negative and points spread evenly. Example: u 0.7
					// and v 0.6 become 0.3 and 0.4, with w 0.3.
					if (v + u > 1.0F) {
						u = 1.0F - u;
						v = 1.0F - v;
					}
					float w = 1.0F - (u + v);
					// u, v and w weight corners 1, 2 and 3 in turn.
					int posX = (int) ((u * (pose.x1 * 975967919)
							    + (v
							       * (pose.x2 * 433668827))
							    + (w
							       * (pose.x3
								  * -1053255589))));
					int posY
						= (int) ((pose.y2 * -1884414933 * v)
							 + (u * (pose.y1
								 * 899513855))
							 + (w
							    * (pose.y3
							       * 2034801715)));
					int posZ = (int) ((v
							    * (pose.z2 * -33235139))
							   + (u
							      * (pose.z1 * -1837881719))
							   + (w * (pose.z3
								   * -1753600427)));
					// speed is drawn between offsetX and offsetY, size between minSize and
					// scalePercent, and growth between limitStart1 and limitEnd. The (int)
					// truncation means the upper bound itself is not reached when it is above the
					// lower one.
					int speed = (definition.offsetX * -1163267635
						     + (int) (Math.random()
							      * ((-1283499877
								  * definition.offsetY)
								 - (-1163267635
								    * definition.offsetX))));
					int size = (definition.minSize * -1268442319
						     + (int) (Math.random()
							      * ((definition.scalePercent * 492844257)
								 - (-1268442319
								    * definition.minSize))));
					int growth = (definition.limitStart1 * 2006332933
						     + (int) ((Math.random()
							       * ((definition.limitEnd * 288817535)
								  - (definition.limitStart1
								     * 2006332933)))));
					// Lifetime is valueStart plus a random extra. With lifetimeSteps 0 the extra
					// is any integer from 0 to lifetimeRange; otherwise it is a multiple of
					// lifetimeRange / lifetimeSteps. Example: range 100 and steps 4 give 0, 25,
					// 50, 75 or 100.
					int lifetime = definition.valueStart * 480129279;
					if (2044835093 * definition.lifetimeRange != 0) {
						if (definition.lifetimeSteps * -940478489 == 0)
							lifetime += (int) ((Math.random()
									 * (1 + (definition.lifetimeRange
										 * 2044835093)))
									/ 1);
						else
							lifetime
								+= ((int) (Math.random()
									   * (-940478489
									      * definition.lifetimeSteps + 1))
								    * (definition.lifetimeRange * 2044835093
								       / (definition.lifetimeSteps
									  * -940478489)));
					}
					// fadeTime is valueEnd plus a random integer from 0 to valueSpanB inclusive.
					int fadeTime = definition.valueEnd * -830874559;
					if (definition.valueSpanB * 290868173 != 0)
						fadeTime += (int) (Math.random()
								* (1 + definition.valueSpanB * 290868173));
					// Packs alpha, red, green and blue into bits 24, 16, 8 and 0. With
					// uniformColour the three colour channels share one random value and move
					// together along their deltas; alpha always draws its own. Example: random
					// 0.5, redA 100 and redDelta 50 give red 125.
					int colour;
					if (definition.uniformColour) {
						double random = Math.random();
						colour
							= ((int) ((definition.redA * 1675803393)
								  + (random * (definition.redDelta * 925497259))) << 16
							   | (int) ((definition.greenA * 1903287641)
								    + (definition.greenDelta * -924275407 * random)) << 8
							   | (int) ((definition.blueA * 1061757039)
								    + (-1020563145 * definition.blueDelta * random))
							   | (int) ((definition.alphaA * -405081267)
								    + (Math.random()
								       * (definition.alphaDelta
									  * 1615645885))) << 24);
					} else
						colour
							= ((int) ((definition.redA * 1675803393)
								  + (Math.random()
								     * (definition.redDelta * 925497259))) << 16
							   | (int) ((definition.greenA * 1903287641)
								    + (Math.random()
								       * (definition.greenDelta * -924275407))) << 8
							   | (int) ((definition.blueA * 1061757039)
								     + Math.random() * (-1020563145
											* definition.blueDelta))
							   | (int) ((-405081267 * definition.alphaA)
								       + Math.random() * (1615645885
											  * definition
												    .alphaDelta)) << 24);
					// ambientLight supplies the texture id. Outside high detail the id becomes -1
					// unless the definition sets alwaysTextured.
					int textureId = -1591131979 * definition.ambientLight;
					if (!settings.isHighDetail() && !definition.alwaysTextured)
						textureId = -1;
					Particle particle;
					// Reuse a pooled particle when one is free
					if (-279096793 * ParticlePool.poolReadIndex
					    != ParticlePool.freeCount * 1156677881) {
						particle
							= (ParticlePool.freeList
							   [ParticlePool.poolReadIndex * -279096793]);
						ParticlePool.poolReadIndex
							= ((-279096793 * ParticlePool.poolReadIndex + 1 & 0x3ff)
							   * 178060695);
						// reset receives the same arguments the constructor below does.
						particle.reset(this, posX, posY, posZ, dirX,
										    dirY, dirZ, speed, size, colour, growth,
										    lifetime, fadeTime, textureId,
										    definition.localSpace,
										    definition.additiveBlend);
					} else
						particle = new Particle(this, posX, posY,
												      posZ, dirX, dirY,
												      dirZ, speed, size,
												      colour, growth, lifetime,
												      fadeTime, textureId,
												      definition.localSpace,
												      definition.additiveBlend);
					// Each spawn after the first is aged by its offset (shifted >> 8 back to delta
					// units), so later spawns in a frame start further along. Example: offset 3412
					// ticks by 13. Offsets of 256 or less are not ticked.
					if (timeOffset > 256)
						particle.tick(time, timeOffset >> 8);
					workCounter -= 322791835;
					timeOffset += timeStep;
				}
			}
		}
		// When the pose changed, the current pose becomes prevPose and the old prevPose object is
		// reused for a fresh copy of the template corners.
		if (!pose.sameAs(prevPose, -1386531974)) {
			Pose swap = prevPose;
			prevPose = pose;
			pose = swap;
			pose.x1 = template.x1 * 650853345;
			pose.y1 = template.y1 * 733809157;
			pose.z1 = template.z1 * 227098955;
			pose.x2 = template.x2 * -431582609;
			pose.y2 = template.y2 * -332017341;
			pose.z2 = template.z2 * 603615729;
			pose.x3 = template.x3 * 1415452341;
			pose.y3 = template.y3 * 604197557;
			pose.z3 = template.z3 * -1786273909;
			// The cached centre is copied raw, which works because it is the same field with the
			// same multiplier. The next emitting frame then rebuilds the normal only if the
			// template's centre moved.
			pose.centerX = 1 * prevPose.centerX;
			pose.centerY = 1 * prevPose.centerY;
			pose.centerZ = prevPose.centerZ * 1;
		}
		// Adds this call's workCounter total to the pool-wide frameParticleCount.
		ParticlePool.frameParticleCount += 717374735 * workCounter;
	}

	/**
	 * Reloads the corners from template and updates stationary. If all three corners coincide,
	 * spawning stops. If the emitter was stationary and no longer is, prevPose receives the new
	 * corners, so the collapsed pose does not linger as the previous one.
	 */
	void syncPose(int unused) {
		pose.x1 = template.x1 * 650853345;
		pose.y1 = template.y1 * 733809157;
		pose.z1 = template.z1 * 227098955;
		pose.x2 = template.x2 * -431582609;
		pose.y2 = template.y2 * -332017341;
		pose.z2 = 603615729 * template.z2;
		pose.x3 = 1415452341 * template.x3;
		pose.y3 = template.y3 * 604197557;
		pose.z3 = -1786273909 * template.z3;
		// A triangle collapsed to a single point emits nothing
		if (975967919 * pose.x1 == 433668827 * pose.x2
		    && -1053255589 * pose.x3 == pose.x2 * 433668827
		    && pose.y1 * 899513855 == pose.y2 * -1884414933
		    && pose.y2 * -1884414933 == 2034801715 * pose.y3
		    && pose.z1 * -1837881719 == -33235139 * pose.z2
		    && pose.z3 * -1753600427 == pose.z2 * -33235139)
			stationary = true;
		else if (stationary) {
			// Leaving the stationary state copies the corners raw into prevPose.
			stationary = false;
			prevPose.x1 = pose.x1 * 1;
			prevPose.y1 = pose.y1 * 1;
			prevPose.z1 = pose.z1 * 1;
			prevPose.x2 = pose.x2 * 1;
			prevPose.y2 = 1 * pose.y2;
			prevPose.z2 = pose.z2 * 1;
			prevPose.x3 = pose.x3 * 1;
			prevPose.y3 = 1 * pose.y3;
			prevPose.z3 = pose.z3 * 1;
		}
	}

	/**
	 * The same frame routine as update; only the int arguments passed to the list walk and to
	 * sameAs differ.
	 */
	void step(RenderSettings settings, long time, int delta, boolean emit,
			int unused) {
		// Same veto chain as update: disabled, priority above quality level, particle limit
		// reached, or a collapsed triangle.
		if (disabled)
			emit = false;
		else if (ParticlePool.qualityLevel * -1406308259 < -693273593 * definition.priority)
			emit = false;
		else if (818229719 * ParticlePool.particleCount
			> SpeedTable.particleLimits[-1406308259 * ParticlePool.qualityLevel])
			emit = false;
		else if (stationary)
			emit = false;
		else if (-1 != 1740672327 * definition.cycleLength) {
			// Cycle timing runs only when cycleLength is not -1. Without alphaFlag, emission ends
			// once elapsed passes cycleLength.
			int elapsed = (int) (time - startTime * 7030824077996974019L);
			if (!definition.alphaFlag && elapsed > 1740672327 * definition.cycleLength)
				emit = false;
			else
				elapsed %= 1740672327 * definition.cycleLength;
			if (!definition.activeBeforeSwitch && elapsed < -772899773 * definition.switchTime)
				emit = false;
			if (definition.activeBeforeSwitch && elapsed >= -772899773 * definition.switchTime)
				emit = false;
		}
		// workCounter restarts at zero here and is totalled into the pool counter at the end.
		workCounter = 0;
		for (Particle particle
			     = ((Particle) particles.first(799728500));
		     null != particle;
		     particle = ((Particle) particles.next(2089444151))) {
			particle.tick(time, delta);
			workCounter -= 322791835;
		}
		if (emit) {
			// Centre of the emitter triangle
			int centerX = (pose.x1 * 975967919 + 433668827 * pose.x2
				     + -1053255589 * pose.x3) / 3;
			int centerY = (-1884414933 * pose.y2 + pose.y1 * 899513855
				     + 2034801715 * pose.y3) / 3;
			int centerZ = (-33235139 * pose.z2 + -1837881719 * pose.z1
				     + -1753600427 * pose.z3) / 3;
			// The normal is rebuilt only on a centre change or on the first emitting frame.
			if (pose.centerX * -1222469039 != centerX || -1784393829 * pose.centerY != centerY
			    || centerZ != pose.centerZ * 4615823 || !poseInitialised) {
				pose.centerX = centerX * 417132209;
				pose.centerY = centerY * -1645707629;
				pose.centerZ = centerZ * 1899032687;
				int edge1X = pose.x2 * 433668827 - 975967919 * pose.x1;
				int edge1Y = pose.y2 * -1884414933 - 899513855 * pose.y1;
				int edge1Z = (pose.z2 * -33235139
					     - -1837881719 * pose.z1);
				int edge2X = (pose.x3 * -1053255589
					     - 975967919 * pose.x1);
				int edge2Y = (pose.y3 * 2034801715
					     - pose.y1 * 899513855);
				int edge2Z = (pose.z3 * -1753600427
					     - -1837881719 * pose.z1);
				// Triangle normal, halved until each component lies within +-32767
				velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * -1016576205;
				velocityY = (edge2X * edge1Z - edge2Z * edge1X) * -701573715;
				velocityZ = (edge1X * edge2Y - edge1Y * edge2X) * 967756251;
				// Each pass halves all components until none leaves ±32767.
				while (velocityX * -1082061829 > 32767 || velocityY * 496981541 > 32767
				       || -2131359149 * velocityZ > 32767 || -1082061829 * velocityX < -32767
				       || 496981541 * velocityY < -32767
				       || -2131359149 * velocityZ < -32767) {
					velocityX = (-1082061829 * velocityX >> 1) * -1016576205;
					velocityY = -701573715 * (velocityY * 496981541 >> 1);
					velocityZ = 967756251 * (-2131359149 * velocityZ >> 1);
				}
				int length
					= (int) Math.sqrt((velocityX * -1082061829 * (-1082061829 * velocityX)
							   + 496981541 * velocityY * (velocityY * 496981541)
							   + velocityZ * -2131359149 * (-2131359149 * velocityZ)));
				if (length <= 0)
					length = 1;
				velocityX = velocityX * -964922363 / length * -1016576205;
				velocityY = velocityY * -1921832485 / length * -701573715;
				velocityZ = -2077002323 * velocityZ / length * 967756251;
				// The spread ranges are set only when a positive max angle exists; otherwise the
				// normal is used directly.
				if (definition.maxAngleX > 0 || definition.maxAngleY > 0) {
					int yaw
						= (int) (Math.atan2(-2131359149 * velocityZ, -1082061829 * velocityX)
							 * 2607.5945876176133);
					int pitch
						= (int) (Math.atan2(496981541 * velocityY,
								    Math.sqrt((velocityX * -1082061829
									       * (-1082061829 * velocityX))
									      + velocityZ * -2131359149
										      * (-2131359149 * velocityZ)))
							 * 2607.5945876176133);
					angleSpanX = 892409419 * (definition.maxAngleX - definition.minAngleX);
					phaseX = 911707069 * (definition.minAngleX + yaw
							- (angleSpanX * -1655405725 >> 1));
					angleSpanY = ((definition.maxAngleY - definition.minAngleY) * -182838549);
					phaseY = -124574061 * ((definition.minAngleY + pitch) - (angleSpanY
							 * 1245363651 >> 1));
				}
				poseInitialised = true;
			}
			// The rate is redrawn each call between minRate and rangeMax and scaled by delta.
			spawnAccumulator
				+= (int) (delta * (definition.minRate * 406371915
					      + (Math.random()
						 * ((definition.rangeMax * -188994995)
						    - (definition.minRate * 406371915)))))
				   * 1748058843;
			// Spawns happen only once at least 64 units have built up; the remainder stays for
			// later calls.
			if (-1293227693 * spawnAccumulator > 63) {
				int spawnCount = -1293227693 * spawnAccumulator >> 6;
				spawnAccumulator = (-1293227693 * spawnAccumulator & 0x3f) * 1748058843;
				// Each spawn's offset grows by timeStep, in 1/256 units of delta.
				int timeStep = (delta << 8) / spawnCount;
				int timeOffset = 0;
				for (int index = 0; index < spawnCount; index++) {
					int dirX;
					int dirY;
					int dirZ;
					if (definition.maxAngleX <= 0 && definition.maxAngleY <= 0) {
						dirX = -1082061829 * velocityX;
						dirY = 496981541 * velocityY;
						dirZ = -2131359149 * velocityZ;
					} else {
						int yawOffset
							= (int) (angleSpanX * -1655405725 * Math.random());
						int yawIndex = phaseX * 1979156373 + yawOffset & 0x3fff;
						int yawSin = SineTable.sine[yawIndex];
						int yawCos = SineTable.cosine[yawIndex];
						int pitchOffset = (int) (angleSpanY * 1245363651 * Math.random());
						int pitchIndex = phaseY * 1797515163 + pitchOffset & 0x1fff;
						int pitchSin = SineTable.sine[pitchIndex];
						int pitchCos = SineTable.cosine[pitchIndex];
						int shift = 13;
						dirX = yawCos * pitchSin >> shift;
						dirY = (pitchCos << 1) * -1;
						dirZ = yawSin * pitchSin >> shift;
					}
					// Random point inside the emitter triangle
					float u = (float) Math.random();
					float v = (float) Math.random();
					// The same reflection as in update keeps the barycentric weights within the
					// triangle.
					if (v + u > 1.0F) {
						u = 1.0F - u;
						v = 1.0F - v;
					}
					float w = 1.0F - (u + v);
					int posX = (int) ((u * (pose.x1 * 975967919)
							    + (v
							       * (pose.x2 * 433668827))
							    + (w
							       * (pose.x3
								  * -1053255589))));
					int posY
						= (int) ((pose.y2 * -1884414933 * v)
							 + (u * (pose.y1
								 * 899513855))
							 + (w
							    * (pose.y3
							       * 2034801715)));
					int posZ = (int) ((v
							    * (pose.z2 * -33235139))
							   + (u
							      * (pose.z1 * -1837881719))
							   + (w * (pose.z3
								   * -1753600427)));
					int speed = (definition.offsetX * -1163267635
						     + (int) (Math.random()
							      * ((-1283499877
								  * definition.offsetY)
								 - (-1163267635
								    * definition.offsetX))));
					int size = (definition.minSize * -1268442319
						     + (int) (Math.random()
							      * ((definition.scalePercent * 492844257)
								 - (-1268442319
								    * definition.minSize))));
					int growth = (definition.limitStart1 * 2006332933
						     + (int) ((Math.random()
							       * ((definition.limitEnd * 288817535)
								  - (definition.limitStart1
								     * 2006332933)))));
					// Stepped lifetimes are quantised to lifetimeRange / lifetimeSteps; unstepped
					// ones can be any integer in the range.
					int lifetime = definition.valueStart * 480129279;
					if (2044835093 * definition.lifetimeRange != 0) {
						if (definition.lifetimeSteps * -940478489 == 0)
							lifetime += (int) ((Math.random()
									 * (1 + (definition.lifetimeRange
										 * 2044835093)))
									/ 1);
						else
							lifetime
								+= ((int) (Math.random()
									   * (-940478489
									      * definition.lifetimeSteps + 1))
								    * (definition.lifetimeRange * 2044835093
								       / (definition.lifetimeSteps
									  * -940478489)));
					}
					int fadeTime = definition.valueEnd * -830874559;
					if (definition.valueSpanB * 290868173 != 0)
						fadeTime += (int) (Math.random()
								* (1 + definition.valueSpanB * 290868173));
					int colour;
					// The colour channels share one random value only when uniformColour is set.
					if (definition.uniformColour) {
						double random = Math.random();
						colour
							= ((int) ((definition.redA * 1675803393)
								  + (random * (definition.redDelta * 925497259))) << 16
							   | (int) ((definition.greenA * 1903287641)
								    + (definition.greenDelta * -924275407 * random)) << 8
							   | (int) ((definition.blueA * 1061757039)
								    + (-1020563145 * definition.blueDelta * random))
							   | (int) ((definition.alphaA * -405081267)
								    + (Math.random()
								       * (definition.alphaDelta
									  * 1615645885))) << 24);
					} else
						colour
							= ((int) ((definition.redA * 1675803393)
								  + (Math.random()
								     * (definition.redDelta * 925497259))) << 16
							   | (int) ((definition.greenA * 1903287641)
								    + (Math.random()
								       * (definition.greenDelta * -924275407))) << 8
							   | (int) ((definition.blueA * 1061757039)
								     + Math.random() * (-1020563145
											* definition.blueDelta))
							   | (int) ((-405081267 * definition.alphaA)
								       + Math.random() * (1615645885
											  * definition
												    .alphaDelta)) << 24);
					int textureId = -1591131979 * definition.ambientLight;
					if (!settings.isHighDetail() && !definition.alwaysTextured)
						textureId = -1;
					Particle particle;
					// Reuse a pooled particle when one is free
					if (-279096793 * ParticlePool.poolReadIndex
					    != ParticlePool.freeCount * 1156677881) {
						particle
							= (ParticlePool.freeList
							   [ParticlePool.poolReadIndex * -279096793]);
						ParticlePool.poolReadIndex
							= ((-279096793 * ParticlePool.poolReadIndex + 1 & 0x3ff)
							   * 178060695);
						particle.reset(this, posX, posY, posZ, dirX,
										    dirY, dirZ, speed, size, colour, growth,
										    lifetime, fadeTime, textureId,
										    definition.localSpace,
										    definition.additiveBlend);
					} else
						particle = new Particle(this, posX, posY,
												      posZ, dirX, dirY,
												      dirZ, speed, size,
												      colour, growth, lifetime,
												      fadeTime, textureId,
												      definition.localSpace,
												      definition.additiveBlend);
					// Only offsets above 256 pre-age the particle.
					if (timeOffset > 256)
						particle.tick(time, timeOffset >> 8);
					workCounter -= 322791835;
					timeOffset += timeStep;
				}
			}
		}
		// On a pose change the objects swap and pose is refilled from template, keeping the cached
		// centre.
		if (!pose.sameAs(prevPose, 1620835434)) {
			Pose swap = prevPose;
			prevPose = pose;
			pose = swap;
			pose.x1 = template.x1 * 650853345;
			pose.y1 = template.y1 * 733809157;
			pose.z1 = template.z1 * 227098955;
			pose.x2 = template.x2 * -431582609;
			pose.y2 = template.y2 * -332017341;
			pose.z2 = template.z2 * 603615729;
			pose.x3 = template.x3 * 1415452341;
			pose.y3 = template.y3 * 604197557;
			pose.z3 = template.z3 * -1786273909;
			pose.centerX = 1 * prevPose.centerX;
			pose.centerY = 1 * prevPose.centerY;
			pose.centerZ = prevPose.centerZ * 1;
		}
		// Folds this call's work into ParticlePool.frameParticleCount.
		ParticlePool.frameParticleCount += 717374735 * workCounter;
	}

	/**
	 * Renders every particle in particles, in list order, passing the context, settings and time
	 * through; it neither spawns nor ticks.
	 */
	void renderParticles(RenderContext2 context, RenderSettings settings, long time) {
		Particle particle
			= ((Particle) particles.first(1161159413));
		while (null != particle) {
			particle.render(context, settings, time);
			particle = ((Particle) particles.next(2083276062));
		}
	}

	/**
	 * The same walk as renderParticles.
	 */
	void drawParticles(RenderContext2 context, RenderSettings settings, long time) {
		Particle particle
			= ((Particle) particles.first(1383296058));
		while (null != particle) {
			particle.render(context, settings, time);
			particle = ((Particle) particles.next(2071921591));
		}
	}

	/**
	 * A third copy of the frame routine; its gating, spawning and pose roll match update.
	 */
	void advance(RenderSettings settings, long time, int delta, boolean emit) {
		if (disabled)
			emit = false;
		else if (ParticlePool.qualityLevel * -1406308259 < -693273593 * definition.priority)
			emit = false;
		else if (818229719 * ParticlePool.particleCount
			> SpeedTable.particleLimits[-1406308259 * ParticlePool.qualityLevel])
			emit = false;
		else if (stationary)
			emit = false;
		else if (-1 != 1740672327 * definition.cycleLength) {
			// Elapsed time is measured from startTime; with alphaFlag it wraps modulo cycleLength.
			int elapsed = (int) (time - startTime * 7030824077996974019L);
			if (!definition.alphaFlag && elapsed > 1740672327 * definition.cycleLength)
				emit = false;
			else
				elapsed %= 1740672327 * definition.cycleLength;
			if (!definition.activeBeforeSwitch && elapsed < -772899773 * definition.switchTime)
				emit = false;
			if (definition.activeBeforeSwitch && elapsed >= -772899773 * definition.switchTime)
				emit = false;
		}
		// Counts the work of this call, starting from zero.
		workCounter = 0;
		for (Particle particle
			     = ((Particle) particles.first(1126075291));
		     null != particle;
		     particle = ((Particle) particles.next(1950770027))) {
			particle.tick(time, delta);
			workCounter -= 322791835;
		}
		if (emit) {
			// Centre of the emitter triangle
			int centerX = (pose.x1 * 975967919 + 433668827 * pose.x2
				    + -1053255589 * pose.x3) / 3;
			int centerY = (-1884414933 * pose.y2 + pose.y1 * 899513855
				    + 2034801715 * pose.y3) / 3;
			int centerZ = (-33235139 * pose.z2 + -1837881719 * pose.z1
				    + -1753600427 * pose.z3) / 3;
			// A zero cached centre alone does not skip the first build, because poseInitialised
			// forces it.
			if (pose.centerX * -1222469039 != centerX || -1784393829 * pose.centerY != centerY
			    || centerZ != pose.centerZ * 4615823 || !poseInitialised) {
				pose.centerX = centerX * 417132209;
				pose.centerY = centerY * -1645707629;
				pose.centerZ = centerZ * 1899032687;
				int edge1X = pose.x2 * 433668827 - 975967919 * pose.x1;
				int edge1Y = pose.y2 * -1884414933 - 899513855 * pose.y1;
				int edge1Z = (pose.z2 * -33235139
					    - -1837881719 * pose.z1);
				int edge2X = (pose.x3 * -1053255589
					    - 975967919 * pose.x1);
				int edge2Y = (pose.y3 * 2034801715
					    - pose.y1 * 899513855);
				int edge2Z = (pose.z3 * -1753600427
					    - -1837881719 * pose.z1);
				// Triangle normal, halved until each component lies within +-32767
				velocityX = (edge2Z * edge1Y - edge2Y * edge1Z) * -1016576205;
				velocityY = (edge2X * edge1Z - edge2Z * edge1X) * -701573715;
				velocityZ = (edge1X * edge2Y - edge1Y * edge2X) * 967756251;
				while (velocityX * -1082061829 > 32767 || velocityY * 496981541 > 32767
				       || -2131359149 * velocityZ > 32767 || -1082061829 * velocityX < -32767
				       || 496981541 * velocityY < -32767
				       || -2131359149 * velocityZ < -32767) {
					velocityX = (-1082061829 * velocityX >> 1) * -1016576205;
					velocityY = -701573715 * (velocityY * 496981541 >> 1);
					velocityZ = 967756251 * (-2131359149 * velocityZ >> 1);
				}
				int length
					= (int) Math.sqrt((velocityX * -1082061829 * (-1082061829 * velocityX)
							   + 496981541 * velocityY * (velocityY * 496981541)
							   + velocityZ * -2131359149 * (-2131359149 * velocityZ)));
				if (length <= 0)
					length = 1;
				velocityX = velocityX * -964922363 / length * -1016576205;
				velocityY = velocityY * -1921832485 / length * -701573715;
				velocityZ = -2077002323 * velocityZ / length * 967756251;
				// The angle spread needs a positive maxAngleX or maxAngleY.
				if (definition.maxAngleX > 0 || definition.maxAngleY > 0) {
					int yaw
						= (int) (Math.atan2(-2131359149 * velocityZ, -1082061829 * velocityX)
							 * 2607.5945876176133);
					int pitch
						= (int) (Math.atan2(496981541 * velocityY,
								    Math.sqrt((velocityX * -1082061829
									       * (-1082061829 * velocityX))
									      + velocityZ * -2131359149
										      * (-2131359149 * velocityZ)))
							 * 2607.5945876176133);
					angleSpanX = 892409419 * (definition.maxAngleX - definition.minAngleX);
					phaseX = 911707069 * (definition.minAngleX + yaw
							- (angleSpanX * -1655405725 >> 1));
					angleSpanY = ((definition.maxAngleY - definition.minAngleY) * -182838549);
					phaseY = -124574061 * ((definition.minAngleY + pitch) - (angleSpanY
							 * 1245363651 >> 1));
				}
				poseInitialised = true;
			}
			spawnAccumulator
				+= (int) (delta * (definition.minRate * 406371915
					      + (Math.random()
						 * ((definition.rangeMax * -188994995)
						    - (definition.minRate * 406371915)))))
				   * 1748058843;
			// The whole part spawns now and the low 6 bits remain in the accumulator.
			if (-1293227693 * spawnAccumulator > 63) {
				int spawnCount = -1293227693 * spawnAccumulator >> 6;
				spawnAccumulator = (-1293227693 * spawnAccumulator & 0x3f) * 1748058843;
				int timeStep = (delta << 8) / spawnCount;
				int timeOffset = 0;
				for (int index = 0; index < spawnCount; index++) {
					int dirX;
					int dirY;
					int dirZ;
					if (definition.maxAngleX <= 0 && definition.maxAngleY <= 0) {
						dirX = -1082061829 * velocityX;
						dirY = 496981541 * velocityY;
						dirZ = -2131359149 * velocityZ;
					} else {
						int yawOffset
							= (int) (angleSpanX * -1655405725 * Math.random());
						int yawIndex = phaseX * 1979156373 + yawOffset & 0x3fff;
						int yawSin = SineTable.sine[yawIndex];
						int yawCos = SineTable.cosine[yawIndex];
						int pitchOffset = (int) (angleSpanY * 1245363651 * Math.random());
						int pitchIndex = phaseY * 1797515163 + pitchOffset & 0x1fff;
						int pitchSin = SineTable.sine[pitchIndex];
						int pitchCos = SineTable.cosine[pitchIndex];
						int shift = 13;
						dirX = yawCos * pitchSin >> shift;
						dirY = (pitchCos << 1) * -1;
						dirZ = yawSin * pitchSin >> shift;
					}
					// Random point inside the emitter triangle
					float u = (float) Math.random();
					float v = (float) Math.random();
					// Folding keeps u + v at most 1, so w is never negative.
					if (v + u > 1.0F) {
						u = 1.0F - u;
						v = 1.0F - v;
					}
					float w = 1.0F - (u + v);
					int posX = (int) ((u * (pose.x1 * 975967919)
							    + (v
							       * (pose.x2 * 433668827))
							    + (w
							       * (pose.x3
								  * -1053255589))));
					int posY
						= (int) ((pose.y2 * -1884414933 * v)
							 + (u * (pose.y1
								 * 899513855))
							 + (w
							    * (pose.y3
							       * 2034801715)));
					int posZ = (int) ((v
							    * (pose.z2 * -33235139))
							   + (u
							      * (pose.z1 * -1837881719))
							   + (w * (pose.z3
								   * -1753600427)));
					int speed = (definition.offsetX * -1163267635
						     + (int) (Math.random()
							      * ((-1283499877
								  * definition.offsetY)
								 - (-1163267635
								    * definition.offsetX))));
					int size = (definition.minSize * -1268442319
						     + (int) (Math.random()
							      * ((definition.scalePercent * 492844257)
								 - (-1268442319
								    * definition.minSize))));
					int growth = (definition.limitStart1 * 2006332933
						     + (int) ((Math.random()
							       * ((definition.limitEnd * 288817535)
								  - (definition.limitStart1
								     * 2006332933)))));
					// Lifetime is the base value plus an optional random extra, stepped or not.
					int lifetime = definition.valueStart * 480129279;
					if (2044835093 * definition.lifetimeRange != 0) {
						if (definition.lifetimeSteps * -940478489 == 0)
							lifetime += (int) ((Math.random()
									 * (1 + (definition.lifetimeRange
										 * 2044835093)))
									/ 1);
						else
							lifetime
								+= ((int) (Math.random()
									   * (-940478489
									      * definition.lifetimeSteps + 1))
								    * (definition.lifetimeRange * 2044835093
								       / (definition.lifetimeSteps
									  * -940478489)));
					}
					int fadeTime = definition.valueEnd * -830874559;
					if (definition.valueSpanB * 290868173 != 0)
						fadeTime += (int) (Math.random()
								* (1 + definition.valueSpanB * 290868173));
					int colour;
					if (definition.uniformColour) {
						double random = Math.random();
						colour
							= ((int) ((definition.redA * 1675803393)
								  + (random * (definition.redDelta * 925497259))) << 16
							   | (int) ((definition.greenA * 1903287641)
								    + (definition.greenDelta * -924275407 * random)) << 8
							   | (int) ((definition.blueA * 1061757039)
								    + (-1020563145 * definition.blueDelta * random))
							   | (int) ((definition.alphaA * -405081267)
								    + (Math.random()
								       * (definition.alphaDelta
									  * 1615645885))) << 24);
					} else
						colour
							= ((int) ((definition.redA * 1675803393)
								  + (Math.random()
								     * (definition.redDelta * 925497259))) << 16
							   | (int) ((definition.greenA * 1903287641)
								    + (Math.random()
								       * (definition.greenDelta * -924275407))) << 8
							   | (int) ((definition.blueA * 1061757039)
								     + Math.random() * (-1020563145
											* definition.blueDelta))
							   | (int) ((-405081267 * definition.alphaA)
								       + Math.random() * (1615645885
											  * definition
												    .alphaDelta)) << 24);
					int textureId = -1591131979 * definition.ambientLight;
					if (!settings.isHighDetail() && !definition.alwaysTextured)
						textureId = -1;
					Particle particle;
					// Reuse a pooled particle when one is free
					if (-279096793 * ParticlePool.poolReadIndex
					    != ParticlePool.freeCount * 1156677881) {
						particle
							= (ParticlePool.freeList
							   [ParticlePool.poolReadIndex * -279096793]);
						ParticlePool.poolReadIndex
							= ((-279096793 * ParticlePool.poolReadIndex + 1 & 0x3ff)
							   * 178060695);
						particle.reset(this, posX, posY, posZ, dirX,
										    dirY, dirZ, speed, size, colour, growth,
										    lifetime, fadeTime, textureId,
										    definition.localSpace,
										    definition.additiveBlend);
					} else
						particle = new Particle(this, posX, posY,
												      posZ, dirX, dirY,
												      dirZ, speed, size,
												      colour, growth, lifetime,
												      fadeTime, textureId,
												      definition.localSpace,
												      definition.additiveBlend);
					if (timeOffset > 256)
						particle.tick(time, timeOffset >> 8);
					workCounter -= 322791835;
					timeOffset += timeStep;
				}
			}
		}
		// Rolls the pose forward for the next frame when it changed.
		if (!pose.sameAs(prevPose, -1093212073)) {
			Pose swap = prevPose;
			prevPose = pose;
			pose = swap;
			pose.x1 = template.x1 * 650853345;
			pose.y1 = template.y1 * 733809157;
			pose.z1 = template.z1 * 227098955;
			pose.x2 = template.x2 * -431582609;
			pose.y2 = template.y2 * -332017341;
			pose.z2 = template.z2 * 603615729;
			pose.x3 = template.x3 * 1415452341;
			pose.y3 = template.y3 * 604197557;
			pose.z3 = template.z3 * -1786273909;
			pose.centerX = 1 * prevPose.centerX;
			pose.centerY = 1 * prevPose.centerY;
			pose.centerZ = prevPose.centerZ * 1;
		}
		ParticlePool.frameParticleCount += 717374735 * workCounter;
	}

	/**
	 * Stores the template and sceneContext, records creationTime as the cycle origin, picks the
	 * definition, seeds the spawn remainder and loads the corners.
	 */
	ParticleEmitter(RenderSettings settings, TemplateDefinition template,
			SceneContext sceneContext, long creationTime) {
		this.template = template;
		this.sceneContext = sceneContext;
		startTime = creationTime * 6184226291178572011L;
		// Outside high detail, a definition whose threshold is not -1 is replaced by the
		// definition with that id.
		definition = this.template.getEmitterDefinition(-1916948577);
		if (!settings.isHighDetail() && -168913551 * definition.threshold != -1)
			definition = (EmitterDefinition.getDefinition(definition.threshold * -168913551));
		particles = new ParticleList();
		// spawnAccumulator is still 0 here, so this sets a random remainder in 0..63, and the
		// first spawn needs less than a full 64 units.
		spawnAccumulator
			= (int) (spawnAccumulator * -1293227693 + Math.random() * 64.0) * 1748058843;
		// syncPose fills pose and may set stationary; prevPose then receives the same corners, so
		// both start equal.
		syncPose(1022873174);
		prevPose.x1 = pose.x1 * 1;
		prevPose.y1 = pose.y1 * 1;
		prevPose.z1 = pose.z1 * 1;
		prevPose.x2 = pose.x2 * 1;
		prevPose.y2 = 1 * pose.y2;
		prevPose.z2 = pose.z2 * 1;
		prevPose.x3 = pose.x3 * 1;
		prevPose.y3 = 1 * pose.y3;
		prevPose.z3 = pose.z3 * 1;
	}

	/**
	 * The same body as syncPose: reloads the corners from template, sets stationary when they
	 * coincide and resyncs prevPose when that state ends.
	 */
	void resetPose() {
		pose.x1 = template.x1 * 650853345;
		pose.y1 = template.y1 * 733809157;
		pose.z1 = template.z1 * 227098955;
		pose.x2 = template.x2 * -431582609;
		pose.y2 = template.y2 * -332017341;
		pose.z2 = 603615729 * template.z2;
		pose.x3 = 1415452341 * template.x3;
		pose.y3 = template.y3 * 604197557;
		pose.z3 = -1786273909 * template.z3;
		// A triangle collapsed to a single point emits nothing
		if (975967919 * pose.x1 == 433668827 * pose.x2
		    && -1053255589 * pose.x3 == pose.x2 * 433668827
		    && pose.y1 * 899513855 == pose.y2 * -1884414933
		    && pose.y2 * -1884414933 == 2034801715 * pose.y3
		    && pose.z1 * -1837881719 == -33235139 * pose.z2
		    && pose.z3 * -1753600427 == pose.z2 * -33235139)
			stationary = true;
		else if (stationary) {
			stationary = false;
			prevPose.x1 = pose.x1 * 1;
			prevPose.y1 = pose.y1 * 1;
			prevPose.z1 = pose.z1 * 1;
			prevPose.x2 = pose.x2 * 1;
			prevPose.y2 = 1 * pose.y2;
			prevPose.z2 = pose.z2 * 1;
			prevPose.x3 = pose.x3 * 1;
			prevPose.y3 = 1 * pose.y3;
			prevPose.z3 = pose.z3 * 1;
		}
	}

	int velocityY;
	int velocityZ;
	/**
	 * Start of the random yaw range for spawns, derived from the normal's yaw; read times
	 * 1979156373 when indexing the sine tables.
	 */
	int phaseX;
	/**
	 * Width of the random yaw range, maxAngleX minus minAngleX.
	 */
	int angleSpanX;
	/**
	 * Source of the corner positions, reread by syncPose, resetPose and at the end of each update
	 * routine.
	 */
	TemplateDefinition template;
	/**
	 * Per-call work tally, stepped by a fixed constant for each particle ticked or spawned.
	 */
	int workCounter;
	/**
	 * True while all three template corners coincide; blocks emission.
	 */
	boolean stationary = false;
	/**
	 * False until the first emitting frame builds the normal, which forces that build even when
	 * the cached centre already matches.
	 */
	boolean poseInitialised = false;
	public static int nextId;
	public static ReferenceCache2 referenceCache;
	static Buffer buffer;
}
