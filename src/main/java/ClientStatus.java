/**
 * Status value scripts read (LayoutMode); read through -1589932265.
 */
public class ClientStatus {
	static int statusValue;
}
