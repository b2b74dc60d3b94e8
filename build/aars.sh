#!/bin/sh
# Unpacks the AARs that Maven copied into target/: their classes go to target/classes (test-only
# ones to target/test-classes), their resources are linked with the app's into
# target/resources.ap_, and R classes are written for the app and each library that has resources.
set -e
cd target
rm -rf aars flat && mkdir -p aars flat classes test-classes generated-sources/r
packages=
for aar in aar/*.aar aar-test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "aars/$name" ] && continue
    unzip -qo "$aar" -d "aars/$name"
    case $aar in aar/*) out=classes ;; *) out=test-classes ;; esac
    [ -f "aars/$name/classes.jar" ] && unzip -qo "aars/$name/classes.jar" -d $out -x 'META-INF/*'
    [ -d "aars/$name/res" ] && aapt2 compile --dir "aars/$name/res" -o "flat/$name.zip"
    [ -s "aars/$name/R.txt" ] && packages="$packages:$(grep -o 'package="[^"]*"' "aars/$name/AndroidManifest.xml" | cut -d'"' -f2)"
done
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids ../src/main/stable-ids.txt --extra-packages "${packages#:}" \
    --java generated-sources/r -o resources.ap_ flat/*.zip -R app.zip
