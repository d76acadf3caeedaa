#!/usr/bin/env bash
# Run by Maven (antrun, phase generate-sources) with the JDK's home as $1. It takes in the AARs
# (classes onto the class path, res/ and assets/ into aapt), builds the database asset from SQL
# text, compiles the resources with Debian's aapt into the R classes and the resource apk that
# Robolectric reads, and builds the native stand-in library.
set -euo pipefail
JDK=$1
T=target
rm -rf $T/aar $T/test-aar-classes $T/assets $T/generated-sources/r $T/native
mkdir -p $T/classes $T/test-aar-classes $T/assets/databases $T/generated-sources/r $T/native

res_dirs=()
packages=(cn.valleria.kkadxm cn.valleria.kkstore com.just.library)
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-aar-classes
  for f in $T/aar-files/$kind/*.aar; do
    d=$T/aar/$kind/$(basename "$f" .aar)
    mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $out
    done
    rm -rf $out/META-INF
    [ $kind = main ] || continue
    [ -d "$d/res" ] && res_dirs+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/

sqlite3 $T/assets/databases/identity.db < src/main/sql/identity.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_dirs[@]}" -A $T/assets \
  -J $T/generated-sources/r -F $T/app-resources.apk \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" \
  stubs/native/IdentityNative.c -o $T/native/libIdentityNative.so
