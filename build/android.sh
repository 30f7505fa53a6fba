#!/usr/bin/env bash
# Android side of the build, run by maven-antrun-plugin in generate-sources:
# unpacks the AARs that Maven copied into target/aars (their classes onto the class paths),
# then runs aapt over src/main/res and every AAR's res/ to write R and the resource apk
# that Robolectric reads.
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
res=$base/src/main/res
assets=$base/src/main/assets
gen=$target/generated-sources/r
apk=$target/resources.ap_

unpack() { # $1: folder of AARs, $2: where their classes go
  mkdir -p "$2"
  find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
    fi
    stamp=$2/.aar-$(echo "${dir#$1/}" | tr / _)
    if [ ! -e "$stamp" ]; then
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # exit code 11: an empty jar (support-v4's), nothing to unpack
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
      done
      touch "$stamp"
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

# The app's res/ first: for a resource that stands twice, the first -S wins.
mkdir -p "$res" "$assets" "$gen"
args=(-S "$res")
packages=()
for dir in $(find "$target/aars/main" -mindepth 1 -type d -name res | sort); do
  aar=$(dirname "$dir")
  args+=(-S "$dir")
  if [ -f "$aar/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
# Packages whose R the code imports and no AAR holds.
while read -r p; do
  [ -n "$p" ] && packages+=("$p")
done < <(grep -v '^#' "$base/build/r-packages.txt")

newest=$(find "$res" "$assets" "$manifest" "$base/build/r-packages.txt" "$target/aars/main" -newer "$apk" 2>/dev/null | head -n 1 || true)
if [ -f "$apk" ] && [ -z "$newest" ]; then
  exit 0
fi
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
aapt package -f -m --auto-add-overlay -M "$manifest" "${args[@]}" -I "$framework" \
  -A "$assets" -J "$tmp" -F "$apk.tmp" \
  --extra-packages "$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)"
mv "$apk.tmp" "$apk"
# Copy only the R files that changed, so javac does not recompile everything.
(cd "$tmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then
    mkdir -p "$(dirname "$gen/$f")"
    cp "$tmp/$f" "$gen/$f"
  fi
done
