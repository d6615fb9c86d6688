/**
 * Pairs a Quaternion rotation with a PathSegment position and edits both in place. One group of
 * methods copies another pair's parts. Another composes with another pair: it multiplies the
 * rotations, rotates the position by the other's rotation and then adds its translation. A third
 * conjugates the rotation, negates the position and rotates it by the conjugated rotation.
 */
public class TransformPair {
	public Quaternion rotation = new Quaternion();
	public PathSegment position;

public void addFrom(TransformPair transformpair)
    {
        // Copies both parts and adds nothing; addFromCopy and addFromDelta do exactly the same.
        rotation.assign(transformpair.rotation);
        position.setFrom(transformpair.position);
    }

    public void addFromCopy(TransformPair transformpair)
    {
        rotation.assign(transformpair.rotation);
        position.setFrom(transformpair.position);
    }

public void addFromDelta(TransformPair transformpair)
    {
        rotation.assign(transformpair.rotation);
        position.setFrom(transformpair.position);
    }

    public final void reset()
    {
      // The conjugate must run first, because the final rotate uses the updated rotation.
      rotation.conjugate();
      position.negate4();
      position.rotate(rotation);
    }

    public final void copyFrom(TransformPair transformpair)
    {
      // The position is rotated by the other pair's rotation before its translation is added.
      // Swapping those two calls would also rotate the added offset.
      rotation.multiply(transformpair.rotation);
      position.rotate(transformpair.rotation);
      position.add(transformpair.position);
    }

    public final void assignFrom(TransformPair transformpair)
    {
      rotation.multiply(transformpair.rotation);
      position.rotate(transformpair.rotation);
      position.add(transformpair.position);
    }

    public String describe()
    {
        return "[" + rotation.toString() + "|" + position.toString() + "]";
    }

    public final void setFrom(TransformPair transformpair)
    {
      rotation.multiply(transformpair.rotation);
      position.rotate(transformpair.rotation);
      position.add(transformpair.position);
    }

@Override
public String toString()
    {
        return "[" + rotation.toString() + "|" + position.toString() + "]";
    }

public final void clear()
    {
      rotation.conjugate();
      position.negate4();
      position.rotate(rotation);
    }

    public final void zero()
    {
      rotation.conjugate();
      position.negate4();
      position.rotate(rotation);
    }


    public TransformPair(TransformPair copy)
    {
        // position must exist before addFromDelta runs, because its setFrom call would otherwise
        // dereference null.
        position = new PathSegment();

      addFromDelta(copy);
    }

    public TransformPair()
    {
        position = new PathSegment();
    }

public final void replaceFrom(TransformPair transformpair)
    {
      rotation.multiply(transformpair.rotation);
      position.rotate(transformpair.rotation);
      position.add(transformpair.position);
    }

}
