#!/bin/bash
# Android resource steps for a plain-Maven build; run by exec-maven-plugin from the project
# basedir during generate-sources.
#   bash build/android-res.sh unpack DIR   after dependency:build-classpath wrote DIR/aars.txt
#   (the pom then runs the manifest merger with @DIR/manifest-merger.args)
#   bash build/android-res.sh aapt DIR     after the merger wrote DIR/AndroidManifest.xml
# DIR is the Maven build directory (absolute; default target).
set -euo pipefail
T=$(realpath -m "${2:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res.apk:" \
       "apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

unpack() {
  # fresh output: no stale classes/resources from other AAR versions
  rm -rf "$T/aars" "$T/classes" "$T/assets" "$T/generated-sources/r"
  mkdir -p "$T/aars" "$T/classes" "$T/assets"
  local aars manifests=() aar d j
  IFS=: read -r -a aars < "$T/aars.txt" || true
  for aar in "${aars[@]}"; do
    d="$T/aars/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    # classes of the AAR go straight into target/classes: on javac's and surefire's classpath
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: nothing outside META-INF
    done
    if [ -d "$d/res" ]; then
      # aapt (v1) rejects three aapt2-era idioms found in AAR resources:
      #  <id name="x"/>                        -> <item type="id" name="x"/>
      #  <attr format=".." name="android:x"/>  (framework attr re-declared with a format) -> no format
      #  "@id/x" before the "@+id/x" that declares it (a forward reference) -> "@+id/x"
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$T/assets/"; fi
    manifests+=("$d/AndroidManifest.xml")
  done
  if [ -d src/main/assets ]; then cp -r src/main/assets/. "$T/assets/"; fi  # app assets win
  cat > "$T/manifest-merger.args" <<ARGS
--main $PWD/src/main/AndroidManifest.xml
--lenientUsesSdkInManifestHandling true
--libs $(IFS=:; echo "${manifests[*]}")
--property PACKAGE=$APP_PKG
--out $T/AndroidManifest.xml
--log WARNING
ARGS
}

aapt_package() {
  local aars res=() pkgs=() aar d p
  IFS=: read -r -a aars < "$T/aars.txt" || true
  for aar in "${aars[@]}"; do   # -S order = priority (left wins): app, then AARs in Maven's order
    d="$T/aars/$(basename "$aar" .aar)"
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  done
  mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
  # One R class per package (app + every AAR), all with the same ids as resources.ap_
  aapt package -f -m --auto-add-overlay \
    -M "$T/AndroidManifest.xml" -S src/main/res "${res[@]}" -A "$T/assets" -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -F "$T/resources.ap_"
  # Optional speed-up: aapt wrote the same full R.java (~2 MB) for every package. Keep the app's
  # (nested classes made non-final) and make every library R$x an empty subclass of it: the JVM
  # resolves static fields through superclasses, so library bytecode still finds its ids.
  local app_r="$T/generated-sources/r/${APP_PKG//.//}/R.java" kinds k
  sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$app_r"
  kinds=$(sed -n -E 's/^    public static class ([a-z_]+) \{.*/\1/p' "$app_r")
  for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    { echo "package $p;"; echo "public final class R {"
      for k in $kinds; do echo "  public static final class $k extends $APP_PKG.R.$k {}"; done
      echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
  done
  # Read by Robolectric's RobolectricTestRunner (binary resources mode)
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
}

case "${1:-}" in
  unpack) unpack ;;
  aapt) aapt_package ;;
  *) echo "usage: $0 unpack|aapt" >&2; exit 2 ;;
esac
