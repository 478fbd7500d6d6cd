/*
 * Parses a JSON stream into nested LinkedHashMaps and ArrayLists without recursion. StreamLoader
 * wraps the stream in a reader, calls readMap, and returns an empty map on a null result or any
 * exception. readMap keeps a stack of pending member names and a stack of open containers, with a
 * root map at the bottom that receives the top-level value under a fixed key.
 */
package com.lorvono.landroids.acts.support;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public final class JsonMapParser {
	public static final String TAG = StringDecryptor.decrypt("");
	public static final StreamLoader loader = new StreamLoader(null);

	public static final class StreamLoader {
		public final Map<String, Object> parseStream(InputStream inputStream) {
			JsonMapParser jsonMapParser = new JsonMapParser();
			long startTime = System.currentTimeMillis();
			try {
				JsonReader jsonReader = new JsonReader(
						new InputStreamReader(inputStream, StringDecryptor.decrypt("")));
				Map<String, Object> map = jsonMapParser.readMap(jsonReader);
				// Happens when the root key holds null, as for a top-level JSON null.
				if (map == null) {
					return new LinkedHashMap<>();
				}
				return map;

			} catch (Exception exception) {
				exception.printStackTrace();
				// The log message is built but never emitted.
				String message = StringDecryptor.decrypt("") + exception;
			} finally {
				// The timing message is built but never emitted.
				String message = StringDecryptor.decrypt("") + (System.currentTimeMillis() - startTime);
			} return new LinkedHashMap<>();
		}

		public StreamLoader(ConstructorMarker constructorMarker) {
		}
	}

	@SuppressWarnings("unchecked")
	public final Map<String, Object> readMap(JsonReader jsonReader) {
		try {
			// Pending names, with a root key for the top-level value.
			Stack stack = new Stack();
			stack.push(StringDecryptor.decrypt(""));
			// Open containers, innermost on top.
			Stack containers = new Stack();
			Map linkedHashMap = new LinkedHashMap<>();
			outer:
			while (true) {
				// Each pass of the outer loop registers the map just opened, first the root, as
				// the innermost container; only BEGIN_OBJECT re-enters it.
				containers.push(linkedHashMap);
				// One of linkedHashMap and list names the innermost container; scalars go into the
				// map under the popped name, or fall through to list.add at the loop's end.
				List list = null;
				while (true) {
					JsonToken token = jsonReader.peek();
					Object value;
					switch (token) {
						case NAME:
							stack.push(jsonReader.nextName());
							continue;
						case STRING:
							if (linkedHashMap != null) {
								linkedHashMap.put(stack.pop(), jsonReader.nextString());
								continue;
							}
							value = jsonReader.nextString();
							break;
						case BOOLEAN:
							if (linkedHashMap != null) {
								linkedHashMap.put(stack.pop(), jsonReader.nextBoolean());
								continue;
							}
							value = jsonReader.nextBoolean();
							break;
						case NUMBER: {
							// Numbers are read as text and narrowed: "42" becomes Integer 42,
							// "3000000000" overflows int and becomes Double 3.0E9, "1.5" becomes
							// Double 1.5.
							String nextString = jsonReader.nextString();
							value = nextString;
							try {
								value = Integer.parseInt(nextString);
							} catch (NumberFormatException unused) {
								try {
									value = Double.parseDouble(nextString);
								} catch (NumberFormatException ignored) {
									value = null;
								}
							}
							if (linkedHashMap != null) {
								linkedHashMap.put(stack.pop(), value);
								continue;
							}
							break;
						}
						case BEGIN_OBJECT:
							jsonReader.beginObject();
							linkedHashMap = new LinkedHashMap<>();
							continue outer;
						case END_OBJECT: {
							// The closed container is attached to the new top: a map parent takes
							// it under the pending name, a list parent appends it, and that parent
							// becomes current.
							Object closed = containers.pop();
							Object parent = containers.peek();
							if (parent instanceof Map) {
								linkedHashMap = Casts.asMap(parent);
								linkedHashMap.put(stack.pop(), closed);
								list = null;
							} else {
								list = Casts.asList(parent);
								list.add(closed);
								linkedHashMap = null;
							}
							jsonReader.endObject();
							continue;
						}
						case BEGIN_ARRAY:
							jsonReader.beginArray();
							list = new ArrayList<>();
							containers.push(list);
							linkedHashMap = null;
							continue;
						case END_ARRAY: {
							Object closed = containers.pop();
							Object parent = containers.peek();
							if (parent instanceof Map) {
								linkedHashMap = Casts.asMap(parent);
								linkedHashMap.put(stack.pop(), closed);
								list = null;
							} else {
								list = Casts.asList(parent);
								list.add(closed);
								linkedHashMap = null;
							}
							jsonReader.endArray();
							continue;
						}
						// Inside an array, list is set here by BEGIN_ARRAY or by closing a child
						// into a list parent.
						case NULL:
							if (linkedHashMap != null) {
								linkedHashMap.put(stack.pop(), null);
							} else {
								list.add(null);
							}
							jsonReader.nextNull();
							continue;
						// The root map stays at the bottom of the container stack; its fixed key
						// holds the whole document.
						case END_DOCUMENT: {
							Map root = (Map) containers.get(0);
							return (Map<String, Object>) root.get(StringDecryptor.decrypt(""));
						}
						default:
							throw new RuntimeException(StringDecryptor.decrypt("") + token);
					}
					list.add(value);
				}
			}
		} catch (Throwable throwable) {
			// Reader errors escape unchanged and unwrapped, and StreamLoader catches them.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows checked exceptions from the reader without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
