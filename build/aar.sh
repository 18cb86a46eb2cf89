#!/bin/bash
# Unpacks the AAR dependencies (classes on the class path, res through aapt) and makes R and
# the resource package for Robolectric. Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-config/com/android/tools
RES=() PKGS=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$a" -d "$d" && unzip -qo "$d/classes.jar" -d $T/classes; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $T/test-aars/*.aar; do unzip -p "$a" classes.jar > $T/tmp.jar && unzip -qo $T/tmp.jar -d $T/test-aar-classes; done
rm -rf $T/tmp.jar $T/classes/META-INF $T/test-aar-classes/META-INF
PKGS+=(com.solnelor.shiyi.album_detail com.solnelor.shiyi.common com.solnelor.shiyi.find)
GEN=$T/aapt-gen; rm -rf $GEN; mkdir -p $GEN
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
# the checked-in com/solnelor/shiyi/Manifest.java stays the one compiled
find $GEN -name Manifest.java -delete
rm -rf $T/generated-sources/r && cp -r $GEN $T/generated-sources/r
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solnelor.shiyi
P
