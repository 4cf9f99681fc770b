#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied every AAR (direct + transitive) to target/aars/.
#  1. unzips each AAR to target/aars/<name>/ and puts its classes.jar (and libs/*.jar) onto the classpath by
#     extracting it into target/classes (always on the compile and test classpath);
#  2. runs Debian's aapt once over the app res + every AAR res dir, writing
#     target/res/resources.ap_ (read by Robolectric) and R.java for the app package
#     (com.altebex.game), the two other app packages and every AAR package (same ids).
# Usage: build-res.sh <project basedir> <project build dir>
set -euo pipefail
BASE=${1:-.}
OUT=${2:-$BASE/target}
AARS=$OUT/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_APP_PACKAGES="com.garrario.template com.garrario.library"
RES=$BASE/src/main/res
MANIFEST=$BASE/src/main/AndroidManifest.xml

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "build-res.sh: needs Debian packages: apt-get install aapt android-framework-res" >&2
  exit 1
fi

mkdir -p "$OUT/tmp"   # java.io.tmpdir of the test JVM (see surefire config)

# Up to date? Lets an edit/test loop skip aapt and the R recompile (a clean build always runs).
stamp=$OUT/res/resources.ap_
if [ -f "$stamp" ] && [ -d "$OUT/classes/androidx" ] && [ -z "$(find "$RES" "$MANIFEST" \
     "$BASE/pom.xml" "$0" "$AARS"/*.aar -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "build-res.sh: resources up to date"
  exit 0
fi
trap 'rm -f "$stamp"' ERR

mkdir -p "$OUT/classes" "$OUT/res" "$OUT/generated-sources/r"
res_args=(-S "$RES")        # first -S wins over the later (overlay) ones
packages=($EXTRA_APP_PACKAGES)
for aar in "$AARS"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  # AAR values were written for aapt2; rewrite the two aapt2-only forms aapt v1 rejects:
  #   <id name="x"/>                      -> <item type="id" name="x"/>   ("Found tag id where item is expected")
  #   <attr format=".." name="android:y"/> -> <attr name="android:y"/>   ("Attribute android:y has already been defined")
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
  #   "@id/z" used before its "@+id/z" in a layout -> "@+id/z"   ("No resource found that matches the given name")
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$OUT/classes"
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  has_res=no
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=yes
  [ "$has_res" = yes ] && res_args+=(-S "$dir/res")
  # a library needs its own R class if it has resources or R.txt entries
  if [ "$has_res" = yes ] || [ -s "$dir/R.txt" ]; then packages+=("$pkg"); fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  "${res_args[@]}"
  -I "$FRAMEWORK"
  -F "$OUT/res/resources.ap_"
  -J "$OUT/generated-sources/r"
  --extra-packages "$extra")
printf '%q ' "${cmd[@]}" > "$OUT/res/aapt-command.txt"   # the exact command line, for the record
"${cmd[@]}"
# aapt writes the full R (with javadoc) once per package, ~31 copies, >50 MB: strip the comments, javac time halves
find "$OUT/generated-sources/r" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s{^\s*\n}{}gm'
