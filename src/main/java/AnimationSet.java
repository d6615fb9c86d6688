/**
 * How an actor moves: the sequence for each movement direction, walking and running, the limits
 * and rates of its three turn channels, the roll and pitch it leans by, and per body part the
 * offsets (move x, y, z, then rotate x, y, z) of what it carries. Int fields are kept scaled like
 * the other encoded ints; -1 means no sequence.
 *
 * The record is a stream of opcodes, each followed by its payload, ended by opcode 0:
 * 1 the eight movement sequences (unsigned shorts, 65535 for none), 2 delayA and turnLimitA,
 * 3 turnRateB, turnLimitB and turnOffsetB, 4 turnRateC, turnLimitC and turnOffsetC,
 * 5 rollAngle, rollSpeed, pitchAngle and pitchSpeed (signed shorts), 6 acceleration,
 * 7 heightOverride, 8 a part count then per part a flag byte and six signed shorts (transforms),
 * 9 the same for offsetsB, 10 a count then that many step scales, 11 turns shadowEnabled off.
 * Layout chosen for the sequences EntryManager.updateEntryMovement plays (no decoder in the tree
 * shows them): 12 a count byte then that many idle sequences, 13 the four crawl sequences
 * (forward, back, left, right as in 1), then one pair (negative turn, positive turn) each for
 * 14 standing, 15 walking, 16 running and 17 crawling.
 */
public class AnimationSet extends DualNode {
    static int tick;

    ModelCache2 loader;

    /**
     * Each default stores -1 through that field's write factor, so a set with no opcode 1 reads
     * back as no sequence.
     */
    int walkSeq = -1 * -1171981699;
    int walkBackSeq = -1 * 1299948941;
    int walkLeftSeq = -1 * 1615233417;
    int walkRightSeq = -1 * 1118699593;
    int runSeq = -1 * -1176294899;
    int runBackSeq = -1 * 200958925;
    int runLeftSeq = -1 * -1222338217;
    int runRightSeq = -1 * -311483367;

    /**
     * Until opcodes 13 to 17 set them, the crawl and turn sequences also read back as -1.
     */
    int moveAnim = -1 * -1907170655;
    int moveBackAnim = -1 * 1963723461;
    int moveLeftAnim = -1 * 1088395125;
    int moveRightAnim = -1 * -812089455;
    int standTurnNegativeAnim = -1 * 2033837115;
    int standTurnPositiveAnim = -1 * 1018755217;
    int fastTurnNegativeAnim = -1 * 894008889;
    int fastTurnPositiveAnim = -1 * -2028503923;
    int slowTurnNegativeAnim = -1 * 1463140665;
    int slowTurnPositiveAnim = -1 * 1927025299;
    int moveTurnNegativeAnim = -1 * 867645867;
    int moveTurnPositiveAnim = -1 * -974567347;
    /** The idle sequences; one is picked at random each time idling starts. */
    int[] idleSeqs;

    int delayA;
    /**
     * The limits default to -1; delay, rates and offsets stay 0 until opcodes 2 to 4 set them.
     */
    int turnLimitA = -1 * 1413732001;
    int turnRateB;
    int turnLimitB = -1 * -1953573801;
    int turnOffsetB;
    int turnRateC;
    int turnLimitC = -1 * 1598528595;
    int turnOffsetC;

    int rollAngle;
    int rollSpeed;
    int pitchAngle;
    int pitchSpeed;
    /**
     * acceleration and heightOverride stay -1 until opcodes 6 and 7 set them.
     */
    int acceleration = -1 * 450835297;
    int heightOverride = -1 * 623689475;
    /**
     * Shadows stay on unless opcode 11 appears.
     */
    boolean shadowEnabled = true;

    /**
     * Per body part, move x, y, z and rotate x, y, z (rotations in 1/2048 turns); null for parts
     * with no offset.
     */
    int[][] transforms;
    int[][] offsetsB;
    int[] stepScales;

    /**
     * Built from transforms on first use, one volume per part (twelve parts).
     */
    BoundingVolume[] boundingVolumes;

    AnimationSet() {
    }

    /**
     * An unknown opcode reads no payload here, so every opcode in the stream must be one
     * decodeOpcode knows.
     */
    void decode(PacketBuffer buffer, int unused) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(0);
            if (opcode == 0)
                return;
            decodeOpcode(buffer, opcode);
        }
    }

    void decodeOpcode(PacketBuffer buffer, int opcode) {
        if (opcode == 1) {
            // The order is fixed: walk forward, back, left, right, then run in the same order.
            walkSeq = readSequence(buffer) * -1171981699;
            walkBackSeq = readSequence(buffer) * 1299948941;
            walkLeftSeq = readSequence(buffer) * 1615233417;
            walkRightSeq = readSequence(buffer) * 1118699593;
            runSeq = readSequence(buffer) * -1176294899;
            runBackSeq = readSequence(buffer) * 200958925;
            runLeftSeq = readSequence(buffer) * -1222338217;
            runRightSeq = readSequence(buffer) * -311483367;
        } else if (opcode == 2) {
            // The delay and rates are unsigned; the limits and offsets are signed, so they can be
            // negative.
            delayA = buffer.readUnsignedShort(0) * 1161521379;
            turnLimitA = buffer.readShort(0) * 1413732001;
        } else if (opcode == 3) {
            turnRateB = buffer.readUnsignedShort(0) * 1682002147;
            turnLimitB = buffer.readShort(0) * -1953573801;
            turnOffsetB = buffer.readShort(0) * 188918771;
        } else if (opcode == 4) {
            turnRateC = buffer.readUnsignedShort(0) * 756991245;
            turnLimitC = buffer.readShort(0) * 1598528595;
            turnOffsetC = buffer.readShort(0) * -641096967;
        } else if (opcode == 5) {
            // All four lean values are signed shorts, so negative angles and speeds are allowed.
            rollAngle = buffer.readShort(0) * -34659353;
            rollSpeed = buffer.readShort(0) * -193057965;
            pitchAngle = buffer.readShort(0) * 443171967;
            pitchSpeed = buffer.readShort(0) * -1182683823;
        } else if (opcode == 6) {
            acceleration = buffer.readUnsignedShort(0) * 450835297;
        } else if (opcode == 7) {
            heightOverride = buffer.readShort(0) * 623689475;
        } else if (opcode == 8) {
            transforms = readPartTable(buffer);
            // New transforms make the volumes built from the old ones stale, so they are dropped
            // and rebuilt on next use.
            boundingVolumes = null;
        } else if (opcode == 9) {
            // offsetsB does not reset the volumes, because getBoundingVolumes builds them from
            // transforms only.
            offsetsB = readPartTable(buffer);
        } else if (opcode == 10) {
            int count = buffer.readUnsignedByte(0);
            // A count of 0 leaves an empty array, not null.
            stepScales = new int[count];
            for (int i = 0; i < count; i++)
                stepScales[i] = buffer.readUnsignedShort(0);
        } else if (opcode == 11) {
            shadowEnabled = false;
        } else if (opcode == 12) {
            int count = buffer.readUnsignedByte(0);
            // idleSeqs holds raw ids, not scaled ones, so getIdleAnimation and isIdleAnimation
            // compare them directly.
            idleSeqs = new int[count];
            for (int i = 0; i < count; i++)
                idleSeqs[i] = readSequence(buffer);
        } else if (opcode == 13) {
            moveAnim = readSequence(buffer) * -1907170655;
            moveBackAnim = readSequence(buffer) * 1963723461;
            moveLeftAnim = readSequence(buffer) * 1088395125;
            moveRightAnim = readSequence(buffer) * -812089455;
        } else if (opcode == 14) {
            standTurnNegativeAnim = readSequence(buffer) * 2033837115;
            standTurnPositiveAnim = readSequence(buffer) * 1018755217;
        } else if (opcode == 15) {
            fastTurnNegativeAnim = readSequence(buffer) * 894008889;
            fastTurnPositiveAnim = readSequence(buffer) * -2028503923;
        } else if (opcode == 16) {
            slowTurnNegativeAnim = readSequence(buffer) * 1463140665;
            slowTurnPositiveAnim = readSequence(buffer) * 1927025299;
        } else if (opcode == 17) {
            moveTurnNegativeAnim = readSequence(buffer) * 867645867;
            moveTurnPositiveAnim = readSequence(buffer) * -974567347;
        }
    }

    /** A random one of the idle sequences, or -1 when the set has none. */
    int getIdleAnimation(byte unused) {
        if (idleSeqs == null || idleSeqs.length == 0)
            return -1;
        // Math.random is below 1, so the index stays below the length; with 3 idles it is 0, 1 or
        // 2.
        return idleSeqs[(int) (Math.random() * idleSeqs.length)];
    }

    /**
     * The sequence an overlay falls back to when its exclusive sequence ends
     * (RenderTexture.updateSubAnimations): one of the idle sequences, as getIdleAnimation picks.
     */
    int getDefaultAnimation(byte unused) {
        return getIdleAnimation(unused);
    }

    boolean isIdleAnimation(int seq, int unused) {
        // An id of 65535 in the list is stored as -1, so this check keeps "no sequence" from
        // counting as idle.
        if (idleSeqs == null || seq == -1)
            return false;
        for (int i = 0; i < idleSeqs.length; i++) {
            if (idleSeqs[i] == seq)
                return true;
        }
        return false;
    }

    static int readSequence(PacketBuffer buffer) {
        int id = buffer.readUnsignedShort(0);
        // 65535 is the stream's value for no sequence; it becomes -1, which the fields use for
        // none.
        return id == 65535 ? -1 : id;
    }

    static int[][] readPartTable(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte(0);
        // A part whose flag byte is 0 stays null and carries no six shorts.
        int[][] table = new int[count][];
        for (int part = 0; part < count; part++) {
            if (buffer.readUnsignedByte(0) == 0)
                continue;
            int[] values = new int[6];
            for (int i = 0; i < 6; i++)
                values[i] = buffer.readShort(0);
            table[part] = values;
        }
        return table;
    }

    /**
     * One volume per body part that has an offset: rotated about x, then y, then z by the part's
     * angles and moved by its offset. Null when the set has no offsets.
     */
    BoundingVolume[] getBoundingVolumes(byte unused) {
        if (boundingVolumes == null && transforms != null) {
            // There are always twelve slots; table parts past 12 are ignored, and parts with no
            // offset stay null.
            BoundingVolume[] volumes = new BoundingVolume[12];
            for (int part = 0; part < transforms.length && part < 12; part++) {
                int[] values = transforms[part];
                if (values == null)
                    continue;
                BoundingVolume volume = new BoundingVolume();
                // The rotation order x, then y, then z changes the result. The shift by 3
                // multiplies the angle by 8, so 256 becomes 2048.
                if (values[3] != 0)
                    volume.rotate(1.0F, 0.0F, 0.0F, SineTable.angleToRadians(values[3] << 3));
                if (values[4] != 0)
                    volume.rotate(0.0F, 1.0F, 0.0F, SineTable.angleToRadians(values[4] << 3));
                if (values[5] != 0)
                    volume.rotate(0.0F, 0.0F, 1.0F, SineTable.angleToRadians(values[5] << 3));
                volume.translate(values[0], values[1], values[2]);
                volumes[part] = volume;
            }
            // This stays cached until opcode 8 replaces transforms; with transforms null the
            // result stays null.
            boundingVolumes = volumes;
        }
        return boundingVolumes;
    }
}
