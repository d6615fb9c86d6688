/**
 * Keeps two location tables per parameter, shared by reference with the DataSourceHolder and
 * indexed by terrain part. hasLocation reports true without looking anything up. getLocation
 * prefers the primary location and falls back to the secondary one with bit 16 set.
 */
public final class UniformDefinitionIndexed extends UniformDefinition {
	int[] primaryLocations = null;
	DirectTerrain terrain;
	int[] secondaryLocations = null;

	final int getPrimaryLocation() {
	    // Indexed by the terrain's active part, so both tables need an entry for it.
	    return primaryLocations[terrain.getActiveIndex((byte) 0)];
	}

	UniformDefinitionIndexed(DirectTerrain terrain,
							 DataSourceHolder holder) {
		super(holder);
		this.terrain = terrain;
		primaryLocations = holder.primaryLocations;
		secondaryLocations = holder.secondaryLocations;
	}

	final int getSecondaryLocation() {
		return secondaryLocations[terrain
				.getActiveIndex((byte) 0)];
	}

	final int getPrimaryLocationAlt() {
		return primaryLocations[terrain
				.getActiveIndex((byte) 0)];
	}

	@Override
	public boolean hasLocation(int index) {
		return true;
	}

	@Override
	public final int getLocationAlt(int index) {
	    int primary = primaryLocations[index];
	    int secondary = secondaryLocations[index];
	    if (primary != -1) {
	        return primary;
	    } else {
	        // A location found only in the secondary table comes back with 65536 OR-ed in, e.g. 3
	        // gives 65539; -1 in both tables gives -1.
	        return secondary != -1 ? secondary | 65536 : -1;
	    }
	}

	@Override
	public boolean hasLocationAlt(int index) {
	    return true;
	}

	@Override
	public final int getLocation(int index) {
	    int primary = primaryLocations[index];
	    int secondary = secondaryLocations[index];
	    if (primary != -1) {
	        return primary;
	    } else {
	        return secondary != -1 ? secondary | 65536 : -1;
	    }
	}

	final int getSecondaryLocationAlt() {
		return secondaryLocations[terrain
				.getActiveIndex((byte) 0)];
	}

}
