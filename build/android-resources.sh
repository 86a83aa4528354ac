#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt once:
# R for the app (us.zoom.videomeetings) and for every AAR package, plus the resource APK.
# Usage: android-resources.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1; framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res_args=(); pkgs=()
unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    if [ "$2" = "$out/classes" ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -J "$out/generated-sources/r" \
  --custom-package us.zoom.videomeetings --extra-packages "$extra" -F "$out/resources.ap_"
