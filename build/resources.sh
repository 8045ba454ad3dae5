#!/usr/bin/env bash
# Unpacks the AARs into target/classes, compiles their res/ and the app's with aapt2, links them
# into the resource apk that Robolectric reads, with every name of the committed R.java files
# pinned to its value, and writes the libraries' R classes.
set -euo pipefail
out=target/android
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out" target/generated-sources/r
mkdir -p "$out/aar" "$out/flat" target/classes target/generated-sources/r
overlays=()
packages=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d target/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
    overlays+=(-R "$out/flat/$name.zip")
  fi
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
    packages+=("$package")
  fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
link() {
  aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${overlays[@]}" -R "$out/flat/app.zip" --min-sdk-version 24 --target-sdk-version 34 \
    -o "$out/resources.ap_" "$@"
}
link --emit-ids "$out/first-ids.txt"
python3 build/pins.py "$out/first-ids.txt" > "$out/stable-ids.txt"
link --stable-ids "$out/stable-ids.txt" --emit-ids "$out/ids.txt" \
  --java target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
python3 build/pins.py "$out/first-ids.txt" --check "$out/ids.txt"
rm -rf target/generated-sources/r/com/news/android/military/R.java target/generated-sources/r/androidx/cardview
find target/generated-sources/r -name R.java -exec sed -i '/^ *\/\*\*/,/\*\/$/d' {} +
