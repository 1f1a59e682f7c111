#!/bin/sh
# Run by Maven (generate-sources) in target/ with the AARs copied to aars/<scope>/.
# Unzips each AAR, puts its jars' classes on the class path (test-scope ones on the test class path),
# then has Debian's aapt make R for the app and every library with resources.
# Usage: android-res.sh <project dir> <framework-res.apk>
set -e
base=$1; framework=$2
cd aars
mkdir -p compile runtime test provided ../classes ../test-classes ../generated-sources/r lstar/res/values
for a in */*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  out=../classes; case $a in test/*) out=../test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi
  done
done
S=''; P=''
for d in */*/; do
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # aapt v1 rejects <id name="x"/> in values
    find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# android:lStar (API 31) is missing from the API 29 framework that aapt links against
echo '<manifest package="android"/>' > lstar/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > lstar/res/values/lstar.xml
aapt package -f -x -M lstar/AndroidManifest.xml -S lstar/res -F lstar.apk
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $S \
  -I "$framework" -I lstar.apk --custom-package br.com.tordevex.app --extra-packages "${P#:}" \
  -J ../generated-sources/r -F ../resources.ap_ > aapt.log 2>&1 || { cat aapt.log; exit 1; }
