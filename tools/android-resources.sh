#!/usr/bin/env bash
# Build step run by Maven (initialize phase): puts every AAR's classes on the class path (target/classes),
# links the libraries' and the app's resources with Debian's aapt2 into R.java sources and the resource
# apk that Robolectric reads. Usage: android-resources.sh <target dir>
set -euo pipefail
shopt -s nullglob
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
work=$target/aapt
mkdir -p "$aars" "$work/flat" "$target/classes"

for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] || unzip -qo "$aar" -d "$aars/$name"
done

packages=()
links=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ ! -f "$work/$name.classes" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes"
      # Kotlin finds a library's top-level functions (e.g. core-ktx's bundleOf) through its module file
      [ -f "$jar" ] && { unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
    done
    touch "$work/$name.classes"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
  zip=$work/flat/$name.zip
  if [ ! -f "$zip" ]; then
    # API 29 framework: leave out folders qualified -v29 and higher
    filtered=$work/res-$name
    rm -rf "$filtered"; mkdir -p "$filtered"
    for sub in "$dir"/res/*/; do
      qualifier=$(basename "$sub")
      if [[ $qualifier =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 29 ]; then continue; fi
      cp -r "$sub" "$filtered/"
    done
    aapt2 compile --dir "$filtered" -o "$zip"
  fi
  links+=(-R "$zip")
done

aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
# numeric ids written in the code keep their values: one file of "package:type/name = 0x7f......" lines per area
cat /dev/null "$base"/src/main/stable-ids/*.txt | { grep -v "^#" || true; } > "$work/stable-ids.txt"
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt2 link -o "$target/app-resources.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$target/generated-sources/r" --auto-add-overlay --extra-packages "$extra" \
  --stable-ids "$work/stable-ids.txt" "${links[@]}" -R "$work/app.zip"
