#!/bin/sh
# Unpacks the AARs on the class path ($1) into target/classes and makes R and target/app.ap_ with Debian's aapt.
set -e
T=target; rm -rf $T/classes $T/test-classes $T/aar $T/gen; mkdir -p $T/classes $T/gen
S=; P=; i=0
for a in $(echo "$1" | tr ':' ' '); do
  case $a in *.aar) ;; *) continue ;; esac
  i=$((i+1)); d=$T/aar/$i; mkdir -p $d; unzip -qo "$a" -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    S="$S -S $d/res"
  fi
  [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/app.ap_
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
