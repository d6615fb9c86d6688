/**
 * A mutable vector of three floats, with in-place arithmetic (add, subtract, scale, normalize,
 * lerp, cross, affine transform, quaternion rotation) and static helpers that build their vector
 * results on a copy, so their arguments are not changed. Those helpers get the copy from copyOf.
 * copyOf pops a recycled instance from a shared static stack when one is available and allocates a
 * new one otherwise; recycle pushes an instance back. The acquire, copy and recycle methods
 * synchronize on the pool array, which stays empty until setPoolCapacity sizes it. Components can
 * also be read from a PacketBuffer into a new or pooled instance.
 */
public class PathSegment
{
	
	/* ----------------------------------------------------------------
	 * Instance Fields
	 * ---------------------------------------------------------------- */
	
	/**
	 * The scalar X component.
	 */
	public float x;
	
	/**
	 * The scalar Y component.
	 */
	public float y;
	
	/**
	 * The scalar Z component.
	 */
	public float z;
	
	
	/* ----------------------------------------------------------------
	 * Constructors
	 * ---------------------------------------------------------------- */
	
	/**
	 * Constructs a new vector.
	 */
	public PathSegment()
	{
		
	}
	
	/**
	 * Constructs a new vector.
	 * 
	 * @param x  - the scalar X component.
	 * @param y  - the scalar Y component.
	 * @param z  - the scalar Z component.
	 */
	public PathSegment( float x, float y, float z )
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Constructs a copy of the specified vector.
	 * 
	 * @param that  - the vector to copy.
	 */
	public PathSegment( PathSegment that )
	{
		// Reads each component of that, so a null argument throws NullPointerException.
		this.x = that.x;
		this.y = that.y;
		this.z = that.z;
	}
	
	/**
	 * Constructs a new vector with the scalar components read from the specified
	 * packet buffer.
	 * 
	 * @param buf  - the packet buffer.
	 */
	PathSegment( PacketBuffer buf )
	{
		// Reads x, then y, then z from buf, so the three floats are consumed in that order.
		x = buf.readFloat( -1684522243 );
		y = buf.readFloat( -1136428630 );
		z = buf.readFloat( -1708659738 );
	}
	
	
	/* ----------------------------------------------------------------
	 * Vector Operations
	 * ---------------------------------------------------------------- */
	

	public final void absComponents()
	{
		// Only negative values are flipped; -0f and NaN fail the test and keep their value, so -0f
		// stays -0f.
		if ( x < 0 )
		{
			x *= -1;
		}
		if ( y < 0 )
		{
			y *= -1;
		}
		if ( z < 0 )
		{
			z *= -1;
		}
	}
	
	public String toText()
	{
		// Uses Java's float-to-string conversion, so (1, 2.5, 0) renders as "1.0, 2.5, 0.0".
		String text = x + ", " + y + ", " + z;
		return ( text );
	}

	/**
	 * Gives the same text as toText.
	 */
	@Override
	public String toString()
	{
		return x + ", " + y + ", " + z;
	}

	/**
	 * Adds in place and leaves that unchanged; passing this itself doubles every component, e.g.
	 * (1,2,3) becomes (2,4,6).
	 */
	public final void add( PathSegment that )
	{
		this.x += that.x;
		this.y += that.y;
		this.z += that.z;
	}
	public final void add2( PathSegment that )
	{
		this.x += that.x;
		this.y += that.y;
		this.z += that.z;
	}
	public final void add3( PathSegment that )
	{
		this.x += that.x;
		this.y += that.y;
		this.z += that.z;
	}
	
	/**
	 * Leaves both arguments untouched and returns left + right in an instance from copyOf, which
	 * may be recycled, e.g. (1,2,3) and (4,5,6) give (5,7,9).
	 */
	public final static PathSegment sumOf( PathSegment left, PathSegment right )
	{
		PathSegment sum = copyOf( left );
		sum.add( right );
		return ( sum );
	}
	public final static PathSegment sumOf2( PathSegment left, PathSegment right )
	{
		PathSegment sum = copyOf( left );
		sum.add( right );
		return ( sum );
	}
	public final static PathSegment sumOf3( PathSegment left, PathSegment right )
	{
		PathSegment sum = copyOf( left );
		sum.add( right );
		return ( sum );
	}
	public final static PathSegment sumOf4( PathSegment left, PathSegment right )
	{
		PathSegment sum = copyOf( left );
		sum.add( right );
		return ( sum );
	}
	
	/**
	 * Computed in float before the square root, so components above about 1.8e19 overflow their
	 * square to Infinity; (3,4,0) gives 5.
	 */
	public final float length()
	{
		return ( (float) Math.sqrt( x * x + y * y + z * z ) );
	}
	public final float length2()
	{
		return ( (float) Math.sqrt( x * x + y * y + z * z ) );
	}
	public final float length3()
	{
		return ( (float) Math.sqrt( x * x + y * y + z * z ) );
	}

	/**
	 * Adds factor times that, e.g. (1,1,1) plus (2,0,0) scaled by 0.5 gives (2,1,1); a factor of
	 * -1 subtracts that.
	 */
	public final void addScaled( PathSegment that, float factor )
	{
		this.x += that.x * factor;
		this.y += that.y * factor;
		this.z += that.z * factor;
	}
	public final void addScaled2( PathSegment that, float factor )
	{
		this.x += that.x * factor;
		this.y += that.y * factor;
		this.z += that.z * factor;
	}
	public final void addScaled3( PathSegment that, float factor )
	{
		this.x += that.x * factor;
		this.y += that.y * factor;
		this.z += that.z * factor;
	}
	
	/**
	 * Flips every sign, so 0f becomes -0f.
	 */
	public final void negate()
	{
		x = -x;
		y = -y;
		z = -z;
	}
	public final void negate2()
	{
		x = -x;
		y = -y;
		z = -z;
	}
	public final void negate3()
	{
		x = -x;
		y = -y;
		z = -z;
	}
	public final void negate4()
	{
		x = -x;
		y = -y;
		z = -z;
	}
	
	/**
	 * Subtracts in place; that is left unchanged.
	 */
	public final void subtract( PathSegment that )
	{
		this.x -= that.x;
		this.y -= that.y;
		this.z -= that.z;
	}
	public final void subtract2( PathSegment that )
	{
		this.x -= that.x;
		this.y -= that.y;
		this.z -= that.z;
	}

	/**
	 * Order matters: the result is left - right, e.g. (5,5,5) and (1,2,3) give (4,3,2).
	 */
	public final static PathSegment differenceOf( PathSegment left, PathSegment right )
	{
		PathSegment diff = copyOf( left );
		diff.subtract( right );
		return ( diff );
	}
	
	/**
	 * Multiplies by the reciprocal of length(), so (3,4,0) becomes (0.6,0.8,0); for a zero vector
	 * 1f/0 is Infinity and 0 times Infinity is NaN, so every component becomes NaN.
	 */
	public final void normalize()
	{
		final float lengthR = 1f / length();
		scaleBy( lengthR );
	}
	public final void normalize2()
	{
		final float lengthR = 1f / length();
		scaleBy( lengthR );
	}
	public final void normalize3()
	{
		final float lengthR = 1f / length();
		scaleBy( lengthR );
	}
	public final void normalize4()
	{
		final float lengthR = 1f / length();
		scaleBy( lengthR );
	}
	public final void normalize5()
	{
		final float lengthR = 1f / length();
		scaleBy( lengthR );
	}
	public final void normalize6()
	{
		final float lengthR = 1f / length();
		scaleBy( lengthR );
	}
	
	/**
	 * normalize, scaled and lerp all go through this method, so a change here changes them too.
	 */
	public final void scaleBy( float factor )
	{
		x *= factor;
		y *= factor;
		z *= factor;
	}
	public final void scaleBy2( float factor )
	{
		x *= factor;
		y *= factor;
		z *= factor;
	}
	public final void scaleBy3( float factor )
	{
		x *= factor;
		y *= factor;
		z *= factor;
	}
	
	/**
	 * Computes this*(1-factor) + that*factor, e.g. (0,0,0) toward (10,0,0) with 0.25 gives
	 * (2.5,0,0); factor values outside 0 to 1 extrapolate.
	 */
	public final void lerp( PathSegment that, float factor )
	{
		scaleBy( 1f - factor );
		// The scaled copy of that comes from the pool via scaled and is not recycled here.
		add( scaled( that, factor ) );
	}
	public final void lerp2( PathSegment that, float factor )
	{
		scaleBy( 1f - factor );
		add( scaled( that, factor ) );
	}
	public final void lerp3( PathSegment that, float factor )
	{
		scaleBy( 1f - factor );
		add( scaled( that, factor ) );
	}
	public final void lerp4( PathSegment that, float factor )
	{
		scaleBy( 1f - factor );
		add( scaled( that, factor ) );
	}
	
	/**
	 * acquire and acquireNew call this to clear recycled instances, which keep their old values.
	 */
	public final void zeroOut()
	{
		this.z = 0f;
		this.y = 0f;
		this.x = 0f;
	}
	public final void zeroOut2()
	{
		this.z = 0f;
		this.y = 0f;
		this.x = 0f;
	}
	public final void zeroOut3()
	{
		this.z = 0f;
		this.y = 0f;
		this.x = 0f;
	}
	public final void zeroOut4()
	{
		this.z = 0f;
		this.y = 0f;
		this.x = 0f;
	}
	public final void zeroOut5()
	{
		this.z = 0f;
		this.y = 0f;
		this.x = 0f;
	}
	
	/**
	 * Uses exact float ==, so 0f equals -0f while any NaN component makes the vectors unequal,
	 * even against themselves.
	 */
	public boolean isEqualTo( PathSegment that )
	{
		boolean equal;
		if ( ( this.x == that.x ) &&
			 ( this.y == that.y ) &&
			 ( this.z == that.z ) )
		{
			equal = true;
		}
		else
		{
			equal = false;
		}
		return ( equal );
	}
	public boolean isEqualTo2( PathSegment that )
	{
		boolean equal;
		if ( ( this.x == that.x ) &&
			 ( this.y == that.y ) &&
			 ( this.z == that.z ) )
		{
			equal = true;
		}
		else
		{
			equal = false;
		}
		return ( equal );
	}
	
	/**
	 * Returns factor times that on a copy from copyOf; that itself is not changed.
	 */
	public final static PathSegment scaled( PathSegment that, float factor )
	{
		PathSegment scaled = copyOf( that );
		scaled.scaleBy( factor );
		return ( scaled );
	}
	
	public final static PathSegment scaled2( PathSegment that, float factor )
	{
		PathSegment scaled = copyOf( that );
		scaled.scaleBy( factor );
		return ( scaled );
	}
	
	public final static PathSegment scaled3( PathSegment that, float factor )
	{
		PathSegment scaled = copyOf( that );
		scaled.scaleBy( factor );
		return ( scaled );
	}
	
	public final static PathSegment scaled4( PathSegment that, float factor )
	{
		PathSegment scaled = copyOf( that );
		scaled.scaleBy( factor );
		return ( scaled );
	}
	
	public final static PathSegment scaled5( PathSegment that, float factor )
	{
		PathSegment scaled = copyOf( that );
		scaled.scaleBy( factor );
		return ( scaled );
	}
	
	/**
	 * Treats m00 to m23 as a 3x4 affine matrix: the three rows give the new x, y and z, with m03,
	 * m13 and m23 added as translation.
	 */
	public final void transform( BoundingVolume transform )
	{
		// x and y are saved because they are overwritten before the later rows read them; z needs
		// no copy because it is assigned last, after its own row has read it.
		final float ax = x;
		final float ay = y;
		// Example: with m00, m11 and m22 set to 1, m03 set to 5 and the rest 0, (1,2,3) becomes
		// (6,2,3).
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z ) + transform.m03;
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z ) + transform.m13;
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z ) + transform.m23;
	}
	public final void transform2( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z ) + transform.m03;
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z ) + transform.m13;
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z ) + transform.m23;
	}
	public final void transform3( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z ) + transform.m03;
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z ) + transform.m13;
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z ) + transform.m23;
	}
	// Applies only the 3x3 part, without the translation.
	public final void transform4( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z );
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z );
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z );
	}
	public final void transform5( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z ) + transform.m03;
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z ) + transform.m13;
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z ) + transform.m23;
	}
	public final void transform6( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z ) + transform.m03;
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z ) + transform.m13;
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z ) + transform.m23;
	}
	/**
	 * Like transform4, this leaves out m03, m13 and m23, so no translation is applied.
	 */
	public final void transform7( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z );
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z );
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z );
	}
	public final void transform8( BoundingVolume transform )
	{
		final float ax = x;
		final float ay = y;
		x = ( transform.m00 * ax ) + ( transform.m01 * ay ) + ( transform.m02 * z );
		y = ( transform.m10 * ax ) + ( transform.m11 * ay ) + ( transform.m12 * z );
		z = ( transform.m20 * ax ) + ( transform.m21 * ay ) + ( transform.m22 * z );
	}
	
	/**
	 * Returns left × right without changing either, e.g. (1,0,0) and (0,1,0) give (0,0,1);
	 * swapping the arguments negates the result.
	 */
	public final static PathSegment crossProduct( PathSegment left, PathSegment right )
	{
		PathSegment cross = copyOf( left );
		cross.cross( right );
		return ( cross );
	}
	
	public final void absComponents2()
	{
		if ( x < 0 )
		{
			x *= -1;
		}
		if ( y < 0 )
		{
			y *= -1;
		}
		if ( z < 0 )
		{
			z *= -1;
		}
	}
	public final void absComponents3()
	{
		if ( x < 0 )
		{
			x *= -1;
		}
		if ( y < 0 )
		{
			y *= -1;
		}
		if ( z < 0 )
		{
			z *= -1;
		}
	}
	public final static PathSegment differenceOf2( PathSegment left, PathSegment right )
	{
		PathSegment diff = copyOf( left );
		diff.subtract( right );
		return ( diff );
	}
	/**
	 * Delegates to left.dot, so a null left throws NullPointerException.
	 */
	public final static float dotOf( PathSegment left, PathSegment right )
	{
		return left.dot( right );
	}
	public final static float dotOf2( PathSegment left, PathSegment right )
	{
		return left.dot( right );
	}
	public final static float dotOf3( PathSegment left, PathSegment right )
	{
		return left.dot( right );
	}
	
	/**
	 * Divides component by component on a copy of dividend; see divideComponents for zero
	 * divisors.
	 */
	public final static PathSegment quotientOf( PathSegment dividend, PathSegment divisor )
	{
		PathSegment quotient = copyOf( dividend );
		quotient.divideComponents( divisor );
		return ( quotient );
	}
	public final static PathSegment quotientOf2( PathSegment dividend, PathSegment divisor )
	{
		PathSegment quotient = copyOf( dividend );
		quotient.divideComponents( divisor );
		return ( quotient );
	}

	/**
	 * Multiplies component by component, not a dot or cross product: (1,2,3) and (4,5,6) give
	 * (4,10,18).
	 */
	public final static PathSegment productOf( PathSegment left, PathSegment right )
	{
		PathSegment product = copyOf( left );
		product.multiplyComponents( right );
		return ( product );
	}
	public final static PathSegment productOf2( PathSegment left, PathSegment right )
	{
		PathSegment product = copyOf( left );
		product.multiplyComponents( right );
		return ( product );
	}

	final void multiplyComponents( PathSegment that )
	{
		this.x *= that.x;
		this.y *= that.y;
		this.z *= that.z;
	}
	final void multiplyComponents2( PathSegment that )
	{
		this.x *= that.x;
		this.y *= that.y;
		this.z *= that.z;
	}

	/**
	 * Float division does not throw on zero: dividing (1,0,-1) by (0,0,0) gives (Infinity, NaN,
	 * -Infinity).
	 */
	final void divideComponents( PathSegment that )
	{
		this.x /= that.x;
		this.y /= that.y;
		this.z /= that.z;
	}
	
	/**
	 * Rotates in place by combining a quaternion built from the vector with rotation, then copying
	 * back only x, y and z.
	 */
	public final void rotate( Quaternion rotation )
	{
		// The fourth value, 0f, is passed to obtainFromComponents alongside the three vector
		// components.
		Quaternion obtained = Quaternion.obtainFromComponents( x, y, z, 0f );
		Quaternion conjugated = Quaternion.conjugated( rotation );
		// The product is formed as conjugated times vector, then multiplied by rotation; swapping
		// the order changes the result.
		Quaternion concat = Quaternion.concat( conjugated, obtained );
		concat.multiply( rotation );
		this.set( concat.x, concat.y, concat.z );
		// The three temporary quaternions are handed back with returnToPool only after set has
		// copied the needed values.
		obtained.returnToPool();
		conjugated.returnToPool();
		concat.returnToPool();
	}
	public final void rotate2( Quaternion rotation )
	{
		Quaternion obtained = Quaternion.obtainFromComponents( x, y, z, 0f );
		Quaternion conjugated = Quaternion.conjugated( rotation );
		Quaternion concat = Quaternion.concat( conjugated, obtained );
		concat.multiply( rotation );
		this.set( concat.x, concat.y, concat.z );
		obtained.returnToPool();
		conjugated.returnToPool();
		concat.returnToPool();
	}

	public static PathSegment copyOf2( PathSegment that )
	{
		synchronized ( pool )
		{
			// An empty pool falls back to allocation, so callers always get an instance whatever
			// the pool state.
			if ( ( poolSize == 0 ) )
			{
				return ( new PathSegment( that ) );
			}
			// The pre-decrement moves the index onto the top instance before it is overwritten, so
			// the next line returns that same slot, e.g. poolSize 3 hands out pool[2] and leaves
			// poolSize at 2.
			pool[--poolSize].setFrom( that );
			return ( pool[poolSize] );
		}
	}

	
	/* ----------------------------------------------------------------
	 * PathSegment Pool
	 * ---------------------------------------------------------------- */
	static PathSegment[] pool;
	/**
	 * Count of pooled instances; they sit in pool[0] to pool[poolSize-1], with the top at
	 * pool[poolSize-1].
	 */
	static int poolSize = 0;
	/**
	 * Set by setPoolCapacity; recycle stores only while poolSize is below poolCapacity - 1, so
	 * capacity 8 keeps at most 7 instances.
	 */
	static int poolCapacity;


	/**
	 * Recycled instances are zeroed first so every result starts at (0,0,0), matching a new
	 * instance's default fields.
	 */
	public static PathSegment acquireNew()
	{
		synchronized ( pool )
		{
			if ( ( poolSize == 0 ) )
			{
				return ( new PathSegment() );
			}
			pool[--poolSize].zeroOut();
			return ( pool[poolSize] );
		}
	}

	public void setFrom(PathSegment that) {
		set(that.x, that.y, that.z);
	}

	public void setFrom2(PathSegment that) {
		set(that.x, that.y, that.z);
	}

	public void setFrom3(PathSegment that) {
		set(that.x, that.y, that.z);
	}

	/**
	 * Fills this existing instance in place, reading x, y, z in that order.
	 */
	public void readFromBuffer(PacketBuffer buf) {
		x = buf.readFloat(-1056204416);
		y = buf.readFloat(-2096163950);
		z = buf.readFloat(-2095392380);
	}

	public void readFromBuffer2(PacketBuffer buf) {
		x = buf.readFloat(-993919013);
		y = buf.readFloat(-2084301760);
		z = buf.readFloat(-1387880974);
	}

	public void readFromBuffer3(PacketBuffer buf) {
		x = buf.readFloat(-1557890002);
		y = buf.readFloat(-771073130);
		z = buf.readFloat(-1925093496);
	}

	/**
	 * A fresh instance is built with the buffer constructor and a pooled one is filled with
	 * readFromBuffer; both read three floats into x, y and z.
	 */
	static PathSegment acquireFromBuffer(PacketBuffer buf) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new PathSegment(buf);
			}
			pool[--poolSize].readFromBuffer(buf);
			return pool[poolSize];
		}
	}

	/**
	 * Returns an instance holding the given components, either new or recycled.
	 */
	public static PathSegment acquireAt( float x, float y, float z )
	{
		synchronized ( pool )
		{
			if ( ( poolSize == 0 ) )
			{
				return ( new PathSegment( x, y, z ) );
			}
			pool[--poolSize].set( x, y, z );
			return ( pool[poolSize] );
		}
	}

	public static PathSegment acquireAt2( float x, float y, float z )
	{
		synchronized ( pool )
		{
			if ( ( poolSize == 0 ) )
			{
				return ( new PathSegment( x, y, z ) );
			}
			pool[--poolSize].set( x, y, z );
			return ( pool[poolSize] );
		}
	}

	/**
	 * Sum of component products, e.g. (1,2,3)·(4,5,6) = 4 + 10 + 18 = 32.
	 */
	public final float dot( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}
	public final float dot2( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}
	public final float dot3( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}
	public final float dot4( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}
	public final float dot5( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}
	public final float dot6( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}
	public final float dot7( PathSegment that )
	{
		return ( ( x * that.x ) + ( y * that.y ) + ( z * that.z ) );
	}

	/**
	 * All three arguments to set are evaluated from the old components before any field changes,
	 * so no temporary copy is needed.
	 */
	final void cross( PathSegment that )
	{
		set( ( this.y * that.z ) - ( this.z * that.y ), ( this.z * that.x ) - ( this.x * that.z ), ( this.x * that.y ) - ( this.y * that.x ) );
	}
	final void cross2( PathSegment that )
	{
		set( ( this.y * that.z ) - ( this.z * that.y ), ( this.z * that.x ) - ( this.x * that.z ), ( this.x * that.y ) - ( this.y * that.x ) );
	}
	final void cross3( PathSegment that )
	{
		set( ( this.y * that.z ) - ( this.z * that.y ), ( this.z * that.x ) - ( this.x * that.z ), ( this.x * that.y ) - ( this.y * that.x ) );
	}

	/**
	 * A zero scalar yields Infinity, -Infinity or NaN per component instead of an exception.
	 */
	public final void divideBy( float scalar )
	{
		this.x /= scalar;
		this.y /= scalar;
		this.z /= scalar;
	}
	public final void divideBy2( float scalar )
	{
		this.x /= scalar;
		this.y /= scalar;
		this.z /= scalar;
	}
	public final void divideBy3( float scalar )
	{
		this.x /= scalar;
		this.y /= scalar;
		this.z /= scalar;
	}
	public final void divideBy4( float scalar )
	{
		this.x /= scalar;
		this.y /= scalar;
		this.z /= scalar;
	}

	static PathSegment acquireFromBuffer2(PacketBuffer buf) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new PathSegment(buf);
			}
			pool[--poolSize].readFromBuffer(buf);
			return pool[poolSize];
		}
	}

	public final static PathSegment differenceOf3( PathSegment left, PathSegment right )
	{
		PathSegment diff = copyOf( left );
		diff.subtract( right );
		return ( diff );
	}
	
	public final static PathSegment divideCopy( PathSegment dividend, PathSegment divisor )
	{
		PathSegment quotient = copyOf( dividend );
		quotient.divideComponents( divisor );
		return ( quotient );
	}
	
	/**
	 * Same arithmetic as scaleBy.
	 */
	public final void scale( float factor )
	{
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}
	
	/**
	 * Replaces the array and resets poolSize to 0, so instances pooled before are dropped; later
	 * pool operations lock on the new array, and a negative capacity throws
	 * NegativeArraySizeException.
	 */
	public static void setPoolCapacity( int capacity )
	{
		poolCapacity = capacity;
		pool = new PathSegment[ capacity ];
		poolSize = 0;
	}
	
	public static void setPoolCapacity2( int capacity )
	{
		poolCapacity = capacity;
		pool = new PathSegment[ capacity ];
		poolSize = 0;
	}
	public static void setPoolCapacity3( int capacity )
	{
		poolCapacity = capacity;
		pool = new PathSegment[ capacity ];
		poolSize = 0;
	}

	/**
	 * setFrom and the static helpers route component writes through this method.
	 */
	public void set( float x, float y, float z ) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set2( float x, float y, float z ) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	static
	{
		new PathSegment( 0f, 0f, 0f );
		// The zero-length array gives synchronized (pool) a non-null lock before any capacity is
		// set; with poolCapacity 0, recycle's test poolSize < -1 fails, so nothing is pooled and
		// every acquire allocates.
		pool = new PathSegment[ 0 ];
	}

	/**
	 * Returns a zeroed instance, recycled when possible.
	 */
	public static PathSegment acquire() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new PathSegment();
			}
			pool[--poolSize].zeroOut();
			return pool[poolSize];
		}
	}

	public static PathSegment acquire2() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new PathSegment();
			}
			pool[--poolSize].zeroOut();
			return pool[poolSize];
		}
	}

	/**
	 * Every static helper that returns a vector starts here, so its result may be an instance that
	 * was recycled earlier.
	 */
	public static PathSegment copyOf(PathSegment that) {
		synchronized (pool) {
			if (poolSize == 0) {
				return new PathSegment(that);
			}
			pool[--poolSize].setFrom(that);
			return pool[poolSize];
		}
	}

	/**
	 * After this call the instance must not be used, since a later acquire or copyOf may hand it
	 * out and overwrite it; when the pool is full it is not stored.
	 */
	public void recycle() {
		synchronized (pool) {
			// Example: with capacity 4, instances are stored while poolSize is 0, 1 or 2, so at
			// most 3 are kept.
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void recycle2() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void recycle3() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	public void recycle4() {
		synchronized (pool) {
			if (poolSize < poolCapacity - 1) {
				pool[poolSize++] = this;
			}
		}
	}
	
}
