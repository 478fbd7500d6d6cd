/*
 * Carries an IOException as an unchecked exception. The final cause field and the mutable ioError
 * field both start as the wrapped exception, which is also passed to the superclass as its cause.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {
  public final IOException cause;
  public IOException ioError;

  public WrappedIoException(IOException cause) {
    super(cause);
    Preconditions.checkArgumentNotNull(cause, StringDecryptor.decrypt(""));
    this.cause = cause;
    this.ioError = this.cause;
  }

}
