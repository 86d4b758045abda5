#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aar: their classes go to <target>/classes, where
# the compiler and the tests see them, and their resources join the app's in one aapt run, which
# writes R.java for the app and each AAR package and packages the resources for Robolectric.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$gen"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${extra[@]}" -I "$framework" -F "$target/sidebar.ap_"
