#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and builds R plus the resource APK with Debian's aapt.
# $1 = target dir. maven-dependency-plugin copied the AARs (group id prepended) into $1/aar.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
for f in "$aar"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done

# Every AAR's classes.jar (and libs/*.jar) unpacked into target/classes, which is on every class path.
mkdir -p "$target/classes"
find "$aar" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort | while read -r jar; do
  (cd "$target/classes" && unzip -qo "$jar")
done

# R for the app and every library that has resources, and the resource APK Robolectric loads.
args=() pkgs=()
for res in $(find "$aar" -mindepth 1 -type d -name res | sort); do
  dir=$(dirname "$res")
  [ -n "$(ls -A "$res")" ] || continue
  args+=(-S "$res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obtaria
PROPS
