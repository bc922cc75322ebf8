/*
 * Encodes bytes to standard Base64 text using the letters A-Z, then a-z, then the digits 0-9, '+'
 * and '/', with '=' padding. The static block fills the 64-entry alphabet once, and its order
 * decides the character for each 6-bit value. The one-argument encode delegates to the ranged
 * overload, which reads three bytes at a time and writes four characters for each group.
 */
package com.skt.common.utility;

/**
 * This class contains base64 encoding algorithms
 */
public class Base64Encoder
{
	private static final char[] alphabet;
	private static final byte[] decodeTable;

    // initialize encode/decode table
    static {
            int nIndex=0;
            alphabet = new char[64];
            for (char nChar = 'A'; nChar <= 'Z'; nChar++) {
                    alphabet[nIndex++] = nChar;
            }
            for (char nChar = 'a'; nChar <= 'z'; nChar++) {
                    alphabet[nIndex++] = nChar;
            }
            for (char nChar = '0'; nChar <= '9'; nChar++) {
                    alphabet[nIndex++] = nChar;
            }
            alphabet[nIndex++] = '+';
            alphabet[nIndex++] = '/';

            decodeTable = new byte[128];
            for (int i = 0; i < decodeTable.length; i++) {
                    decodeTable[i] = (byte)0xff;
            }
            for (int i = 0; i < 64; i++) {
                    decodeTable[alphabet[i]] = (byte)i;
            }
    }

    /**
     * method for encode byte array of input
     * @param input
     * @return character array of base64 encoded byte
     */
    public static char[] encode(byte[] input) {
            return encode(input, 0, input.length);
    }

    /**
     * method for encode byte array of input with offset and intput length
     * @param input
     * @param inputOffset
     * @param inputLength
     * @return character array of base64 encoded byte
     */
    public static char[] encode(byte[] input, int inputOffset, int inputLength) {
            // outputLength is the number of significant characters, the ceiling of 4n/3: 1 byte
            // gives 2, 2 bytes give 3 and 3 bytes give 4. The array is rounded up to whole
            // 4-character groups, so any slot at or past outputLength becomes '='.
            int outputLength = (inputLength*4 + 2) / 3;
            char[] outputCharArray = new char[((inputLength + 2) / 3) * 4];
            int nInputIdx = inputOffset;
            int outIndex = 0;
            int inputEnd = inputOffset + inputLength;
            while (nInputIdx < inputEnd) {
                    int nValue0 = input[nInputIdx++] & 0xff;
                    // Bytes past the end count as zero, so the last partial group can still be
                    // split into indices; the characters they would add are replaced by '=' below.
                    int nValue1 = nInputIdx < inputEnd ? input[nInputIdx++] & 0xff : 0;
                    int nValue2 = nInputIdx < inputEnd ? input[nInputIdx++] & 0xff : 0;
                    // The 24 bits are split into four 6-bit indices. For "Ma" (0x4D, 0x61): idx0 =
                    // 19 'T', idx1 = (1 << 4) | 6 = 22 'W', idx2 = (1 << 2) | 0 = 4 'E'. With
                    // outputLength 3, index 2 is kept and index 3 becomes '=', giving "TWE=".
                    int idx0 = nValue0 >>> 2;
                    int idx1 = ( ( nValue0 & 3 ) << 4 ) | ( nValue1 >>> 4 );
                    int idx2 = ( ( nValue1 & 0xf ) << 2 ) | ( nValue2 >>> 6 );
                    int idx3 = nValue2 & 0x3f;
                    outputCharArray[outIndex++] = alphabet[idx0];
                    outputCharArray[outIndex++] = alphabet[idx1];
                    outputCharArray[outIndex] = outIndex < outputLength ? alphabet[idx2] : '=';
                    outIndex++;
                    outputCharArray[outIndex] = outIndex < outputLength ? alphabet[idx3] : '=';
                    outIndex++;
            }
            return outputCharArray;
    }

}
