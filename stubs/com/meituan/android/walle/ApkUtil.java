// Stand-in for walle (com.meituan.android.walle.ApkUtil): finds the APK Signing Block of a v2-signed
// APK (the block just before the ZIP central directory, ending in its size and the magic
// "APK Sig Block 42") and reads its ID-value pairs.
package com.meituan.android.walle;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ApkUtil {
    private static final int EOCD_SIZE = 22;
    private static final int EOCD_MAGIC = 0x06054b50;
    private static final byte[] BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ApkUtil() {
    }

    /** True when the ZIP's end-of-central-directory record carries an archive comment. */
    static boolean checkComment(FileChannel channel) throws IOException {
        ByteBuffer eocd = read(channel, findEocd(channel), EOCD_SIZE);
        return eocd.getShort(20) != 0;
    }

    static Pair<ByteBuffer, Long> findApkSigningBlock(FileChannel channel) throws IOException, SignatureNotFoundException {
        long centralDir = read(channel, findEocd(channel), EOCD_SIZE).getInt(16) & 0xffffffffL;
        if (centralDir < 24) {
            throw new SignatureNotFoundException("no APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDir - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        long size = footer.getLong(0);
        if (!java.util.Arrays.equals(magic, BLOCK_MAGIC) || size < 24 || size > Integer.MAX_VALUE - 8 || size + 8 > centralDir) {
            throw new SignatureNotFoundException("no APK Signing Block");
        }
        long offset = centralDir - size - 8;
        ByteBuffer block = read(channel, offset, (int) (size + 8));
        if (block.getLong(0) != size) {
            throw new SignatureNotFoundException("APK Signing Block sizes differ");
        }
        return new Pair<>(block, offset);
    }

    /** The pairs (uint64 length, uint32 id, value) between the block's leading size and its footer. */
    static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        int end = block.capacity() - 24;
        int at = 8;
        while (at < end) {
            if (end - at < 12) {
                throw new SignatureNotFoundException("broken APK Signing Block");
            }
            long length = block.getLong(at);
            if (length < 4 || length > end - at - 8) {
                throw new SignatureNotFoundException("broken APK Signing Block");
            }
            int id = block.getInt(at + 8);
            values.put(id, ByteBuffer.wrap(block.array(), block.arrayOffset() + at + 12, (int) length - 4));
            at += 8 + (int) length;
        }
        return values;
    }

    private static long findEocd(FileChannel channel) throws IOException {
        long size = channel.size();
        if (size < EOCD_SIZE) {
            throw new IOException("not a zip file");
        }
        int span = (int) Math.min(size, EOCD_SIZE + 0xffff);
        ByteBuffer tail = read(channel, size - span, span);
        for (int at = span - EOCD_SIZE; at >= 0; at--) {
            if (tail.getInt(at) == EOCD_MAGIC && (tail.getShort(at + 20) & 0xffff) == span - EOCD_SIZE - at) {
                return size - span + at;
            }
        }
        throw new IOException("no end of central directory");
    }

    private static ByteBuffer read(FileChannel channel, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.clear();
        return buffer;
    }
}
