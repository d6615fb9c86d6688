/**
 * Sorts int keys together with a parallel array of values.
 */
public class ArraySorter {
	/**
	 * Quicksorts keys over the inclusive range lo..hi and moves each value with its key. The order
	 * of equal keys is not kept.
	 */
	static void quickSortParallel(int[] keys, Object[] values, int lo, int hi, int dummy) {
		if (lo < hi) {
			// The middle element is the pivot and is parked at hi during the partition.
			int m = (lo + hi) / 2;
			int l = lo;
			int pivot = keys[m];
			keys[m] = keys[hi];
			keys[hi] = pivot;
			Object pivotValue = values[m];
			values[m] = values[hi];
			values[hi] = pivotValue;
			// Keys equal to the pivot go left at odd indexes and right at even ones, spreading
			// duplicates across both sides.
			int mask = Integer.MAX_VALUE == pivot ? 0 : 1;
			// With a pivot of Integer.MAX_VALUE the mask is 0, since pivot + 1 would overflow to a
			// negative bound.
			for (int k = lo; k < hi; k++) {
				if (keys[k] < (k & mask) + pivot) {
					int key = keys[k];
					keys[k] = keys[l];
					keys[l] = key;
					Object value = values[k];
					values[k] = values[l];
					values[l++] = value;
				}
			}
			// l is the pivot's final index; the element there moves to hi.
			keys[hi] = keys[l];
			keys[l] = pivot;
			values[hi] = values[l];
			values[l] = pivotValue;
			quickSortParallel(keys, values, lo, l - 1, dummy);
			quickSortParallel(keys, values, l + 1, hi, dummy);
		}
	}
}
