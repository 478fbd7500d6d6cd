#!/usr/bin/env bash
# Run by Maven at generate-sources: builds the app's own native scanner (src/main/c) with the
# machine's gcc, for the machine it runs on, into target/native (surefire's java.library.path).
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p target/native
for c in src/main/c/*.c; do
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "target/native/lib$name.so" "$c"
done
