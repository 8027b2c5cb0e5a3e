#!/usr/bin/env bash
# Android part of the Maven build. exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin has
#   - copied every AAR of the build (transitive ones too) in repository layout into
#       $AAR_DIR/main/...<artifact>-<version>.aar   (compile/runtime scope)
#       $AAR_DIR/test/...<artifact>-<version>.aar   (test scope only)
#   - unpacked resources.arsc + AndroidManifest.xml of android-all 14 into $FRAMEWORK_DIR.
# It
#   1. unzips each .aar once and puts its classes.jar (+ libs/*.jar) into target/classes or
#      target/test-classes, which Maven already has on the compile and test class paths;
#   2. compiles the app's res/ and every AAR's res/ with aapt2 (Debian package "aapt") and links
#      them in one table: R.java for the app AND for every AAR package (--extra-packages, same ids)
#      + $ANDROID_OUT/resources.ap_, which Robolectric loads (test_config.properties);
#   3. pins the ids of the first commit's R.java (src/main/java/<package>/R.java) with --stable-ids
#      (plus tools/legacy-ids.txt, the numeric ids written in the older code), fails if the generated
#      R disagrees; the generated R is the one compiled (the pom leaves R.java out);
#   4. writes BuildConfig for the app package, versionName from the manifest.
set -euo pipefail

: "${BASEDIR:?}" "${AAR_DIR:?}" "${ANDROID_OUT:?}" "${R_GEN_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${FRAMEWORK_DIR:?}"
AAPT2="${AAPT2:-aapt2}"
command -v "$AAPT2" >/dev/null || { echo "android-res.sh: $AAPT2 not found: apt-get install -y aapt (Debian's aapt package ships aapt2)" >&2; exit 1; }

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
SHIPPED_R="$BASEDIR/src/main/java/${app_pkg//.//}/R.java"
COMPILED="$ANDROID_OUT/compiled"
mkdir -p "$ANDROID_OUT" "$COMPILED" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

# framework resources to link against: android-all 14 (API 34); aapt2 wants a zip, not a folder
FRAMEWORK_APK="$ANDROID_OUT/framework-res-34.apk"
[ -f "$FRAMEWORK_APK" ] || jar cf0M "$FRAMEWORK_APK" -C "$FRAMEWORK_DIR" resources.arsc -C "$FRAMEWORK_DIR" AndroidManifest.xml

overlays=()
packages=()
res_dirs=("$APP_RES")
for scope in main test; do
  [ -d "$AAR_DIR/$scope" ] || continue
  dest="$CLASSES_DIR"; [ "$scope" = test ] && dest="$TEST_CLASSES_DIR"
  while IFS= read -r aar; do                                   # sorted: stable order
    d="${aar%.aar}"
    if [ ! -f "$d.unzipped" ] || [ "$aar" -nt "$d.unzipped" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"; touch "$d.unzipped"
      # Debian's aapt2 crashes (SIGSEGV) on a reference to a framework drawable such as
      # @android:drawable/stat_sys_download (Pdf-Viewer): point it at one of the library's own
      if [ -d "$d/res" ]; then
        { grep -rl '@android:drawable/stat_sys_download' "$d/res" || true; } | xargs -r sed -i 's#@android:drawable/stat_sys_download#@drawable/pdf_viewer_ic_arrow_back#g'
      fi
    fi
    # 1. classes
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    # 2. resources: one compiled zip per AAR, made once
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      flat="$d.res.zip"
      [ -f "$flat" ] && [ "$flat" -nt "$d.unzipped" ] || "$AAPT2" compile --dir "$d/res" -o "$flat"
      overlays+=(-R "$flat"); res_dirs+=("$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ]; then packages+=("$pkg"); fi
    fi
  done < <(find "$AAR_DIR/$scope" -name '*.aar' | sort)
  # a library jar's manifest or JPMS descriptor has no place in our output folder
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/module-info.class" "$dest/META-INF/versions"
done

rm -f "$COMPILED/app.zip"
"$AAPT2" compile --dir "$APP_RES" -o "$COMPILED/app.zip"

opts=()
[ -d "$APP_ASSETS" ] && opts+=(-A "$APP_ASSETS")
if [ -f "$SHIPPED_R" ]; then
  python3 "$BASEDIR/tools/r2public.py" stable "$SHIPPED_R" "$app_pkg" "${res_dirs[@]}" > "$ANDROID_OUT/stable-ids.txt"
  [ -f "$BASEDIR/tools/legacy-ids.txt" ] && { grep -v "^#" "$BASEDIR/tools/legacy-ids.txt" || true; } >> "$ANDROID_OUT/stable-ids.txt"
  opts+=(--stable-ids "$ANDROID_OUT/stable-ids.txt")
fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$R_GEN_DIR"; mkdir -p "$R_GEN_DIR"
# -R = overlay; the last one wins a conflict, so the app's own resources come last
"$AAPT2" link -o "$ANDROID_OUT/resources.ap_" \
  -I "$FRAMEWORK_APK" \
  --manifest "$MANIFEST" \
  "${overlays[@]}" -R "$COMPILED/app.zip" --auto-add-overlay \
  --java "$R_GEN_DIR" --extra-packages "$extra" \
  --output-text-symbols "$ANDROID_OUT/R.txt" \
  "${opts[@]}" 2> >(grep -v "Unknown chunk type '200'" >&2)

if [ -f "$SHIPPED_R" ]; then
  gen_r="$R_GEN_DIR/${app_pkg//.//}/R.java"
  python3 "$BASEDIR/tools/r2public.py" check "$SHIPPED_R" "$gen_r"
fi

# BuildConfig (what the Android Gradle plugin would generate for the "prod" flavor, release build)
version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
version_code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$R_GEN_DIR/${app_pkg//.//}"
cat > "$R_GEN_DIR/${app_pkg//.//}/BuildConfig.java" <<EOT
package $app_pkg;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$app_pkg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "$version_name";
}
EOT
echo "android-res.sh: linked $(( ${#overlays[@]} / 2 )) AAR res sets + app res; R classes for $app_pkg and $(echo "$extra" | tr ':' '\n' | wc -l) library packages; $ANDROID_OUT/resources.ap_"
