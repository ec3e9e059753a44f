#!/bin/sh
# usage: android-prepare.sh BASEDIR BUILDDIR EXTRA_R_PACKAGES(colon-separated)
# Unzips the classes of every AAR into target/classes and makes R and the binary resources with aapt.
set -eu
base=$1; build=$2; extra=$3
fw=/usr/share/android-framework-res/framework-res.apk
for t in unzip aapt; do
  command -v $t >/dev/null 2>&1 || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$build/aar"
mkdir -p "$build/aar" "$build/classes" "$build/generated-sources/r"
res="-S $base/src/main/res"            # the first -S wins where names clash
pkgs=$extra
for f in "$build"/aar-files/*.aar; do
  d="$build/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$build/classes"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -f "$build/classes/META-INF/MANIFEST.MF"
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
exec aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" $res $assets \
  -I "$fw" -J "$build/generated-sources/r" --extra-packages "$pkgs" \
  -F "$build/resources.ap_"
