#!/usr/bin/env bash
# Build step (see pom.xml): "unpack" merges the AARs' classes into target/merged.jar and mends
# their resources for aapt v1; "aapt" puts the jetified classes into target/classes and makes R;
# "tls" makes the stand-in server's certificate for every host that the app's https:// URLs name.
set -euo pipefail
T=target
if [ "$1" = tls ]; then
  [ -f $T/stub-tls.p12 ] && exit 0
  san=$(grep -rhoE 'https://[a-z0-9.-]+' src/main/java | sed 's#https://#dns:#' | sort -u | paste -sd,)
  exec keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in -ext "SAN=$san" \
    -storetype PKCS12 -keystore $T/stub-tls.p12 -storepass changeit
fi
if [ "$1" = unpack ]; then
  rm -rf $T/aar $T/merged && mkdir -p $T/aar $T/merged
  for f in $T/aars/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d $T/merged -x 'META-INF/*' 'module-info.class' >/dev/null 2>&1 || true
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  rm -f $T/merged.jar && jar cf $T/merged.jar -C $T/merged .
  exit 0
fi
rm -rf $T/generated-sources/aapt && mkdir -p $T/classes $T/generated-sources/aapt
unzip -qo $T/jetified.jar -d $T/classes
res=()
for d in $T/aar/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
pkgs=$(grep -raoh '[a-z][a-z0-9_]*\(/[a-z][a-z0-9_]*\)*/R\$[a-z]' $T/merged | sed 's#/R\$.*##' | sort -u | grep -vx android | tr / . | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/aapt -F $T/resources.ap_
