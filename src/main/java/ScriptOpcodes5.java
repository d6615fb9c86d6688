/**
 * Static script and movement helpers; the constructor throws, so the class is never instantiated.
 * Several methods take their arguments off a ScriptContext int stack by lowering intStackSize once
 * and reading upward from the new base, so values are read in the order they were pushed.
 * clearPendingRequests resets the shared Guard menu state, and updateNpcMovement advances a
 * PathingEntity one tick toward its current waypoint, setting the shared MovementState and
 * MovementDirection values.
 */
public class ScriptOpcodes5 {
	ScriptOpcodes5() throws Throwable {
		throw new Error();
	}

	public static final int MAX_SCENE_OBJECTS = 125000;
	public static final int MAX_SCENE_LABELS = 1700;

	static final void setPlayerDestination(ScriptContext ctx, int dummy) {
		// Pops two ints at once: x sits at the new base and y one above it. When the local player
		// has no controller, both are still consumed and nothing else happens.
		ctx.intStackSize -= -1140365234;
		int x = ctx.intStack[ctx.intStackSize * 2028895127];
		int y = ctx.intStack[1 + ctx.intStackSize * 2028895127];
		if (null == PixelSpriteHolder.localPlayer.controller)
			return;
		PixelSpriteHolder.localPlayer.controller.setDestination(x, y, DestinationModes.defaultMode,
				-454642765);
	}

	/**
	 * Each group holding more than one entry is emptied and parked in groupCache, keyed by its
	 * first entry's hash, which has to be read before entries.clear() runs. The caching happens
	 * inside the loop because groups.clear() below would leave nothing to iterate.
	 */
	public static void clearPendingRequests(byte dummy) {
		for (EntryGroup group = (EntryGroup) Guard.groups
				.first((byte) 61); null != group; group = (EntryGroup) Guard.groups
						.next(1832544305)) {
			if (group.size * -2031689577 > 1) {
				group.size = 0;
				Guard.groupCache.put(group,
						((MenuEntry) group.entries.sentinel.next)
								.hash * 7945757772385834019L);
				group.entries.clear();
			}
		}
		Guard.entryCount2 = 0;
		Guard.entryCount = 0;
		Guard.entries.unlinkAll(82381161);
		Guard.entryTable.clear(1158484039);
		Guard.groups.clear(750546864);
		Guard.frozen = false;
	}

	static void createNamedPacket(int id, String name, byte dummy) {
		ScheduledTask entry = ScheduledTask.lookupA(3, id);
		entry.cancel((byte) 99);
		entry.label = name;
	}

	static final void sendInterfaceVisibility(ScriptContext ctx, short dummy) {
		// Pops four ints and passes them as int, boolean, int, boolean; only a value of exactly 1
		// becomes true, so 2 or -1 reads as false.
		ctx.intStackSize -= 2014236828;
		PacketSender.resetPendingEntries(ctx.intStack[ctx.intStackSize * 2028895127],
				1 == ctx.intStack[1 + ctx.intStackSize * 2028895127],
				ctx.intStack[2 + 2028895127 * ctx.intStackSize],
				1 == ctx.intStack[2028895127 * ctx.intStackSize + 3], (byte) 77);
	}

	static final void toggleMapEntry(ScriptContext ctx, byte dummy) {
		ctx.intStackSize -= -1140365234;
		int id = ctx.intStack[ctx.intStackSize * 2028895127];
		// Only 1 means enable; any other value disables.
		int enabled = 1 == ctx.intStack[2028895127 * ctx.intStackSize + 1] ? 1 : 0;
		if (QueryContext.hiddenEntries != null) {
			ModelBuffer buffer = QueryContext.hiddenEntries.get(id);
			// The element ids hidden on the map (the category table is QueryContext.hiddenGroups).
			// Disabling removes an existing entry. Enabling adds an empty buffer only when none
			// exists. A matching state, or a null map, changes nothing.
			if (buffer != null && enabled == 0) {
				buffer.unlink((byte) -11);
				return;
			}
			if (null == buffer && enabled != 0) {
				buffer = new ModelBuffer();
				QueryContext.hiddenEntries.put(buffer, id);
			}
		}
	}

	/**
	 * stepA counts the waypoints still ahead, and the current one is pathX/pathY at stepA - 1.
	 * stepB counts ticks lost while movement was blocked; later ticks spend them one at a time at
	 * the fastest step. stepC picks which field of a blocking sequence is tested.
	 */
	static final void updateNpcMovement(PathingEntity entity, boolean walkOnly, int dummy) {
		AnimationSet animSet = entity.getSeqType((byte) -14);
		// With no waypoints left the entity is marked stationary and its stored catch-up ticks are
		// dropped.
		if (-906131483 * entity.stepA == 0) {
			MovementState.activeCount = -1747069581 * MoveSpeed.stationary.id;
			MovementDirection.sharedIndex = 0;
			entity.stepB = 0;
		} else {
			// An active, undelayed sequence whose tested field is 0 blocks movement for this tick;
			// the tick is added to stepB and the method returns before the position changes. Spot
			// effects that are interruptible and carry a sequence are checked the same way below.
			if (entity.animation.hasSequence(-1064767967)
					&& !entity.animation.hasDelay(883916442)) {
				ObjectDefinition4 sequence = entity.animation
						.getSequence(-1008075271);
				if (1545659479 * entity.stepC > 0
						&& -2104241589 * sequence.transformId == 0) {
					MovementState.activeCount = MoveSpeed.stationary.id * -1747069581;
					MovementDirection.sharedIndex = 0;
					entity.stepB += 18785375;
					return;
				}
				if (entity.stepC * 1545659479 <= 0 && sequence.animationId
						* 240040745 == 0) {
					MovementState.activeCount = MoveSpeed.stationary.id * -1747069581;
					MovementDirection.sharedIndex = 0;
					entity.stepB += 18785375;
					return;
				}
			}
			for (int index = 0; (index
					< entity.spotEffects.length); index++) {
				if (-1
						!= entity.spotEffects[index].effectId
								* 1278332037
						&& (entity.spotEffects[index].animController
								.hasDelay(1004929091))) {
					ModelDefinition definition = ColorTable3.modelLoaderContext.getModelDef
							(entity.spotEffects[index].effectId
							 * 1278332037, -340054664);
					if (definition.interruptible && -1 != definition.scale * 996477149) {
						ObjectDefinition4 sequence = (ConfigBits.objDefinitionLoader.getObjDefinitionA
								(definition.scale * 996477149, (short) -23207));
						if (1545659479 * entity.stepC > 0
								&& 0 == -2104241589 * sequence.transformId) {
							MovementState.activeCount
								= MoveSpeed.stationary.id * -1747069581;
							MovementDirection.sharedIndex = 0;
							entity.stepB += 18785375;
							return;
						}
						if (entity.stepC * 1545659479 <= 0 && (0
															   == (sequence
																   .animationId
																   * 240040745))) {
							MovementState.activeCount
								= -1747069581 * MoveSpeed.stationary.id;
							MovementDirection.sharedIndex = 0;
							entity.stepB += 18785375;
							return;
						}
					}
				}
			}
			PathSegment position
				= PathSegment.copyOf(((entity.computeWorldTransform()).position));
			int currentX = (int) position.x;
			int currentZ = (int) position.z;
			// Targets are in units of 1/512 tile: pathX 10 with getFrameDelay() 1 gives 10 * 512 +
			// 256 = 5376.
			int targetX
				= ((entity.pathX
					[(entity.stepA * -906131483 - 1)])
				   * 512) + entity.getFrameDelay((short) 7681) * 256;
			int targetZ
				= ((entity.pathY
					[(-906131483 * entity.stepA - 1)])
				   * 512) + 256 * entity.getFrameDelay((short) 7681);
			// The facing angle comes from the signs of the x and z gaps: 0 for z falling only,
			// 8192 for z rising only, and the other directions in steps of 2048 between them; an
			// entity already at the target keeps its facing.
			if (currentX < targetX) {
				if (currentZ < targetZ) {
					entity.faceAngle(10240, -1183331005);
				} else if (currentZ > targetZ) {
					entity.faceAngle(14336, -2013681383);
				} else {
					entity.faceAngle(12288, 339729606);
				}
			} else if (currentX > targetX) {
				if (currentZ < targetZ) {
					entity.faceAngle(6144, -1083291988);
				} else if (currentZ > targetZ) {
					entity.faceAngle(2048, -575342908);
				} else {
					entity.faceAngle(4096, -1821016492);
				}
			} else if (currentZ < targetZ) {
				entity.faceAngle(8192, -526107743);
			} else if (currentZ > targetZ) {
				entity.faceAngle(0, -1153663523);
			}
			byte speedType
				= (entity.pathMoveTypes
				   [entity.stepA * -906131483 - 1]);
			// jump straight to the waypoint when it is more than two tiles away
			if (!walkOnly && (targetX - currentX > 1024 || targetX - currentX < -1024 || targetZ - currentZ > 1024
						  || targetZ - currentZ < -1024)) {
				// With targetX 2100 and currentX 1000 the gap is 1100 > 1024, so the entity is
				// placed on the waypoint, that waypoint is consumed and no walking step is taken.
				entity.setPosition(targetX, position.y, targetZ);
				entity
					.setTargetAngle((-584905121 * entity.targetYaw), false,
									2035238125);
				entity.stepA -= 965697005;
				if (entity.stepC * 1545659479 > 0)
					entity.stepC -= -2045753497;
				MovementState.activeCount = -1747069581 * MoveSpeed.stationary.id;
				MovementDirection.sharedIndex = 0;
				position.recycle2();
			} else {
				// Base step is 16 per tick. Smooth walkers drop to 8 while turning under the
				// stated flags and reach 24 or 32 with more than 2 or 3 waypoints queued; other
				// entities reach those speeds one waypoint sooner. walkOnly blocks the speed-ups.
				int step = 16;
				boolean smooth = true;
				if (entity instanceof Npc) {
					smooth = (((Npc) entity)
								.definition).smoothWalk;
				}
				if (smooth) {
					if (-584905121 * entity.targetYaw
						- (entity.turnScrollerA.position * -1799417135) != 0
						&& (-1 == -1044219183 * entity.controlFlags)
						&& entity.walkDelay * 2079761983 != 0) {
						step = 8;
					}
					if (!walkOnly && -906131483 * entity.stepA > 2)
						step = 24;
					if (!walkOnly && -906131483 * entity.stepA > 3)
						step = 32;
				} else {
					if (!walkOnly && -906131483 * entity.stepA > 1)
						step = 24;
					if (!walkOnly && -906131483 * entity.stepA > 2)
						step = 32;
				}
				if (1820899231 * entity.stepB > 0
					&& entity.stepA * -906131483 > 1) {
					step = 32;
					entity.stepB -= 18785375;
				}
				// Running doubles the step and crawling halves it, so 16 becomes 32 or 8.
				if (MoveSpeed.run.id == speedType) {
					step <<= 1;
				} else if (speedType == MoveSpeed.crawl.id) {
					step >>= 1;
				}
				// accelerate or brake towards the step speed
				if (animSet.acceleration * 923709601 != -1) {
					// With acceleration set, tickCount holds speed scaled by 512 and the step
					// becomes speed >> 9, at least 1; 8192 gives 16. On the last waypoint the
					// speed is halved or reduced when the squared speed is large against the
					// remaining distance, otherwise raised toward maxSpeed.
					int maxSpeed = step << 9;
					if (1 == entity.stepA * -906131483) {
						int speedSquared
							= (1073674925 * entity.tickCount
							   * (1073674925 * entity.tickCount));
						int distX = ((int) position.x > targetX
									 ? ((int) position.x - targetX) << 9
									 : (targetX - (int) position.x) << 9);
						int distZ = ((int) position.z > targetZ
									 ? ((int) position.z - targetZ) << 9
									 : (targetZ - (int) position.z) << 9);
						// Distance is the larger axis gap, scaled by 512 like the speed.
						int distance = distX > distZ ? distX : distZ;
						if (speedSquared > animSet.acceleration * 1847419202 * distance)
							entity.tickCount
								= -107841243 * (entity.tickCount * 1073674925
												/ 2);
						else if (speedSquared / 2 > distance) {
							entity.tickCount
								-= 997040197 * animSet.acceleration;
							if (entity.tickCount * 1073674925 < 0)
								entity.tickCount = 0;
						} else if (entity.tickCount * 1073674925 < maxSpeed) {
							entity.tickCount
								+= animSet.acceleration * 997040197;
							if (entity.tickCount * 1073674925 > maxSpeed)
								entity.tickCount = maxSpeed * -107841243;
						}
					} else if (entity.tickCount * 1073674925 < maxSpeed) {
						entity.tickCount += 997040197 * animSet.acceleration;
						if (entity.tickCount * 1073674925 > maxSpeed)
							entity.tickCount = maxSpeed * -107841243;
					} else if (entity.tickCount * 1073674925 > 0) {
						entity.tickCount -= 997040197 * animSet.acceleration;
						if (entity.tickCount * 1073674925 < 0)
							entity.tickCount = 0;
					}
					step = entity.tickCount * 1073674925 >> 9;
					if (step < 1)
						step = 1;
				}
				MovementDirection.sharedIndex = 0;
				if (currentX == targetX && currentZ == targetZ)
					MovementState.activeCount = -1747069581 * MoveSpeed.stationary.id;
				else {
					if (currentX < targetX) {
						position.x += step;
						// Direction bits are ORed per axis: 4 for +x, 8 for -x, 1 for +z, 2 for
						// -z, so a move toward +x and -z sets 4 | 2. Each axis is clamped so a
						// step never overshoots the target.
						MovementDirection.sharedIndex = -8937267 * (MovementDirection.sharedIndex * -694072315 | 0x4);
						if (position.x > targetX)
							position.x = targetX;
					} else if (currentX > targetX) {
						position.x -= step;
						MovementDirection.sharedIndex = -8937267 * (MovementDirection.sharedIndex * -694072315 | 0x8);
						if (position.x < targetX)
							position.x = targetX;
					}
					if (currentZ < targetZ) {
						position.z += step;
						MovementDirection.sharedIndex = -8937267 * (-694072315 * MovementDirection.sharedIndex | 0x1);
						if (position.z > targetZ)
							position.z = targetZ;
					} else if (currentZ > targetZ) {
						position.z -= step;
						MovementDirection.sharedIndex = -8937267 * (MovementDirection.sharedIndex * -694072315 | 0x2);
						if (position.z < targetZ)
							position.z = targetZ;
					}
					entity.setPositionVector(position);
					// Any step of 32 or more reports the run speed, even when speedType was walk.
					if (step >= 32) {
						MovementState.activeCount
							= -1747069581 * MoveSpeed.run.id;
					} else
						MovementState.activeCount = speedType * -1747069581;
				}
				// The arrival check uses the moved position, not currentX and currentZ, so
				// reaching the waypoint this tick consumes it at once.
				if (targetX == (int) position.x && targetZ == (int) position.z) {
					entity.stepA -= 965697005;
					if (1545659479 * entity.stepC > 0)
						entity.stepC -= -2045753497;
				}
				position.recycle2();
			}
		}
	}
}
