/*
 * Issues HTTP requests for archive groups on a two-thread pool and limits how many are in flight.
 * A request builds a URL, counts itself as pending under the object's lock and submits a
 * FetchTask; the ResponseReader that task builds calls onRequestDone to drop the count. Requests
 * return null while ten are pending, while fetching is disabled (except 255/255), within ten
 * seconds of a failed connect, or when the URL is malformed.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TileFetcher
{
	String host;
	static final int connectTimeout = 10000;
	int mode;
	ExecutorService executor;
	/**
	 * Stored through a multiplier and changed only inside synchronized blocks. It is volatile so
	 * the saturation checks see updates from executor threads without taking the lock.
	 */
	volatile int pendingRequests = 0;
	static final int maxThreads = 2;
	static final int maxPending = 10;
	long lastFailureTime;
	boolean enabled;
	static final int connectTimeoutLimit = 10000;
	static final int readTimeout = 60000;
	int port;
	/**
	 * Affects only URLs built after the call, as do the other endpoint setters.
	 */
	public void setEndpoint(String host, int port, int ignored)
	{
		this.host = host;
		this.port = port * 1348607279;
	}
	/**
	 * The body matches requestTile line for line, apart from the clock arguments.
	 */
	FetchRequest requestTileWithLevel(int archiveId, int groupId, byte requestType, boolean urgent, int crc, int version, byte parameterWidth)
	{
		// Negative ids throw with the message "archiveId,groupId", for example "-1,4".
		if(archiveId < 0 || groupId < 0)
		{
			throw new RuntimeException(archiveId + "," + groupId);
		}
		else if(this.isSaturated((byte) 4))
		{
			return null;
		}
		else
		{
			// the 255/255 request is sent even while fetching is disabled
			boolean isDefaultRequest = archiveId == 255 && groupId == 255;
			if(!this.enabled && !isDefaultRequest)
			{
				return null;
			}
			// wait ten seconds after a failed connection before trying again
			else if(10000L + this.lastFailureTime * 3622399665594832163L >= Clock.getMonotonicTimeAdjusted(1571430354))
			{
				// A failure recorded at 50000 blocks requests until the clock passes 60000; at
				// exactly 60000 the test still holds.
				return null;
			}
			else
			{
				URL url = null;
				String query;
				if(isDefaultRequest)
				{
					// The 255/255 URL carries the current clock value in place of crc and version,
					// so each such URL differs.
					query = "&cb=" + Clock.getMonotonicTimeAdjusted(-2024675962);
				}
				else
				{
					query = "&c=" + crc + "&v=" + version;
				}

				try
				{
					// For archive 3, group 7, crc 123 and version 4, the path is
					// /ms?m=<mode>&a=3&g=7&c=123&v=4 on the stored host and port.
					url = new URL("http", this.host, 958941647 * this.port, "/ms?m=" + -897614897 * this.mode + "&a=" + archiveId + "&g=" + groupId + query);
				}
				catch(MalformedURLException e)
				{
					return null;
				}

				FetchRequest request = new FetchRequest(requestType);
				request.urgent = urgent;
				// The count is raised before submit, so a task that finishes at once cannot push
				// it below the true number.
				synchronized(this) { this.pendingRequests += 909298445; }
				request.setFuture(this.executor.submit(new FetchTask(this, url, request)), (byte) 6);
				return request;
			}
		}
	}
	boolean isSaturated(byte ignored)
	{
		return this.pendingRequests * -1339753531 >= maxPending;
	}
	FetchRequest requestDefaultTile(byte parameterWidth)
	{
		// Requests the 255/255 group as urgent with zero crc and version; the level variants below
		// differ only in the last byte passed.
		return this.requestTileWithLevel(255, 255, (byte) 0, true, 0, 0, (byte) 12);
	}
	public TileFetcher(String host, int port, int mode)
	{
		// Two worker threads bound how many downloads run at once, and further tasks wait in the
		// pool's queue.
		this.executor = Executors.newFixedThreadPool(maxThreads);
		this.enabled = false;
		this.host = host;
		this.port = 1348607279 * port;
		this.mode = mode * 1460382511;
	}
	/**
	 * ResponseReader calls this after each download; both releasePendingSlot methods make the same
	 * decrement.
	 */
	void onRequestDone(int ignored)
	{
		synchronized(this) { this.pendingRequests -= 909298445; }
	}
	public void setEndpointAlt(String host, int port)
	{
		this.host = host;
		this.port = port * 1348607279;
	}
	void setEnabledState(boolean enabled, byte ignored)
	{
		this.enabled = enabled;
	}
	public void shutdown(int parameterWidth)
	{
		// Already submitted fetches still finish, but the executor accepts no new tasks.
		this.executor.shutdown();
	}
	void releasePendingSlot()
	{
		synchronized(this) { this.pendingRequests -= 909298445; }
	}
	boolean isQueueFull()
	{
		return this.pendingRequests * -1339753531 >= maxPending;
	}
	FetchRequest requestTileLevel12()
	{
		return this.requestTileWithLevel(255, 255, (byte) 0, true, 0, 0, (byte) 12);
	}
	FetchRequest requestTileLevel28()
	{
		return this.requestTileWithLevel(255, 255, (byte) 0, true, 0, 0, (byte) 28);
	}
	FetchRequest requestTileLevel46()
	{
		return this.requestTileWithLevel(255, 255, (byte) 0, true, 0, 0, (byte) 46);
	}
	FetchRequest requestTile(int archiveId, int groupId, byte requestType, boolean urgent, int crc, int version)
	{
		if(archiveId < 0 || groupId < 0)
		{
			throw new RuntimeException(archiveId + "," + groupId);
		}
		else if(this.isSaturated((byte) 4))
		{
			return null;
		}
		else
		{
			// the 255/255 request is sent even while fetching is disabled
			boolean isDefaultRequest = archiveId == 255 && groupId == 255;
			if(!this.enabled && !isDefaultRequest)
			{
				return null;
			}
			// wait ten seconds after a failed connection before trying again
			else if(10000L + this.lastFailureTime * 3622399665594832163L >= Clock.getMonotonicTimeAdjusted(1411769681))
			{
				return null;
			}
			else
			{
				URL url = null;
				String query;
				if(isDefaultRequest)
				{
					query = "&cb=" + Clock.getMonotonicTimeAdjusted(-1683169001);
				}
				else
				{
					query = "&c=" + crc + "&v=" + version;
				}

				try
				{
					url = new URL("http", this.host, 958941647 * this.port, "/ms?m=" + -897614897 * this.mode + "&a=" + archiveId + "&g=" + groupId + query);
				}
				catch(MalformedURLException e)
				{
					return null;
				}

				FetchRequest request = new FetchRequest(requestType);
				request.urgent = urgent;
				synchronized(this) { this.pendingRequests += 909298445; }
				request.setFuture(this.executor.submit(new FetchTask(this, url, request)), (byte) 6);
				return request;
			}
		}
	}
	void releasePendingSlotAlt()
	{
		synchronized(this) { this.pendingRequests -= 909298445; }
	}
	public void setEndpointSecond(String host, int port)
	{
		this.host = host;
		this.port = port * 1348607279;
	}
	void setEnabledMode(boolean enabled)
	{
		this.enabled = enabled;
	}
	void setEnabledFlag(boolean enabled)
	{
		this.enabled = enabled;
	}
	void setEnabledOption(boolean enabled)
	{
		this.enabled = enabled;
	}
	static final void flushCachedState(ScriptContext context, int ignored) throws CameraException
	{
		CameraSystem.camera.resetDistanceLimits((byte) 70);
	}
	static void setCalendarTime(long time)
	{
		// Sets the shared calendar to the given time in epoch milliseconds.
		CalendarHolder.utcCalendar.setTime(new Date(time));
	}
}
