#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes, their
# resources and packages to aapt, which builds R (target/r, compiled into target/classes) and target/res.apk.
set -e
T=target
mkdir -p $T/classes $T/r $T/aars
RES="" PKGS=":com.lordano.adblockwebview"
for aar in $T/aar/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in androidx.*) ;; *) [ -d "$d/res" ] && RES="$RES -S $d/res" ;; esac
  [ -s "$d/R.txt" ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/res.apk
javac -nowarn -d $T/classes $(find $T/r -name '*.java')
