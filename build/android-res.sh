#!/usr/bin/env bash
# Unpacks the AARs, puts their classes on the class path, and compiles the app's res/ with theirs through
# Debian's aapt, generating R for the manifest package, the app's other packages and each AAR package.
# Usage: android-res.sh BASEDIR TARGETDIR EXTRA_PACKAGES
set -euo pipefail
base=$1 target=$2 extra=$3
aars=$target/aars gen=$target/generated-sources/r ids=$target/aapt-ids/res/values
rm -rf "$aars" "$target/aapt-ids"
mkdir -p "$aars" "$ids" "$target/classes"
resdirs=()
for f in "$target"/aar-files/*.aar; do
  [ -e "$f" ] || continue
  d=$aars/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && jar xf "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$target/classes" && jar xf "$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # syntax that only aapt2 accepts
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="dimension" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    resdirs+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
  fi
done
rm -rf "$target/classes/META-INF"
# every @+id/NAME declared up front: aapt v1 rejects a reference to an id declared later in the same file
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$aars" 2>/dev/null | sed 's#@+id/##' | sort -u |
    while read -r n; do echo "<item type=\"id\" name=\"$n\"/>"; done
  echo '</resources>'
} > "$ids/aapt_ids.xml"
tmp=$(mktemp -d "$target/r.XXXX")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$target/aapt-ids/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp" --extra-packages "$extra" \
  -F "$target/resources.ap_"
rm -rf "$gen" && mkdir -p "$(dirname "$gen")" && mv "$tmp" "$gen"
