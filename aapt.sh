#!/bin/bash
# Run by pom.xml: unpacks every AAR and makes R with aapt.
set -e
base=$(cd "$(dirname "$0")" && pwd)
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$@"; do
  d=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  [ -f "$d/classes.jar" ] && (cd "$t/classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' "$t"/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lantavex.lxhmsgd\n' \
  "$base/src/main/AndroidManifest.xml" "$t/app.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
