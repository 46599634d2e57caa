#!/usr/bin/env bash
# Copies src/main/java to the build's source directory, less the files the pom's <compile.excludes>
# lists (paths under src/main/java, globs allowed, one per line): those stay out of the compiled set.
# Usage: stage-sources.sh <basedir> <dest> <excludes>
set -euo pipefail
shopt -s globstar nullglob
BASE=$1; DEST=$2; EXCLUDES=$3
rm -rf "$DEST"; mkdir -p "$DEST"
cp -r "$BASE/src/main/java/." "$DEST/"
cd "$DEST"
while read -r pattern; do
  [ -n "$pattern" ] || continue
  for f in $pattern; do rm -rf "$f"; done
done <<< "$EXCLUDES"
find . -type d -empty -delete
