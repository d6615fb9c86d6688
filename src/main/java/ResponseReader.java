/*
 * Turns an HTTP response stream into a byte array and carries static script helpers for string
 * packets, coordinate rotation and menu layout. The constructor runs on a TileFetcher executor
 * thread through FetchTask. It drains the stream, appends padding, trims the bytes into data and
 * closes the stream, then marks the FetchRequest complete and tells the fetcher one request is
 * done. Both getters return that array, which is null when no stream was given.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResponseReader
{
	TileFetcher fetcher;
	byte[] data;
	ResponseReader(TileFetcher fetcher, InputStream stream, FetchRequest request, URL url)
	{
		this.fetcher = fetcher;
		this.data = null;
		if(stream != null)
		{
			// Reads in 1024-byte chunks into a buffer that starts at 10240 bytes. An IOException
			// during a read is printed and treated as end of stream, so a broken download keeps
			// whatever bytes already arrived.
			PacketBuffer buffer = new PacketBuffer(10240, true);
			int read = 0;
			byte[] chunk = ByteArrays.obtain(1024, (byte) 0);

			while(read >= 0)
			{
				try
				{
					read = stream.read(chunk);
				}
				catch(IOException e)
				{
					e.printStackTrace();
					read = -1;
				}

				if(read > 0)
				{
					// grow the buffer by 10240 bytes when the next chunk would not fit
					if(-1961774223 * buffer.position + read >= buffer.data.length)
					{
						// A single 10240-byte step always suffices because a chunk holds at most
						// 1024 bytes. The test uses >=, so a chunk that would exactly fill the
						// array also triggers growth.
						byte[] grown = ByteArrays.allocate(10240 + buffer.data.length, true, -1452305686);
						System.arraycopy(buffer.data, 0, grown, 0, -1961774223 * buffer.position);
						ByteArrays.recycle(buffer.data, -2009894457);
						buffer.data = grown;
					}

					buffer.writeBytes(chunk, 0, read, 427866902);
				}
			}

			// append the request's trailing zero padding
			for(int i = 0; i < -1842849953 * request.paddingLength; ++i)
			{
				buffer.writeByte(0, 1302373931);
			}

			// The result is trimmed to the written length: 3000 bytes read plus a padding length
			// of 5 give a 3005-byte array.
			byte[] result = new byte[buffer.position * -1961774223];
			System.arraycopy(buffer.data, 0, result, 0, -1961774223 * buffer.position);
			buffer.release((byte) 1);
			buffer = null;
			ByteArrays.recycle(chunk, -2009894457);
			chunk = null;
			this.data = result;

			try
			{
				stream.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}

		// Runs whether or not a stream arrived, so a failed connect still frees the fetcher's
		// pending slot.
		request.incomplete = false;
		fetcher.onRequestDone(336392289);
	}
	byte[] getData(byte parameterWidth)
	{
		return this.data;
	}
	byte[] getDataBytes()
	{
		return this.data;
	}

	/**
	 * Pops two strings and two ints, replaces a null value with an empty string and cuts it to 80
	 * characters. It then queues a packet holding a length byte, the type string, iface1 - 1,
	 * hashOrSlot and the value string. The length byte is both strings as stringLengthPlusOne
	 * measures them, plus 2 for the two single bytes.
	 */
	static final void sendStringPacket(ScriptContext context, int parameterWidth)
	{
		context.objectStackSize -= -688286802;
		String commandType = (String) context.objectStack[(-443336217 * context.objectStackSize)];
		String commandValue = (String) context.objectStack[1 + (-443336217 * context.objectStackSize)];
		context.intStackSize -= -1140365234;
		int iface1 = context.intStack[2028895127 * context.intStackSize];
		int hashOrSlot = context.intStack[2028895127 * context.intStackSize + 1];
		if(null == commandValue)
		{
			commandValue = "";
		}

		if(commandValue.length() > 80)
		{
			commandValue = commandValue.substring(0, 80);
		}

		ClientOutputQueue outputQueue = SceneEffect.getCurrentViewport(-16711936);
		PooledBuffer packet = ClientBootstrap.createProgressiveStream(ValueKind.sendString, outputQueue.cipher, 2042697197);
		packet.buffer.writeByte(ScriptOpcodes4.stringLengthPlusOne(commandType, (byte) -90) + ScriptOpcodes4.stringLengthPlusOne(commandValue, (byte) -51) + 2, 1302373931);
		packet.buffer.writeString(commandType, 441636711);
		packet.buffer.writeByte(iface1 - 1, 1302373931);
		packet.buffer.writeByte(hashOrSlot, 1302373931);
		packet.buffer.writeString(commandValue, -1348072016);
		outputQueue.queuePacketFlagged(packet, 2101518592);
	}

	static final void pushIntResult(ScriptContext context, int parameterWidth)
	{
		context.intStack[(context.intStackSize += 1577301031) * 2028895127 - 1] = ClientScriptAction.getDisplayMode((byte) 122);
	}

	/**
	 * Swaps width and length when flag bit 0 is set, then the masked rotation picks the result.
	 * For example, x = 2, width = 2 and rotation 1 give 7 - 2 - 1 = 4; rotation 2 works the same
	 * way with y and length.
	 */
	public static int rotateCoordinate(int x, int y, int rotation, int width, int length, int flags, byte parameterWidth)
	{
		if(1 == (flags & 1))
		{
			int tmp = length;
			length = width;
			width = tmp;
		}

		rotation &= 0x3;
		if(0 == rotation)
		{
			return y;
		}
		else if(1 == rotation)
		{
			return 7 - x - (width - 1);
		}
		else if(2 == rotation)
		{
			return 7 - y - (length - 1);
		}
		else
		{
			return x;
		}
	}

	/**
	 * Does nothing unless Guard.frozen is set. The width is the widest measured entry plus 8, and
	 * the height is 21 plus rows times row height.
	 */
	static void layoutTooltip(EntryGroup entries, int mouseY, int mouseX)
	{
		if(!Guard.frozen)
		{
			return;
		}

		SpriteLoadRequest layout = Guard.selectFont();
		int maxWidth = 0;
		MenuEntry entry = (MenuEntry) entries.entries.nextElement((byte) -19);

		while(entry != null)
		{
			int width = Guard.measureOptionWidth(entry, layout);
			if(width > maxWidth)
			{
				maxWidth = width;
			}

			entry = (MenuEntry) entries.entries.previousNode(1832544305);
		}

		maxWidth += 8;
		int height = 21 + -2031689577 * entries.size * (1071275241 * Guard.rowHeight);
		ScriptHelper.tick = (1071275241 * Guard.rowHeight * (entries.size * -2031689577) + (Guard.compactRows ? 26 : 22)) * 1989294995;
		int left = 2105024575 * AreaX.menuX + -1907370511 * ObjectPropertyAdapter.counter;
		if(left + maxWidth > -334452787 * ScriptHelper.counter)
		{
			// A menu that would pass the right edge is placed to the left of menuX. The zero clamp
			// runs afterwards, so the left edge wins when the menu is wider than the area.
			left = AreaX.menuX * 2105024575 - maxWidth;
		}

		if(left < 0)
		{
			left = 0;
		}

		// With compactRows the ascent terms cancel and top is mouseY - 20. Otherwise, with an
		// ascent of 12, top is mouseY - 31 + 12 + 1 = mouseY - 18.
		int top = mouseY - (Guard.compactRows ? 1 + 1059138647 * layout.ascent + 20 : 31) + 1059138647 * layout.ascent + 1;
		if(top + height > -322515687 * PlayerRank.counter)
		{
			top = PlayerRank.counter * -322515687 - height;
		}

		if(top < 0)
		{
			top = 0;
		}

		MenuMetrics.subMenuX = left * -1410961473;
		AppletState.subMenuY = 1143983041 * top;
		MenuMetrics.subMenuWidth = -583799903 * maxWidth;
		Guard.activeGroup = entries;
	}
}
