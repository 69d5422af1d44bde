#!/usr/bin/env bash
# Builds the app's own native code: each src/main/c/<name>.c becomes target/native/lib<name>.so.
# Usage: native.sh BASEDIR TARGETDIR JAVA_HOME
set -euo pipefail
base=$1 target=$2 jhome=$3
[ -d "$jhome/include" ] || jhome=$(dirname "$jhome")
mkdir -p "$target/native"
for c in "$base"/src/main/c/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$target/native/lib$(basename "$c" .c).so" "$c" -lm
done
