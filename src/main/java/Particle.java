/*
 * Simulates one pooled particle: each tick counts its life down, fades its packed colour and
 * alpha, applies drag, source attraction and channel forces to a short velocity, then moves its
 * position. Render culls it against the tile grid and height planes before queuing it for drawing.
 * Positions are kept in 1/4096 units (whole units shifted left by 12). The colour is split across
 * countValue and colourExtra. A particle takes an entry in the scene's particleSlots ring when
 * registered through the constructor or reset, and release5, discard or returnToPool clear that
 * entry and push it onto the ParticlePool free list.
 */
import java.util.List;

public class Particle extends SpriteNode {
	/**
	 * Low bytes of the four 16-bit colour channels: alpha in bits 24-31, red 16-23, green 8-15,
	 * blue 0-7. The matching high bytes sit at the same bit positions in countValue.
	 */
	int colourExtra;
	/**
	 * Ticks left to live; tick subtracts the elapsed ticks and releases the particle once this
	 * reaches zero or below.
	 */
	short remainingLife;
	/**
	 * Owning emitter, through which the particle reaches the shared scene context, the emitter
	 * definition and the emitter pose used for drag.
	 */
	ParticleEmitter emitter;
	short velocityZ;
	/**
	 * Index of this particle's entry in sceneContext.particleSlots, kept so release clears exactly
	 * that entry; it fits in a short because indices stay within 0..8191.
	 */
	short slotIndex;
	/**
	 * Speed multiplier applied when moving: displacement per tick is velocity times (momentum <<
	 * 2) shifted right by 23. Drag lowers it, and velocity halving doubles it.
	 */
	int momentum;
	/**
	 * Velocity components are stored as shorts. Accumulated forces are halved into that range
	 * before being written back, and each halving doubles momentum.
	 */
	short velocityX;
	/**
	 * Starting life; initialLife minus remainingLife gives the age in ticks, which every timed
	 * effect compares against its duration.
	 */
	short initialLife;
	short velocityY;
	/**
	 * Added to rotation per tick, with the result wrapping within 0..16383.
	 */
	short angleStep;

	/**
	 * Claims the next entry of the scene's slot ring, evicting whatever particle still holds it,
	 * then appends this particle to the emitter's list. Example: with nextSlot 8191 the particle
	 * takes 8191 and nextSlot wraps to 0, so after 8192 registrations the oldest still-live
	 * particle is released to make room.
	 */
	void register() {
		int nextSlot = emitter.sceneContext.nextSlot;
		// The previous occupant is released first; its release nulls this same entry, which is
		// then overwritten with this particle.
		if (emitter.sceneContext.particleSlots[nextSlot] != null) {
			emitter.sceneContext.particleSlots[nextSlot].release5();
		}
		emitter.sceneContext.particleSlots[nextSlot] = this;
		// slotIndex is read before nextSlot advances, so it names the entry just taken.
		this.slotIndex = (short) emitter.sceneContext.nextSlot;
		emitter.sceneContext.nextSlot = nextSlot + 1 & 0x1fff;
		emitter.particles.addLast(this, -1050513539);
	}

	/**
	 * Reinitialises a pooled particle with the same steps as the constructor and registers it
	 * again. Position arguments are whole units and become 1/4096 units through << 12, so x = 5 is
	 * stored as 20480. Life, angle, angleStep and velocities are narrowed to short, so values
	 * outside -32768..32767 wrap.
	 */
	void reset(ParticleEmitter emitter, int x, int y, int z, int velocityX, int velocityY, int velocityZ,
			int momentum, int life, int countValue, int coordA, int angle, int angleStep, int flagsValue,
			boolean unusedFlag, boolean loops) {
		this.emitter = emitter;
		this.coordB = x << 12;
		this.coordC = y << 12;
		this.coordD = z << 12;
		this.countValue = countValue;
		// Both counters start equal, so age starts at zero and every timed colour, momentum and
		// coordA effect starts active.
		this.initialLife = this.remainingLife = (short) life;
		this.coordA = coordA;
		this.rotation = (short) angle;
		this.angleStep = (short) angleStep;
		this.flagsValue = flagsValue;
		this.isFlipped = loops;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.momentum = momentum;
		// Registration comes last, so the particle is fully set up before it enters the slot ring
		// and the emitter list.
		this.register();
	}

	/**
	 * Builds a particle with the same field setup as reset and registers it at once, so creating
	 * one may evict the particle in the next slot.
	 */
	Particle(ParticleEmitter emitter, int x, int y, int z, int velocityX, int velocityY, int velocityZ, int momentum,
			int life, int countValue, int coordA, int angle, int angleStep, int flagsValue, boolean unusedFlag,
			boolean loops) {
		this.emitter = emitter;
		this.coordB = x << 12;
		this.coordC = y << 12;
		this.coordD = z << 12;
		this.countValue = countValue;
		this.initialLife = this.remainingLife = (short) life;
		this.coordA = coordA;
		this.rotation = (short) angle;
		this.angleStep = (short) angleStep;
		this.flagsValue = flagsValue;
		this.isFlipped = loops;
		this.velocityX = (short) velocityX;
		this.velocityY = (short) velocityY;
		this.velocityZ = (short) velocityZ;
		this.momentum = momentum;
		this.register();
	}

	/**
	 * Advances the particle by ticks steps in one call, multiplying every rate by ticks rather
	 * than looping. The order is: age and release, colour fades, momentum and coordA steps,
	 * rotation, drag, source and channel forces into a local velocity, velocity clamping, and
	 * finally movement with the updated velocity. Force calculations read the position once at the
	 * start, so they use the start-of-tick position even after earlier forces have moved the
	 * particle.
	 */
	void tick(long time, int ticks) {
		this.remainingLife -= ticks;
		// A released particle returns here at once and nothing else is updated, since release has
		// already placed it on the free list.
		if (this.remainingLife <= 0) {
			this.release5();
		} else {
			// Whole-unit position with the 12 fraction bits dropped; coordB 20500 gives x 5.
			int x = this.coordB >> 12;
			int y = this.coordC >> 12;
			int z = this.coordD >> 12;
			SceneContext scene = this.emitter.sceneContext;
			EmitterDefinition definition = this.emitter.definition;
			// Colour and alpha fading are both skipped when the definition's mask reads zero.
			if (definition.mask * 1217661219 != 0) {
				int red;
				int green;
				int blue;
				// each colour channel is 16 bits: high byte in countValue, low byte in colourExtra
				if (this.initialLife - this.remainingLife <= definition.stepA * 1150267409) {
					// Example: countValue bits 16-23 of 0x12 and colourExtra bits 16-23 of 0x34
					// rebuild red as 0x1234. A step of -0x40 over 2 ticks then gives 0x11B4 before
					// clamping.
					red = (this.countValue >> 8 & '\uff00') + (this.colourExtra >> 16 & 255) + definition.stepRed1
							* -1849915491 * ticks;
					green = (this.countValue & '\uff00') + (this.colourExtra >> 8 & 255) + definition.stepGreen1
							* -102783333 * ticks;
					blue = (this.countValue << 8 & '\uff00') + (this.colourExtra & 255) + definition.stepBlue
							* 1103256479 * ticks;
					// Clamping to 0..65535 stops a long fade from carrying into the other
					// channels' bits when the value is split back.
					if (red < 0) {
						red = 0;
					} else if (red > 65535) {
						red = '\uffff';
					}

					if (green < 0) {
						green = 0;
					} else if (green > 65535) {
						green = '\uffff';
					}

					if (blue < 0) {
						blue = 0;
					} else if (blue > 65535) {
						blue = '\uffff';
					}

					// Only the three colour bytes of each word are cleared; the alpha bytes in
					// bits 24-31 are kept.
					this.countValue &= ~0xffffff;
					this.countValue |= ((red & '\uff00') << 8) + (green & '\uff00') + ((blue & '\uff00') >> 8);
					this.colourExtra &= ~0xffffff;
					this.colourExtra |= ((red & 255) << 16) + ((green & 255) << 8) + (blue & 255);
				}

				// Alpha fades over its own duration, independently of the colour duration.
				if (this.initialLife - this.remainingLife <= definition.rateB1 * -489483947) {
					// The arithmetic right shift sign-extends bit 31, but the 0xff00 mask keeps
					// only the alpha high byte, so a high byte of 0x80 or more still reads as a
					// positive value.
					int alpha = (this.countValue >> 16 & '\uff00') + (this.colourExtra >> 24 & 255) + definition.stepAlpha
							* -445148033 * ticks;
					if (alpha < 0) {
						alpha = 0;
					} else if (alpha > 65535) {
						alpha = '\uffff';
					}

					// Keeps the colour bytes and replaces only the alpha bytes.
					this.countValue &= 0xffffff;
					this.countValue |= (alpha & '\uff00') << 16;
					this.colourExtra &= 0xffffff;
					this.colourExtra |= (alpha & 255) << 24;
				}
			}

			// Momentum changes by a fixed amount per tick while age is within its duration. The
			// step is gated on fadeRange not reading -1.
			if (definition.fadeRange * 1811422845 != -1
					&& this.initialLife - this.remainingLife <= definition.stepDivA * 650606193) {
				this.momentum += definition.stepResultA * -193621605 * ticks;
			}

			// coordA is stepped in the same way, gated on limitThreshold and its own duration.
			if (definition.limitThreshold * 1651443451 != -1
					&& this.initialLife - this.remainingLife <= definition.stepDivB * -1027348903) {
				this.coordA += definition.resultB * -409523513 * ticks;
			}

			if (this.angleStep != 0) {
				// The sum is masked to 14 bits, so rotation wraps: 16380 plus 10 gives 6.
				this.rotation = (short) (this.rotation + this.angleStep * ticks & 0x3fff);
			}

			// Forces accumulate in doubles, so several pushes can exceed short range before being
			// brought back into it.
			double velX = this.velocityX;
			double velY = this.velocityY;
			double velZ = this.velocityZ;
			boolean velocityChanged = false;
			// momentum drag by distance from the emitter origin
			if (definition.timeOffset1 * -2071933865 == 1) {
				int dx = x - this.emitter.pose.centerX * -1222469039;
				int dy = y - this.emitter.pose.centerY * -1784393829;
				int dz = z - this.emitter.pose.centerZ * 4615823;
				// Mode 1 uses a quarter of the distance: an offset of (30, 0, 40) has distance 50,
				// which becomes 12.
				int distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz)) >> 2;
				long drag = definition.timeLimit * -1244322221 * distance * ticks;
				// The drag is a fraction of momentum in 1/262144 units: a drag product of 65536
				// removes a quarter, 262144 removes all of it, and larger products flip momentum's
				// sign.
				this.momentum = (int) (this.momentum - (this.momentum * drag >> 18));
			} else if (definition.timeOffset1 * -2071933865 == 2) {
				int dx = x - this.emitter.pose.centerX * -1222469039;
				int dy = y - this.emitter.pose.centerY * -1784393829;
				int dz = z - this.emitter.pose.centerZ * 4615823;
				int distanceSq = dx * dx + dy * dy + dz * dz;
				long drag = definition.timeLimit * -1244322221 * distanceSq * ticks;
				this.momentum = (int) (this.momentum - (this.momentum * drag >> 28));
			}

			// Attraction from scene sources whose channel cacheId appears in the definition's
			// list; sources whose channel sourceType reads 1 are skipped before matching.
			if (definition.sourceCacheIds != null) {
				for (MaterialProjection source : (List<MaterialProjection>) scene.sources) {
					ChatChannel channel = source.chatChannel;
					if (channel.sourceType * 760003617 == 1) {
						continue;
					}

					boolean matches = false;

					// Linear search that stops at the first match, so duplicate ids in the list
					// add no extra effect.
					for (int index = 0; index < definition.sourceCacheIds.length; ++index) {
						if (definition.sourceCacheIds[index] == channel.cacheId * -1602189225) {
							matches = true;
							break;
						}
					}

					if (matches) {
						double dx = (double) (x - source.originX * -1739505321);
						double dy = (double) (y - source.originY * -1855846463);
						double dz = (double) (z - source.originZ * 1426055529);
						double distanceSq = dx * dx + dy * dy + dz * dz;
						// channel.speed acts as a squared-distance limit, so the range test needs
						// no square root; sources beyond it are ignored.
						if (distanceSq > channel.speed * -8230685548966666069L) {
							continue;
						}

						double length = Math.sqrt(distanceSq);
						// A particle exactly on the source would divide by zero. Length 1 keeps
						// the division finite, and the zero offsets make facing zero.
						if (length == 0.0) {
							length = 1.0;
						}

						// facing is the dot product of the offset with the source direction
						// (projectedX, channel deltaY, projectedZ), scaled by 65535 and divided by
						// channel.distance times length. A source whose facing is below the
						// channel's frameDelay threshold is skipped.
						double facing = (dx * source.projectedX + dy * (channel.deltaY * -1132295303)
								+ dz * source.projectedZ) * '\uffff' / (channel.distance * 2082425105 * length);
						if (facing < channel.frameDelay * -208585739) {
							continue;
						}

						double falloff = 0.0;
						// Falloff grows with distance in steps of 16 units: linearly for easing 1,
						// quadratically for easing 2, and zero otherwise. Example: length 64 with
						// duration 3 gives 12 for easing 1 and 48 for easing 2.
						if (channel.easingType * 2105757929 == 1) {
							falloff = length / 16.0 * (double) (channel.duration * -1414063581);
						} else if (channel.easingType * 2105757929 == 2) {
							falloff = length / 16.0 * (length / 16.0) * (double) (channel.duration * -1414063581);
						}

						// When flagNine reads zero, the push is along the source's fixed
						// direction, with falloff subtracted from each component rather than
						// scaled into it. Otherwise the push is radial, along the unit offset from
						// the source scaled by channel.distance.
						if (channel.flagNine * 583561961 == 0) {
							// When flagEight reads zero, the push goes into velocity, which
							// momentum later scales. Otherwise it moves the 1/4096-unit position
							// directly and leaves velocityChanged unset.
							if (channel.flagEight * -2123655837 == 0) {
								velX += (source.projectedX - falloff) * (double) ticks;
								velY += ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks;
								velZ += (source.projectedZ - falloff) * (double) ticks;
								velocityChanged = true;
							} else {
								this.coordB = (int) ((double) this.coordB + (source.projectedX - falloff) * (double) ticks);
								this.coordC = (int) ((double) this.coordC
										+ ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks);
								this.coordD = (int) ((double) this.coordD + (source.projectedZ - falloff) * (double) ticks);
							}
						} else {
							// Example: offset (3, 0, 4), length 5 and channel.distance 10 give a
							// force of (6, 0, 8) per tick.
							double forceX = dx / length * (double) (channel.distance * 2082425105);
							double forceY = dy / length * (double) (channel.distance * 2082425105);
							double forceZ = dz / length * (double) (channel.distance * 2082425105);
							if (channel.flagEight * -2123655837 == 0) {
								velX += forceX * (double) ticks;
								velY += forceY * (double) ticks;
								velZ += forceZ * (double) ticks;
								velocityChanged = true;
							} else {
								this.coordB = (int) ((double) this.coordB + forceX * (double) ticks);
								this.coordC = (int) ((double) this.coordC + forceY * (double) ticks);
								this.coordD = (int) ((double) this.coordD + forceZ * (double) ticks);
							}
						}
					}
				}
			}

			// Second source set: for each id, the loop walks what findNode and then findNextNode
			// return until null, with no cacheId or sourceType filter. Every branch advances with
			// findNextNode before looping; a branch that skipped this would revisit the same
			// source forever.
			if (definition.sourceNodeIds != null) {
				for (int index = 0; index < definition.sourceNodeIds.length; ++index) {
					MaterialProjection source = (MaterialProjection) ParticlePool.sourceTable.findNode(definition.sourceNodeIds[index]);

					while (source != null) {
						ChatChannel channel = source.chatChannel;
						double dx = (double) (x - source.originX * -1739505321);
						double dy = (double) (y - source.originY * -1855846463);
						double dz = (double) (z - source.originZ * 1426055529);
						double distanceSq = dx * dx + dy * dy + dz * dz;
						if (distanceSq > channel.speed * -8230685548966666069L) {
							source = (MaterialProjection) ParticlePool.sourceTable.findNextNode(1469565687);
						} else {
							double length = Math.sqrt(distanceSq);
							if (length == 0.0) {
								length = 1.0;
							}

							double facing = (dx * source.projectedX + dy * (channel.deltaY * -1132295303)
									+ dz * source.projectedZ) * '\uffff' / (channel.distance * 2082425105 * length);
							if (facing < channel.frameDelay * -208585739) {
								source = (MaterialProjection) ParticlePool.sourceTable.findNextNode(1469565687);
							} else {
								// From here the falloff and force math matches the scene-source
								// loop above.
								double falloff = 0.0;
								if (channel.easingType * 2105757929 == 1) {
									falloff = length / 16.0 * (double) (channel.duration * -1414063581);
								} else if (channel.easingType * 2105757929 == 2) {
									falloff = length / 16.0 * (length / 16.0) * (double) (channel.duration
											* -1414063581);
								}

								if (channel.flagNine * 583561961 == 0) {
									if (channel.flagEight * -2123655837 == 0) {
										velX += (source.projectedX - falloff) * (double) ticks;
										velY += ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks;
										velZ += (source.projectedZ - falloff) * (double) ticks;
										velocityChanged = true;
									} else {
										this.coordB = (int) ((double) this.coordB
												+ (source.projectedX - falloff) * (double) ticks);
										this.coordC = (int) ((double) this.coordC
												+ ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks);
										this.coordD = (int) ((double) this.coordD
												+ (source.projectedZ - falloff) * (double) ticks);
									}
								} else {
									double forceX = dx / length * (double) (channel.distance * 2082425105);
									double forceY = dy / length * (double) (channel.distance * 2082425105);
									double forceZ = dz / length * (double) (channel.distance * 2082425105);
									if (channel.flagEight * -2123655837 == 0) {
										velX += forceX * (double) ticks;
										velY += forceY * (double) ticks;
										velZ += forceZ * (double) ticks;
										velocityChanged = true;
									} else {
										this.coordB = (int) ((double) this.coordB + forceX * (double) ticks);
										this.coordC = (int) ((double) this.coordC + forceY * (double) ticks);
										this.coordD = (int) ((double) this.coordD + forceZ * (double) ticks);
									}
								}

								source = (MaterialProjection) ParticlePool.sourceTable.findNextNode(1469565687);
							}
						}
					}
				}
			}

			// Channel ids are resolved to sequence slots once and cached on the definition, so the
			// first particle pays for the lookup and all particles sharing that definition reuse
			// it.
			if (definition.channelIds != null) {
				if (definition.channelSlots == null) {
					definition.channelSlots = new int[definition.channelIds.length];

					for (int index = 0; index < definition.channelIds.length; ++index) {
						ClientVarp.prepareVarp(definition.channelIds[index], -2116933076);
						definition.channelSlots[index] = ((IntNode) ChatChannel.sequenceNodes
								.get(definition.channelIds[index])).value * -1022666323;
					}
				}

				// Each channel adds its constant delta times ticks, with no distance or facing
				// test; flagEight again chooses between velocity and direct position.
				for (int index = 0; index < definition.channelSlots.length; ++index) {
					ChatChannel channel = ChatChannel.sequences[definition.channelSlots[index]];
					if (channel.flagEight * -2123655837 == 0) {
						velX += (double) (channel.deltaX * -1091869801 * ticks);
						velY += (double) (channel.deltaY * -1132295303 * ticks);
						velZ += (double) (channel.velocityZ * 2051399653 * ticks);
						velocityChanged = true;
					} else {
						// The amounts added here are in 1/4096 units, so 4096 per tick moves one
						// whole unit.
						this.coordB += channel.deltaX * -1091869801 * ticks;
						this.coordC += channel.deltaY * -1132295303 * ticks;
						this.coordD += channel.velocityZ * 2051399653 * ticks;
					}
				}
			}

			// Velocity is written back only when some force changed it; forces that move the
			// position directly leave the stored shorts untouched.
			if (velocityChanged) {
				// keep the velocity within short range, compensating through momentum
				while (velX > 32767.0 || velY > 32767.0 || velZ > 32767.0 || velX < -32767.0
						|| velY < -32767.0 || velZ < -32767.0) {
					// Example: velX 70000 halves twice to 17500 while momentum quadruples, so
					// velocity times momentum, and therefore displacement, stays about the same.
					velX /= 2.0;
					velY /= 2.0;
					velZ /= 2.0;
					this.momentum <<= 1;
				}

				// The double-to-int casts truncate toward zero, so fractional parts of accumulated
				// forces are dropped.
				this.velocityX = (short) ((int) velX);
				this.velocityY = (short) ((int) velY);
				this.velocityZ = (short) ((int) velZ);
			}

			// The product is taken in long, shifted right by 23, then multiplied by ticks.
			// Example: velocityX 1000 with momentum 4096 gives 16384000 >> 23 = 1 per tick.
			// Because the shift happens before the multiplication by ticks, two ticks move 2, not
			// 3.
			this.coordB = (int) ((long) this.coordB + ((long) this.velocityX * (long) (this.momentum << 2) >> 23)
					* (long) ticks);
			this.coordC = (int) ((long) this.coordC + ((long) this.velocityY * (long) (this.momentum << 2) >> 23)
					* (long) ticks);
			this.coordD = (int) ((long) this.coordD + ((long) this.velocityZ * (long) (this.momentum << 2) >> 23)
					* (long) ticks);
		}
	}

	/**
	 * Frees the particle by clearing its slot entry, storing it in ParticlePool.freeList at the
	 * current index, advancing that index and unlinking it. It runs the same steps as release5 and
	 * discard.
	 */
	void returnToPool() {
		// The slot is cleared through emitter, so emitter must still be set when any release runs.
		emitter.sceneContext.particleSlots[this.slotIndex] = null;
		ParticlePool.freeList[ParticlePool.freeCount * 1156677881] = this;
		// The incremented index is masked to ten bits before being stored back, so after entry
		// 1023 the next release writes to entry 0 again.
		ParticlePool.freeCount = (ParticlePool.freeCount * 1156677881 + 1 & 0x3ff) * -1405402807;
		unlink(-1860838926);
		this.unlinkAt(835843948);
	}

	/** Takes the particle out of the render queue, which links it through the node links. */
	void unlinkAt(int dummy) {
		unlink((byte) 0);
	}

	/**
	 * The release path used by tick, render and slot eviction.
	 */
	void release5() {
		emitter.sceneContext.particleSlots[this.slotIndex] = null;
		ParticlePool.freeList[ParticlePool.freeCount * 1156677881] = this;
		ParticlePool.freeCount = (ParticlePool.freeCount * 1156677881 + 1 & 0x3ff) * -1405402807;
		unlink(-2012232602);
		this.unlinkAt(-1821703224);
	}

	/**
	 * The same slot-claim steps as register, passing a different value to addLast.
	 */
	void enlist() {
		int nextSlot = this.emitter.sceneContext.nextSlot;
		if (this.emitter.sceneContext.particleSlots[nextSlot] != null) {
			this.emitter.sceneContext.particleSlots[nextSlot].release5();
		}

		this.emitter.sceneContext.particleSlots[nextSlot] = this;
		this.slotIndex = (short) this.emitter.sceneContext.nextSlot;
		this.emitter.sceneContext.nextSlot = nextSlot + 1 & 0x1fff;
		this.emitter.particles.addLast(this, -78063979);
	}

	/**
	 * Again the same slot-claim steps as register, evicting the next slot's occupant when there is
	 * one.
	 */
	void enlistAgain() {
		int nextSlot = this.emitter.sceneContext.nextSlot;
		if (this.emitter.sceneContext.particleSlots[nextSlot] != null) {
			this.emitter.sceneContext.particleSlots[nextSlot].release5();
		}

		this.emitter.sceneContext.particleSlots[nextSlot] = this;
		this.slotIndex = (short) this.emitter.sceneContext.nextSlot;
		this.emitter.sceneContext.nextSlot = nextSlot + 1 & 0x1fff;
		this.emitter.particles.addLast(this, 464276416);
	}

	/**
	 * Performs the same update as tick, step for step, so a change to either one has to be
	 * mirrored in the other to keep both paths consistent.
	 */
	void stepPhysicsFallback(long time, int ticks) {
		this.remainingLife -= ticks;
		if (this.remainingLife <= 0) {
			this.release5();
		} else {
			int x = this.coordB >> 12;
			int y = this.coordC >> 12;
			int z = this.coordD >> 12;
			SceneContext scene = this.emitter.sceneContext;
			EmitterDefinition definition = this.emitter.definition;
			if (definition.mask * 1217661219 != 0) {
				int red;
				int green;
				int blue;
				// each colour channel is 16 bits: high byte in countValue, low byte in colourExtra
				if (this.initialLife - this.remainingLife <= definition.stepA * 1150267409) {
					red = (this.countValue >> 8 & '\uff00') + (this.colourExtra >> 16 & 255) + definition.stepRed1
							* -1849915491 * ticks;
					green = (this.countValue & '\uff00') + (this.colourExtra >> 8 & 255) + definition.stepGreen1
							* -102783333 * ticks;
					blue = (this.countValue << 8 & '\uff00') + (this.colourExtra & 255) + definition.stepBlue
							* 1103256479 * ticks;
					if (red < 0) {
						red = 0;
					} else if (red > 65535) {
						red = '\uffff';
					}

					if (green < 0) {
						green = 0;
					} else if (green > 65535) {
						green = '\uffff';
					}

					if (blue < 0) {
						blue = 0;
					} else if (blue > 65535) {
						blue = '\uffff';
					}

					// The ~0xffffff mask keeps bits 24-31 and clears the rest before the new
					// colour bytes are ORed in.
					this.countValue &= ~0xffffff;
					this.countValue |= ((red & '\uff00') << 8) + (green & '\uff00') + ((blue & '\uff00') >> 8);
					this.colourExtra &= ~0xffffff;
					this.colourExtra |= ((red & 255) << 16) + ((green & 255) << 8) + (blue & 255);
				}

				if (this.initialLife - this.remainingLife <= definition.rateB1 * -489483947) {
					int alpha = (this.countValue >> 16 & '\uff00') + (this.colourExtra >> 24 & 255) + definition.stepAlpha
							* -445148033 * ticks;
					if (alpha < 0) {
						alpha = 0;
					} else if (alpha > 65535) {
						alpha = '\uffff';
					}

					this.countValue &= 0xffffff;
					this.countValue |= (alpha & '\uff00') << 16;
					this.colourExtra &= 0xffffff;
					this.colourExtra |= (alpha & 255) << 24;
				}
			}

			if (definition.fadeRange * 1811422845 != -1
					&& this.initialLife - this.remainingLife <= definition.stepDivA * 650606193) {
				this.momentum += definition.stepResultA * -193621605 * ticks;
			}

			if (definition.limitThreshold * 1651443451 != -1
					&& this.initialLife - this.remainingLife <= definition.stepDivB * -1027348903) {
				this.coordA += definition.resultB * -409523513 * ticks;
			}

			if (this.angleStep != 0) {
				// Example: rotation 16000 with angleStep 200 over 2 ticks gives 16400 & 0x3fff =
				// 16.
				this.rotation = (short) (this.rotation + this.angleStep * ticks & 0x3fff);
			}

			double velX = this.velocityX;
			double velY = this.velocityY;
			double velZ = this.velocityZ;
			boolean velocityChanged = false;
			// momentum drag by distance from the emitter origin
			if (definition.timeOffset1 * -2071933865 == 1) {
				int dx = x - this.emitter.pose.centerX * -1222469039;
				int dy = y - this.emitter.pose.centerY * -1784393829;
				int dz = z - this.emitter.pose.centerZ * 4615823;
				// Example: a distance of 40 after the shift, 1 tick and a timeLimit factor of 64
				// give drag 2560, which removes 2560/262144, about 1%, of momentum.
				int distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz)) >> 2;
				long drag = definition.timeLimit * -1244322221 * distance * ticks;
				this.momentum = (int) (this.momentum - (this.momentum * drag >> 18));
			} else if (definition.timeOffset1 * -2071933865 == 2) {
				int dx = x - this.emitter.pose.centerX * -1222469039;
				int dy = y - this.emitter.pose.centerY * -1784393829;
				int dz = z - this.emitter.pose.centerZ * 4615823;
				int distanceSq = dx * dx + dy * dy + dz * dz;
				long drag = definition.timeLimit * -1244322221 * distanceSq * ticks;
				this.momentum = (int) (this.momentum - (this.momentum * drag >> 28));
			}

			if (definition.sourceCacheIds != null) {
				for (MaterialProjection source : (List<MaterialProjection>) scene.sources) {
					ChatChannel channel = source.chatChannel;
					if (channel.sourceType * 760003617 == 1) {
						continue;
					}

					boolean matches = false;

					for (int index = 0; index < definition.sourceCacheIds.length; ++index) {
						if (definition.sourceCacheIds[index] == channel.cacheId * -1602189225) {
							matches = true;
							break;
						}
					}

					if (matches) {
						double dx = (double) (x - source.originX * -1739505321);
						double dy = (double) (y - source.originY * -1855846463);
						double dz = (double) (z - source.originZ * 1426055529);
						double distanceSq = dx * dx + dy * dy + dz * dz;
						if (distanceSq > channel.speed * -8230685548966666069L) {
							continue;
						}

						double length = Math.sqrt(distanceSq);
						if (length == 0.0) {
							length = 1.0;
						}

						double facing = (dx * source.projectedX + dy * (channel.deltaY * -1132295303)
								+ dz * source.projectedZ) * '\uffff' / (channel.distance * 2082425105 * length);
						if (facing < channel.frameDelay * -208585739) {
							continue;
						}

						double falloff = 0.0;
						if (channel.easingType * 2105757929 == 1) {
							falloff = length / 16.0 * (double) (channel.duration * -1414063581);
						} else if (channel.easingType * 2105757929 == 2) {
							falloff = length / 16.0 * (length / 16.0) * (double) (channel.duration * -1414063581);
						}

						if (channel.flagNine * 583561961 == 0) {
							if (channel.flagEight * -2123655837 == 0) {
								velX += (source.projectedX - falloff) * (double) ticks;
								velY += ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks;
								velZ += (source.projectedZ - falloff) * (double) ticks;
								velocityChanged = true;
							} else {
								this.coordB = (int) ((double) this.coordB + (source.projectedX - falloff) * (double) ticks);
								this.coordC = (int) ((double) this.coordC
										+ ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks);
								this.coordD = (int) ((double) this.coordD + (source.projectedZ - falloff) * (double) ticks);
							}
						} else {
							double forceX = dx / length * (double) (channel.distance * 2082425105);
							double forceY = dy / length * (double) (channel.distance * 2082425105);
							double forceZ = dz / length * (double) (channel.distance * 2082425105);
							if (channel.flagEight * -2123655837 == 0) {
								velX += forceX * (double) ticks;
								velY += forceY * (double) ticks;
								velZ += forceZ * (double) ticks;
								velocityChanged = true;
							} else {
								this.coordB = (int) ((double) this.coordB + forceX * (double) ticks);
								this.coordC = (int) ((double) this.coordC + forceY * (double) ticks);
								this.coordD = (int) ((double) this.coordD + forceZ * (double) ticks);
							}
						}
					}
				}
			}

			if (definition.sourceNodeIds != null) {
				for (int index = 0; index < definition.sourceNodeIds.length; ++index) {
					// The walk starts again from findNode for each id in the list.
					MaterialProjection source = (MaterialProjection) ParticlePool.sourceTable.findNode(definition.sourceNodeIds[index]);

					while (source != null) {
						ChatChannel channel = source.chatChannel;
						double dx = (double) (x - source.originX * -1739505321);
						double dy = (double) (y - source.originY * -1855846463);
						double dz = (double) (z - source.originZ * 1426055529);
						double distanceSq = dx * dx + dy * dy + dz * dz;
						if (distanceSq > channel.speed * -8230685548966666069L) {
							source = (MaterialProjection) ParticlePool.sourceTable.findNextNode(1469565687);
						} else {
							double length = Math.sqrt(distanceSq);
							if (length == 0.0) {
								length = 1.0;
							}

							double facing = (dx * source.projectedX + dy * (channel.deltaY * -1132295303)
									+ dz * source.projectedZ) * '\uffff' / (channel.distance * 2082425105 * length);
							if (facing < channel.frameDelay * -208585739) {
								source = (MaterialProjection) ParticlePool.sourceTable.findNextNode(1469565687);
							} else {
								double falloff = 0.0;
								if (channel.easingType * 2105757929 == 1) {
									falloff = length / 16.0 * (double) (channel.duration * -1414063581);
								} else if (channel.easingType * 2105757929 == 2) {
									falloff = length / 16.0 * (length / 16.0) * (double) (channel.duration * -1414063581);
								}

								if (channel.flagNine * 583561961 == 0) {
									if (channel.flagEight * -2123655837 == 0) {
										velX += (source.projectedX - falloff) * (double) ticks;
										velY += ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks;
										velZ += (source.projectedZ - falloff) * (double) ticks;
										velocityChanged = true;
									} else {
										this.coordB = (int) ((double) this.coordB
												+ (source.projectedX - falloff) * (double) ticks);
										this.coordC = (int) ((double) this.coordC
												+ ((double) (channel.deltaY * -1132295303) - falloff) * (double) ticks);
										this.coordD = (int) ((double) this.coordD
												+ (source.projectedZ - falloff) * (double) ticks);
									}
								} else {
									double forceX = dx / length * (double) (channel.distance * 2082425105);
									double forceY = dy / length * (double) (channel.distance * 2082425105);
									double forceZ = dz / length * (double) (channel.distance * 2082425105);
									if (channel.flagEight * -2123655837 == 0) {
										velX += forceX * (double) ticks;
										velY += forceY * (double) ticks;
										velZ += forceZ * (double) ticks;
										velocityChanged = true;
									} else {
										this.coordB = (int) ((double) this.coordB + forceX * (double) ticks);
										this.coordC = (int) ((double) this.coordC + forceY * (double) ticks);
										this.coordD = (int) ((double) this.coordD + forceZ * (double) ticks);
									}
								}

								source = (MaterialProjection) ParticlePool.sourceTable.findNextNode(1469565687);
							}
						}
					}
				}
			}

			if (definition.channelIds != null) {
				// channelSlots is filled only on first use; later calls reuse it.
				if (definition.channelSlots == null) {
					definition.channelSlots = new int[definition.channelIds.length];

					for (int index = 0; index < definition.channelIds.length; ++index) {
						ClientVarp.prepareVarp(definition.channelIds[index], -2116933076);
						definition.channelSlots[index] = ((IntNode) ChatChannel.sequenceNodes
								.get(definition.channelIds[index])).value * -1022666323;
					}
				}

				for (int index = 0; index < definition.channelSlots.length; ++index) {
					ChatChannel channel = ChatChannel.sequences[definition.channelSlots[index]];
					if (channel.flagEight * -2123655837 == 0) {
						velX += (double) (channel.deltaX * -1091869801 * ticks);
						velY += (double) (channel.deltaY * -1132295303 * ticks);
						velZ += (double) (channel.velocityZ * 2051399653 * ticks);
						velocityChanged = true;
					} else {
						this.coordB += channel.deltaX * -1091869801 * ticks;
						this.coordC += channel.deltaY * -1132295303 * ticks;
						this.coordD += channel.velocityZ * 2051399653 * ticks;
					}
				}
			}

			// Halving stops as soon as every component is within ±32767, so the short casts below
			// cannot wrap.
			if (velocityChanged) {
				// keep the velocity within short range, compensating through momentum
				while (velX > 32767.0 || velY > 32767.0 || velZ > 32767.0 || velX < -32767.0
						|| velY < -32767.0 || velZ < -32767.0) {
					velX /= 2.0;
					velY /= 2.0;
					velZ /= 2.0;
					this.momentum <<= 1;
				}

				this.velocityX = (short) ((int) velX);
				this.velocityY = (short) ((int) velY);
				this.velocityZ = (short) ((int) velZ);
			}

			// Movement happens last, so velocity changes made this tick already take effect.
			this.coordB = (int) ((long) this.coordB + ((long) this.velocityX * (long) (this.momentum << 2) >> 23)
					* (long) ticks);
			this.coordC = (int) ((long) this.coordC + ((long) this.velocityY * (long) (this.momentum << 2) >> 23)
					* (long) ticks);
			this.coordD = (int) ((long) this.coordD + ((long) this.velocityZ * (long) (this.momentum << 2) >> 23)
					* (long) ticks);
		}
	}

	/**
	 * Culls the particle against the scene grid and height planes, finds or creates the render
	 * node for its tile, and optionally rejects it when it lies inside a model's bounds. It then
	 * appends the particle to the scene's sprite list. Any failed test releases the particle
	 * instead of drawing it, so render can end a particle's life as well as tick.
	 */
	void render(RenderContext2 context, RenderSettings settings, long time) {
		// Addition binds tighter than >>, so the shift is 12 plus tileShift and removes the
		// fraction bits and the tile size together. Example: with a tile shift of 7, coordB
		// 2621440 gives 2621440 >> 19 = 5.
		int tileX = this.coordB >> 12 + context.tileShift * -1835338907;
		int tileZ = this.coordD >> 12 + context.tileShift * -1835338907;
		int height = this.coordC >> 12;
		// Particles beyond ±262144 in height or off the grid are released at once.
		if (height <= 262144 && height >= -262144 && tileX >= 0
				&& tileX < context.sizeX * -1345470077 && tileZ >= 0
				&& tileZ < context.sizeZ * -82461145) {
			SceneContext scene = this.emitter.sceneContext;
			EmitterDefinition definition = this.emitter.definition;
			AbstractTileGrid[] grids = context.heightMaps;
			int level = scene.plane;
			RenderNode node = context.renderNodes[scene.plane][tileX][tileZ];
			// An existing node at the scene plane supplies its kind as the height level to test
			// against.
			if (node != null)
				level = node.kind;
			int groundHeight = grids[level].getHeightAt(tileX, tileZ, -156245762);
			int ceilingHeight;
			// Below the top level, the next level's height map is the ceiling. At the top level
			// the ceiling is groundHeight minus 8 shifted by tileShift, which is 1024 for a tile
			// shift of 7.
			if (level < context.planeCount * 830612267 - 1)
				ceilingHeight = grids[level + 1].getHeightAt(tileX, tileZ, 1609493637);
			else
				ceilingHeight = groundHeight - (8 << context.tileShift * -1835338907);
			// With flag set, minLevel and maxLevel bound the height. A value of -1 tests against
			// this tile's ground or ceiling. A value of 0 or more tests against that level's map,
			// and maxLevel uses the map one level above.
			if (definition.flag) {
				if (definition.minLevel * 656104135 == -1 && height > groundHeight) {
					this.release5();
					return;
				}
				if (definition.minLevel * 656104135 >= 0
						&& height > grids[definition.minLevel * 656104135].getHeightAt(tileX, tileZ, -18810029)) {
					this.release5();
					return;
				}
				if (definition.maxLevel * -206854397 == -1 && height < ceilingHeight) {
					this.release5();
					return;
				}
				if (definition.maxLevel * -206854397 >= 0 && height < grids[definition.maxLevel * -206854397 + 1]
						.getHeightAt(tileX, tileZ, 716654086)) {
					this.release5();
					return;
				}
			}

			// find the highest plane whose ground lies below the particle
			int plane;
			// Example: with four planes the loop tests planes 3, 2 and 1, stopping at the first
			// whose map the height does not exceed, or at 0.
			for (plane = context.planeCount * 830612267 - 1; plane > 0
					&& height > grids[plane].getHeightAt(tileX, tileZ, 1584865538); plane--) {
			}
			// With floorClamp set, a particle past plane 0's height map is released rather than
			// rendered on plane 0.
			if (definition.floorClamp && plane == 0 && height > grids[0].getHeightAt(tileX, tileZ, -63390910)) {
				this.release5();
				return;
			}
			// At the top plane, a particle more than 8 tile-shifted units past the map height is
			// released.
			if (plane == context.planeCount * 830612267 - 1
					&& grids[plane].getHeightAt(tileX, tileZ, -1601709534) - height
					> 8 << context.tileShift * -1835338907) {
				this.release5();
				return;
			}
			RenderNode target = context.renderNodes[plane][tileX][tileZ];
			// Any missing nodes from level 0 up to the chosen plane are created.
			if (target == null) {
				if (plane == 0 || context.renderNodes[0][tileX][tileZ] == null)
					target = context.renderNodes[0][tileX][tileZ] = new RenderNode(0);
				boolean hasParent = context.renderNodes[0][tileX][tileZ].parentNode != null;
				// When the base node has a parent, plane 3 drops to 2 before creation, and each
				// node created above the base gets a kind one higher.
				if (plane == 3 && hasParent)
					plane--;
				for (int nodeLevel = 1; nodeLevel <= plane; nodeLevel++) {
					if (context.renderNodes[nodeLevel][tileX][tileZ] == null) {
						target = context.renderNodes[nodeLevel][tileX][tileZ] = new RenderNode(nodeLevel);
						if (hasParent)
							target.kind++;
					}
				}
				// When no node was created at the final plane, the node already there is used.
				if (target == null)
					target = context.renderNodes[plane][tileX][tileZ];
			}
			// With bounds checking on, a particle inside any model on its tile is released instead
			// of rendered: the two walls and the wall decoration are tested.
			if (definition.boundsCheck) {
				int fineX = this.coordB >> 12;
				int fineZ = this.coordD >> 12;
				if (target.leftChild != null) {
					BoundsSphere bounds = target.leftChild.buildRenderableAt(settings, (byte) 9);
					if (bounds != null && bounds.isWithinRadiusAlt(fineX, height, fineZ)) {
						this.release5();
						return;
					}
				}
				if (target.rightChild != null) {
					BoundsSphere bounds = target.rightChild.buildRenderableAt(settings, (byte) 9);
					if (bounds != null && bounds.isWithinRadiusAlt(fineX, height, fineZ)) {
						this.release5();
						return;
					}
				}
				if (target.topNode != null) {
					BoundsSphere bounds = target.topNode.buildRenderableAt(settings, (byte) 9);
					if (bounds != null && bounds.isWithinRadiusAlt(fineX, height, fineZ)) {
						this.release5();
						return;
					}
				}
				for (PooledNode pooled = target.pooledNode; pooled != null; pooled = pooled.next) {
					BoundsSphere bounds = pooled.payload.buildRenderableAt(settings, (byte) 9);
					if (bounds != null && bounds.isWithinRadiusAlt(fineX, height, fineZ)) {
						this.release5();
						return;
					}
				}
			}
			// Each release path above returns before this point, so only surviving particles are
			// queued for drawing.
			scene.system.spriteList.addLast(this, 13);
		} else
			this.release5();
	}

	/**
	 * The same release steps in the same order as release5.
	 */
	void discard() {
		this.emitter.sceneContext.particleSlots[this.slotIndex] = null;
		ParticlePool.freeList[ParticlePool.freeCount * 1156677881] = this;
		ParticlePool.freeCount = (ParticlePool.freeCount * 1156677881 + 1 & 0x3ff) * -1405402807;
		unlink(-2087417192);
		this.unlinkAt(-261753742);
	}
}
