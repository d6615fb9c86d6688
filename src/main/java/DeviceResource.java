/**
 * A resource that holds objects of a hardware device. When the device is lost its objects go
 * (invalidate); after the device is reset they are made again (reset). release frees them for
 * good; activate makes the resource the device's current one.
 */
public interface DeviceResource {
	void release();

	void activate();

	/**
	 * Called before the device reset; reset is called after it, once per invalidate.
	 */
	void invalidate();

	void reset();
}
