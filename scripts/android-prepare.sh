#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes into target/classes (monitor's into target/test-classes), links the app's and
# the libraries' resources with Debian's aapt, compiles the generated R classes and writes the
# config through which Robolectric finds the packaged resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
# These packages keep their own R$id files in src/main/java: no generated R for them.
own_r="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"

# The compiled sources are copied anew after this step (the pom's exclude list may have changed).
rm -rf "$target/build-src"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar"
ln -sfn classes "$target/classes-link"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
    if [ -d "$dir/res" ]; then python3 "$base/scripts/fix_aar_res.py" "$dir/res" "$dir/res-v1"; fi
  fi
  [ -d "$dir/res-v1" ] && res_args+=(-S "$dir/res-v1")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -s "$dir/R.txt" ] && [[ " $own_r " != *" $pkg "* ]]; then packages+=("$pkg"); fi
done
for aar in "$target"/test-aars/*.aar; do
  unzip -q -o -p "$aar" classes.jar > "$target/test-aar.jar"
  unzip -q -o "$target/test-aar.jar" -d "$target/test-classes"
done

packages+=(com.syretor.android.framework.uix)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
python3 "$base/scripts/add_lstar.py" "$target/aar" "$gen"
find "$gen" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$target/classes" @"$target/r-sources.txt"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.welreno.youberup
PROPS
