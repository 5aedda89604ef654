#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (no Android SDK, no Gradle).
#
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath has
# written the AAR lists (':'-separated, in Maven's resolution order):
#   target/android/aar-main.txt   AARs of scope compile/runtime           (main code + resources)
#   target/android/aar-all.txt    AARs of every scope                     (adds test-only AARs)
#
# It
#  1. unzips every AAR into target/android/aar/NN-<name>/ and unzips its classes.jar and libs/*.jar
#     into target/classes (main AARs) or target/test-classes (test-only AARs, e.g.
#     androidx.test:monitor), because Maven puts no AAR on any class path. After changing a
#     library version run `mvn clean test`: the old AAR's classes stay in target/classes otherwise;
#  2. copies each main AAR's res/ into target/android/res/NN-<name>/, rewriting AAPT2-only
#     spellings that Debian's aapt 1 (v10) rejects:
#       <id name="x"/>                       -> <item type="id" name="x"/>
#       <attr name="android:x" format="..."> -> <attr name="android:x">   (framework attrs)
#       "@id/x" in layouts etc.              -> "@+id/x"   (aapt 1 needs ids declared before use)
#  3. runs aapt once over app res + all library res (app first = highest priority), linking
#     against Debian's API-29 framework-res.apk, producing
#       target/android/resources.ap_          (binary resources for Robolectric)
#       target/generated-sources/r/**/R.java  (app package + every library package with an R.txt)
#
# usage: android-res.sh <project.basedir> <project.build.directory> [extra R packages, a:b:c]
#   The optional third argument adds R classes for packages that have no AAR of their own
#   (e.g. a former library module whose sources now live in this project).
set -euo pipefail

BASEDIR=$1
OUT=$2
EXTRA_R=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and android-framework-res:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

WORK=$OUT/android
GEN=$OUT/generated-sources/r
rm -rf "$WORK/aar" "$WORK/res" "$GEN"
mkdir -p "$WORK/aar" "$WORK/res" "$GEN" "$OUT/classes" "$OUT/test-classes"

read_list() { # ':'-separated file -> one path per line
  [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true
}
mapfile -t MAIN < <(read_list "$WORK/aar-main.txt")
mapfile -t ALL < <(read_list "$WORK/aar-all.txt")

is_main() { local x; for x in "${MAIN[@]}"; do [ "$x" = "$1" ] && return 0; done; return 1; }

sanitize_res() { # $1 = source res dir, $2 = destination
  mkdir -p "$2"
  cp -R "$1/." "$2/"
  find "$2" -type f -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  # aapt 1 resolves @id/x only if x was declared earlier; AAPT2 collects all ids first.
  find "$2" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

RES_ARGS=()
ASSET_ARGS=()
PKGS=()
[ -d "$BASEDIR/src/main/res" ] && RES_ARGS+=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS+=(-A "$BASEDIR/src/main/assets")

i=0
for aar in "${ALL[@]}"; do
  i=$((i + 1))
  # numbered: keeps Maven's order visible and keeps e.g. androidx.core:core-1.7.0 and
  # androidx.test:core-1.7.0 apart
  name=$(printf '%02d-%s' "$i" "$(basename "$aar" .aar)")
  dir=$WORK/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if is_main "$aar"; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest"
  done
  is_main "$aar" || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    sanitize_res "$dir/res" "$WORK/res/$name"
    RES_ARGS+=(-S "$WORK/res/$name")
  fi
  if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then
    ASSET_ARGS+=(-A "$dir/assets")
  fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done

if [ -n "$EXTRA_R" ]; then
  IFS=: read -r -a more <<< "$EXTRA_R"
  PKGS+=("${more[@]}")
fi

EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then
  EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)")
fi

CMD=("$AAPT" package -f -m --auto-add-overlay
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
  -I "$FRAMEWORK_RES"
  -J "$GEN" "${EXTRA[@]}"
  -F "$WORK/resources.ap_")
printf '%q ' "${CMD[@]}" > "$WORK/aapt-command.txt"; echo >> "$WORK/aapt-command.txt"
"${CMD[@]}"
echo "android-res.sh: ${#ALL[@]} AARs, ${#PKGS[@]} R packages, resources in $WORK/resources.ap_"
