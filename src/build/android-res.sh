#!/usr/bin/env bash
# Turns the AARs Maven resolved into something javac/kotlinc/Robolectric can use, and compiles resources with aapt v1.
# usage: android-res.sh <basedir> <builddir> <aar-list-main> <aar-list-test>
#   aar lists: path-separator-separated absolute paths (written by dependency:build-classpath), in Maven's dependency order
set -euo pipefail
BASE=$1; OUT=$2; MAIN_LIST=$3; TEST_LIST=$4
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$OUT/aars; GEN=$OUT/generated-sources/aapt-r; APK=$OUT/resources.ap_
CLASSES=$OUT/classes; TEST_CLASSES=$OUT/test-classes
mkdir -p "$AARS" "$GEN" "$CLASSES" "$TEST_CLASSES"

# AAR resources are written for aapt2; rewrite the two constructs aapt v1 rejects
sanitize_res() { # resdir
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;            # <id name=".."/> shorthand
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;      # format= on android: attrs in styleables
    s{(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;'
}

# unpack one AAR, put classes.jar + libs/*.jar contents into the given class dir
explode() { # aar-path classdir
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar); dir=$AARS/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    sanitize_res "$dir/res"; touch "$dir/.done"
  fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # keep META-INF/*.kotlin_module: kotlinc needs them to see top-level functions (e.g. Fragment.findNavController)
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  echo "$dir"
}

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # build-classpath writes no final newline
declare -A seen=()
res_args=(-S "$BASE/src/main/res")
pkgs=()
while read -r aar; do
  seen[$aar]=1
  dir=$(explode "$aar" "$CLASSES")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [[ " ${pkgs[*]} " != *" $pkg "* ]] && pkgs+=("$pkg")
done < <(split "$MAIN_LIST")
# test-only AARs (androidx.test:monitor, espresso-idling-resource from Robolectric): classes only
while read -r aar; do
  [ -n "${seen[$aar]:-}" ] && continue
  explode "$aar" "$TEST_CLASSES" >/dev/null
done < <(split "$TEST_LIST")

# aapt v1 rejects @id/x references to ids that are only declared later (aapt2 accepts them):
# declare every referenced id up front in a generated values file
IDS=$OUT/aapt-ids/res/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#res_args[@]}; i+=2)); do grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${res_args[i]}" || true; done \
    | sed -E 's#@\+?id/##' | sort -u | sed -E 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/aapt_ids.xml"
res_args+=(-S "$OUT/aapt-ids/res")

extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"

# Robolectric "build system API": binary resources come from the aapt-built apk
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=com.pelrorex.live.football.tv
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, apk $(du -h "$APK" | cut -f1)"
