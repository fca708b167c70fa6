#!/bin/sh
# Builds the stand-in "unity-agent" JNI library (libunity-agent.so) from unity-agent.c with the
# machine's gcc, for the machine's own architecture (x86 or Arm). Usage: build.sh [out-dir]
# (default target/native); run the JVM with -Djava.library.path=<out-dir> so that
# UnityAgent.initNative finds it.
set -e
cd "$(dirname "$0")/../.."
OUT=${1:-target/native}
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/libunity-agent.so" stubs/native/unity-agent.c
