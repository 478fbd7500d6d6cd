/*
 * Mutable pair of two values of the same type, compared by value. Null members are allowed in both
 * equals and hashCode.
 */
package com.lorvono.landroids.acts.support;

import java.util.Objects;

public class GenericPair<T> {
  public T first;

  public T second;

  @Override public boolean equals(Object o) {
    // Any GenericPair passes this check, whatever its type argument.
    if (!(o instanceof GenericPair)) {
      return false;
    }
    GenericPair p = (GenericPair) o;
    return Objects.equals(p.first, first) && Objects.equals(p.second, second);
  }

  @Override public int hashCode() {
    // XOR makes (a, b) and (b, a) hash alike, and a pair whose two members are equal hashes to 0.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  @Override public String toString() {
    return StringDecryptor.decrypt("MRMHARI=") + first + " " + second + StringDecryptor.decrypt("HA==");
  }
}
