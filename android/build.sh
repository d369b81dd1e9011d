#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes go to target/classes, or to
# target/test-classes for test-only ones) and makes R and the resource APK with Debian's aapt.
# Usage: build.sh <project dir> <target dir> <app package>
set -euo pipefail
base=$1 target=$2 pkg=$3
res_args=() extra=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    if [ "$scope" = test ] && [ -e "$target/aar/main/$(basename "$aar")" ]; then continue; fi
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
      done
    fi
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    # An R class is made only for a library whose own classes refer to it.
    lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -e "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${lib//.//}/R\\$")" != 0 ]; then
      extra+=("$lib")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$target/resources.apk"
echo "android_resource_apk=$target/resources.apk" > "$target/test-classes/com/android/tools/test_config.properties"
