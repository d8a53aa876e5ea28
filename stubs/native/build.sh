#!/bin/sh
# Builds each stand-in native library of this folder (see the header of each .c file) into $2,
# with the JNI headers of the JDK in $1. Run by the Maven build (exec-maven-plugin).
set -e
mkdir -p "$2"
for c in "$(dirname "$0")"/*.c; do
  gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$2/lib$(basename "$c" .c).so" "$c" -lsqlite3
done
