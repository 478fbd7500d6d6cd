/*
 * Request body that sends a slice of an existing byte array, writing length bytes starting at
 * offset into the sink.
 */
package com.lorvono.landroids.acts.support;

import kotlin.jvm.internal.Intrinsics;

public final class ByteChunkWriter extends RequestBody {
   public final byte[] bytes;
   public final MediaType body;
   public final int length;
   public final int offset;

   public ByteChunkWriter(byte[] bytes, MediaType body, int length, int offset) {
      this.bytes = bytes;
      this.body = body;
      this.length = length;
      this.offset = offset;
   }

   @Override
   public void writeTo(BufferedSink sink) {
      Intrinsics.checkParameterIsNotNull(sink, StringDecryptor.decrypt(""));
      // Arguments go in offset-then-length order even though the constructor takes length before
      // offset.
      sink.write(this.bytes, this.offset, this.length);
   }
}
