/*
 * Encodes and decodes a fixed-layout binary message by moving one cursor, offset, through a byte
 * array. Each read and write helper works at offset and then advances it by the field length.
 * makeRequestData appends a header of a 2-byte command ID, a 12-byte MDN and a 4-byte UA code.
 * makeInterfaceData2 resets offset to 0 and reads a 2-byte body length and a 2-byte result code,
 * which leaves offset at 4 for subclasses to continue parsing. Because both directions share
 * offset, the order of calls decides where each field lands.
 */
package com.skt.tgiftcore.protocol;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;

public class ByteArrayProtocol extends Protocol
{
	// shared read/write position in the binary buffer
	protected int offset = 0;
	/**
	 * Value of the first two bytes of a reply, set by makeInterfaceData2.
	 */
	protected int bodyLength = 0;

	/**
	 * Stays at -1 until a reply is parsed, then holds the 2-byte field that follows the body
	 * length.
	 */
	protected int resultCode = -1;

	public ByteArrayProtocol( DataChangeListener oDataChangeListener, Context oContext )
	{
		super( oDataChangeListener, oContext );

		LOG.verbose(">> ByteArrayProtocol()");
	}

	@Override
	public int makeRequestData( byte[] abyBuffer )
	{
		// The base call runs fillDefaultField2, which loads the mdn and uaCode written just below.
		super.makeRequestData( abyBuffer );

		// When offset starts at 0, the layout is bytes 0-1 for the command ID in big-endian order,
		// 2-13 for the MDN and 14-17 for the UA code. For example, command 256 is written as 0x01
		// 0x00.
		writeInt( abyBuffer, requestCommandId, 2 );
		writeString( abyBuffer, mdn, 12 );
		writeString( abyBuffer, uaCode, 4 );

		// Returns the cursor, which is 18 when writing began at offset 0.
		return offset;
	}
	
	/**
	 * Reads nLength bytes at offset as an unsigned big-endian number and advances offset. For
	 * example, 0x01 0x2C with length 2 gives 300. A null or too-short buffer returns 0 and leaves
	 * offset where it was.
	 */
	protected int readInt( byte[] abyBuffer, int nLength )
	{
		int nValue = 0;

		if( abyBuffer == null )
		{
			LOG.info( "-- return (%d, abyBuffer is null)", nValue );
		}
		else if( abyBuffer.length < offset + nLength )
		{
			
		}
		else
		{
			switch( nLength )
			{
				case 4:
					// With length 4, a first byte of 0x80 or higher sets the sign bit, so the int
					// comes out negative.
					nValue =
						( ( (abyBuffer[offset + 0]) & 0xFF) << 24 )
						+ ( ( (abyBuffer[offset + 1]) & 0xFF) << 16 )
						+ ( ( (abyBuffer[offset + 2]) & 0xFF) << 8 )
						+ ( ( (abyBuffer[offset + 3]) & 0xFF) << 0 );
					break;

				case 3:
					nValue =
						( ( (abyBuffer[offset + 0]) & 0xFF) << 16 )
						+ ( ( (abyBuffer[offset + 1]) & 0xFF) << 8 )
						+ ( ( (abyBuffer[offset + 2]) & 0xFF) << 0 );
					break;

				case 2:
					nValue =
						( ( (abyBuffer[offset + 0]) & 0xFF) << 8 )
						+ ( ( (abyBuffer[offset + 1]) & 0xFF) << 0 );
					break;

				case 1:
					nValue = ( (abyBuffer[offset]) & 0xFF) << 0;
					break;

				// Any other length reads nothing, but offset is still advanced below.
				default:
					break;
			}

			offset += nLength;
		}

		return nValue;
	}
	
	/**
	 * Writes one ASCII character, '0' plus nValue, so 7 becomes 0x37. It then skips the whole
	 * nLength and leaves the remaining bytes of the field untouched. The caller must make sure
	 * offset lies inside the buffer.
	 */
	protected void writeDigit( byte[] abyBuffer, int nValue, int nLength )
	{
		// stored as an ASCII digit
		abyBuffer[offset] = (byte)( nValue + 0x30 );
		offset +=nLength;
	}
	
	/**
	 * Encodes the string as EUC-KR and fills nLength bytes at offset. Shorter encodings are padded
	 * with 0x00 and longer ones are cut off, so "AB" in a 4-byte field gives 0x41 0x42 0x00 0x00.
	 * If encoding throws, including on a null string, the stack trace is printed and offset does
	 * not move.
	 */
	protected void writeEucKrString( byte[] abyBuffer, String strBuffer, int nLength )
	{
		try
		{
			byte[] abyEucKrBuffer = strBuffer.getBytes( "euckr" );
			
			for( int i = 0; i < abyBuffer.length && i < nLength; i++ )
			{
				if( i < abyEucKrBuffer.length )
				{
					abyBuffer[offset + i] = abyEucKrBuffer[i];
				}
				
				else
				{
					abyBuffer[offset + i] = 0x00;
				}
			}
			
			offset += nLength;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes nValue big-endian into nLength bytes and keeps only its low-order bytes. For example,
	 * 300 with length 2 gives 0x01 0x2C. Lengths outside 1 to 4 write nothing but still advance
	 * offset.
	 */
	protected void writeInt( byte[] abyBuffer, int nValue, int nLength )
	{
		switch( nLength )
		{
			case 4:
				abyBuffer[offset + 0] = (byte)( nValue >>> 24 );
				abyBuffer[offset + 1] = (byte)( nValue >>> 16 );
				abyBuffer[offset + 2] = (byte)( nValue >>> 8 );
				abyBuffer[offset + 3] = (byte)( nValue >>> 0 );
				break;
			
			case 3:
				abyBuffer[offset + 0] = (byte)( nValue >>> 16 );
				abyBuffer[offset + 1] = (byte)( nValue >>> 8 );
				abyBuffer[offset + 2] = (byte)( nValue >>> 0 );
				break;
			
			case 2:
				abyBuffer[offset + 0] = (byte)( nValue >>> 8 );
				abyBuffer[offset + 1] = (byte)( nValue >>> 0 );
				break;

			case 1:
				abyBuffer[offset + 0] = (byte)( nValue >>> 0 );
				break;

			default :
					break;
			}

		offset += nLength;
	}

	/**
	 * Decodes nLength bytes at offset as EUC-KR. Carriage returns and the Unicode replacement
	 * character become spaces, then the result is trimmed; trim also strips the 0x00 padding that
	 * writeString leaves. A null or too-short buffer returns an empty string with offset
	 * unchanged.
	 */
	protected String readString( byte[] abyBuffer, int nLength )
	{
		String strValue = "";

		if( abyBuffer == null )
		{
			LOG.info( "-- return (%s, abyBuffer is null)", strValue );
		}
		else if( abyBuffer.length < offset + nLength )
		{
			
		}
		else
		{
			try
			{
				strValue = new String( abyBuffer, offset, nLength, "EUC-KR" );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}

			// Advances even when decoding threw, so the fields that follow stay aligned.
			offset += nLength;

			strValue = strValue.replace( '\r', ' ' );
			strValue = strValue.replace( '\uFFFD', ' ' );
			strValue = strValue.trim();
		}

		return strValue;
	}

	/**
	 * Writes the low byte of each char, so only single-byte characters keep their value. Longer
	 * strings are cut off and shorter ones padded with 0x00. A null string writes nothing, yet
	 * offset still moves by nLength, so the field keeps whatever bytes were already there.
	 */
	protected void writeString( byte[] abyBuffer, String strBuffer, int nLength ) {
		if( strBuffer != null )
		{
			for( int i = 0, j = 0; i < abyBuffer.length && j < nLength; i++, j++ )
			{
				if( j < strBuffer.length() )
				{
					abyBuffer[offset + i] = (byte)strBuffer.charAt( j );
				}
	
				else
				{
					abyBuffer[offset + i] = 0x00;
				}
			}
		}
		
		offset += nLength;
	}

	/**
	 * Inverse of writeDigit: it takes the field's first byte minus ASCII '0' and skips the whole
	 * nLength, so 0x35 gives 5. A byte that is not a digit yields a value outside 0 to 9.
	 */
	protected int readDigit( byte[] abyBuffer, int nLength )
	{
		int nValue = 0;

		if( abyBuffer == null )
		{
			LOG.info( "-- return (%d, abyBuffer is null)", nValue );
		}
		else if( abyBuffer.length < offset + nLength )
		{
		}
		else
		{
			nValue = ( ( (abyBuffer[offset]) & 0xFF) - 0x30 );
			offset += nLength;
		}

		return nValue;
	}

	/**
	 * Returns true only when the field's first byte is 'Y'. Any other byte, a null buffer or a
	 * too-short buffer gives false.
	 */
	protected boolean readFlag( byte[] abyBuffer, int nLength ) {
		boolean nValue = false;

		if( abyBuffer == null )
		{
			LOG.info( "-- return (%d, abyBuffer is null)", nValue );
		}
		else if( abyBuffer.length < offset + nLength )
		{

		}
		else
		{
			if( abyBuffer[offset + 0] == 'Y' ) {
				nValue = true;
			}
			
			offset += nLength;
		}

		return nValue;
	}

	@Override
	public BaseCommand makeInterfaceData2( byte[] abyBuffer )
	{
		super.makeInterfaceData2(abyBuffer);
		
		// Parsing always starts at the beginning of the reply, wherever an earlier write left the
		// cursor.
		offset = 0;

		bodyLength = readInt( abyBuffer, 2 );

		resultCode = readInt( abyBuffer, 2 );

		return null;
	}
}
