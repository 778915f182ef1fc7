#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here, run by the pom in generate-sources:
#  1. each AAR in target/aars: classes.jar into target/classes, res/ and manifest into target/aar/<name>/;
#     the tests' own AARs (target/test-aars) into target/test-classes;
#  2. Debian's aapt2 links the app's and the AARs' resources against framework-res.apk: R.java for the
#     app and for each AAR package (target/generated-sources/r), and the resource apk plus
#     com/android/tools/test_config.properties that Robolectric reads (target/android-test-config).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r" "$t/android-test-config/com/android/tools"

packages=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$t/classes"
    # the Kotlin module files name the AAR's top-level functions (the -ktx extensions) for kotlinc
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true
    for lib in "$dir"/libs/*.jar; do [ -e "$lib" ] && unzip -qo "$lib" -x 'META-INF/*' -d "$t/classes"; done
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # a package whose R.java the tree holds keeps that R (its numbers are the ids in use)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && [ ! -f "$base/src/main/java/${pkg//.//}/R.java" ] && packages+=("$pkg")
done

# AARs that only the tests use (Robolectric's androidx.test monitor): their classes go into target/test-classes
mkdir -p "$t/test-classes"
for aar in "$t"/test-aars/*.aar; do
  [ -e "$aar" ] && [ ! -e "$t/aars/$(basename "$aar")" ] || continue
  unzip -qo "$aar" classes.jar -d "$t/test-aar-tmp" && unzip -qo "$t/test-aar-tmp/classes.jar" -x 'META-INF/*' -d "$t/test-classes"
done
rm -rf "$t/test-aar-tmp"

manifest=$base/src/main/AndroidManifest.xml
[ -f "$manifest" ] || exit 0
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
work=$t/aapt; rm -rf "$work"; mkdir -p "$work/flat"
flats=()
for dir in "$t"/aar/*/; do
  [ -d "$dir/res" ] || continue
  name=$(basename "$dir")
  aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
  flats+=("$work/flat/$name.zip")
done
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
  flats+=("$work/flat/app.zip")
fi
# Packages without an AAR whose R the code reads (their R.java files are not in the tree; the
# packages that hold a hand-written R.java are never listed: their R stays as written).
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES-com.motorola.leanbacklauncher:com.motorola.cn.cta:com.motorola.taskbar.guide:com.motorola.moto_features_library:com.motorola.filesearch:com.motorola.smartconnect.logger:com.kunminx.binding_recyclerview:com.motorola.checkinSDK}
extra=$(IFS=:; echo "${packages[*]}${EXTRA_R_PACKAGES:+:$EXTRA_R_PACKAGES}")
stable=()
[ -f "$base/build/stable-ids.txt" ] && stable=(--stable-ids "$base/build/stable-ids.txt")
# -R takes one file: each flat zip gets its own, so each is an overlay over the ones before it
# (the AARs in name order, the app's res last) rather than a base input that must not repeat a name.
overlays=()
for f in "${flats[@]}"; do overlays+=(-R "$f"); done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay --no-version-vectors \
  --java "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} "${stable[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") "${overlays[@]}" -o "$t/android-test-config/app.apk"
cp "$manifest" "$t/android-test-config/AndroidManifest.xml"
cat > "$t/android-test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/android-test-config/app.apk
android_merged_manifest=$t/android-test-config/AndroidManifest.xml
android_custom_package=com.motorola.mobiledesktop
PROPS
