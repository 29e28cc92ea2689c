/*
 * Standard Base64 with the '+' and '/' alphabet, built on two lookup tables that the static
 * initializer fills once at class load. encode walks the input three bytes at a time, turns each
 * 24-bit group into four table characters, and pads a final one- or two-byte tail with '='. decode
 * first squeezes out whitespace in place and rejects any length not divisible by four. It then
 * decodes every quartet but the last without padding, and treats the last quartet separately so it
 * can accept "=" or "==" and return a shorter array. Both methods return null for null input, and
 * decode also returns null instead of throwing for malformed text.
 */
package com.lorveren.live.utils;

/**
 * Base64 codec utility class with only static methods.
 * <p>
 * Supports Base64 encoding and decoding.
 */
public final class Base64Codec {

    private static final int ALPHABET_SIZE = 64;
    private static final int BITS_PER_GROUP = 24;
    private static final int BYTE_BITS = 8;
    private static final int SIXTEEN_BIT = 16;
    private static final int QUARTET_SIZE = 4;

    private static final char PAD_CHAR = '=';
    private static final int ASCII_LIMIT = 128;
    /**
     * As an int this is 0xFFFFFF80, so x & SIGN_BIT_MASK is zero only for 0..127; the encoder uses
     * it to tell negative (high-bit) bytes apart before shifting them.
     */
    private static final int SIGN_BIT_MASK = -128;
    /**
     * Keeps the low four bits of a value, the part of a second byte that lands in the third output
     * character.
     */
    private static final int HEX_MASK = 0x0F;

    private static final boolean CHUNKED_FLAG = false;

    /**
     * 字节解码数组,用于base64解码.
     */
    private static final byte[] DECODE_TABLE = (new byte[ASCII_LIMIT]);

    /**
     * 字节编码数组,用于base64编码
     */
    private static final char[] ENCODE_TABLE = (new char[ALPHABET_SIZE]);

    // Setup
    /*
     * Set all values to -1 as default, to avoid invalid characters when using
	 * bit operations.
	 */
    static {
        // Every slot starts at -1 so isBase64Char rejects any ASCII character the alphabet does
        // not map, including '=', '-' and '_'.
        for (int i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Map upper case characters
        for (int i = (int) 'Z'; i >= (int) 'A'; i--) {
            // Example: 'C' is 67, and 67 - 65 = 2.
            DECODE_TABLE[i] = (byte) (i - (int) 'A');
        }

        // Map lower case characters
        for (int i = (int) 'z'; i >= (int) 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
        }

        // Map decimals
        for (int i = (int) '9'; i >= (int) '0'; i--) {
            // Example: '7' gives 55 - 48 + 52 = 59.
            DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
        }

        // Map symbol characters
        DECODE_TABLE[(int) '+'] = 62;
        DECODE_TABLE[(int) '/'] = 63;

        // ENCODE_TABLE is filled in the same index order, so it is the exact inverse of
        // DECODE_TABLE: ENCODE_TABLE[DECODE_TABLE[c]] == c for every mapped c.
        int j = 0;
        // 'A' to 'Z' map to 0...25
        for (int i = 'A'; i <= (int) 'Z'; i++) {
            ENCODE_TABLE[j++] = (char) i;
        }

        // 'a' to 'z' map to 26...51
        for (int i = 'a'; i <= (int) 'z'; i++) {
            ENCODE_TABLE[j++] = (char) i;
        }

        // '0' to '9' map to 52...61
        for (int i = '0'; i <= (int) '9'; i++) {
            ENCODE_TABLE[j++] = (char) i;
        }

        ENCODE_TABLE[j++] = '+';
        // j is 63 here, the last slot.
        ENCODE_TABLE[j] = '/';
    }
	private static boolean isWhitespace(char ws) {
		return ws == ' ' || ws == '\r' || ws == '\n' || ws == '\t';
	}

	private static boolean isPadding(char pad) {
		return pad == PAD_CHAR;
	}

	private static boolean isBase64Char(char base64Char) {
		// The range test comes first, so a char of 128 or above never indexes past the 128-entry
		// table.
		return (base64Char < ASCII_LIMIT && DECODE_TABLE[base64Char] != -1);
	}
    /**
     * Encode with Base64.
     *
     * @param plainChars   array with binary data
     * @return Base64 encoded string.
     */
    public static String encode(byte[] plainChars) {
        if (plainChars == null) {
            return null;
        }

        final int bitsToEncode = plainChars.length * BYTE_BITS;
        // Empty input gives the empty string rather than null.
        if (bitsToEncode == 0) {
            return "";
        }

        int pcOffset = 0; // plainChars offset
        // remaining can only be 0, 8 or 16, the bits left after whole three-byte groups; for
        // example, 4 bytes give 32 bits, so groups is 1, remaining is 8, and the output has two
        // quartets and 8 characters.
        final int remaining = bitsToEncode % BITS_PER_GROUP;
        int groups = bitsToEncode / BITS_PER_GROUP;

        final int quartetsToEncode = groups + ((remaining != 0) ? 1 : 0);
        final char[] base64chars = new char[quartetsToEncode * QUARTET_SIZE];

        int bcOffset = 0; // base64char offset
        for (int i = 0; i < groups; i++) {
            // Get next three bytes
            int ch0 = plainChars[pcOffset++];
            int ch1 = plainChars[pcOffset++];
            int ch2 = plainChars[pcOffset++];

            // store temp bits
            byte t0 = (byte) (ch1 & HEX_MASK);
            byte t1 = (byte) (ch0 & 0x03);
            // Java bytes are signed, and >> copies a negative byte's sign into the high bits; XOR
            // with 0xC0 (or 0xF0, 0xFC below) clears the copied bits that survive the byte cast.
            // Example: -1 >> 2 is -1, and (-1 ^ 0xC0) cast to byte is 0x3F = 63.
            byte t2 = (ch0 & SIGN_BIT_MASK) == 0 ? (byte) (ch0 >> 2) : (byte) ((ch0) >> 2 ^ 0xC0);
            byte t3 = (ch1 & SIGN_BIT_MASK) == 0 ? (byte) (ch1 >> 4) : (byte) ((ch1) >> 4 ^ 0xF0);
            byte t4 = (ch2 & SIGN_BIT_MASK) == 0 ? (byte) (ch2 >> 6) : (byte) ((ch2) >> 6 ^ 0xFC);

            // Convert to Base64 chars
            base64chars[bcOffset++] = ENCODE_TABLE[t2];
            // Worked example for 77, 97, 110: t2 = 19 gives 'T', 6 | (1 << 4) = 22 gives 'W', 1 |
            // (1 << 2) = 5 gives 'F', and 110 & 0x3F = 46 gives 'u', so the result is "TWFu".
            base64chars[bcOffset++] = ENCODE_TABLE[t3 | (t1 << 4)];
            base64chars[bcOffset++] = ENCODE_TABLE[(t4 | (t0 << 2))];
            // Masking with 0x3F discards the high bits directly, so this character needs no sign
            // handling.
            base64chars[bcOffset++] = ENCODE_TABLE[ch2 & 0x3F];
        }
        // Add padding if needed
        if (remaining == 8) {
            // One byte is left: its 8 bits fill one character plus two bits of the next, whose low
            // four bits are zero. Example: byte 77 gives 19 'T' and 1 << 4 = 16 'Q', so the tail
            // is "TQ==".
            int c0 = plainChars[pcOffset];
            byte c1 = (byte) (c0 & 0x03);
            byte c2 = (c0 & SIGN_BIT_MASK) == 0 ? (byte) (c0 >> 2) : (byte) ((c0) >> 2 ^ 0xC0);

            base64chars[bcOffset++] = ENCODE_TABLE[c2];
            base64chars[bcOffset++] = ENCODE_TABLE[c1 << 4];
            base64chars[bcOffset++] = PAD_CHAR;
            base64chars[bcOffset++] = PAD_CHAR;
        } else if (remaining == SIXTEEN_BIT) {
            // Two bytes are left: 16 bits fill two characters plus four bits of a third, whose low
            // two bits are zero. Example: 77, 97 give "TWE=".
            int c0 = plainChars[pcOffset];
            int c1 = plainChars[pcOffset + 1];
			/*
             * Only the low 4 bits of c1 go into the third character.
			 */
            byte c2 = (byte) (c1 & HEX_MASK);
            byte c3 = (byte) (c0 & 0x03);
            byte c4 = (c0 & SIGN_BIT_MASK) == 0 ? (byte) (c0 >> 2) : (byte) ((c0) >> 2 ^ 0xC0);
            byte c5 = (c1 & SIGN_BIT_MASK) == 0 ? (byte) (c1 >> 4) : (byte) ((c1) >> 4 ^ 0xF0);

            base64chars[bcOffset++] = ENCODE_TABLE[c4];
            base64chars[bcOffset++] = ENCODE_TABLE[c5 | (c3 << 4)];
            base64chars[bcOffset++] = ENCODE_TABLE[c2 << 2];
            base64chars[bcOffset++] = PAD_CHAR;
        }

        return new String(base64chars);
    }

    /**
     * Decodes Base64 chars.
     *
     * @param iString Base64 encoded string to decode.
     * @return byte array with binary data or null, if invalid string given.
     */
    public static byte[] decode(String iString) {
        if (iString == null) {
            return null;
        }

        // Copying to a char array lets compactWhitespace shift characters left in place without
        // touching the caller's string.
        final char[] strChars = iString.toCharArray();
        // Only the first nrOfChars entries of strChars count from here on; the tail keeps stale
        // characters that the loops never reach.
        final int nrOfChars = compactWhitespace(strChars);

        // Zero passes this check, so an empty or whitespace-only string yields an empty array, not
        // null.
        if (nrOfChars % QUARTET_SIZE != 0) {
            return null;
        }

        if (nrOfChars == 0) {
            return new byte[0];
        }

        final int nrOfQuartets = nrOfChars / QUARTET_SIZE;
        // Sized for full quartets; when the last quartet carries padding, the bytes are copied
        // into a shorter array instead.
        final byte[] bString = new byte[nrOfQuartets * 3];

        int pos = 0, bpos = 0;
        // Stops one short of the last quartet, because only the final quartet may hold '='; a '='
        // earlier fails isBase64Char and returns null.
        for (int quartet = 0; quartet < nrOfQuartets - 1; quartet++) {

            if (!isBase64Char(strChars[pos])) return null;
            final char cc0 = strChars[pos++];
            if (!isBase64Char(strChars[pos])) return null;
            final char cc1 = strChars[pos++];
            if (!isBase64Char(strChars[pos])) return null;
            final char cc2 = strChars[pos++];
            if (!isBase64Char(strChars[pos])) return null;
            final char cc3 = strChars[pos++];

            final byte ch0 = DECODE_TABLE[cc0];
            final byte ch1 = DECODE_TABLE[cc1];
            final byte ch2 = DECODE_TABLE[cc2];
            final byte ch3 = DECODE_TABLE[cc3];
            // Combine the bytes of 4 Base64 characters to 3 bytes
            bString[bpos++] = (byte) (ch0 << 2 | ch1 >> 4);
            // & binds tighter than |, so this is the low 4 bits of ch1 shifted up, OR ch2 >> 2;
            // table values are 0..63, so these shifts need no sign handling.
            bString[bpos++] = (byte) ((ch1 & 0x0F) << 4 | (ch2 >> 2) & 0x0F);
            // The byte cast drops the bits of ch2 pushed past bit 7, leaving ch2's low two bits
            // above ch3's six.
            bString[bpos++] = (byte) (ch2 << 6 | ch3);
        }
        // The first two characters of the last quartet must be alphabet characters, so a quartet
        // such as "A===" is rejected here.
        if (!isBase64Char(strChars[pos])) return null;
        final char t0 = strChars[pos++];
        if (!isBase64Char(strChars[pos])) return null;
        final char t1 = strChars[pos++];

        final byte d0 = DECODE_TABLE[t0];
        final byte d1 = DECODE_TABLE[t1];
        // t2 and t3 are read without a check because the branches below decide whether each is
        // data or padding.
        final char t2 = strChars[pos++];
        final char t3 = strChars[pos++];
        // With all four as data, the last quartet decodes like the others and the full-size array
        // is returned at the end.
        if (isBase64Char(t2) && isBase64Char(t3)) {

            final byte d2 = DECODE_TABLE[t2];
            final byte d3 = DECODE_TABLE[t3];

            // Combine the bytes of 4 Base64 characters to 3 bytes
            bString[bpos++] = (byte) (d0 << 2 | d1 >> 4);
            bString[bpos++] = (byte) ((d1 & 0x0F) << 4 | (d2 >> 2) & 0x0F);
            bString[bpos++] = (byte) (d2 << 6 | d3);
        } else if (isPadding(t2) && isPadding(t3)) {
            // With "==", only the top two bits of d1 reach the single output byte, and nonzero low
            // bits are rejected. Example: "TQ==" has d1 = 16, with low bits 0, and yields the byte
            // 77.
            if ((d1 & 0x0F) != 0) {
                return null;
            }

            // Keeps the (nrOfQuartets - 1) * 3 bytes decoded so far and adds one.
            byte[] tmp = new byte[(nrOfQuartets - 1) * 3 + 1];
            System.arraycopy(bString, 0, tmp, 0, (nrOfQuartets - 1) * 3);
            tmp[bpos++] = (byte) (d0 << 2 | d1 >> 4);
            return tmp;
        } else if (isBase64Char(t2) && isPadding(t3)) {
            final byte d2 = DECODE_TABLE[t2];
            // With one '=', the low two bits of d2 fall outside the two output bytes and must be
            // zero. Example: "TWE=" has d2 = 4, so it passes and yields 77, 97.
            if ((d2 & 0x03) != 0) {
                return null;
            }

            byte[] tmp = new byte[(nrOfQuartets - 1) * 3 + 2];
            System.arraycopy(bString, 0, tmp, 0, (nrOfQuartets - 1) * 3);

            tmp[bpos++] = (byte) (d0 << 2 | d1 >> 4);
            tmp[bpos++] = (byte) ((d1 & 0x0F) << 4 | (d2 >> 2) & 0x0F);
            return tmp;
        } else {
            // Any other mix, such as '=' followed by a data character, returns null.
            return null;
        }
        return bString;
    }

    /**
     * Cleans an input string from whitespaces
     */
    private static int compactWhitespace(char[] raw) {
        // Moves each non-whitespace char left over the removed ones and returns the count kept;
        // only space, CR, LF and tab are removed. Example: "TW\nFu" leaves "TWFu" in the first
        // four slots and returns 4.
        int index = 0;
        if (raw != null) {
            for (char aRaw : raw) {
                if (!isWhitespace(aRaw)) {
                    raw[index++] = aRaw;
                }
            }
        }

        return index;
    }
}
