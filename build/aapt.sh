#!/usr/bin/env bash
# Puts each unpacked AAR's classes.jar into the class path (target/classes) and runs Debian's aapt over
# src/main/res and the AARs' res: R.java for the app and for each AAR's package, and the resource apk
# (target/app.ap_) that Robolectric loads.
set -euo pipefail
out="$1"; framework="$2"
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/generated-sources/r" src/main/assets
res=(-S src/main/res)
pkgs=()
for f in "$out"/aars/*.aar; do
  aar="$out/aar-unpacked/$(basename "$f" .aar)"
  [ -d "$aar" ] || { mkdir -p "$aar"; unzip -qo "$f" -d "$aar"; }
  [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ] && { unzip -qo "$aar/classes.jar" -d "$out/classes"; touch "$aar/.unpacked"; }
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"; done
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/app.ap_" \
  ${extra:+--extra-packages "$extra"}
