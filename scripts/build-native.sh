#!/usr/bin/env bash
# Build step run by Maven (generate-test-resources): compiles the stand-in for the native signing
# library (stubs/native) for this machine into target/native/libsign.so, found by the tests through
# -Djava.library.path. Argument: the JDK home whose JNI headers to use.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
jdk=${1:-}
if [ ! -f "$jdk/include/jni.h" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
src="$base/stubs/native/sign_stand_in.c"
out="$base/target/native/libsign.so"
mkdir -p "$(dirname "$out")"
if [ ! -f "$out" ] || [ "$src" -nt "$out" ]; then
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out" "$src"
fi
