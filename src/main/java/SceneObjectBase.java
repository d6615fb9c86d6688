/**
 * A scene entity that can move and spans a box of tiles (tileX0..tileX1 by tileZ0..tileZ1,
 * inclusive), such as actors, projectiles and animated objects. The level is the plane it is
 * drawn on; the layer tells entities on the same tile apart.
 */
public abstract class SceneObjectBase extends SceneEntity {
    short tileX0;
    short tileX1;
    short tileZ0;
    short tileZ1;
    boolean tileFlag;
    byte flags;

    SceneObjectBase(RenderContext2 context, int level, int layer, int x, int y, int z, int tileX0,
            int tileX1, int tileZ0, int tileZ1, boolean tileFlag, byte flags) {
        super(context);
        this.level = (byte) level;
        this.typeCode = (byte) layer;
        this.tileX0 = (short) tileX0;
        this.tileX1 = (short) tileX1;
        this.tileZ0 = (short) tileZ0;
        this.tileZ1 = (short) tileZ1;
        this.tileFlag = tileFlag;
        this.flags = flags;
        setOffsetVector(new PathSegment(x, y, z));
    }

    public abstract BoundsSphere createModelForPlacementAlt(RenderSettings settings, byte mode);

    public abstract BoundsSphere createModelForViewAlt(RenderSettings settings);

    abstract boolean isRotatableAlt(int unused);

    abstract boolean isMovableAlt();
}
