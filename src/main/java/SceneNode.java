/**
 * Keeps a tree of scene nodes linked through parent, firstChild and nextSibling. Each node holds a
 * local TransformPair plus three caches, combinedTransform, inverseTransform and boundsVolume, and
 * rebuilds a cache on read only when that cache's own dirty flag is set. The setters write
 * localTransform, mark this node dirty, then mark the child subtree, because descendants build on
 * this node's combined value. computeWorldTransform pulls the parent's combined value first,
 * recursing up to the root. Detaching splices a node out of its parent's child list and moves its
 * children up to that parent. Many methods share identical bodies under different names.
 */
public class SceneNode
{
	static ArchiveStore soundArchive;
	// the camera z a camera transition blends from; read through 923490609
	static int cachedIndex;
	/**
	 * Recomputed from computeWorldTransform only when boundsDirty is set; getBounds,
	 * getBoundsCopy, getBoundsVolume and getMatrix all return this same instance rather than a
	 * copy.
	 */
	BoundingVolume boundsVolume;
	boolean boundsDirty;
	/**
	 * Loaded from the combined transform and then passed through reset() whenever inverseDirty is
	 * set; getWorldTransform, getInverseTransform and getInverseTransformCopy all rebuild and
	 * return it.
	 */
	TransformPair inverseTransform;
	boolean inverseDirty;
	/**
	 * Indicates that this node needs to update its transform or bounds.
	 */
	protected boolean dirtyFlag;
	TransformPair localTransform = new TransformPair();
	/**
	 * Holds this node's localTransform, then has the parent's combined value applied through
	 * copyFrom; for a root it is the local value alone.
	 */
	TransformPair combinedTransform;
	boolean combinedDirty;
	/**
	 * Children form a singly linked list starting at firstChild and running through each child's
	 * nextSibling; a node with no parent is a root.
	 */
	SceneNode parent;
	SceneNode firstChild;
	SceneNode nextSibling;

	final BoundingVolume getBounds()
	{
		if (boundsDirty)
		{
			boundsDirty = false;
			boundsVolume.update(computeWorldTransform());
		}

		return boundsVolume;
	}

	/**
	 * Returns the live object, so changing it directly skips markDirty and leaves every cached
	 * transform and the bounds stale; the setters avoid that. getLocalTransformRef and
	 * getLocalTransformView return the same object.
	 */
	public final TransformPair getLocalTransform()
	{
		return localTransform;
	}

	/**
	 * With a parent, a new Transform is built from the argument and has the parent's inverse world
	 * transform applied through copyFrom before being stored as local. With no parent the argument
	 * is passed on directly. applyWorldTransform, composeWorldTransform, mergeWorldTransform and
	 * resolveWorldTransform have the same body.
	 */
	final void updateWorldTransform(TransformPair transform)
	{
		if (parent != null)
		{
			TransformPair copy = new TransformPair(transform);
			copy.copyFrom(parent.getWorldTransform());
			setLocalTransformAndRefresh(copy);
		}
		else
		{
			setLocalTransformAndRefresh(transform);
		}
	}

	/**
	 * Shares the inverseTransform cache and inverseDirty flag with getInverseTransform and
	 * getInverseTransformCopy, which have the same body, so whichever of the three runs first
	 * after a change does the rebuild for all.
	 */
	final TransformPair getWorldTransform()
	{
		if (inverseDirty)
		{
			inverseDirty = false;
			inverseTransform.addFromDelta(computeWorldTransform());
			inverseTransform.reset();
		}

		return inverseTransform;
	}

	final BoundingVolume getBoundsCopy()
	{
		if (boundsDirty)
		{
			boundsDirty = false;
			boundsVolume.update(computeWorldTransform());
		}

		return boundsVolume;
	}


	/**
	 * Sets the local rotation; addTextureMappingOverride and addTextureMappingAlt have the same
	 * body.
	 */
	public final void addTextureMapping(Quaternion rotation)
	{
		localTransform.rotation.assign(rotation);
		markDirty();
		// Children are marked too because their combined transforms are built on this node's;
		// calling propagateDirty on firstChild also reaches every later sibling and all their
		// descendants.
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final void addTextureMappingOverride(Quaternion rotation)
	{
		localTransform.rotation.assign(rotation);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}


	/**
	 * Writes localTransform.position, as do setPositionVector, setRotationVector, setScaleVector
	 * and setPivotVector with identical bodies; none of them touches the rotation.
	 */
	public final void setOffsetVector(PathSegment vector)
	{
		localTransform.position.setFrom(vector);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final TransformPair getLocalTransformRef()
	{
		return localTransform;
	}

	final void applyWorldTransform(TransformPair transform)
	{
		if (parent != null)
		{
			TransformPair copy = new TransformPair(transform);
			copy.copyFrom(parent.getWorldTransform());
			setLocalTransformAndRefresh(copy);
		}
		else
		{
			setLocalTransformAndRefresh(transform);
		}
	}

	public final void setPositionVector(PathSegment vector)
	{
		localTransform.position.setFrom(vector);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	/**
	 * Recurses depth first through firstChild and then nextSibling, so when called on a first
	 * child it marks every child and every descendant. Setters call it on firstChild rather than
	 * on themselves because on the node itself it would also mark that node's later siblings,
	 * whose transforms have not changed.
	 */
	final void propagateDirty()
	{
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}

		if (nextSibling != null)
		{
			nextSibling.propagateDirty();
		}
	}

	/**
	 * Splices this node out of its parent's child list, hands its children up to the parent, and
	 * leaves the node with no links. If the node has a parent but is not in that parent's list,
	 * the predecessor walk reaches a null nextSibling and throws NullPointerException. Example:
	 * parent P with children A, this node N and B, where N has children C and D, ends with P's
	 * children as C, D, A, B.
	 */
	public final void detach()
	{
		if (parent != null)
		{
			SceneNode sibling = parent.firstChild;
			if (sibling == this)
			{
				parent.firstChild = nextSibling;
			}
			else
			{
				while (sibling.nextSibling != this)
				{
					sibling = sibling.nextSibling;
				}

				sibling.nextSibling = nextSibling;
			}
		}

		// Marked dirty because the node loses its parent, so its combined value must no longer
		// include the parent's.
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
			SceneNode child = firstChild;
			while (true)
			{
				// Each child's local transform is combined through copyFrom with this node's local
				// transform, since this node no longer sits between the child and its new parent.
				child.localTransform.copyFrom(localTransform);
				child.parent = parent;
				if (child.nextSibling == null)
				{
					break;
				}

				child = child.nextSibling;
			}

			// With a parent, the children are prepended to its list by linking the last child to
			// the old first child; with none, the children are left without a parent.
			if (parent != null)
			{
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}

		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	/**
	 * setLocation and setOffset have the same body.
	 */
	public final void setPosition(float x, float y, float z)
	{
		localTransform.position.set(x, y, z);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	/**
	 * Same body as computeWorldTransform, getCombinedTransformCopy, getAbsoluteTransform and
	 * getAccumulatedTransform; all share one cache and one flag.
	 */
	public final TransformPair getCombinedTransform()
	{
		if (combinedDirty)
		{
			combinedDirty = false;
			combinedTransform.addFromDelta(localTransform);

			if (parent != null)
			{
				combinedTransform.copyFrom(parent.computeWorldTransform());
			}
		}

		return combinedTransform;
	}

	public final TransformPair getCombinedTransformCopy()
	{
		if (combinedDirty)
		{
			combinedDirty = false;
			combinedTransform.addFromDelta(localTransform);

			if (parent != null)
			{
				combinedTransform.copyFrom(parent.computeWorldTransform());
			}
		}

		return combinedTransform;
	}

	/**
	 * Loads the given transform into localTransform through addFromDelta, then invalidates this
	 * node and its subtree like the other setters.
	 */
	final void setLocalTransformAndRefresh(TransformPair transform)
	{
		localTransform.addFromDelta(transform);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final TransformPair getLocalTransformView()
	{
		return localTransform;
	}

	/**
	 * Marks only this node; markAllDirty has the same body. Each cache clears its own flag when
	 * rebuilt, while no method in this class clears dirtyFlag.
	 */
	final void markDirty()
	{
		combinedDirty = true;
		inverseDirty = true;
		boundsDirty = true;
		dirtyFlag = true;
	}

	final TransformPair getInverseTransform()
	{
		if (inverseDirty)
		{
			inverseDirty = false;
			inverseTransform.addFromDelta(computeWorldTransform());
			inverseTransform.reset();
		}

		return inverseTransform;
	}

	final TransformPair getInverseTransformCopy()
	{
		if (inverseDirty)
		{
			inverseDirty = false;
			inverseTransform.addFromDelta(computeWorldTransform());
			inverseTransform.reset();
		}

		return inverseTransform;
	}


	public final void setRotationVector(PathSegment vector)
	{
		localTransform.position.setFrom(vector);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	/** The same cached bounds as getBounds, under the name the scenery objects call. */
	final BoundingVolume getMatrix()
	{
		return getBounds();
	}

	final BoundingVolume getBoundsVolume()
	{
		if (boundsDirty)
		{
			boundsDirty = false;
			boundsVolume.update(computeWorldTransform());
		}

		return boundsVolume;
	}

	/**
	 * Clears combinedDirty before rebuilding, loads localTransform, then applies the parent's
	 * combined value, recursing upward; each ancestor rebuilds only if its own flag is set.
	 * Example: after setPosition on root R, R and its child C are both dirty; reading C rebuilds C
	 * from its local value, then rebuilds R from its own, and applies R's result to C.
	 */
	public final TransformPair computeWorldTransform()
	{
		if (combinedDirty)
		{
			combinedDirty = false;
			combinedTransform.addFromDelta(localTransform);

			if (parent != null)
			{
				combinedTransform.copyFrom(parent.computeWorldTransform());
			}
		}

		return combinedTransform;
	}

	/**
	 * Same body as detach; unlinkNode, removeNode, removeFromTree and unlinkFromScene match it
	 * too.
	 */
	public final void detachFromParent()
	{
		if (parent != null)
		{
			SceneNode sibling = parent.firstChild;
			if (sibling == this)
			{
				parent.firstChild = nextSibling;
			}
			else
			{
				while (sibling.nextSibling != this)
				{
					sibling = sibling.nextSibling;
				}

				sibling.nextSibling = nextSibling;
			}
		}

		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
			SceneNode child = firstChild;
			while (true)
			{
				child.localTransform.copyFrom(localTransform);
				child.parent = parent;
				if (child.nextSibling == null)
				{
					break;
				}

				child = child.nextSibling;
			}

			if (parent != null)
			{
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}

		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	public final TransformPair getAbsoluteTransform()
	{
		if (combinedDirty)
		{
			combinedDirty = false;
			combinedTransform.addFromDelta(localTransform);

			if (parent != null)
			{
				combinedTransform.copyFrom(parent.computeWorldTransform());
			}
		}

		return combinedTransform;
	}

	public final void addTextureMappingAlt(Quaternion rotation)
	{
		localTransform.rotation.assign(rotation);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final void setScaleVector(PathSegment vector)
	{
		localTransform.position.setFrom(vector);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final void setLocation(float x, float y, float z)
	{
		localTransform.position.set(x, y, z);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final void setPivotVector(PathSegment vector)
	{
		localTransform.position.setFrom(vector);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	public final TransformPair getAccumulatedTransform()
	{
		if (combinedDirty)
		{
			combinedDirty = false;
			combinedTransform.addFromDelta(localTransform);

			if (parent != null)
			{
				combinedTransform.copyFrom(parent.computeWorldTransform());
			}
		}

		return combinedTransform;
	}

	final void composeWorldTransform(TransformPair transform)
	{
		if (parent != null)
		{
			TransformPair copy = new TransformPair(transform);
			copy.copyFrom(parent.getWorldTransform());
			setLocalTransformAndRefresh(copy);
		}
		else
		{
			setLocalTransformAndRefresh(transform);
		}
	}

	final void mergeWorldTransform(TransformPair transform)
	{
		if (parent != null)
		{
			TransformPair copy = new TransformPair(transform);
			copy.copyFrom(parent.getWorldTransform());
			setLocalTransformAndRefresh(copy);
		}
		else
		{
			setLocalTransformAndRefresh(transform);
		}
	}

	final void resolveWorldTransform(TransformPair transform)
	{
		if (parent != null)
		{
			TransformPair copy = new TransformPair(transform);
			copy.copyFrom(parent.getWorldTransform());
			setLocalTransformAndRefresh(copy);
		}
		else
		{
			setLocalTransformAndRefresh(transform);
		}
	}

	public final void setOffset(float x, float y, float z)
	{
		localTransform.position.set(x, y, z);
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}
	}

	final void markAllDirty()
	{
		combinedDirty = true;
		inverseDirty = true;
		boundsDirty = true;
		dirtyFlag = true;
	}

	/**
	 * Same body as propagateDirty; its recursive calls go to propagateDirty.
	 */
	final void propagateDirtyAlt()
	{
		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
		}

		if (nextSibling != null)
		{
			nextSibling.propagateDirty();
		}
	}

	public final void unlinkNode()
	{
		if (parent != null)
		{
			SceneNode sibling = parent.firstChild;
			if (sibling == this)
			{
				parent.firstChild = nextSibling;
			}
			else
			{
				while (sibling.nextSibling != this)
				{
					sibling = sibling.nextSibling;
				}

				sibling.nextSibling = nextSibling;
			}
		}

		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
			SceneNode child = firstChild;
			while (true)
			{
				child.localTransform.copyFrom(localTransform);
				child.parent = parent;
				if (child.nextSibling == null)
				{
					break;
				}

				child = child.nextSibling;
			}

			if (parent != null)
			{
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}

		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	public final void removeNode()
	{
		if (parent != null)
		{
			SceneNode sibling = parent.firstChild;
			if (sibling == this)
			{
				parent.firstChild = nextSibling;
			}
			else
			{
				while (sibling.nextSibling != this)
				{
					sibling = sibling.nextSibling;
				}

				sibling.nextSibling = nextSibling;
			}
		}

		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
			SceneNode child = firstChild;
			while (true)
			{
				child.localTransform.copyFrom(localTransform);
				child.parent = parent;
				if (child.nextSibling == null)
				{
					break;
				}

				child = child.nextSibling;
			}

			if (parent != null)
			{
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}

		parent = null;
		nextSibling = null;
		firstChild = null;
	}


	public final void removeFromTree()
	{
		if (parent != null)
		{
			SceneNode sibling = parent.firstChild;
			if (sibling == this)
			{
				parent.firstChild = nextSibling;
			}
			else
			{
				while (sibling.nextSibling != this)
				{
					sibling = sibling.nextSibling;
				}

				sibling.nextSibling = nextSibling;
			}
		}

		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
			SceneNode child = firstChild;
			while (true)
			{
				child.localTransform.copyFrom(localTransform);
				child.parent = parent;
				if (child.nextSibling == null)
				{
					break;
				}

				child = child.nextSibling;
			}

			if (parent != null)
			{
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}

		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	/**
	 * A new node is a root with no children and every cache flag set, so the first read of any
	 * cache builds it.
	 */
	SceneNode()
	{
		combinedTransform = new TransformPair();
		combinedDirty = true;
		inverseTransform = new TransformPair();
		inverseDirty = true;

		new BoundsBox();
		new BoundsBox();
		boundsVolume = new BoundingVolume();

		boundsDirty = true;
		dirtyFlag = true;
		parent = null;
		firstChild = null;
		nextSibling = null;
	}

	public final void unlinkFromScene()
	{
		if (parent != null)
		{
			SceneNode sibling = parent.firstChild;
			if (sibling == this)
			{
				parent.firstChild = nextSibling;
			}
			else
			{
				while (sibling.nextSibling != this)
				{
					sibling = sibling.nextSibling;
				}

				sibling.nextSibling = nextSibling;
			}
		}

		markDirty();
		if (firstChild != null)
		{
			firstChild.propagateDirty();
			SceneNode child = firstChild;
			while (true)
			{
				child.localTransform.copyFrom(localTransform);
				child.parent = parent;
				if (child.nextSibling == null)
				{
					break;
				}

				child = child.nextSibling;
			}

			if (parent != null)
			{
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}

		parent = null;
		nextSibling = null;
		firstChild = null;
	}
}
