#!/usr/bin/env bash
# Turns the Maven-resolved AARs into classes and resources for the build, and runs Debian's aapt.
# Called by exec-maven-plugin in generate-sources:  aar-prep.sh <project.basedir> <project.build.directory>
# Outputs: target/classes/...                 classes.jar (+libs/*.jar) of compile-scope AARs, unzipped
#          target/aar-test-classes/...        same for test-only AARs (added by surefire additionalClasspathElements)
#          target/generated-sources/r/...     R.java for the app package and every AAR package (aapt --extra-packages)
#          target/resources.ap_               compiled resources (app + all AAR res), for Robolectric binary mode
#          target/test-classes/com/android/tools/test_config.properties
set -euo pipefail

BASE=$(cd "$1" && pwd)
T=$(mkdir -p "$2" && cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

command -v "$AAPT" >/dev/null || { echo "ERROR: aapt not found. Run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing. Run: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() { # unzip_to <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -qo "$1" -d "$2"
  else # fallback: the JDK's jar tool (slower)
    (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1")
  fi
}

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

aar_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }

EXPLODED=$T/aar/exploded
rm -rf "$EXPLODED" "$T/aar-test-classes" "$T/generated-sources/r" "$T/merged-assets"
mkdir -p "$EXPLODED" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r" "$T/merged-assets" \
         "$T/robolectric-tmp"   # java.io.tmpdir of the surefire JVM (see pom argLine)

RES_ARGS=()
PKGS=()
if [ -d "$APP_ASSETS" ]; then cp -R "$APP_ASSETS/." "$T/merged-assets/"; fi

# compile-scope AARs: classes -> target/classes, res -> aapt, package -> R class
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  d=$EXPLODED/$(basename "$aar" .aar)
  unzip_to "$aar" "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -Rn "$d/assets/." "$T/merged-assets/"; fi
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done < <(aar_list "$T/aar/compile.cp")
rm -f "$T/classes/META-INF/MANIFEST.MF"

# test-only AARs (androidx.test:monitor etc. pulled in by Robolectric): classes only
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  d=$EXPLODED/test-$(basename "$aar" .aar)
  unzip_to "$aar" "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip_to "$jar" "$T/aar-test-classes"; fi
  done
done < <(aar_list "$T/aar/test.cp")

APP_PKG=$(manifest_package "$MANIFEST")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | { grep -vxF -e "$APP_PKG" -e '' || true; } | sort -u | paste -sd: -)

ASSET_ARGS=()
if [ -n "$(ls -A "$T/merged-assets")" ]; then ASSET_ARGS=(-A "$T/merged-assets"); fi

# App res first: aapt gives the first -S precedence; --auto-add-overlay lets libraries add new resources.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -J "$T/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"

# Robolectric "build system API" config (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$T/merged-assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

echo "aar-prep: $(aar_list "$T/aar/compile.cp" | wc -l) compile AARs, $(aar_list "$T/aar/test.cp" | wc -l) test AARs, R packages: $APP_PKG${EXTRA:+:$EXTRA}"
