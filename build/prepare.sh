#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks every AAR that dependency:list wrote to target/aars.txt: its classes.jar and
#     libs/*.jar into target/classes (test-scope AARs into target/test-classes), its res/ for aapt;
#  2. runs Debian's aapt: R.java for the app and each library package, and target/app.ap_,
#     the resource APK that Robolectric loads.
# Usage: prepare.sh TARGET_DIR APP_PACKAGE
set -euo pipefail
target=$1; app_package=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# 1. AARs
aar_dir=$target/aar
mkdir -p "$aar_dir" "$target/classes" "$target/test-classes"
res_args=()
packages=()
while read -r line; do
  case "$line" in *:aar:*) ;; *) continue ;; esac
  coords=${line%%:/*}
  file=/${line#*:/}
  file=${file%% *}
  IFS=: read -r group artifact _ version scope _ <<< "$coords"
  out=$aar_dir/$group-$artifact-$version
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -q -o "$file" -d "$out"
    if [ -d "$out/res" ]; then
      # Debian's aapt (aapt1) reads ids only as <item type="id" .../>
      find "$out/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$out/res" ] && [ "$scope" != test ]; then
    res_args+=(-S "$out/res")
  fi
  if [ -s "$out/R.txt" ]; then
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
    packages+=("$pkg")
  fi
done < "$target/aars.txt"

# 2. aapt
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$gen" \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I "$framework" \
  -F "$target/app.ap_"

# Each library's R keeps only the symbols its R.txt lists (javac is much slower otherwise).
python3 "$root/build/cut_r.py" "$gen" "$aar_dir" "$app_package"
