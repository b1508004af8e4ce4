/*
 * Stand-in for Walle's channel reader (Walle is not served by the registries here). It reads the
 * installed APK's signing block and returns the JSON stored under the block id 0x71777777, or null
 * where the APK has no such block.
 */
package com.meituan.android.walle;

import android.content.Context;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

public final class WalleChannelReader {
  private static final int CHANNEL_BLOCK_ID = 0x71777777;
  private static final String CHANNEL_KEY = "channel";

  private WalleChannelReader() {
  }

  public static ChannelInfo getChannelInfo(Context context) {
    try {
      String json = readBlock(new File(context.getApplicationInfo().sourceDir));
      if (json == null) {
        return null;
      }
      JSONObject object = new JSONObject(json);
      Map<String, String> extra = new HashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        if (!CHANNEL_KEY.equals(key)) {
          extra.put(key, object.getString(key));
        }
      }
      return new ChannelInfo(object.optString(CHANNEL_KEY, null), extra);
    } catch (Exception e) {
      return null;
    }
  }

  private static String readBlock(File apk) throws Exception {
    if (!apk.isFile()) {
      return null;
    }
    try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
      long length = file.length();
      // The end of central directory record: at least 22 bytes, with a comment of up to 64 KiB.
      int tail = (int) Math.min(length, 22 + 0xffff);
      ByteBuffer end = read(file, length - tail, tail);
      int eocd = -1;
      for (int i = tail - 22; i >= 0; i--) {
        if (end.getInt(i) == 0x06054b50) {
          eocd = i;
          break;
        }
      }
      if (eocd < 0) {
        return null;
      }
      long centralDirectory = end.getInt(eocd + 16) & 0xffffffffL;
      if (centralDirectory < 32) {
        return null;
      }
      ByteBuffer footer = read(file, centralDirectory - 24, 24);
      if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L) {
        return null; // no "APK Sig Block 42"
      }
      long blockSize = footer.getLong(0);
      ByteBuffer block = read(file, centralDirectory - blockSize, (int) blockSize - 24);
      int pos = 0;
      while (pos + 12 <= block.limit()) {
        long pairLength = block.getLong(pos);
        int id = block.getInt(pos + 8);
        if (id == CHANNEL_BLOCK_ID) {
          byte[] value = new byte[(int) pairLength - 4];
          block.position(pos + 12);
          block.get(value);
          return new String(value, StandardCharsets.UTF_8);
        }
        pos += 8 + (int) pairLength;
      }
      return null;
    }
  }

  private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
    byte[] bytes = new byte[size];
    file.seek(offset);
    file.readFully(bytes);
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }
}
