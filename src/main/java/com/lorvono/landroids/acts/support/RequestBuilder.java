/*
 * Fixes BaseRequestBuilder's self type to RequestBuilder, so chained calls keep this type.
 */
package com.lorvono.landroids.acts.support;

public final class RequestBuilder<TranscodeType> extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {
}
